package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stand-in for the maker's code scanner library. The camera is a device, so its frame is the
 * camera stand-in's photo (the newest picture of the shared DCIM folder), decoded with the real
 * zxing core. No picture or no code found → result("").
 */
public class ZxingSdk {

    private static final ZxingSdk ourInstance = new ZxingSdk();
    private Context mContext;

    public static ZxingSdk getInstance(Context context) {
        ourInstance.mContext = context;
        return ourInstance;
    }

    private ZxingSdk() {
    }

    public void startScan(boolean showLight, final OnZxingResultListener listener) {
        YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> list, boolean isSuccess) {
                listener.result(decode(list.get(0).path));
            }

            @Override
            public void onCancel() {
                listener.result("");
            }
        });
    }

    private static String decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return "";
        }
    }

    public interface OnZxingResultListener {
        void result(String zxingcode);
    }
}
