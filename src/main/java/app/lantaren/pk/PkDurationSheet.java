/*
 * Builds a settings panel for starting a team battle. It has a title row with a rules link, an
 * optional pair of mode toggles, a duration picker, the punishment time from the config and a
 * submit button. The constructor cleans the configured duration options once into durations and
 * selects an initial durationId. The toggles change inner, and refreshDurationText and
 * setInnerState repaint the views from durationId and inner. Clicks on the rules link and the
 * submit button reach the onRule and onNext callbacks through PkSheetClickListener, and
 * setSubmitting locks the controls while a request is pending.
 */
package app.lantaren.pk;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.PkConfigView;
import com.brinobex.voice.core.network.PkDurationOpt;
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.charge.ViewClickListener;
import app.platform.PlatformCompat;
import app.ranges.VoiceUtils;
import app.task.CommonUtils;
import androidx.core.content.res.ResourcesCompat;
import gift.playback.SizedFrameLayout;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import collections.HashUtil;
import kotlin.text.StringsKt;

/**
 * 团战设置面板：开关行、游戏时间选择与本轮惩罚，尺寸以 dp 计。
 */
public final class PkDurationSheet extends LinearLayout {

  /**
   * Options in display order: only those with a non-blank id and a positive second count, one per
   * distinct second value, sorted by PairComparator(2).
   */
  public final List<PkDurationOpt> durations;
  public final TextView durationText;
  public final ImageButton minusButton;
  public final ImageButton plusButton;
  public final SizedFrameLayout startToggle;
  public final SizedFrameLayout nextToggle;
  public final TextView submitButton;
  public final boolean showToggle;
  /**
   * Id of the selected option. It stays null when no option survives filtering.
   */
  public String durationId;
  /**
   * Selected toggle state, set in the constructor and by setInnerState; it also picks the submit
   * label after setSubmitting(false).
   */
  public boolean inner;
  /**
   * Invoked by PkSheetClickListener when the submit button is clicked; a null value makes that
   * click do nothing.
   */
  public Function0 onNextCallback;
  /**
   * Invoked by PkSheetClickListener when the rules link is clicked; a null value makes that click
   * do nothing.
   */
  public Function0 onRuleCallback;

  public PkDurationSheet(LantaRenPkActivity activity, PkConfigView config, String initialDurationId, boolean showToggle) {
    super(activity);
    this.showToggle = showToggle;
    List durationOpts = (List<? extends PkDurationOpt>) config.getDurations();
    ArrayList validDurations = new ArrayList<>();
    for (PkDurationOpt opt : (Iterable<PkDurationOpt>) durationOpts) {
      PkDurationOpt o = (PkDurationOpt) opt;
      // Options with a blank id or a second count of 0 or less are dropped before de-duplication.
      if (!StringsKt.isBlank(o.getId()) && o.getSec() > 0) {
        validDurations.add(opt);
      }
    }
    HashSet seenSecs = new HashSet();
    ArrayList distinctDurations = new ArrayList();

    for (Object element : (Iterable<PkDurationOpt>) validDurations) {
      PkDurationOpt it = (PkDurationOpt) element;
      // HashSet.add returns false for a second value already seen, so among options sharing sec
      // the earlier one in config order is kept. For example, [a:300, b:300, c:600] keeps a and c.
      if (seenSecs.add(it.getSec())) {
        distinctDurations.add(element);
      }
    }

    this.durations = CollectionsKt.sortedWith(distinctDurations, new PairComparator(2));
    // If findDurationOption returns null or an option without an id, the first option after
    // sorting is selected. With an empty list durationId stays null and the picker shows "未配置".
    PkDurationOpt initialOpt = VoiceUtils.findDurationOption(initialDurationId, this.durations);
    String selectedId = initialOpt != null ? initialOpt.getId() : null;
    if (selectedId == null) {
      PkDurationOpt first = (PkDurationOpt) CollectionsKt.firstOrNull(this.durations);
      selectedId = first != null ? first.getId() : null;
    }

    this.durationId = selectedId;
    this.inner = true;
    this.durationText = this.createText(18, -14937484, "", false);
    this.minusButton = this.createAdjustButton(-1, "缩短团战时间");
    this.plusButton = this.createAdjustButton(1, "增加团战时间");
    this.startToggle = new SizedFrameLayout(this, true);
    this.nextToggle = new SizedFrameLayout(this, false);
    this.submitButton = this.createText(18, -1, "开启团战", true);

    this.setOrientation(VERTICAL);
    this.setClickable(true);
    this.setBackgroundResource(R.drawable.bg_pk_dark_sheet);
    // Padding goes through dp, which truncates: at density 2.75, dp(20) is 55 px.
    this.setPadding(dp(20), dp(24), dp(20), dp(30));

    FrameLayout title = new FrameLayout(activity);
    TextView titleText = this.createText(20, -1, "激情团战", true);
    title.addView(titleText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.dp(28)));
    TextView ruleText = this.createText(12, -4676353, "规则", false);
    ruleText.setContentDescription("查看团战规则");
    ruleText.setOnClickListener(new PkSheetClickListener(this, 0));
    title.addView(ruleText, new FrameLayout.LayoutParams(dp(44), dp(28), Gravity.END));
    this.addView(title);

