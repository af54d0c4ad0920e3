/*
 * Shows a one-row horizontal block with the counterpart's name, an optional gender icon and an
 * optional wealth badge. All sizes are design units multiplied by scale. The constructor fills the
 * children from an OrderRow. onMeasure gives the name whatever width the icon and badge leave.
 * onLayout places the visible children left to right with 6-unit gaps, each centred vertically.
 */
package app.order;

import app.profile.BadgeType;
import app.ui.FontApplier;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.math.MathKt;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.OrderRow;
import com.brinobex.voice.ui.profile.MineLevelBadgeView;

import app.util5.StringUtils2;

import java.util.Arrays;

/** 展示"对方用户"块：姓名 + 性别 + 财富等级徽章。 */
public final class OrderCounterpartView extends ViewGroup {
  /**
   * Multiplier from design units to pixels, applied through dp().
   */
  public final float scale;
  public final TextView nameView;
  public final ImageView genderView;
  public final MineLevelBadgeView wealthBadgeView;

  public OrderCounterpartView(Context ctx, float scale, OrderRow row) {
    super(ctx);
    this.scale = scale;

    nameView = new TextView(ctx);
    nameView.setTag("order_name");
    // A null nickname becomes empty, and an empty or blank one shows the fixed placeholder text.
    String nick = row.getCounterpartNickname() != null ? row.getCounterpartNickname() : "";
    nameView.setText(StringUtils2.isBlank(nick) ? "用户" : nick);
    // The 16-unit size is scaled to pixels and then divided by density, because setTextSize(float)
    // expects sp. For example, scale 3 with density 3 gives 16.
    nameView.setTextSize(scale * 16f / ctx.getResources().getDisplayMetrics().density);
    nameView.setTypeface(FontApplier.typefaceFor(800, false));
    nameView.setTextColor(0xFFFFFFFF);
    nameView.setIncludeFontPadding(false);
    nameView.setMaxLines(1);
    nameView.setEllipsize(TextUtils.TruncateAt.END);

    genderView = new ImageView(ctx);
    // The icon is visible only for exactly "male" or "female"; null or any other value hides it.
    genderView.setVisibility(
      Arrays.asList("male", "female").contains(row.getCounterpartGender()) ? View.VISIBLE : View.GONE);
    // Any value other than "female" picks the male icon, which matters only when the icon is
    // visible.
    genderView.setImageResource(
      "female".equals(row.getCounterpartGender()) ? R.drawable.login_gender_female : R.drawable.talent_center_male);
    genderView.setContentDescription("female".equals(row.getCounterpartGender()) ? "女生" : "男生");

    wealthBadgeView = new MineLevelBadgeView(ctx, null);
    wealthBadgeView.setTag("order_wealth");
    wealthBadgeView.setVisibility(row.getCounterpartWealthLevel() != null ? View.VISIBLE : View.GONE);
    Number wl = row.getCounterpartWealthLevel();
    // intValue truncates a fractional level toward zero.
    if (wl != null) wealthBadgeView.setBadge(BadgeType.WEALTH, wl.intValue());

    addView(nameView);
    addView(genderView);
    // A hidden badge is never added as a child. onLayout skips it anyway because its visibility is
    // GONE.
    if (wealthBadgeView.getVisibility() == View.VISIBLE) addView(wealthBadgeView);
  }

  /**
   * Rounds to the nearest pixel; for example, v 6 at scale 2.5 gives 15.
   */
  public int dp(float v) {
    return MathKt.roundToInt(v * scale);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = MeasureSpec.getSize(widthMeasureSpec);
    // The icon and badge are measured at fixed sizes even when hidden; only the width sums below
    // depend on visibility.
    genderView.measure(MeasureSpec.makeMeasureSpec(dp(16), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dp(16), MeasureSpec.EXACTLY));
    wealthBadgeView.measure(MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dp(30), MeasureSpec.EXACTLY));
    // Each visible sibling reserves its width plus the 6-unit gap: 22 = 16 + 6 and 54 = 48 + 6.
    // For example, w 300 at scale 1 with both visible leaves 224 for the name.
    int nameW = w
      - (genderView.getVisibility() == VISIBLE ? dp(22) : 0)
      - (wealthBadgeView.getVisibility() == VISIBLE ? dp(54) : 0);
    // Math.max keeps the spec at least 1 when the row is narrower than the reserved space. AT_MOST
    // lets a short name take less than the limit.
    nameView.measure(MeasureSpec.makeMeasureSpec(Math.max(1, nameW), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    // The height is the tallest visible child, so a hidden icon or badge does not add height.
    setMeasuredDimension(w, Math.max(nameView.getMeasuredHeight(), Math.max(genderView.getVisibility() == VISIBLE ? dp(16) : 0, wealthBadgeView.getVisibility() == VISIBLE ? dp(30) : 0)));
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    int x = 0;
    for (View ch : Arrays.asList(nameView, genderView, wealthBadgeView)) {
      if (ch.getVisibility() != VISIBLE) continue;
      // Centres each child vertically within the row.
      int cy = (getHeight() - ch.getMeasuredHeight()) / 2;
      ch.layout(x, cy, x + ch.getMeasuredWidth(), cy + ch.getMeasuredHeight());
      // The gap is added after every visible child, including the last, which only moves x.
      x += ch.getMeasuredWidth() + dp(6);
    }
  }
}
