// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves:
// called with the indexes whenever a column of the option picker is turned.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
