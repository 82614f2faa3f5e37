package com.ly.hengshan.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;

/**
 * Taking a photo with the camera app: photograph asks the camera to write a new file,
 * PhotographResult shows that file once the camera has answered RESULT_OK.
 */
public class PhotographUtils {

    private static final int PHOTOGRAPH_CODE = 1010;
    private static String sPhotoPath;

    public static void photograph(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        sPhotoPath = file.getPath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, PHOTOGRAPH_CODE);
    }

    /**
     * Shows the photo taken last in imageView and returns its path, or "" when there is none.
     */
    public static String PhotographResult(Activity activity, ImageView imageView) {
        if (sPhotoPath == null || !new File(sPhotoPath).isFile()) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        imageView.setImageBitmap(BitmapFactory.decodeFile(sPhotoPath, options));
        String path = sPhotoPath;
        sPhotoPath = null;
        return path;
    }
}
