// Stand-in for SuperTextView (com.coorchice.library), which no registry here serves: the app uses it
// as a plain text view (a count badge), so it is one.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