    // 可滚动内容列：开关行（仅 showToggle 时加入）、游戏时间、本轮惩罚
    LinearLayout column = new LinearLayout(activity);
    column.setOrientation(VERTICAL);
    LinearLayout toggles = new LinearLayout(activity);
    toggles.setOrientation(HORIZONTAL);
    toggles.setPadding(dp(8), 0, dp(8), 0);
    LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    startParams.setMarginEnd(dp(10));
    toggles.addView(startToggle, startParams);
    LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    nextParams.setMarginStart(dp(10));
    toggles.addView(nextToggle, nextParams);
    // The toggle row is always built and its listeners always set, but it joins the layout only
    // when showToggle is true. onMeasure adds its height under the same flag.
    if (showToggle) {
      LinearLayout.LayoutParams toggleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      toggleLp.topMargin = dp(24);
      column.addView(toggles, toggleLp);
    }
    startToggle.setOnClickListener(new PkSheetClickListener(this, 1));
    nextToggle.setOnClickListener(new PkSheetClickListener(this, 2));

    FrameLayout duration = new FrameLayout(activity);
    TextView durationLabel = this.createText(16, -1780225, "游戏时间：", false);
    durationLabel.setGravity(Gravity.CENTER_VERTICAL);
    duration.addView(durationLabel, new FrameLayout.LayoutParams(dp(96), ViewGroup.LayoutParams.MATCH_PARENT));

    LinearLayout picker = new LinearLayout(activity);
    picker.setGravity(Gravity.CENTER);
    GradientDrawable pill = CommonUtils.createSolidBackground(-3092737);
    pill.setCornerRadius((float) this.dp(25));
    // The inset of 5 dp at the top and 6 dp at the bottom makes the drawn pill shorter than the 44
    // dp picker.
    picker.setBackground(new InsetDrawable(pill, 0, this.dp(5), 0, this.dp(6)));
    picker.addView(this.minusButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
    picker.addView(this.durationText, new LinearLayout.LayoutParams(dp(64), dp(44)));
    picker.addView(this.plusButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
    duration.addView(picker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44), Gravity.CENTER));

    LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
    durationParams.topMargin = dp(20);
    column.addView(duration, durationParams);

    FrameLayout punish = new FrameLayout(activity);
    TextView punishLabel = this.createText(16, -1780225, "本轮惩罚：", false);
    punishLabel.setGravity(Gravity.CENTER_VERTICAL);
    punish.addView(punishLabel, new FrameLayout.LayoutParams(dp(96), ViewGroup.LayoutParams.MATCH_PARENT));
    // A punishment of zero or less shows "无惩罚"; otherwise 90 seconds, for example, shows "01:30".
    TextView punishValue = this.createText(18, -1, (config.getPunishSec() > 0 ? formatDuration(config.getPunishSec()) : "无惩罚"), true);
    punish.addView(punishValue, new FrameLayout.LayoutParams(dp(120), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    LinearLayout.LayoutParams punishParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(37));
    punishParams.topMargin = dp(16);
    column.addView(punish, punishParams);

    ScrollView scroll = new ScrollView(activity);
    scroll.setVerticalScrollBarEnabled(false);
    scroll.addView(column);
    // Height 0 with weight 1 lets the scroll view take whatever height remains after the title and
    // submit button, so the content scrolls when onMeasure caps the sheet height.
    this.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

    GradientDrawable submitBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        new int[]{-9020937, -7187464});
    submitBg.setCornerRadius((float) this.dp(47));
    this.submitButton.setBackground(submitBg);
    this.submitButton.setOnClickListener(new PkSheetClickListener(this, 3));
    LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(dp(254), dp(54));
    submitParams.gravity = Gravity.CENTER_HORIZONTAL;
    submitParams.topMargin = dp(24);
    this.addView(this.submitButton, submitParams);

