/*
 * Renders HTML or rich text into a TextView with the RichText library. Links are colored and
 * underlined, and tapping an image opens a preview of every image in the text. The three entry
 * points differ only in how image sources are rewritten before loading. A null text or view makes
 * any of them return without doing anything. Each call initializes the cache directory before
 * rendering.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.zd.www.edu_app.others.ConstantsData;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

public class RichTextUtil {

    /**
     * Every image source gets BASE_URL prepended, without its trailing slash, whether or not the
     * source is already absolute.
     */
    public static void loadRichText(Context context, String text, TextView v) {
        if (text == null || v == null) {
            return;
        }

        RichText.initCacheDir(context);
        RichText.from(text)
                .autoFix(false)
                .fix(new ImageFixCallback() {
                    @Override
                    public void onInit(ImageHolder holder) {
                        String source = holder.getSource();
                        String baseUrl = ConstantsData.BASE_URL;
                        // Dropping the trailing slash avoids a double slash. A base ending in "/"
                        // joined with "/img/a.png" gives base + "img/a.png" rather than base +
                        // "/img/a.png".
                        if (baseUrl.endsWith("/")) {
                            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                        }
                        holder.setSource(baseUrl + source);
                    }

                    @Override
                    public void onLoading(ImageHolder holder) {
                    }

                    @Override
                    public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                    }

                    @Override
                    public void onImageReady(ImageHolder holder, int width, int height) {
                        // fit_auto lets the library size the image to the view's width once its
                        // real dimensions are known.
                        holder.setScaleType(ImageHolder.ScaleType.fit_auto);
                    }

                    @Override
                    public void onFailure(ImageHolder holder, Exception e) {
                    }

                })
                .imageClick((imageUrls, position) -> {
                    // Rewrites the clicked list in place so the preview receives absolute URLs.
                    // Entries already starting with "http" are kept as they are.
                    for (int i = 0; i < imageUrls.size(); ++i) {
                        String imageUrl = imageUrls.get(i);
                        if (!imageUrl.startsWith("http")) {
                            String cur = ConstantsData.BASE_URL;
                            if (cur.endsWith("/")) {
                                cur = cur.substring(0, cur.length() - 1);
                            }
                            imageUrl = cur + imageUrl;
                        }
                        imageUrls.set(i, imageUrl);
                    }
                    ImageUtil.previewImages(context, imageUrls, position);
                })
                .linkFix(holder -> {
                    holder.setColor(Color.parseColor("#0F96DA"));
                    holder.setUnderLine(true);
                })
                .into(v);
    }

    /**
     * autoFix is false here as well. The difference from loadRichText is that sources already
     * starting with "http" are left untouched.
     */
    public static void loadRichTextWithAutoFix(Context context, String text, TextView v) {
        if (text == null || v == null) {
            return;
        }

        RichText.initCacheDir(context);
        RichText.from(text)
                .autoFix(false)
                .fix(new ImageFixCallback() {
                    @Override
                    public void onInit(ImageHolder holder) {
                        String source = holder.getSource();

                        if (!source.startsWith("http")) {
                            String baseUrl = ConstantsData.BASE_URL;
                            if (baseUrl.endsWith("/")) {
                                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                            }
                            holder.setSource(baseUrl + source);
                        }
                    }

                    @Override
                    public void onLoading(ImageHolder holder) {
                    }

                    @Override
                    public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                    }

                    @Override
                    public void onImageReady(ImageHolder holder, int width, int height) {
                        holder.setScaleType(ImageHolder.ScaleType.fit_auto);
                    }

                    @Override
                    public void onFailure(ImageHolder holder, Exception e) {
                    }

                })
                .imageClick((imageUrls, position) -> {
                    for (int i = 0; i < imageUrls.size(); ++i) {
                        String imageUrl = imageUrls.get(i);
                        if (!imageUrl.startsWith("http")) {
                            String cur = ConstantsData.BASE_URL;
                            if (cur.endsWith("/")) {
                                cur = cur.substring(0, cur.length() - 1);
                            }
                            imageUrl = cur + imageUrl;
                        }
                        imageUrls.set(i, imageUrl);
                    }
                    ImageUtil.previewImages(context, imageUrls, position);
                })
                .linkFix(holder -> {
                    holder.setColor(Color.parseColor("#0F96DA"));
                    holder.setUnderLine(true);
                })
                .into(v);
    }

    /**
     * Sources and clicked URLs are used exactly as they appear in the text, so relative paths
     * reach the preview unchanged.
     */
    public static void loadRichTextWithoutFix(Context context, String text, TextView v) {
        if (text == null || v == null) {
            return;
        }

        RichText.initCacheDir(context);
        RichText.from(text)
                .autoFix(false)
                .imageClick((imageUrls, position) -> ImageUtil.previewImages(context, imageUrls, position))
                .linkFix(holder -> {
                    holder.setColor(Color.parseColor("#0F96DA"));
                    holder.setUnderLine(true);
                })
                .into(v);
    }
}
