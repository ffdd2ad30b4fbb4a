package com.gtdev5.app_lock;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gtdev5.app_lock.activity.SplashActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动示例（README 的启动命令）：开着服务器替身，像手机桌面那样打开应用，让主线程跑完，
 * 打印显示的界面和对话框，并各存一张 PNG 截图到 target/screens。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // The server starts before the activity and stops in finally, so a failing launch never
        // leaves it running for later tests.
        MakerServer server = new MakerServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // This resolves the manifest's launcher entry. If no activity declares one, the intent
            // is null and the next line throws.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("桌面打开: " + launch.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(SplashActiviy.class, launch).setup().get();
            // This runs the work posted during setup, so the printed screen and dialog are the
            // settled ones.
            shadowOf(getMainLooper()).idle();

            System.out.println("界面: " + screen.getClass().getSimpleName());
            save(screen.getWindow().getDecorView(), "screen.png", false);
            // Only the most recent dialog is reported. Earlier or dismissed dialogs are ignored.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("对话框: " + texts(dialog.getWindow().getDecorView()).trim());
                save(dialog.getWindow().getDecorView(), "dialog.png", true);
            } else {
                System.out.println("对话框: 无");
            }
        } finally {
            server.stop();
        }
    }

    /** 视图里的全部文字 */
    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text view adds nothing. A non-empty one becomes "[text] " with a trailing
            // space, which the caller trims.
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** 按 1080x1920 排版后画到白底上存成 PNG；对话框只取它自己的高度 */
    private static void save(View view, String name, boolean wrapHeight) throws IOException {
        // 1080x1920 px is the 360x640 dp qualifier at xxhdpi, which is 3x. Dialogs measure
        // AT_MOST, so the bitmap is only as tall as their content.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, wrapHeight ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent, so it is filled white first or see-through areas
        // would stay empty in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // The screens.dir system property overrides the folder. A file with the same name is
        // overwritten.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: " + file.getPath());
    }
}
