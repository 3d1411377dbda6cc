package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the maker's picture picker library (gallery and camera). The gallery hands back the
 * newest pictures of the shared Pictures folder; the camera is a device, so its photo is the newest
 * picture of the shared DCIM folder. No picture → onCancel().
 */
public class YYChoseSDK {

    private static final YYChoseSDK ourInstance = new YYChoseSDK();

    public static YYChoseSDK getInstance(Context context) {
        return ourInstance;
    }

    private YYChoseSDK() {
    }

    public void chosePic(boolean showCamera, int count, OnSelectListener listener) {
        select(Environment.DIRECTORY_PICTURES, count, listener);
    }

    public void camera(OnSelectListener listener) {
        select(Environment.DIRECTORY_DCIM, 1, listener);
    }

    private void select(String type, int count, OnSelectListener listener) {
        File[] files = Environment.getExternalStoragePublicDirectory(type).listFiles();
        if (files == null || files.length == 0) {
            listener.onCancel();
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<Photo> list = new ArrayList<>();
        for (int i = 0; i < count && i < files.length; i++) {
            Photo photo = new Photo();
            photo.path = files[i].getAbsolutePath();
            list.add(photo);
        }
        listener.onResult(list, true);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> list, boolean isSuccess);

        void onCancel();
    }
}
