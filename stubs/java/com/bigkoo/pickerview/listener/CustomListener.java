// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves:
// gets the caller's own header layout (setLayoutRes) to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
