/*
 * Reuses SubjectReviewPopup's review layout and logic and changes only the title text.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.AuditCallback;

/**
 * The review sheet of SubjectReviewPopup under the given title: approval reports the comment as
 * typed, rejection needs a comment, and the result arrives through an AuditCallback.
 */
@SuppressLint("ViewConstructor")
public class AuditPopup extends SubjectReviewPopup {

    private String title;

    public AuditPopup(Context context, String title, AuditCallback callback) {
        // callback::fun adapts the AuditCallback to the parent's callback type, so the parent's
        // results go straight to it.
        super(context, callback::fun);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        // super.onCreate() runs first, so the parent's setup is done before this title is written.
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
