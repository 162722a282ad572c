/*
 * Supplies the item entrance animators for BaseRecyclerViewAdapterHelper adapters, which play the
 * returned animators on an item view.
 */
package com.zd.www.edu_app.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * 列表项载入动画：从略小放大到原大并淡入
 */
public class RecyclerViewAnimation1 implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // ObjectAnimator reaches View's setScaleX, setScaleY and setAlpha through these property
        // names.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        };
    }
}
