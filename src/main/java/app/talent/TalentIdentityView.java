/*
 * Lays out a profile identity block by hand: a gender icon, the name, a row of wealth and charm
 * level badges, and an ID line below. Every size goes through dp, which multiplies by the given
 * scale instead of the display density. onMeasure decides whether the badges fit after the name or
 * move to their own line under it. It stores that choice in stacked and the first-row height in
 * contentHeight, and onLayout places the children from those two fields.
 */
package app.talent;


import com.brinobex.voice.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.profile.BadgeType;
import app.ui.FontApplier;
import com.brinobex.voice.core.network.MyProfileDto;
import com.brinobex.voice.ui.profile.MineLevelBadgeView;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TalentIdentityView extends ViewGroup {
    public final float scale;
    public final ImageView genderIcon;
    public final TextView nameView;
    public final LinearLayout badgeRow;
    public final TextView idView;
    /**
     * Set by onMeasure and read by onLayout. When true, the badge row sits on its own line below
     * the name.
     */
    public boolean stacked;
    public int contentHeight;

    public TalentIdentityView(
            Context context,
            float scale,
            MyProfileDto profile,
            String name,
            String gender
    ) {
        super(context);
        this.scale = scale;
        ImageView imageView = new ImageView(context);
        // Only "male" and "female" show the icon; any other value, null included, hides it. Every
        // value except "female" picks the male image and label.
        boolean isGenderVisible = Intrinsics.areEqual(gender, "male") || Intrinsics.areEqual(gender, "female");
        imageView.setVisibility(isGenderVisible ? View.VISIBLE : View.GONE);
        imageView.setImageResource(Intrinsics.areEqual(gender, "female") ? R.drawable.login_gender_female : R.drawable.talent_center_male);
        imageView.setColorFilter(-9016321);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription(Intrinsics.areEqual(gender, "female") ? "女生" : "男生");
        this.genderIcon = imageView;
        TextView nameText = createText(name, 16.0f, 800);
        nameText.setTag("talent_name");
        this.nameView = nameText;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setTag("talent_identity_badges");

        if (profile != null) {
            List<Pair> pairs = (List<Pair>) CollectionsKt.listOf(new Pair[]{
                    new Pair(BadgeType.WEALTH, profile.getWealthLevel()),
                    new Pair(BadgeType.CHARM, profile.getCharmLevel())
            });
            for (Pair pair : pairs) {
                BadgeType type = (BadgeType) pair.getFirst();
                int level = ((Number) pair.getSecond()).intValue();
                MineLevelBadgeView badge = new MineLevelBadgeView(context, null);
                badge.setBadge(type, level);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(48.0f), dp(30.0f));
                // Each badge after the first gets a 6-unit start gap, so the two badges take 48 +
                // 6 + 48 units.
                int startMargin = linearLayout.getChildCount() > 0 ? dp(6.0f) : 0;
                params.setMarginStart(startMargin);
                linearLayout.addView(badge, params);
            }
        }
        this.badgeRow = linearLayout;
        String idText = profile != null ? profile.getShowId() : null;
        if (idText == null) {
            idText = "—";
        } else if (StringsKt.isBlank(idText)) {
            idText = "—";
        }
        this.idView = createText("ID：" + idText, 12.0f, 500);
        setTag("talent_identity");
        addView(this.genderIcon);
        addView(this.nameView);
        addView(this.badgeRow);
        addView(this.idView);
    }

    public final int dp(float value) {
        // roundToInt rounds to the nearest pixel: at scale 2.75, 6 units become 16.5 and then 17
        // px.
        return MathKt.roundToInt(value * scale);
    }

    public final TextView createText(String text, float size, int weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // setTextSize takes sp here, and the framework multiplies sp by density times font scale.
        // Dividing by density therefore leaves size × scale × font scale px, so size 16 at scale 3
        // and font scale 1 gives 48 px.
        textView.setTextSize(size * scale / textView.getResources().getDisplayMetrics().density);
        textView.setTypeface(FontApplier.typefaceFor(weight, false));
        textView.setTextColor(size == 12.0f ? -1118482 : -1);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        ImageView genderIcon2 = this.genderIcon;
        genderIcon2.measure(View.MeasureSpec.makeMeasureSpec(dp(16.0f), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dp(16.0f), View.MeasureSpec.EXACTLY));
        LinearLayout badgeRow2 = this.badgeRow;
        // Mode 0 is UNSPECIFIED, so the badge row takes its natural width and height.
        badgeRow2.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int genderSliceWidth = genderIcon2.getVisibility() == View.VISIBLE ? dp(22.0f) : 0;
        // The gender slice is the 16-unit icon plus a 6-unit gap, and the final 6 units are the
        // gap before the badges. With scale 3 and width 900, 900 - 66 - 306 - 18 = 510 px remain
        // for the name.
        int availableWidth = ((width - genderSliceWidth) - badgeRow2.getMeasuredWidth()) - dp(6.0f);
        boolean badgesExist = badgeRow2.getChildCount() > 0;
        // The name counts as too narrow below four times its text size. At 48 px text the limit is
        // 192, so 510 px stays inline, while a 500 px width (110 px left) stacks.
        boolean nameTooNarrow = availableWidth < (this.nameView.getTextSize() * 4);
        boolean fontLarge = getResources().getConfiguration().fontScale > 1.3f;
        // 名字过窄或字体放大时，徽章换到名字下方
        this.stacked = badgesExist && (nameTooNarrow || fontLarge);
        int nameWidth = this.stacked ? width - genderSliceWidth : availableWidth;
        this.nameView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(nameWidth, 1), MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, 0));
        this.idView.measure(View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, 0));
        int genderHeight = genderIcon2.getVisibility() == View.VISIBLE ? genderIcon2.getMeasuredHeight() : 0;
        int badgeHeight = this.stacked ? 0 : badgeRow2.getMeasuredHeight();
        this.contentHeight = Math.max(this.nameView.getMeasuredHeight(), Math.max(badgeHeight, genderHeight));
        int stackedExtra = this.stacked ? (badgeRow2.getMeasuredHeight() + dp(4.0f)) : 0;
        // Total height is the first row, then the badge line plus its 4-unit gap when stacked,
        // then an 8-unit gap and the ID line. onLayout repeats the same offsets, so the two must
        // change together.
        setMeasuredDimension(width, this.contentHeight + stackedExtra + dp(8.0f) + this.idView.getMeasuredHeight());
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ImageView genderIcon2 = this.genderIcon;
        int genderSlice = genderIcon2.getVisibility() == View.VISIBLE ? dp(22.0f) : 0;
        int genderTop = (this.contentHeight - genderIcon2.getMeasuredHeight()) / 2;
        // A hidden icon is still laid out but not drawn, and the name then starts at x 0 because
        // genderSlice is 0.
        genderIcon2.layout(0, genderTop, genderIcon2.getMeasuredWidth(), genderIcon2.getMeasuredHeight() + genderTop);
        int nameTop = (this.contentHeight - this.nameView.getMeasuredHeight()) / 2;
        this.nameView.layout(genderSlice, nameTop, this.nameView.getMeasuredWidth() + genderSlice, this.nameView.getMeasuredHeight() + nameTop);
        int badgeLeft = this.stacked ? 0 : dp(6.0f) + this.nameView.getMeasuredWidth() + genderSlice;
        // Inline badges follow the name after a 6-unit gap and are centred in the first row;
        // stacked badges start at x 0 just below that row.
        int badgeTop = this.stacked ? dp(4.0f) + this.contentHeight : (this.contentHeight - this.badgeRow.getMeasuredHeight()) / 2;
        this.badgeRow.layout(badgeLeft, badgeTop, this.badgeRow.getMeasuredWidth() + badgeLeft, this.badgeRow.getMeasuredHeight() + badgeTop);
        int idTop = this.contentHeight + (this.stacked ? this.badgeRow.getMeasuredHeight() + dp(4.0f) : 0) + dp(8.0f);
        this.idView.layout(0, idTop, this.idView.getMeasuredWidth(), this.idView.getMeasuredHeight() + idTop);
    }
}
