// Stand-in for RichText (com.zzhoujay.richtext): lets the app style each link.
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.LinkHolder;

public interface LinkFixCallback {
    void fix(LinkHolder holder);
}
