/*
 * Bottom sheet that collects a comment and, when needScore is set, a score too, then hands both
 * back as raw strings. It prefills the fields from the given values and reports only when submit
 * is pressed.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.StringCallback2;

public class ScoreAndCommentPopup extends BottomPopupView {
    private boolean needScore;
    private Float score;
    private String comment;

    public ScoreAndCommentPopup(Context context, boolean needScore, Float score, String comment, StringCallback2 callback) {
        super(context);
        this.needScore = needScore;
        this.score = score;
        this.comment = comment;
        this.callback = callback;
    }

    private StringCallback2 callback;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_score_and_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(needScore ? "打分并写评语" : "写评语");
        View llScore = findViewById(R.id.ll_score);
        llScore.setVisibility(needScore? View.VISIBLE : View.GONE);
        EditText etScore = findViewById(R.id.et_score);
        // A null score leaves the field empty; otherwise the float's text form is shown, e.g. 8.5
        // gives "8.5".
        etScore.setText(score == null? "" : score + "");
        EditText etComment = findViewById(R.id.et_comment);
        etComment.setText(comment);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Both values are passed exactly as typed and not parsed, so the score may be empty or
            // non-numeric; it is still read when the score row is hidden.
            String scoreStr = etScore.getText().toString();
            String commentStr = etComment.getText().toString();
            // Closes the sheet before the callback runs, so the callback works after the popup has
            // been asked to close.
            dismiss();
            callback.fun(scoreStr, commentStr);
        });
    }
}
