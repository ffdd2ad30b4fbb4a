package com.gtdev5.app_lock;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, for answers that come back from the server
 * stand-in on another thread.
 */
public class Waits {

    public static void until(BooleanSupplier condition) {
        // The deadline is ten seconds from the first call. Each round idles the looper before
        // checking, so a condition that is already met costs no sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // The short pause lets the other thread deliver its answer to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