    // These run last, after every view they touch exists, to set the initial toggle alpha, submit
    // label and picker state.
    this.setInnerState(true);
    this.refreshDurationText();
  }

  /**
   * Negative input is treated as 0, and minutes are not wrapped into hours: 125 gives "02:05" and
   * 3600 gives "60:00". Locale.ROOT keeps the digits ASCII on any device locale.
   */
  public static String formatDuration(int value) {
    int clamped = value < 0 ? 0 : value;
    return String.format(Locale.ROOT, "%02d:%02d", new Object[]{clamped / 60, clamped % 60});
  }

  /**
   * Truncates rather than rounds: 25 dp at density 2.75 is 68.75 and becomes 68 px.
   */
  public final int dp(int value) {
    return (int) ((float) value * this.getResources().getDisplayMetrics().density);
  }

  public final TextView createText(float size, int color, String text, boolean bold) {
    TextView view = new TextView(this.getContext());
    view.setText(text);
    // setTextSize without a unit is in sp, so the size follows the user's font scale.
    view.setTextSize(size);
    view.setTextColor(color);
    view.setGravity(Gravity.CENTER);
    view.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.pingfang_sc));
    // Bold is applied on top of the loaded font rather than replacing it.
    if (bold) {
      view.setTypeface(view.getTypeface(), Typeface.BOLD);
    }
    view.setIncludeFontPadding(false);
    view.setMaxLines(1);
    PlatformCompat.setAutoSizeUniform(view, (int) size);
    return view;
  }

  public final void refreshDurationText() {
    // Repaints the picker from durationId. It sets the label, enables each adjust button only if
    // an option exists one step away, and gives a button with no such option 0.35 alpha.
    PkDurationOpt current = VoiceUtils.findDurationOption(this.durationId, this.durations);
    this.durationText.setText(current != null ? formatDuration(current.getSec()) : "未配置");
    this.minusButton.setEnabled(VoiceUtils.getOptionWithOffset(-1, this.durationId, this.durations) != null);
    this.plusButton.setEnabled(VoiceUtils.getOptionWithOffset(1, this.durationId, this.durations) != null);
    this.minusButton.setAlpha(this.minusButton.isEnabled() ? 1.0F : 0.35F);
    this.plusButton.setAlpha(this.plusButton.isEnabled() ? 1.0F : 0.35F);
    // With no current option, the description falls back to "时长未配置" instead of null.
    String desc = current != null ? HashUtil.prefixed("团战时间", current.getLabel()) : null;
    this.durationText.setContentDescription(desc != null ? desc : "时长未配置");
  }

  // true 选中「开启团战」，false 选中「下一步」。
  public final void setInnerState(boolean start) {
    // Only the toggles and the submit text change; durationId and the picker are left untouched.
    this.inner = start;
    this.submitButton.setText(start ? "开启团战" : "下一步");
    this.startToggle.setAlpha(start ? 1.0F : 0.6F);
    this.nextToggle.setAlpha(start ? 0.6F : 1.0F);
    this.startToggle.setSelected(start);
    this.nextToggle.setSelected(!start);
  }

  public final ImageButton createAdjustButton(int delta, String desc) {
    ImageButton button = new ImageButton(this.getContext());
    // A negative delta picks the minus icon. The delta is also passed, with 11, to the
    // ViewClickListener that receives every click.
    button.setImageResource(delta < 0 ? R.drawable.ic_pk_duration_minus
        : R.drawable.ic_pk_duration_plus);
    // Colour 0 is fully transparent, replacing the default button background.
    button.setBackgroundColor(0);
    button.setPadding(this.dp(14), this.dp(14), this.dp(14), this.dp(14));
    button.setScaleType(ImageView.ScaleType.FIT_CENTER);
    button.setContentDescription(desc);
    button.setOnClickListener(new ViewClickListener(this, delta, 11));
    return button;
  }

  public final String getDurationId() {
    return this.durationId;
  }

  public final boolean getInner() {
    return this.inner;
  }

  public final Function0 getOnNext() {
    return this.onNextCallback;
  }

  public final Function0 getOnRule() {
    return this.onRuleCallback;
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The sheet height is forced exact, using the smallest of 600 dp, the parent's height size
    // (600 dp when that is 0) and the content estimate. For example, a width of 1080 px at density
    // 3 with showToggle gives toggles (1080 − 228) / 2 × 202 / 182 = 472 px and content 915 + 472
    // = 1387 px, so under a 2000 px parent the sheet is 1387 px tall.
    Integer heightSize = MeasureSpec.getSize(heightMeasureSpec);
    Integer screenHeight = heightSize > 0 ? heightSize : null;
    int maxHeight = screenHeight != null ? screenHeight : this.dp(600);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // 开关行高度：扣除边距后的宽度两列平分，再按 182:202 的宽高比换算。
    int toggleHeight = showToggle ? (int) (Math.max(width - dp(76), 0) / 2.0F * 202 / 182) : 0;
    int desired = dp(600);
    int contentHeight = dp(showToggle ? 305 : 282) + toggleHeight;
    int heightSpec = MeasureSpec.makeMeasureSpec(Math.min(desired, Math.min(maxHeight, contentHeight)), MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightSpec);
  }

  public final void setOnNext(Function0 callback) {
    this.onNextCallback = callback;
  }

  public final void setOnRule(Function0 callback) {
    this.onRuleCallback = callback;
  }

  public final void setSubmitting(boolean submitting) {
    // Toggles are disabled while submitting so inner cannot change mid-request.
    this.startToggle.setEnabled(!submitting);
    this.nextToggle.setEnabled(!submitting);
    // refreshDurationText runs before the explicit disables. When submitting is false it restores
    // each adjust button's state from the options, and when true the disables below override it.
    this.refreshDurationText();
    if (submitting) {
      this.minusButton.setEnabled(false);
      this.plusButton.setEnabled(false);
    }
    this.submitButton.setEnabled(!submitting);
    // When submitting ends, the label returns to the text for the current inner state.
    this.submitButton.setText(submitting ? "开启中…" : (this.inner ? "开启团战" : "下一步"));
    this.submitButton.setAlpha(submitting ? 0.5F : 1.0F);
  }

}
