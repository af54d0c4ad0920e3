/*
 * A vertical LinearLayout holding wallet widgets, with two helpers. toScaledPx converts sizes
 * using the screen-width-scaled formula, so they shrink on narrow screens. createText builds a
 * text label that is vertically centred and has no extra font padding.
 */
package app.wallet.withdraw;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.FontApplier;
import kotlin.jvm.internal.Intrinsics;

public final class WalletLayout extends LinearLayout {
    public WalletLayout(Context context) {
        super(context);
    }

    public final int toScaledPx(int i) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return WalletDialogs.scaledWidthPx(i, context);
    }

    public final AppCompatTextView createText(int i, int i2, String str) {
        AppCompatTextView view = new AppCompatTextView(getContext(), null);
        view.setText(str);
        // The int-only overload of setTextSize reads its value as scaled pixels (sp).
        view.setTextSize(i);
        view.setTextColor(i2);
        view.setTypeface(FontApplier.typefaceForStyle(0));
        view.setIncludeFontPadding(false);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }
}
