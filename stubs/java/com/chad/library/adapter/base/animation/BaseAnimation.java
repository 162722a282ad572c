// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here
// serves: the load animation of a row, as the app's RecyclerViewAnimation1 gives it.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
