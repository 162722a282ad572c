// Stand-in for BGAPhotoPicker 2.x (cn.bingoogolapple.photopicker), which no registry here serves:
// builds the camera, gallery and crop intents and remembers the files they write. The camera
// writes to a new file in the given folder, shared through the FileProvider the manifest
// declares; cropping hands on to the cropper stand-in's activity.
package cn.bingoogolapple.photopicker.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BGAPhotoHelper {
    private final File mCameraFileDir;
    private File mCameraFile;
    private File mCropFile;

    public BGAPhotoHelper(File cameraFileDir) {
        mCameraFileDir = cameraFileDir;
    }

    public Intent getTakePhotoIntent() throws IOException {
        mCameraFile = newFile("IMG_");
        Context app = app();
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".bga_photo_picker.file_provider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public Intent getChooseSystemGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** Crops the image at inputFilePath to width x height; the result is at getCropFilePath(). */
    public Intent getCropIntent(String inputFilePath, int width, int height) throws IOException {
        mCropFile = newFile("CROP_");
        return new Intent(app(), CropImageActivity.class)
                .putExtra(CropImageActivity.EXTRA_SOURCE, Uri.fromFile(new File(inputFilePath)))
                .putExtra(CropImageActivity.EXTRA_OUTPUT, Uri.fromFile(mCropFile))
                .putExtra(CropImageActivity.EXTRA_OUTPUT_SIZE, new int[]{width, height});
    }

    public String getCameraFilePath() {
        return mCameraFile == null ? null : mCameraFile.getAbsolutePath();
    }

    public String getCropFilePath() {
        return mCropFile == null ? null : mCropFile.getAbsolutePath();
    }

    /** The file path behind a file: or content: uri, or null when the provider gives none. */
    public static String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private File newFile(String prefix) throws IOException {
        if (!mCameraFileDir.exists() && !mCameraFileDir.mkdirs()) {
            throw new IOException("Cannot create " + mCameraFileDir);
        }
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File file = new File(mCameraFileDir, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
        return file;
    }

    /** The running application; the helper's callers hand it no context. */
    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
