/*
 * Builds a page entirely in code: a full-size vertical column over a drawable backdrop, topped by
 * a header with a centered title and a back icon. The constructor picks the body by kind. Kind 103
 * gets a hidden search row, a scrolling list container and a hidden action label; any other kind
 * gets a tab strip above a ViewPager2 that fills the rest. Every size is a multiple of scale,
 * which is set before any view is built and also read by createLabel, and children carry resource
 * IDs so they can be looked up after construction.
 */
package app.account;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.music.MultiActionClickListener;
import app.ui.FontApplier;
import app.util3.CommonUtils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.R;

public final class AccountPageView extends FrameLayout {
    /**
     * Layout variant: 103 selects the search layout, 128 picks the role tab and pager IDs, and any
     * other value picks the ledger IDs.
     */
    public final int kind;
    /**
     * Pixels per design unit for every size in this view, fixed once in the constructor.
     */
    public final float scale;

    public AccountPageView(Context context, int kind) {
        super(context);
        this.kind = kind;
        float unit = AppViewport.unit(getResources());
        float density = getResources().getDisplayMetrics().density;
        // Passes the viewport unit to coerceAtMostFloat with density × 600 / 440 as the bound; at
        // density 2.0 that bound is 2.0 × 600 / 440 ≈ 2.727.
        this.scale = CommonUtils.coerceAtMostFloat(unit, (density * ((float) 600)) / ((float) 440));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setBackground(context.getDrawable(R.drawable.account_backdrop_source));
        addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = new FrameLayout(context);
        // Header height is 58 × scale; at scale 2.727 that is 158.2, truncated by the int cast to
        // 158 px.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (this.scale * 58.0f)));
        String title;
        switch (kind) {
            case 103:
                title = "";
                break;
            case 128:
                title = "";
                break;
            default:
                title = "";
                break;
        }
        TextView createLabel = createLabel(title, 18.0f + 2.0f);
        createLabel.setId(R.id.tv_page_title);
        createLabel.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        float marginScale = this.scale;
        // Side margins of 64 × scale keep the title clear of the 48 × scale icons set 6 × scale in
        // from each edge, which reach only 54 × scale inward.
        layoutParams.leftMargin = (int) (64.0f * marginScale);
        layoutParams.rightMargin = (int) (marginScale * 64.0f);
        frameLayout.addView(createLabel, layoutParams);
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.btn_back);
        imageView.setImageResource(R.drawable.account_back);
        imageView.setContentDescription("");
        float backScale = this.scale;
        // Padding of 14 × scale per side leaves 20 × scale of the 48 × scale box for the icon
        // image; the search field and search icon reuse this value.
        int padding = (int) ((14.0f * backScale) + ((float) 0));
        imageView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (backScale * 48.0f), (int) (backScale * 48.0f), 8388627);
        layoutParams2.leftMargin = (int) (backScale * 6.0f);
        frameLayout.addView(imageView, layoutParams2);
        // Search variant; it returns at the end, so no tab strip or pager is built for kind 103.
        if (kind == 103) {
            EditText editText = new EditText(getContext());
            editText.setId(R.id.et_guild_search);
            editText.setHint("");
            editText.setTextColor(-1);
            editText.setHintTextColor(-5395011);
            float searchScale = this.scale;
            // Dividing the pixel size by density yields the sp value setTextSize expects, so at
            // the default font scale the text ends up 14 × scale px.
            editText.setTextSize((14.0f * searchScale) / editText.getResources().getDisplayMetrics().density);
            editText.setSingleLine();
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(352321535);
            // Corner radius uses the system density times 16, so unlike the other sizes it does
            // not follow scale.
            gradientDrawable.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 16.0f);
            editText.setBackground(gradientDrawable);
            editText.setVisibility(View.GONE);
            editText.setPadding(padding, 0, padding, 0);
            LinearLayout linearLayout2 = new LinearLayout(getContext());
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            // The row starts GONE, which also hides the field inside it even though the field is
            // switched back to VISIBLE before it joins the row.
            linearLayout2.setVisibility(View.GONE);
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setImageResource(R.drawable.guild_center_search);
            imageView2.setContentDescription("");
            imageView2.setPadding(padding, padding, padding, padding);
            // Clicks on the search icon go to MultiActionClickListener, which receives the row,
            // the field, the icon itself and the code 1.
            imageView2.setOnClickListener(new MultiActionClickListener(linearLayout2, editText, imageView2, 1));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int) (searchScale * 48.0f), (int) (searchScale * 48.0f), 8388629);
            layoutParams3.rightMargin = (int) (searchScale * 6.0f);
            frameLayout.addView(imageView2, layoutParams3);
            editText.setVisibility(View.VISIBLE);
            // Width 0 with weight 1 lets the field take whatever row width the action label, added
            // last, leaves free.
            linearLayout2.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (searchScale * 40.0f));
            // The same 20 × scale value pads the scroll view's sides and bottom, so list content
            // lines up with the search row above.
            int sideMargin = (int) (searchScale * 20.0f);
            layoutParams4.leftMargin = sideMargin;
            layoutParams4.rightMargin = sideMargin;
            layoutParams4.bottomMargin = (int) (searchScale * 10.0f);
            linearLayout.addView(linearLayout2, layoutParams4);
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setVerticalScrollBarEnabled(false);
            // With clipToPadding off, list content scrolls through the padded bottom edge instead
            // of being cut off at it.
            scrollView.setClipToPadding(false);
            scrollView.setPadding(sideMargin, 0, sideMargin, sideMargin);
            LinearLayout linearLayout3 = new LinearLayout(scrollView.getContext());
            linearLayout3.setId(R.id.list_guild);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(linearLayout3, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 gives the scroll area all height left after the header and
            // the search row.
            linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            TextView createLabel2 = createLabel("", 8.0f + 6.0f);
            createLabel2.setId(R.id.btn_guild_action);
            createLabel2.setVisibility(View.GONE);
            createLabel2.setGravity(Gravity.CENTER);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(-294299145);
            gradientDrawable2.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 16.0f);
            createLabel2.setBackground(gradientDrawable2);
            int actionPadding = (int) (12.0f * searchScale);
            createLabel2.setPadding(actionPadding, 0, actionPadding, 0);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            float actionScale = this.scale;
            layoutParams5.leftMargin = (int) (actionScale * 8.0f);
            linearLayout2.addView(createLabel2, layoutParams5);
            return;
        }
        TabLayout tabLayout = new TabLayout(context, null);
        // The ID depends on kind, so the role page (128) and every other page expose their tabs
        // and pager under distinct IDs.
        tabLayout.setId(kind == 128 ? R.id.tabs_order_role : R.id.tabs_ledger_primary);
        tabLayout.setBackgroundColor(0);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabRippleColor(null);
        tabLayout.setTabMode(1);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44.0f * this.scale));
        int tabMargin = (int) (44.0f * this.scale);
        layoutParams6.leftMargin = tabMargin;
        layoutParams6.rightMargin = tabMargin;
        linearLayout.addView(tabLayout, layoutParams6);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        ViewPager2 viewPager2 = new ViewPager2(context);
        viewPager2.setId(kind == 128 ? R.id.vp_order_role : R.id.pager_ledger_primary);
        linearLayout.addView(viewPager2, layoutParams7);
    }

    /**
     * Builds a white, heavy label whose size argument is in scale units: size 20 at scale 2.727
     * gives 54.5 px, passed as 54.5 / density so the sp conversion at the default font scale lands
     * back on that pixel size. Turning off font padding keeps the glyphs centered in tight boxes
     * such as the 58 × scale header.
     */
    public final TextView createLabel(String text, float size) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize((size * this.scale) / textView.getResources().getDisplayMetrics().density);
        textView.setTypeface(FontApplier.typefaceFor(800, false));
        textView.setTextColor(-1);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    public final int getKind() {
        return this.kind;
    }
}
