/*
 * Opens the share board for text, an image link, a video link or a web link. Every share uses the
 * same bottom-panel styling from getShareBoardConfig and the same listener from getCallBack.
 * shareFile is the entry for stored files: it prefixes the path with ConstantsData.DOWNLOAD_URL
 * and picks image, video or web sharing by the type name FileUtils reports. Video and web shares
 * fill a missing title, thumbnail or description with fixed defaults, the thumbnail being the
 * square app logo. Every share casts the Context to Activity, so callers must pass an Activity.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.others.ConstantsData;

/***
 * 分享相关的工具类。
 */
public class ShareUtils {

    /***
     * 1、分享(统一链接格式)
     */
    public static void shareFile(Context context, String filePath, String desc) {
        // DOWNLOAD_URL is joined directly to filePath with no separator added.
        String url = ConstantsData.DOWNLOAD_URL + filePath;
        String type = FileUtils.getFileTypeNameByFilePath(filePath);

        // Any type name other than 图片 or 视频 falls to web sharing. Example: for a path labelled 视频,
        // desc becomes the video title, the thumbnail is the app logo and the description is the
        // default text, since imgUrl and desc are passed as null.
        switch (type) {
            case "图片":
                shareImage(context, url);
                break;
            case "视频":
                shareVideo(context, url, desc, null, null);
                break;
            case "文档":
            default:
                shareWeb(context, url, desc, null, null);
                break;
        }
    }

    /**
     * 2、分享文字
     */
    public static void shareText(Context context, String content) {
        // Text sharing leaves the QQ target out of its display list, unlike the media shares
        // below.
        new ShareAction((Activity) context)
                .withText(content)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.DINGTALK,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA)
                .setCallback(getCallBack(context))
                .open(getShareBoardConfig());
    }


    /***
     * 3、分享图片链接
     */
    public static void shareImage(Context context, String url) {
        UMImage umImage = new UMImage(context, url);
        // The image doubles as its own thumbnail, built from the same URL.
        umImage.setThumb(new UMImage(context, url));

        new ShareAction((Activity) context)
                .withMedia(umImage)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.DINGTALK,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA)
                .setCallback(getCallBack(context))
                .open(getShareBoardConfig());
    }


    /***
     * 4、分享视频链接
     */
    public static void shareVideo(Context context, String url, String title, String imgUrl, String desc) {
        UMVideo video = new UMVideo(url);
        // Each fallback is decided by ValidateUtil.isStringValid, so a title that fails it gets
        // 视频分享.
        video.setTitle(!ValidateUtil.isStringValid(title) ? "视频分享" : title);//视频的标题
        video.setThumb(ValidateUtil.isStringValid(imgUrl) ? new UMImage(context, imgUrl) : getDefaultThumb(context));//视频的缩略图
        video.setDescription(!ValidateUtil.isStringValid(desc) ? "这是一个通过星辰学苑app分享的视频链接" : desc);//视频的描述

        new ShareAction((Activity) context)
                .withMedia(video)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.DINGTALK,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA)
                .setCallback(getCallBack(context))
                .open(getShareBoardConfig());
    }


    /***
     * 5、分享网页链接
     */
    public static void shareWeb(Context context, String url, String title, String imgUrl, String desc) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(!ValidateUtil.isStringValid(title) ? "网页分享" : title);
        umWeb.setThumb(ValidateUtil.isStringValid(imgUrl) ? new UMImage(context, imgUrl) : getDefaultThumb(context));
        umWeb.setDescription(!ValidateUtil.isStringValid(desc) ? "这是一个通过星辰学苑app分享的网页链接" : desc);

        new ShareAction((Activity) context)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.DINGTALK,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA)
                .withMedia(umWeb)
                .setCallback(getCallBack(context))
                .open(getShareBoardConfig());
    }

    /**
     * The fallback thumbnail is loaded from an app resource id rather than a URL.
     */
    private static UMImage getDefaultThumb(Context context) {
        return new UMImage(context, R.mipmap.ic_app_logo_square);
    }

    /***
     * 设置分享面板相关信息
     */
    private static ShareBoardConfig getShareBoardConfig() {
        // A new config is built for each share: dark grey title and item text on white, panel at
        // the bottom, no page indicator, no item background shape and a visible cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleTextColor(0xFF333333);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemTextColor(0xFF333333);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);

        return config;
    }

    /***
     * 分享--回调方法
     */
    private static UMShareListener getCallBack(Context context) {
        // Only errors reach the user, as a popup with the throwable's message; start, success and
        // cancel are ignored.
        return new UMShareListener() {
            // Maps a share target to its Chinese display name, giving an empty string for any
            // target not listed.
            String getAppName(SHARE_MEDIA share_media) {
                String appName = "";
                switch (share_media) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                    case WEIXIN_FAVORITE:
                        appName = "微信";
                        break;
                    case DINGTALK:
                        appName = "钉钉";
                        break;
                    case QQ:
                        appName = "QQ";
                        break;
                    case QZONE:
                        appName = "QQ空间";
                        break;
                    case SINA:
                        appName = "新浪微博";
                        break;
                }
                return appName;
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The popup uses the Context captured when the share was opened.
                UiUtils.showKnowPopup(context, "分享失败", throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }
}
