/*
 * Static image helpers for the app. They load pictures into ImageViews with Glide, turning
 * server-relative paths into full URLs from ConstantsData. They open the full-screen ImagePreview
 * viewer, and they start the BGA photo picker or camera once PermissionUtil grants permission,
 * with the result returned to the calling Activity under the given request code. They also
 * compress images, either asynchronously with Luban through a callback or synchronously with a
 * JPEG quality loop written to a file. The remaining methods decode, resize and rotate Bitmaps;
 * getImageDegree reads the EXIF angle that rotateBitmapByDegree can apply.
 */
package com.zd.www.edu_app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.forward.androids.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.others.ConstantsData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUtil {

    /**
     * 加载本地图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeholderImageId
     */
    public static void loadLocalImage(Context context, String url, ImageView imageView, Integer placeholderImageId) {
        // A null placeholderImageId falls back to the default no-image icon; that id is used only
        // for the error state, while the loading icon is always the fixed one.
        if (null == placeholderImageId) {
            placeholderImageId = R.mipmap.ic_placeholder_no_image;
        }
        Glide.with(context)
                .load(url)
                .error(placeholderImageId)
                .placeholder(R.mipmap.img_image_loading)
                .into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param imagePath          图片路径（可能只是短路径）
     * @param imageView
     * @param placeholderImageId
     */
    public static void loadNetImage(Context context, String imagePath, ImageView imageView, Integer placeholderImageId) {
        // Returns before any work when there is no view; imagePath must be non-null because
        // startsWith is called on it.
        if (imageView == null) {
            return;
        }
        // Paths not starting with "http" count as relative and are joined to DOWNLOAD_URL with
        // exactly one slash between them: a prefix ending in "/" plus a path starting with "/"
        // drops one slash, neither having one inserts one, and exactly one having it concatenates
        // as is.
        if (!imagePath.startsWith("http")) {
            String pre = ConstantsData.DOWNLOAD_URL;
            if (pre.endsWith("/") && imagePath.startsWith("/")) {
                imagePath = pre.substring(0, pre.length() - 1) + imagePath;
            } else if (!pre.endsWith("/") && !imagePath.startsWith("/")) {
                imagePath = pre + "/" + imagePath;
            } else {
                imagePath = pre + imagePath;
            }
        }
        if (null == placeholderImageId) {
            placeholderImageId = R.mipmap.ic_placeholder_no_image;
        }
        Glide.with(context)
                .load(imagePath)
                .error(placeholderImageId)
                .placeholder(R.mipmap.img_image_loading)
                .into(imageView);
    }

    /**
     * Same joining and placeholder rules as loadNetImage, except that relative paths are joined to
     * BASE_URL instead of DOWNLOAD_URL.
     */
    public static void loadNetImage4OnlyNeedBaseUrl(Context context, String imagePath, ImageView imageView, Integer placeholderImageId) {
        if (imageView == null) {
            return;
        }
        if (!imagePath.startsWith("http")) {
            String pre = ConstantsData.BASE_URL;
            if (pre.endsWith("/") && imagePath.startsWith("/")) {
                imagePath = pre.substring(0, pre.length() - 1) + imagePath;
            } else if (!pre.endsWith("/") && !imagePath.startsWith("/")) {
                imagePath = pre + "/" + imagePath;
            } else {
                imagePath = pre + imagePath;
            }
        }
        if (null == placeholderImageId) {
            placeholderImageId = R.mipmap.ic_placeholder_no_image;
        }
        Glide.with(context)
                .load(imagePath)
                .error(placeholderImageId)
                .placeholder(R.mipmap.img_image_loading)
                .into(imageView);
    }

    /**
     * Shows a Base64 image that may carry a jpg or png data-URI header; both headers have the same
     * length, so cutting by the png header's length removes either one.
     */
    public static void loadBase64(ImageView imageView, String base64Image) {
        String pre_jpg = "data:image/jpg;base64,";
        String pre_png = "data:image/png;base64,";
        if (base64Image.startsWith(pre_jpg) || base64Image.startsWith(pre_png)) {
            base64Image = base64Image.substring(pre_png.length(), base64Image.length());
        }
        byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        imageView.setImageBitmap(decodedByte);
    }

    /**
     * Compresses asynchronously with Luban. A loading dialog shows from start until success or
     * error. Only on success does the callback get the compressed file's absolute path; a failure
     * appears in a popup and the callback is not called.
     */
    public static void compressImage(Context context, String absolutePath, StringCallback callback) {
        OnCompressListener onCompressListener = new OnCompressListener() {

            @Override
            public void onStart() {
                UiUtils.startLoading(context, "正在压缩图片...");
            }

            @Override
            public void onSuccess(File file) {
                UiUtils.stopLoading();
                callback.fun(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.stopLoading();
                UiUtils.showKnowPopup(context, "图片压缩失败：" + e.getMessage());
            }
        };


        // Images under Luban's ignoreBy size of 100 are left uncompressed, output goes to the root
        // of external storage, and the filter rejects empty paths and any path ending in .gif, in
        // any letter case.
        Luban.with(context)
                .load(absolutePath)                                   // 传入要压缩的图片路径
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())                        // 设置压缩后文件存储位置
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))  //设置压缩规则
                .setCompressListener(onCompressListener).launch();    //启动压缩
    }

    /**
     * Plain concatenation with no slash handling, so path must supply whatever separator the
     * chosen base lacks; for example, a base ending in "/" with "a.png" gives base + "a.png".
     */
    public static String getCompleteImageUrl(String path, boolean isDownload) {
        return (isDownload ? ConstantsData.DOWNLOAD_URL : ConstantsData.BASE_URL) + path;
    }

    /**
     * isCircle picks a circular crop, otherwise a center crop; isAvatar picks the default avatar,
     * otherwise the alternate no-image icon, as the error image.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean isAvatar, boolean isCircle) {
        BitmapTransformation bitmapTransformation = isCircle ? new CircleCrop() : new CenterCrop();
        int errorImg = isAvatar ? R.mipmap.ic_avatar_default : R.mipmap.ic_placeholder_no_image_1;

        // Valid urls containing neither "/storage" nor "http" are treated as server-relative and
        // prefixed with DOWNLOAD_URL; local storage paths and full URLs pass unchanged, and
        // invalid urls are replaced by an empty string.
        if (ValidateUtil.isStringValid(url)) {
            if (!url.contains("/storage") && !url.contains("http")) {
                url = getCompleteImageUrl(url, true);
            }
        } else {
            url = "";
        }

        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(bitmapTransformation).error(errorImg)).into(imageView);
    }

    /**
     * 采用自定义的错误提示图标
     *
     * @param context
     * @param url
     * @param imageView
     * @param isCircle
     * @param errorImg  自定义错误提示图标
     */
    public static void loadImageWithDefaultImg(Context context, String url, ImageView imageView, boolean isCircle, int errorImg) {
        // Same url handling as loadImage, with the caller's errorImg in place of the avatar or
        // no-image choice.
        BitmapTransformation bitmapTransformation = isCircle ? new CircleCrop() : new CenterCrop();
        if (ValidateUtil.isStringValid(url)) {
            if (!url.contains("/storage") && !url.contains("http")) {
                url = getCompleteImageUrl(url, true);
            }
        } else {
            url = "";
        }
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(bitmapTransformation).error(errorImg)).into(imageView);
    }

    public static void previewImage(Context context, String url) {
        // Configures the ImagePreview instance and starts the viewer on one url, showing the fail
        // image if that url cannot be loaded.
        ImagePreview
                .getInstance()
                // 上下文
                .setContext(context)
                // 启用上拉/下拉关闭
                .setEnableDragClose(true)
                // 显示关闭页面按钮
                .setShowCloseButton(true)
                // 设置加载失败的图片
                .setErrorPlaceHolder(R.mipmap.img_pic_fail)
                // 设置查看的单个图片的url，参数 String : url
                .setImage(url)
                // 开启预览
                .start(); // 启动
    }

    public static void previewImageWithIncompleteUrl(Context context, String imagePath) {
        // The server-relative imagePath is appended to BASE_URL plus the upload download route;
        // unlike previewImage, no error placeholder is set here.
        String url = ConstantsData.BASE_URL + "common/upload/download/" + imagePath;
        ImagePreview
                .getInstance()
                // 上下文
                .setContext(context)
                // 启用上拉/下拉关闭
                .setEnableDragClose(true)
                // 显示关闭页面按钮
                .setShowCloseButton(true)
                // 设置查看的单个图片的url，参数 String : url
                .setImage(url)
                // 开启预览
                .start(); // 启动
    }

    /**
     * 预览图片（多图）
     *
     * @param context
     * @param urls
     */
    public static void previewImages(Context context, List<String> urls, int index) {
        ImagePreview
                .getInstance()
                // 上下文
                .setContext(context)
                // 启用上拉/下拉关闭
                .setEnableDragClose(true)
                // 显示关闭页面按钮
                .setShowCloseButton(true)
                // 设置多张图片，参数 List<String> : list url
                .setImageList(urls)
                // 设置从第几张开始看（从0开始）；参数 int : index
                .setIndex(index)
                // 开启预览
                .start(); // 启动
    }

    // 选择图片（单张）
    public static void selectImage(Context context, boolean takePhoto, int requestCode) {
        // The action runs through PermissionUtil.checkPermission with storage and camera
        // permissions. context must be an Activity, because the result comes back to it through
        // startActivityForResult under requestCode.
        PermissionUtil.checkPermission(context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                () -> {
                    // With takePhoto the camera opens directly and the photo is placed in the "zd"
                    // folder on external storage; otherwise the picker opens with a limit of one
                    // photo and uses the same folder for shots taken from inside it.
                    if (takePhoto) {
                        try {
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
                            BGAPhotoHelper helper = new BGAPhotoHelper(takePhotoDir);
                            Intent takePhotoIntent = helper.getTakePhotoIntent();
                            ((Activity) context).startActivityForResult(takePhotoIntent, requestCode);
                        } catch (IOException e) {
                            // A failure to build the camera intent is only printed, so nothing
                            // opens and no result comes back.
                            e.printStackTrace();
                        }
                    } else {
                        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
                        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context)
                                .cameraFileDir(takePhotoDir)
                                .maxChooseCount(1)
                                .selectedPhotos(null)
                                .pauseOnScroll(false)
                                .build();
                        ((Activity) context).startActivityForResult(photoPickerIntent, requestCode);
                    }
                });

    }


    /**
     * Writes the bitmap as a JPEG at quality 95 to a new file named by the current milliseconds
     * under folderName, inside a fixed folder on external storage, creating folders as needed.
     * Returns that file, or null when writing fails; the loading dialog is stopped in every case.
     */
    public static File bitmap2File(Bitmap fig, String folderName) {
        // 保存到SD卡
        File file = new File(Environment.getExternalStorageDirectory(), "示例应用");
        File file1 = new File(file, folderName);
        File newFilePath = new File(file1, System.currentTimeMillis() + ".jpg");
        file1.mkdirs();
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(newFilePath);
            // 把位图输出到指定的文件中
            fig.compress(Bitmap.CompressFormat.JPEG, 95, outStream);
            return newFilePath;
        } catch (Exception e) {
            // 关闭loading dialog
            UiUtils.stopLoading();
            e.printStackTrace();
            return null;
        } finally {
            // 关闭loading dialog
            UiUtils.stopLoading();
            Util.closeQuietly(outStream);
        }
    }

    /**
     * 图片尺寸缩放
     *
     * @param imagepath
     * @param width
     * @param height
     * @return
     */
    public static Bitmap resizeImage(String imagepath, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The whole file is decoded at full size, and imagepath must name a decodable image
        // because bitmap1 is used without a null check.
        Bitmap bitmap1 = BitmapFactory.decodeFile(imagepath);
        opts.inJustDecodeBounds = false;
        //缩放的比例
        float w = 0;
        // One factor is computed from the longer side and applied to both axes, keeping the aspect
        // ratio: landscape or square uses width over the real width, portrait uses height over the
        // real height. For example, 2000x1000 with width 500 gives 0.25 and a 500x250 result; the
        // other requested size is ignored.
        if (bitmap1.getWidth() >= bitmap1.getHeight()) {
            w = (float) width / bitmap1.getWidth();
        } else {
            w = (float) height / bitmap1.getHeight();
        }
        Matrix m = new Matrix();
        m.setScale(w, w);//拉伸度
        //通过通过这个计算处理的宽度高度，生成新的图像数据
        return Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), m, true);
    }

    // 图片resize大小
    public static Bitmap resizeBitmap(String captureImageFilePath, int requestWidth, int requestHeight) {
        // 解析位图尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 第一次读取只是读边长，宽度
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight, so no pixel memory is allocated.
        BitmapFactory.decodeFile(captureImageFilePath, options);

        int sampleSize = 1;
        // 缩放大小
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        // The sample size is the smaller whole-number ratio of original to requested size, and a
        // zero request drops out through MAX_VALUE. For example, 4000x3000 with a 1000x1000
        // request gives min(4, 3) = 3. With no positive request it stays 1.
        if (requestWidth > 0 || requestHeight > 0) {
            int widthScale = requestWidth != 0 ? originalWidth / requestWidth : Integer.MAX_VALUE;
            int heightScale = requestHeight != 0 ? originalHeight / requestHeight : Integer.MAX_VALUE;
            sampleSize = Math.min(widthScale, heightScale);
        }

        // 第二次读取读大小
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;

        return BitmapFactory.decodeFile(captureImageFilePath, options);
    }

    // 按指定角度旋转图片
    public static Bitmap rotateBitmapByDegree(Bitmap captureBitmap, int degree) {
        // Rotates about the origin into a new bitmap; if memory runs out, the input is returned
        // unchanged. When a different bitmap is produced the input is recycled, so callers must
        // use only the returned bitmap afterwards.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap resizeRotateBitmap = null;
        try {
            resizeRotateBitmap = Bitmap.createBitmap(captureBitmap, 0, 0, captureBitmap.getWidth(),
                    captureBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (resizeRotateBitmap == null) {
            resizeRotateBitmap = captureBitmap;
        }
        if (captureBitmap != resizeRotateBitmap) {
            captureBitmap.recycle();
        }

        return resizeRotateBitmap;
    }

    // 获取图片的旋转角度
    public static int getImageDegree(String captureImageFilePath) {
        // Maps EXIF orientation to 90, 180 or 270; a missing tag, normal or flipped orientation,
        // other values and read failures all give 0.
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(captureImageFilePath);
            int imageOrientation =
                    exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (imageOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * The helper is built before the permission check and returned at once, so the caller holds
     * the same helper the camera intent comes from, even though the camera starts only after
     * permission is granted.
     */
    public static BGAPhotoHelper takePhoto(Context context, int requestCode) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
        BGAPhotoHelper helper = new BGAPhotoHelper(takePhotoDir);
        PermissionUtil.checkPermission(context, perms, () -> {
            try {
                Intent takePhotoIntent = helper.getTakePhotoIntent();
                ((Activity) context).startActivityForResult(takePhotoIntent, requestCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        return helper;
    }

    // 选择图片（多张）
    public static void selectImage(Context context, int maxCount, int requestCode) {
        // Multi-select picker capped at maxCount; this check asks only for write-storage and
        // camera permission.
        PermissionUtil.checkPermission(context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                () -> {
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context)
                            .cameraFileDir(takePhotoDir)
                            .maxChooseCount(maxCount)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
                    ((Activity) context).startActivityForResult(photoPickerIntent, requestCode);
                });

    }

    // 图片压缩并保存
    public static String compressAndSave(Context context, String originPath) {
        // Returns "" when the file cannot be decoded, null when writing fails, and otherwise the
        // path of the saved JPEG bytes.
        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
        if (null == bitmap) {
            return "";
        }

        FileOutputStream fos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，options表示压缩的比例，0-100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //循环判断如果压缩后图片是否大于300kb,大于继续压缩
        int options = 90;
        // Size is measured in whole kilobytes by integer division, so up to 300 KB plus 1023 bytes
        // passes. Quality goes 90, 80 and so on down to 10; after the pass at 10 it becomes 5 and
        // the loop stops. The lowest quality tried is therefore 10, and the result may still
        // exceed 300 KB.
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();//重置baos即清空baos
            //quality 压缩程度0-100，百分比
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到文件baos中
            if (options > 10) {
                options -= 10;
            } else {
                options -= 5;
            }
            if (options == 5) {
                break;
            }
        }
        //生成保存的文件路径
        String cameraFilePath = createCameraFile(context);
        try {
            fos = new FileOutputStream(cameraFilePath);
            fos.write(baos.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cameraFilePath;
    }

    /**
     * Uses a cameraPic folder on external storage when it is mounted, otherwise one under the
     * app's files dir, creating that single folder level if missing. The file is named by the
     * current milliseconds, and an existing file with that name is deleted so the later write
     * starts fresh. Returns the absolute path, or "" on IOException.
     */
    private static String createCameraFile(Context context) {
        File dir;
        //获取保存FilePath
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "cameraPic");
        } else {
            dir = new File(context.getFilesDir().getPath() + File.separator + "cameraPic");
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
        //创建图片文件路径来保存图片
        File cameraFile = new File(dir, System.currentTimeMillis() + ".png");
        String FilePath;

        try {
            if (cameraFile.exists()) {
                cameraFile.delete();
            } else {
                cameraFile.createNewFile();
            }
            FilePath = cameraFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            FilePath = "";
        }
        return FilePath;
    }

    /**
     * 功能描述:把图片uri转变成路径
     *
     * @param uri
     * @return
     */
    public static String uriToPath(Context context, Uri uri) {
        // A query that throws or returns null falls back to the uri's own path; a cursor with no
        // rows or no DATA column yields null. Any non-null cursor is closed before returning.
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            path = uri.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }
}
