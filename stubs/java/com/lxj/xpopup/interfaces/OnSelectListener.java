// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Told which row of a list popup the user chose. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
