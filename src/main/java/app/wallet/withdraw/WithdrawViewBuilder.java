/*
 * Builds and updates the payment-method views on the wallet withdraw page. buildRow creates a
 * clickable row with an icon, a label and a radio image that gets a caller-given id.
 * updateRadioSelection later finds rows and radios by fixed ids and restyles them for the chosen
 * kind. updateAccountAction rewrites the page's account action text, icon and accessibility text.
 * Sizes go through dp, which scales against the page context.
 */
package app.wallet.withdraw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.brinobex.voice.R;
import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.face.executor.AppHelper;
import app.task.CommonUtils;
import app.ui.FontApplier;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.verify.VerifyManager;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawViewBuilder {
  public final LinearLayout body;
  
  public final WalletDesignPage page;
  
  public WithdrawViewBuilder(WalletDesignPage page, LinearLayout body) {
    Intrinsics.checkNotNullParameter(page, "page");
    Intrinsics.checkNotNullParameter(body, "body");
    this.page = page;
    this.body = body;
  }
  
  /**
   * Uses the same WalletDialogs.scaledWidthPx scaling that ResponsiveLinearLayout uses for its
   * start margin.
   */
  public final int dp(int value) {
    Context context = this.page.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "<get-context>(...)");
    return WalletDialogs.scaledWidthPx(value, context);
  }
  
  public final AppCompatTextView createRowText(int textSizeSp, int color, int weight, String text) {
    AppCompatTextView label = new AppCompatTextView(this.page.getContext(), null);
    label.setText(text);
    // A bare number passed to setTextSize is in sp, so the text follows the user's font scale.
    label.setTextSize(textSizeSp);
    label.setTextColor(color);
    label.setTypeface(FontApplier.typefaceFor(weight, false));
    label.setIncludeFontPadding(false);
    return label;
  }
  
  public final LinearLayout buildRow(int id, int radioId, int iconRes, String label) {
    LinearLayout linearLayout = new LinearLayout(this.page.getContext());
    linearLayout.setId(id);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
    linearLayout.setMinimumHeight(dp(74));
    linearLayout.setPadding(dp(20), dp(10), dp(20), dp(10));
    linearLayout.setClickable(true);
    linearLayout.setFocusable(true);
    ImageView imageView = new ImageView(this.page.getContext());
    imageView.setImageResource(iconRes);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // 2 marks the icon as not important for accessibility; the row's text carries the meaning.
    imageView.setImportantForAccessibility(2);
    linearLayout.addView((View)imageView, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(dp(32), dp(32)));
    AppCompatTextView labelView = createRowText(16, -13421773, 500, label);
    // Width 0 with weight 1 lets the label take all the space left between the icon and the radio.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
    layoutParams.setMarginStart(dp(8));
    layoutParams.setMarginEnd(dp(6));
    linearLayout.addView((View)labelView, (ViewGroup.LayoutParams)layoutParams);
    int radioUnselected = R.drawable.wallet_withdraw_unselected;
    ImageView imageView1 = new ImageView(this.page.getContext());
    imageView1.setImageResource(radioUnselected);
    imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView1.setImportantForAccessibility(2);
    // The radio gets the caller's id so updateRadioSelection can find it, and it starts
    // unselected.
    imageView1.setId(radioId);
    linearLayout.addView((View)imageView1, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(dp(20), dp(20)));
    return linearLayout;
  }
  
  public final void updateAccountAction(String kind, String raw, String bankName) {
    Drawable drawable4;
    Intrinsics.checkNotNullParameter(raw, "raw");
    AppCompatTextView accountAction = this.page.getAccountAction();
    String bankLabel = "银行卡";
    // Bank accounts show the bank name, or a generic bank label when the name is blank; any kind
    // other than "bank" gets the non-bank label.
    String label = kind.equals("bank") ? (StringUtils2.isBlank(bankName) ? "银行卡" : bankName) : "支付宝";
    if (StringUtils2.isBlank(raw)) {
      String str1;
      String concat = "添加";
      if (kind.equals("bank")) {
        str1 = "银行卡";
      } else {
        str1 = "支付宝账号";
      } 
      label = concat.concat(str1);
    } else {
      // Masks the account: four characters or fewer show only dots, and longer values show dots
      // followed by StringUtils.tail of the value, two spaces after the label.
      label = CommonUtils.concat3(label, "  ", (raw.length() <= 4) ? "••••" : "•••• ".concat(StringUtils.tail(raw)));
    } 
    accountAction.setText(label);
    if (StringUtils2.isBlank(raw)) {
      Drawable drawable = AppHelper.loadDrawable(accountAction.getContext(), R.drawable.wallet_withdraw_add);
      // Bounds are set by hand because setCompoundDrawablesRelative uses the drawable's existing
      // bounds rather than its intrinsic size.
      Drawable drawable1 = (drawable != null) ? drawable.mutate() : null;
      if (drawable1 != null)
        drawable1.setBounds(0, 0, dp(36), dp(36)); 
      drawable4 = drawable1;
    } else {
      drawable4 = null;
    } 
    accountAction.setCompoundDrawablesRelative(drawable4, null, null, null);
    // With no account, screen readers hear an add prompt naming the kind; otherwise they hear the
    // text shown on screen.
    accountAction.setContentDescription(StringUtils2.isBlank(raw) ? 
        "添加本人".concat(!kind.equals("bank") ? "支付宝账号" : bankLabel) : 
        accountAction.getText());
  }
  
  public final void updateRadioSelection(String selectedKind) {
    // Only the two fixed rows are handled, so a selectedKind matching neither key leaves both rows
    // unselected.
    for (Triple row : CollectionsKt.listOf(new Triple[] { new Triple(Integer.valueOf(R.id.row_alipay), Integer.valueOf(R.id.radio_alipay), "alipay"), new Triple(Integer.valueOf(R.id.row_bank), Integer.valueOf(R.id.radio_bank), "bank") })) {
      boolean kind;
      int rowId = ((Number)row.getFirst()).intValue();
      int radioId = ((Number)row.getSecond()).intValue();
      String key = (String)row.getThird();
      if (selectedKind.equals(key)) {
        kind = true;
      } else {
        kind = false;
      } 
      View row1 = this.page.findViewById(rowId);
      // Rows or radios missing from the page are skipped without error.
      if (row1 != null) {
        row1.setSelected(kind);
        // Selected rows get a tinted fill and a stronger stroke; others get a white (-1) fill with
        // a faint stroke.
        int stroke = kind ? -6201091 : 1291845632;
        Drawable background = VerifyManager.createRoundedDrawable(kind ? 648110333 : -1, 24, stroke, 8);
        row1.setBackground(background);
        row1.setContentDescription((Intrinsics.areEqual(key, "alipay") ? 
            "支付宝" : 
            "银行卡").concat(kind ? "，已选择" : "，未选择"));
      } 
      ImageView imageView = (ImageView)this.page.findViewById(radioId);
      if (imageView != null) {
        imageView.setImageResource(kind ? R.drawable.wallet_withdraw_selected : R.drawable.wallet_withdraw_unselected);
      } 
    } 
  }
}
