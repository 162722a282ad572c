// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** A confirm popup with an input (android.R.id.edit) whose text the confirm button hands on. */
public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence inputContent, hint;
    private final OnInputConfirmListener inputConfirmListener;
    private EditText etInput;

    public InputConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content,
                                 CharSequence inputContent, CharSequence hint, OnInputConfirmListener inputConfirmListener) {
        super(context, title, content, null, null, null, null, false);
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected void addInputView(LinearLayout column) {
        etInput = new EditText(getContext());
        etInput.setId(android.R.id.edit);
        etInput.setText(inputContent);
        etInput.setHint(hint);
        column.addView(etInput);
    }

    @Override
    protected void onConfirmClicked() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(etInput.getText().toString());
        }
    }
}
