package io.trtc.tuikit.atomicxcore.impl.push.channel;

import android.os.Build;

import app.util5.StringUtils;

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
        if (StringUtils.contains(lower, "huawei", false)) {
            return 1;
        } else if (StringUtils.contains(lower, "honor", false)) {
            return 6;
        } else if (StringUtils.contains(lower, "xiaomi", false) || StringUtils.contains(lower, "redmi", false)) {
            return 2;
        } else if (StringUtils.contains(lower, "oppo", false) || StringUtils.contains(lower, "oneplus", false) || StringUtils.contains(lower, "realme", false)) {
            return 3;
        } else if (StringUtils.contains(lower, "vivo", false) || StringUtils.contains(lower, "iqoo", false)) {
            return 4;
        } else if (StringUtils.contains(lower, "meizu", false)) {
            return 5;
        }
        return 7;
    }
}
