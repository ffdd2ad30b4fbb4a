/*
 * Loads images from http(s) URLs or file paths into ImageViews. loadImage runs on the caller's
 * thread: it resets the view, tags it with the path, and queues a job on a three-thread pool. The
 * job downloads or reads the bytes and decodes them, possibly scaled down, then posts back to the
 * main looper, which sets the bitmap only if the view's tag still equals the path.
 */
package com.gtdev5.app_lock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示网络或本地图片：后台线程下载/读文件并解码，主线程设置
 */
public class ImageLoader {

    private static ImageLoader mInstance;
    /**
     * Three daemon worker threads named ImageLoader; jobs beyond three wait in the queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Bound to the main looper, so the bitmap is always set on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoader();
        }
        return mInstance;
    }

    /**
     * @param path       http(s) 地址或文件路径
     * @param width      目标宽，0 为原图
     * @param height     目标高，0 为原图
     * @param centerCrop 是否裁剪铺满
     */
    public void loadImage(Context context, ImageView view, String path, int width, int height, boolean centerCrop) {
        view.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // The old image is cleared first, so a failed or slow load leaves the view empty rather
        // than showing the previous picture.
        view.setImageDrawable(null);
        // 复用的控件只显示最后一次要的图片
        view.setTag(path);
        // A null path leaves the view empty and its tag null, so a load still running for this
        // view is dropped.
        if (path == null) {
            return;
        }
        mExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Any path not starting with "http" is treated as a local file path.
                byte[] bytes = path.startsWith("http") ? HttpUtils.getInstance().download(path) : read(path);
                if (bytes != null) {
                    bitmap = decode(bytes, width, height);
                }
            } catch (Exception ignored) {
            }
            Bitmap result = bitmap;
            mHandler.post(() -> {
                // If a reused row asked for path B before A finished, the tag is B and A's bitmap
                // is discarded.
                if (result != null && path.equals(view.getTag())) {
                    view.setImageBitmap(result);
                }
            });
        });
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the file in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * 解码，宽高都大于目标两倍时按 2 的倍数缩小
     */
    private static Bitmap decode(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would still meet both targets; for example
        // 2000×1500 with a target of 400×300 goes 1 → 2 → 4 and decodes at 500×375. A zero target,
        // or bounds that could not be read, keeps the original size.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
