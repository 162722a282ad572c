// Stand-in for RichText (com.zzhoujay.richtext): the options of one rendering, then into(TextView).
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.LinkFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class RichTextConfig {
    private final String html;
    private ImageFixCallback imageFix;
    private OnImageClickListener imageClick;
    private LinkFixCallback linkFix;

    RichTextConfig(String html) {
        this.html = html;
    }

    /** The library would size images itself; with no image fetched there is nothing to size. */
    public RichTextConfig autoFix(boolean autoFix) {
        return this;
    }

    public RichTextConfig fix(ImageFixCallback imageFix) {
        this.imageFix = imageFix;
        return this;
    }

    public RichTextConfig imageClick(OnImageClickListener imageClick) {
        this.imageClick = imageClick;
        return this;
    }

    public RichTextConfig linkFix(LinkFixCallback linkFix) {
        this.linkFix = linkFix;
        return this;
    }

    /**
     * This returns nothing here, whereas the library's into returns the RichText instance that did
     * the rendering.
     */
    public void into(TextView textView) {
        final List<String> sources = new ArrayList<>();
        Html.ImageGetter getter = source -> {
            ImageHolder holder = new ImageHolder(source);
            if (imageFix != null) imageFix.onInit(holder);
            sources.add(holder.getSource());
            return null;
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null)
                : Html.fromHtml(html, getter, null));
        if (imageClick != null) {
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        imageClick.imageClicked(new ArrayList<>(sources), position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (linkFix != null) {
            for (URLSpan url : text.getSpans(0, text.length(), URLSpan.class)) {
                final LinkHolder holder = new LinkHolder(url.getURL());
                linkFix.fix(holder);
                int start = text.getSpanStart(url);
                int end = text.getSpanEnd(url);
                text.removeSpan(url);
                text.setSpan(new URLSpan(holder.getUrl()) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if (holder.getColor() != 0) ds.setColor(holder.getColor());
                        ds.setUnderlineText(holder.isUnderLine());
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
