// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: a
// dialog with a title bar (cancel, title, submit) or the caller's own header, over a row of
// wheels (platform NumberPickers) that the subclass fills.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected LinearLayout wheels;
    protected View clickView;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        wheels = new LinearLayout(options.context);
        wheels.setBackgroundColor(options.bgColorWheel);
        wheels.setGravity(Gravity.CENTER);
    }

    /** Called before the dialog shows, to put the wheels into {@link #wheels}. */
    protected abstract void initWheels();

    /** Hands the current selection to the caller's listener. */
    public abstract void returnData();

    public void show() {
        // Both modes open a Dialog here, and isDialog only chooses centre or bottom gravity. The
        // library instead attaches a non-dialog picker to the activity's decor view and slides it
        // in and out.
        if (dialog == null) {
            dialog = new Dialog(mPickerOptions.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(mPickerOptions.context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(header());
            root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(mPickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(Color.alpha(mPickerOptions.outSideColor) / 255f);
            }
        }
        wheels.removeAllViews();
        initWheels();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private View header() {
        if (mPickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(mPickerOptions.context).inflate(mPickerOptions.layoutRes, null, false);
            clickView = custom;
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(custom);
            }
            return custom;
        }
        LinearLayout bar = new LinearLayout(mPickerOptions.context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = text(mPickerOptions.textCancel, mPickerOptions.colorCancel, mPickerOptions.textSizeSubmitCancel);
        TextView title = text(mPickerOptions.textTitle, mPickerOptions.colorTitle, mPickerOptions.textSizeTitle);
        TextView submit = text(mPickerOptions.textSubmit, mPickerOptions.colorSubmit, mPickerOptions.textSizeSubmitCancel);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView text(String s, int color, int sizeSp) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** Adds one wheel showing values[0..n-1] (at least one empty row), set to index. */
    protected NumberPicker addWheel(String[] values, int index, boolean cyclic) {
        NumberPicker np = new NumberPicker(mPickerOptions.context);
        setValues(np, values, index, cyclic);
        np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker's setTextColor and setTextSize exist only from API 29. Below that the
        // wheels keep the platform's colour and size, whereas the library's WheelView draws
        // textColorCenter and textSizeContent on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            np.setTextColor(mPickerOptions.textColorCenter);
            np.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return np;
    }

    protected static void setValues(NumberPicker np, String[] values, int index, boolean cyclic) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(values.length - 1);
        np.setDisplayedValues(values);
        np.setValue(Math.max(0, Math.min(index, values.length - 1)));
        np.setWrapSelectorWheel(cyclic);
    }
}
