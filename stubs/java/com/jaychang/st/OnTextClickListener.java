// Stand-in for SimpleText (com.jaychang.st): a tap on a chosen part of the text.
package com.jaychang.st;

public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object tag);
}
