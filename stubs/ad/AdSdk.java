/*
 * Stand-in for the ad SDK behind adset, which is not rebuilt: it is set up once, and asked for a
 * splash ad it never has one to give (no fill). The answer comes on the main thread.
 */
package ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdSdk {

    public static final int NO_FILL = 20001;

    private static Context sContext;

    public interface SplashAdListener {
        /** 广告已拿到，放进容器里显示 */
        void onAdShow(View adView);

        /** 广告看完或跳过 */
        void onAdEnd();

        /** 没有广告 */
        void onNoAd(int code, String message);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isInit() {
        return sContext != null;
    }

    /**
     * 请求开屏广告：总是没有
     */
    public static void loadSplashAd(SplashAdListener listener) {
        if (sContext == null) {
            throw new IllegalStateException("ad sdk not initialised");
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_FILL, "no ad"));
    }
}
