package mitalix.com.oneloyaltyprogram.Utils;

import android.os.SystemClock;

/**
 * Debounces clicks across the app: a click within a second of the last accepted one is blocked.
 */
public class BlockMultipleClick {

    private static final long WINDOW_MS = 1000;
    /**
     * This is shared by every caller, so an accepted tap on one screen blocks taps on all screens
     * for a second.
     */
    private static long lastClickTime;

    public static boolean click() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < WINDOW_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
