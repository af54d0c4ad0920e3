package app.auction;

import android.app.Activity;
import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetKt {
    public static void attachOnShowListener(Activity activity, BottomSheetDialog bottomSheet, View view, View otherView, Integer value, boolean flag, int defaultsMask) {
        // Bits 16 and 32 of the mask fall back to the defaults for value and flag.
        Integer resolvedValue = (defaultsMask & 16) != 0 ? null : value;
        boolean resolvedFlag = (defaultsMask & 32) != 0 ? false : flag;
        // The listener receives the resolved values, so a set bit 16 always passes null and a set
        // bit 32 always passes false.
        bottomSheet.setOnShowListener(new BottomSheetShowListener(bottomSheet, resolvedValue, activity, resolvedFlag, otherView, view));
    }
}
