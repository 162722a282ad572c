/*
 * Static helpers for files on the device and on the server. They build Uris from paths, split a
 * path into name and extension, sort an extension into a display category, launch pickers for
 * images, videos, audio, documents and arbitrary files, read and write bytes, and measure size.
 * previewFile and the general file and image pickers first run PermissionUtil.checkPermission and
 * do their work in its callback. Preview classifies a path with getFileTypeNameByFilePath and
 * opens the matching viewer; for archives it lists the entries from the server, extracts the
 * chosen one and previews that. Picker results come back through the host's activity-result flow,
 * where handleFileSelect turns them into a name and a path.
 */
package com.zd.www.edu_app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.leon.lfilepickerlibrary.LFilePicker;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.activity.video.VideoPlayActivity;
import com.zd.www.edu_app.bean.ZipTreeObj;
import com.zd.www.edu_app.callback.StringCallback2;
import com.zd.www.edu_app.fragment.OnlineCourseResource4ManageFragment;
import com.zd.www.edu_app.others.ConstantsData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class FileUtils {
    public static Uri pathToUri(String filePath) {
        // Produces a file-scheme Uri straight from the path, without checking that the file
        // exists.
        return Uri.fromFile(new File(filePath));
    }

    public static Uri pathToMediaUri(Context context, String filePath) {
        // Only the shared image collection is searched, so non-image files never resolve here.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matching uses only the part after the last slash: "/sdcard/a/pic.jpg" queries
        // DISPLAY_NAME = "pic.jpg", so an image with the same name in another folder can match
        // too.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, MediaStore.Images.Media.DISPLAY_NAME + "= ?", new String[]{fileName}, null);
        Uri result = null;
        // With several rows of the same name, the first row returned wins; no sort order is given,
        // so which row comes first is up to the provider.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            result = ContentUris.withAppendedId(uri, cursor.getLong(columnIndex));
        }
        // The cursor is closed on both the found and the not-found paths, and the method returns
        // null when no row matched.
        cursor.close();
        return result;
    }


    public static Uri pathToFileUri(Context context, String fileName) {
        // Only the public Pictures directory is checked; fileName is a bare name resolved inside
        // it, not a full path.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(path, fileName);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /**
     * 去掉路径中的最后一个字符
     *
     * @param path 传入路径
     * @return 返回路径
     */
    public static String removeLastOneChar(String path) {
        // Drops exactly one trailing character, e.g. "docs/" becomes "docs"; input that
        // ValidateUtil rejects yields "".
        return ValidateUtil.isStringValid(path) ? path.substring(0, path.length() - 1) : "";
    }

    /**
     * 获取一个文件路径中最后部分的后缀，如果获取不到返回空字符串 ""
     */
    public static String getFilePostfix(String path) {
        String result = "";
        try {
            String fileName = getFileNameByFilePath(path);
            // Takes the text after the last dot, so "a/report.v2.PDF" gives "PDF" with its case
            // kept; a name with no dot makes lastIndexOf return -1, so the whole name comes back,
            // e.g. "a/README" gives "README".
            result = fileName.substring(fileName.lastIndexOf(".") + 1);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 获取一个文件路径中的文件名，如果获取不到返回空字符串 ""
     */
    public static String getFileNameByFilePath(String path) {
        // With no slash, lastIndexOf returns -1 and the whole string is the file name.
        return ValidateUtil.isStringValid(path) ? path.substring(path.lastIndexOf("/") + 1) : "";
    }

    /**
     * 在线预览
     */
    public static void previewFile(Context context, String filePath, String fileName) {
        // Storage permissions are requested before any branch runs, even for the server-side image
        // and video previews.
        PermissionUtil.checkPermission(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, () -> {
            Intent intent = null;
            String fileTypeName = getFileTypeNameByFilePath(filePath);
            // Only image, video, document and archive categories are handled; audio and generic
            // files fall to the unsupported-format popup.
            switch (fileTypeName) {
                case "图片":
                    // Images and videos are opened from the server by prefixing DOWNLOAD_URL,
                    // while the document branch passes the raw path to OfficeContentActivity.
                    ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + filePath);
                    break;
                case "视频":
                    intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("isLive", false);
                    intent.putExtra("title", fileName);
                    intent.putExtra("url", ConstantsData.DOWNLOAD_URL + filePath);
                    context.startActivity(intent);
                    break;
                case "文档":
                    intent = new Intent(context, OfficeContentActivity.class);
                    intent.putExtra("title", !ValidateUtil.isStringValid(fileName) ? "文档在线预览" : fileName);
                    intent.putExtra("path", filePath);
                    context.startActivity(intent);
                    break;
                //预览zip压缩包
                case "压缩包":
                    Map<String, Object> nMap = new HashMap<>();
                    nMap.put("path", filePath);
                    // The server returns the archive as a tree under "values"; it is flattened to
                    // files only before the user picks one, so folders never appear in the list.
                    NetUtils.request(context, "/common/upload/previewZip", nMap, data -> {
                        List<ZipTreeObj> list = NetUtils.getListFromMap(data, "values", ZipTreeObj.class);
                        List<ZipTreeObj> leafList = new ArrayList<>();
                        getAllLeaf(leafList, list);
                        if (ValidateUtil.isListValid(leafList)) {
                            // The selector shows leaf names in the same order as leafList, so the
                            // chosen position indexes straight back into leafList.
                            SelectorUtil.showSingleSelector(context, "请选择压缩包中的附件", DataHandleUtil.list2StringArray(leafList.stream().map(ZipTreeObj::getName).collect(Collectors.toList())), null, -1, false, (position, text) -> {
                                ZipTreeObj zipTreeObj = leafList.get(position);
                                getUnZipFilePath(context, filePath, zipTreeObj);
                            });
                        } else {
                            UiUtils.showKnowPopup(context, "提示", "该压缩包内无附件");
                        }
                    });
                    break;
                default:
                    UiUtils.showKnowPopup(context, "提示", "抱歉，该文件格式暂不支持在手机上预览。\n\n如需查看请到网页端进行操作。");
            }
        });
    }

    /**
     * 根据 zip 压缩包,预览获取文件路径
     *
     * @param filePath 文件路径
     * @param zipTreeObj 文件对象
     */
    private static void getUnZipFilePath(Context context, String filePath, ZipTreeObj zipTreeObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", filePath);
        params.put("childPath", zipTreeObj.getChildPath());
        // The server extracts the chosen entry and returns its new path in "value", and that path
        // is fed back into previewFile with the entry's name as the title. A nested archive would
        // lead to another selector.
        NetUtils.request(context, "/common/upload/unZipFile", params, data -> previewFile(context, (String) data.get("value"), zipTreeObj.getName()));
    }

    /**
     * 获取 zip 压缩包文件列表
     *
     * @param leafList 文件列表
     * @param list 压缩包文件列表
     */
    private static void getAllLeaf(List<ZipTreeObj> leafList, List<ZipTreeObj> list) {
        // A null or empty level, such as a directory with no children, ends the recursion for that
        // branch.
        if (!ValidateUtil.isListValid(list)) {
            return;
        }
        // Depth-first and in list order: [a.doc, dir{b.png, sub{c.mp4}}] yields [a.doc, b.png,
        // c.mp4].
        for (ZipTreeObj zipTreeObj : list) {
            if (zipTreeObj.isDirectory()) {
                getAllLeaf(leafList, zipTreeObj.getChildren());
            } else {
                leafList.add(zipTreeObj);
            }
        }
    }

    //选择文件
    public static void selectFile(Context context, String type) {
        List<String> permissionList = new ArrayList<>();
        // Every branch uses request code 666, so the caller tells the result apart only by its own
        // state. An unknown type does nothing and asks for no permission.
        switch (type) {
            case "camera":
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.CAMERA);
                PermissionUtil.checkPermission(context, permissionList, () -> ImageUtil.selectImage(context, true, 666));
                break;
            case "gallery":
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                PermissionUtil.checkPermission(context, permissionList, () -> ImageUtil.selectImage(context, false, 666));
                break;
            case "fileExplorer":
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                // The context must be an Activity, because it is cast for the picker to return its
                // result there.
                PermissionUtil.checkPermission(context, permissionList, () -> new MaterialFilePicker().withActivity((Activity) context).withRequestCode(666).withFilterDirectories(true).withHiddenFiles(true).start());
                break;
            default:
                break;
        }
    }

    public static void selectFileByExplorer(Context context, boolean add, Integer requestCode) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtil.checkPermission(context, permissionList, () -> {
            // A null requestCode falls back to 123. `add` switches the picker between single and
            // multiple choice, with at most 10 files, starting from the primary external storage
            // root.
            new LFilePicker().withActivity((Activity) context).withRequestCode(requestCode == null ? 123 : requestCode).withTitle("请选择文件").withBackIcon(R.mipmap.ic_back).withMutilyMode(add).withAddText("确定").withMaxNum(10).withStartPath("/storage/emulated/0").withIsGreater(true).withFileSize(1024L).start();
        });
    }

    public static void selectFileByExplorerForFragment(Context context, Fragment fragment, boolean add, Integer requestCode) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtil.checkPermission(context, permissionList, () -> {
            // Same picker as the Activity variant, but the result is delivered to the given
            // fragment instead of the context.
            new LFilePicker().withSupportFragment(fragment).withRequestCode(requestCode == null ? 123 : requestCode).withTitle("请选择文件").withBackIcon(R.mipmap.ic_back).withMutilyMode(add).withAddText("确定").withMaxNum(10).withStartPath("/storage/emulated/0").withIsGreater(true).withFileSize(1024L).start();
        });
    }

    public static void selectFileByExplorer(Context context, boolean add, int maxNum, Integer requestCode) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtil.checkPermission(context, permissionList, () -> {
            // Like the two-argument overload, except the caller sets the selection limit through
            // maxNum.
            new LFilePicker().withActivity((Activity) context).withRequestCode(requestCode == null ? 123 : requestCode).withTitle("请选择文件").withBackIcon(R.mipmap.ic_back).withMutilyMode(add).withAddText("确定").withMaxNum(maxNum).withStartPath("/storage/emulated/0").withIsGreater(true).withFileSize(1024L).start();
        });
    }

    /**
     * 选择文件后, 获取文件名称和路径
     */
    public static void handleFileSelect(Intent data, BGAPhotoHelper photoPicker, StringCallback2 callback) {
        String filePath;
        // Without result data, the only source is the photo helper's camera capture path; if there
        // is no helper either, the callback is never called.
        if (data == null) {
            if (photoPicker == null) {
                return;
            }
            filePath = photoPicker.getCameraFilePath();
        } else {
            ArrayList<String> photoList = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // Photos chosen in the photo picker take priority; otherwise the path comes from the
            // "result_file_path" extra that the file pickers put in the result.
            if (ValidateUtil.isListValid(photoList)) {
                filePath = photoList.get(0);
            } else {
                filePath = data.getStringExtra("result_file_path");
            }
        }
        // The callback receives the bare name (text after the last slash) first and the full path
        // second.
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (callback != null) {
            callback.fun(filename, filePath);
        }
    }

    public static void selectImage(Context context, boolean chooseOne, Integer requestCode) {
        // The picker intent is built and started only after read, write and camera permissions are
        // granted, and only inside the permission callback.
        PermissionUtil.checkPermission(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        }, () -> {
            Intent intent = new BGAPhotoPickerActivity.IntentBuilder(context).cameraFileDir(new File(Environment.getExternalStorageDirectory(), "zd"))// 拍照后照片的存放目录
                    .maxChooseCount(chooseOne ? 9 : 1)// 图片选择张数的最大值
                    .selectedPhotos(null)// 当前已选中的图片路径集合，可以传null
                    .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                    .build();
            ((Activity) context).startActivityForResult(intent, requestCode);
        });
    }

    public static void selectImageForFragment(Context context, Fragment fragment, boolean chooseOne, Integer requestCode) {
        PermissionUtil.checkPermission(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        }, () -> {
            Intent intent = new BGAPhotoPickerActivity.IntentBuilder(context).cameraFileDir(new File(Environment.getExternalStorageDirectory(), "zd"))// 拍照后照片的存放目录
                    .maxChooseCount(chooseOne ? 9 : 1)// 图片选择张数的最大值
                    .selectedPhotos(null)// 当前已选中的图片路径集合，可以传null
                    .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                    .build();
            // The result is routed to the fragment's onActivityResult rather than to its host
            // activity.
            fragment.startActivityForResult(intent, requestCode);
        });
    }

    public static void selectImagesWithLimit(Context context, Integer limit, Integer requestCode) {
        PermissionUtil.checkPermission(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        }, () -> {
            Intent intent = new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(new File(Environment.getExternalStorageDirectory(), "zd"))// 拍照后照片的存放目录
                    .maxChooseCount(limit == null ? 9 : limit)// 图片选择张数的最大值
                    .selectedPhotos(null)// 当前已选中的图片路径集合，可以传null
                    .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                    .build();
            ((Activity) context).startActivityForResult(intent, requestCode);
        });
    }

    /**
     * 选择视频
     *
     * @param context 上下文
     * @param maxVideoCount 最大视频选择数
     * @param maxSize 视频最大限制
     */
    public static void selectVideo(Context context, int maxVideoCount, int maxSize) {
        // Image selection is capped at 0, so only videos can be picked. The context must be a
        // FragmentActivity, and no permission check is made first.
        SmartMediaPicker.builder((FragmentActivity) context)
                .withMaxImageSelectable(0) // 最大图片选择数量
                .withMaxVideoSelectable(maxVideoCount) // 最大视频选择数量
                .withCountable(true) // 显示数量
                .withMaxVideoLength(1000000) // 视频最大时长
                .withMaxVideoSize(maxSize) // 视频最大大小
                .withMaxHeight(1920)   //图片最大高度
                .withMaxWidth(1920)    //图片最大宽度
                .withImageEngine(new Glide4Engine())
                .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER) // 多媒体选择方式
                .build()
                .show();
    }

    public static void selectVideoFileByExplorer(Context context) {
        // The filter is matched against file names and, having no flags, only matches lowercase
        // extensions; directories stay browsable, and all of these pickers share request code 666.
        new MaterialFilePicker().withActivity((Activity) context).withRequestCode(666).withFilterDirectories(false).withFilter(Pattern.compile("^.*.(mp4|mkv|avi|rmvb|flv|m4v)$")).withHiddenFiles(true).start();
    }

    public static void selectVideoFileByExplorerForFragment(OnlineCourseResource4ManageFragment fragment) {
        // Same as the Activity version, but the result is delivered to the given fragment.
        new MaterialFilePicker().withSupportFragment(fragment).withRequestCode(666).withFilterDirectories(false).withFilter(Pattern.compile("^.*.(mp4|mkv|avi|rmvb|flv|m4v)$")).withHiddenFiles(true).start();
    }

    public static void selectAudioFileByExplorer(Context context) {
        new MaterialFilePicker().withActivity((Activity) context).withRequestCode(666).withFilterDirectories(false).withFilter(Pattern.compile("^.*.(mp3|wma|ogg|aac|flac)$")).withHiddenFiles(true).start();
    }

    public static void selectAudioFileByExplorerForFragment(Fragment fragment) {
        // Audio picker for a fragment, with the same extension list as the Activity version.
        new MaterialFilePicker().withSupportFragment(fragment).withRequestCode(666).withFilterDirectories(false).withFilter(Pattern.compile("^.*.(mp3|wma|ogg|aac|flac)$")).withHiddenFiles(true).start();
    }

    public static void selectDocumentFileByExplorer(Context context) {
        new MaterialFilePicker().withActivity((Activity) context).withRequestCode(666).withFilterDirectories(false).withFilter(Pattern.compile("^.*.(txt|pdf|doc|docx|xls|xlsx|ppt|pptx)$")).withHiddenFiles(true).start();
    }

    public static void selectDocumentFileAndZipFile(Context context) {
        // Same extension list as the document picker, with zip added so archives can be chosen
        // too.
        new MaterialFilePicker().withActivity((Activity) context).withRequestCode(666).withFilterDirectories(false).withFilter(Pattern.compile("^.*.(txt|pdf|doc|docx|xls|xlsx|ppt|pptx|zip)$")).withHiddenFiles(true).start();
    }

    private static String getFileTypeNameByPostfix(String postfix) {
        // The postfix is lowercased first, so "MP4" and "mp4" fall into the same category.
        String lowerCase = postfix.toLowerCase();
        if (lowerCase.equals("mp4") || lowerCase.equals("flv") || lowerCase.equals("rmvb") || lowerCase.equals("mkv") || lowerCase.equals("avi")) {
            return "视频";
        } else if (lowerCase.equals("mp3") || lowerCase.equals("wma") || lowerCase.equals("aac") || lowerCase.equals("flac") || lowerCase.equals("ogg")) {
            return "音频";
        } else if (lowerCase.equals("jpg") || lowerCase.equals("jpeg") || lowerCase.equals("png") || lowerCase.equals("bmp") || lowerCase.equals("gif")) {
            return "图片";
        } else if (lowerCase.equals("txt") || lowerCase.equals("pdf") || lowerCase.contains("doc") || lowerCase.contains("docx") || lowerCase.contains("xls") || lowerCase.contains("xlsx") || lowerCase.contains("ppt") || lowerCase.contains("pptx") || lowerCase.contains("ofd")) {
            return "文档";
        } else if (lowerCase.equals("zip") || lowerCase.equals("rar") || lowerCase.equals("7z")) {
            return "压缩包";
        } else {
            // Anything not listed gets the generic category, which previewFile treats as
            // unsupported.
            return "文件";
        }
    }

    public static String getFileTypeNameByFilePath(String filePath) {
        if (ValidateUtil.isStringValid(filePath)) {
            // The postfix is cut after the last dot anywhere in the whole path, not just in the
            // file name. A path with no dot passes the whole path along, which ends in the generic
            // category.
            String postfix = filePath.substring(filePath.lastIndexOf(".") + 1);
            return getFileTypeNameByPostfix(postfix);
        }
        // Invalid paths give "", which no preview branch matches, so previewFile shows the
        // unsupported popup.
        return "";
    }

    /**
     * 根据文件对象，获取文件字节
     *
     * @param file
     * @return data
     */
    public static byte[] file2Bytes(File file) {
        // Returns null for a missing file or a directory, and also when reading fails.
        if (file.isFile()) {
            try (FileInputStream input = new FileInputStream(file)) {
                int length;
                byte[] buf = new byte[1024];
                ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until end of stream, writing only the bytes actually
                // read in each pass.
                while ((length = input.read(buf)) != -1) {
                    byteOutput.write(buf, 0, length);
                }
                return byteOutput.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取文件大小
     *
     * @param filePath 文件路径
     * @return 文件大小
     */
    public static double getFileSize(String filePath, String unit) throws Exception {
        long length = 0;
        File file = new File(filePath);
        // A missing file is created empty as a side effect, so its size comes back as 0. Failures
        // to open or create the file are thrown to the caller.
        if (file.exists()) {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                // The length is the stream's available() count, read once while the stream is
                // open.
                length = inputStream.available();
            }
        } else {
            file.createNewFile();
        }
        // 根据大小单位运算结果
        return formatFileSize(length, unit);
    }

    /**
     * 根据长度返回指定单位的文件大小
     *
     * @param unit B：字节，KB：千字节，MB：兆字节, GB:吉字节
     */
    private static double formatFileSize(long fileSize, String unit) {
        // The "#.00" pattern keeps two decimals and prints no leading zero: 1000 bytes in KB is
        // 0.9765625, formatted as ".98" and parsed back to 0.98.
        DecimalFormat df = new DecimalFormat("#.00");
        double size;
        switch (unit) {
            case "B":
                size = Double.valueOf(df.format((double) fileSize));
                break;
            case "KB":
                // Divisors are powers of 1024: 1536 bytes gives 1.5 KB, and 1048576 bytes gives
                // 1.0 MB.
                size = Double.valueOf(df.format((double) fileSize / 1024));
                break;
            case "MB":
                size = Double.valueOf(df.format((double) fileSize / 1048576));
                break;
            case "GB":
                size = Double.valueOf(df.format((double) fileSize / 1073741824));
                break;
            default:
                // Any unit other than B, KB, MB or GB, including a different case such as "kb",
                // yields 0.
                size = 0;
                break;
        }
        return size;
    }

    /**
     * 将byte[]转换成文件到手机
     */
    public static String bytesToPath(byte[] bytes) {
        try {
            long current = System.currentTimeMillis();
            // The name is "face" followed by the current millisecond time, written at the external
            // storage root, so two calls in the same millisecond target the same file.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/face" + current + ".jpg";

            File file = new File(path);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            fos.close();
            // The stream is flushed and closed before the path is returned; any failure, including
            // null bytes, ends in the catch and returns "".
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
