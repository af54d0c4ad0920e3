package io.trtc.tuikit.atomicxcore.impl.push.channel;

import android.os.Build;

import app.util5.h_2;

import java.util.Locale;

/**
 * Detects the device manufacturer brand at runtime.
 */
public abstract class ManufacturerDetector {

    /**
     * Detect the push channel brand from Build.MANUFACTURER.
     *
     * @return 1 HUAWEI, 2 XIAOMI, 3 OPPO, 4 VIVO, 5 MEIZU, 6 HONOR, or 7 FCM for any other manufacturer
     */
    public static int detectBrand() {
        String manufacturer = Build.MANUFACTURER;
        // Lower-casing with Locale.ROOT keeps the result independent of the device locale; a
        // Turkish locale, for example, would turn "I" into a dotless "ı".
        String lower = manufacturer.toLowerCase(Locale.ROOT);
        // Checks run in order and the first match wins, so a manufacturer matching several names
        // gets the earliest code.
        if (h_2.F(lower, "huawei", false)) {
            return 1;
        } else if (h_2.F(lower, "honor", false)) {
            return 6;
        } else if (h_2.F(lower, "xiaomi", false) || h_2.F(lower, "redmi", false)) {
            return 2;
        } else if (h_2.F(lower, "oppo", false) || h_2.F(lower, "oneplus", false) || h_2.F(lower, "realme", false)) {
            return 3;
        } else if (h_2.F(lower, "vivo", false) || h_2.F(lower, "iqoo", false)) {
            return 4;
        } else if (h_2.F(lower, "meizu", false)) {
            return 5;
        }
        return 7;
    }
}
