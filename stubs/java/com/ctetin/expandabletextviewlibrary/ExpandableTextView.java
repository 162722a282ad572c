// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry here
// serves: a text view whose long content, when expanding is on, shows its first lines and opens
// whole on a tap (a second tap folds it again).
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    private static final int FOLDED_LINES = 4;
    private boolean needExpand;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, no expand or fold link is added to the text, so a tap anywhere on
        // the view toggles it.
        setOnClickListener(v -> {
            if (needExpand) {
                expanded = !expanded;
                apply();
            }
        });
    }

    public void setContent(String content) {
        setText(content);
        expanded = false;
        apply();
    }

    public void setNeedExpend(boolean needExpand) {
        this.needExpand = needExpand;
        apply();
    }

    private void apply() {
        boolean fold = needExpand && !expanded;
        setMaxLines(fold ? FOLDED_LINES : Integer.MAX_VALUE);
        setEllipsize(fold ? TextUtils.TruncateAt.END : null);
    }
}
