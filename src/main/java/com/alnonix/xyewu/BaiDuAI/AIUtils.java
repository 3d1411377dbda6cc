package com.alnonix.xyewu.BaiDuAI;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a picture to the recognition service and hands its JSON reply to the listener on the main
 * thread. Each APPKeyType has its own endpoint: HOST + "/" + the type's name.
 */
public class AIUtils {

    /**
     * The recognition service's address (stubs/host/RecognitionServer on this machine).
     */
    public static String HOST = "http://127.0.0.1:8090";

    private static final AIUtils ourInstance = new AIUtils();

    public static AIUtils getInstance() {
        return ourInstance;
    }

    private AIUtils() {
    }

    public enum APPKeyType {
        OCR, ShenFen, MingPian, FaPiao
    }

    /**
     * Posts the picture's bytes off the main thread. A reply with HTTP 200 is a success; any other
     * reply, or a failure to send, gives isSuccess false with the error text as result.
     */
    public void startAI(final APPKeyType appKeyType, final String imagePath, final OnAIResultListener onAIResultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess;
                String result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(HOST + "/" + appKeyType.name()).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    copy(new FileInputStream(imagePath), connection.getOutputStream());
                    isSuccess = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    copy(isSuccess ? connection.getInputStream() : connection.getErrorStream(), reply);
                    result = reply.toString("UTF-8");
                    connection.disconnect();
                } catch (Exception e) {
                    isSuccess = false;
                    result = e.toString();
                }
                final boolean finalIsSuccess = isSuccess;
                final String finalResult = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onAIResultListener.result(finalIsSuccess, finalResult, appKeyType);
                    }
                });
            }
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] bytes = new byte[4096];
        int n;
        while ((n = in.read(bytes)) != -1) {
            out.write(bytes, 0, n);
        }
        in.close();
        out.close();
    }

    public interface OnAIResultListener {
        void result(boolean isSuccess, String result, APPKeyType appKeyType);
    }
}
