/*
 * Callback receiving a rating bar, its float rating, the fromUser flag and a TextView named tipTv.
 */
package com.zd.www.edu_app.callback;

import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;

public interface RatingChangeListner {
    void fun(BaseRatingBar seekBar, float rating, boolean fromUser, TextView tipTv);
}
