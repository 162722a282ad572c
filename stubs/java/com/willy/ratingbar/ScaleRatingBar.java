// Stand-in for SimpleRatingBar (com.willy.ratingbar), which no registry here serves: the star
// rating bar the layouts place (see BaseRatingBar); the library's scale-up animation on a tap is
// left out.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
