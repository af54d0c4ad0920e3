/*
 * Holds a fixed, ordered list of three PaymentMethod entries and small helpers that build payment
 * views in code. The helpers are a density-based dp-to-pixel conversion, a label TextView in the
 * app's font, and a rounded solid background. Every helper takes the FragmentActivity, whose
 * resources supply the density and fonts.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.task.CommonUtils;
import kotlin.collections.CollectionsKt;
import com.brinobex.voice.R;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

public abstract class PaymentViews {

    public static final List paymentMethods = CollectionsKt.listOf(new PaymentMethod[]{new PaymentMethod("alipay", R.id.payment_method_alipay, R.drawable.wallet_withdraw_alipay, R.string.payment_method_alipay, R.string.payment_method_alipay_description), new PaymentMethod("wechat", R.id.payment_method_wechat, R.drawable.login_wechat, R.string.payment_method_wechat, R.string.payment_method_wechat_description), new PaymentMethod("douyin", R.id.payment_method_douyin, R.drawable.icon_douyin, R.string.payment_method_douyin, R.string.payment_method_douyin_description)});

    public static final int dpToPx(FragmentActivity context, int i) {
        // Multiplies by density and truncates toward zero; for example, 10 dp at density 2.75
        // gives 27 px, not 28.
        return (int) (context.getResources().getDisplayMetrics().density * i);
    }

    public static final TextView createLabel(FragmentActivity context, int i, float f, int i2, boolean z) {
        TextView textView = new TextView(context);
        // The int is a string resource id, so setText looks the text up instead of showing the
        // number.
        textView.setText(i);
        textView.setTextSize(f);
        textView.setTextColor(i2);
        // True selects the medium-weight font and false the regular one.
        textView.setTypeface(ResourcesCompat.getFont(context, z ? R.font.pingfang_sc_medium : R.font.pingfang_sc_regular));
        // Without font padding, the label's height follows the text itself with no extra space
        // above or below.
        textView.setIncludeFontPadding(false);
        return textView;
    }

    public static final GradientDrawable createRoundedBackground(FragmentActivity context, int i, int i2) {
        GradientDrawable drawable = CommonUtils.createSolidBackground(i);
        // The radius argument is in dp and is converted here; the colour argument goes straight to
        // CommonUtils.createSolidBackground.
        drawable.setCornerRadius(dpToPx(context, i2));
        return drawable;
    }
}
