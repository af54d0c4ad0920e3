/*
 * Serves as a shared callback object for many UI and SDK hooks, with the kind number choosing what
 * onApplyWindowInsets and onConfigureTab do. The insets branches set a view's padding from chosen
 * inset types and return the insets they were given, except kind 26, which returns
 * PermissionActivity.c's result. Tab titles come from the titles array when one is given,
 * otherwise from a fixed list picked by kind. The remaining interface methods forward their
 * arguments to static handlers whatever the kind, and transformPage applies one fixed slide, scale
 * and fade effect. onViewCreated installs this object as the view's insets listener, so that view
 * gets this kind's padding rule.
 */
package app.gift.video;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.viewpager2.widget.ViewPager2.PageTransformer;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;
import com.google.android.material.tabs.TabLayout;
import app.inbox.BubbleStyleCache;
import app.profile.TabFilterBinder;
import app.moment.SquareHeaderHolder;
import ui.home.HomeTabsHolder;
import app.profile.TabItem;
import ui.home.TabStyler;
import androidx.viewpager.widget.ViewPager;
import androidx.core.graphics.Insets;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import com.luck.picture.lib.basic.IBridgeViewLifecycle;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.minimalistui.pages.BlackListMinimalistActivity;
import com.tencent.qcloud.tuikit.tuicontact.minimalistui.widget.ContactListView;
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity;
import com.brinobex.voice.ui.message.MessageHomeLayout;
import com.brinobex.voice.ui.rank.LevelDetailView;

import io.trtc.tuikit.atomicx.common.permission.PermissionActivity;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.live.ExperimentalApiResponseLogger;

public final class InsetsListener implements PageTransformer, OnApplyWindowInsetsListener, TabConfigurationStrategy,
    TUIChatConfigClassic.TextBubbleBinder, ViewPager.PageTransformer, TUIPipelineBridgeDefine.APICallRespondCallback,
    ContactListView.OnItemClickListener, TUIRoomDefine.ExperimentalAPIResponseCallback,
    io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverEvent, IBridgeViewLifecycle {
  /**
   * Kinds 0 to 4 match no case below, so these instances use the default branches: bottom padding
   * from getInsets(2) and the home tab titles.
   */
  public static final InsetsListener paddingBottomInsets = new InsetsListener(0);
  public static final InsetsListener paddingTopInsets = new InsetsListener(1);
  public static final InsetsListener paddingHorizontalInsets = new InsetsListener(2);
  public static final InsetsListener paddingAllInsets = new InsetsListener(3);
  public static final InsetsListener paddingNoneInsets = new InsetsListener(4);
  /**
   * Chooses the branch in onApplyWindowInsets and, when titles is null, in onConfigureTab.
   */
  public final int kind;
  /** The tab titles by position, or null where the kind picks a fixed title list. */
  public final String[] titles;

  /**
   * Leaves titles null, so tab text comes from the kind's fixed list.
   */
  public InsetsListener(int kind) {
    this.kind = kind;
    this.titles = null;
  }

  public InsetsListener(int kind, String[] titles) {
    this.kind = kind;
    this.titles = titles;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsetsCompat) {
    switch (kind) {
      case 7:
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the bottom padding changes, to the type 2 inset; left, top and right keep their
        // current values.
        int bottomInset = windowInsetsCompat.getInsets(2).bottom;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
        return windowInsetsCompat;

      case 8:
        Intrinsics.checkNotNullParameter(v, "v");
        final WindowInsetsCompat insets = windowInsetsCompat;
        // Top takes the status-bar inset and bottom the larger of the navigation-bar and IME
        // bottoms; 48 and 900 with the keyboard open give 900, and 48 once it closes.
        final int statusTop = insets.getInsets(1).top;
        final int navigationBottom = insets.getInsets(2).bottom;
        final int imeBottom = insets.getInsets(8).bottom;
        v.setPadding(v.getPaddingLeft(), statusTop, v.getPaddingRight(), Math.max(navigationBottom, imeBottom));
        return windowInsetsCompat;

      case 9:
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the top padding changes, to the type 1 inset.
        int topInset = windowInsetsCompat.getInsets(1).top;
        v.setPadding(v.getPaddingLeft(), topInset, v.getPaddingRight(), v.getPaddingBottom());
        return windowInsetsCompat;

      case 13:
        final int state = MessageHomeLayout.STATE_DEFAULT;
        Intrinsics.checkNotNullParameter(v, "v");
        // Left, top and right come from the mask 129 insets, and bottom is forced to 0, so earlier
        // padding is discarded.
        final Insets cutoutInsets = windowInsetsCompat.getInsets(129);
        Intrinsics.checkNotNullExpressionValue(cutoutInsets, "getInsets(...)");
        v.setPadding(cutoutInsets.left, cutoutInsets.top, cutoutInsets.right, 0);
        return windowInsetsCompat;

      case 20:
        int lantaRenState = LantaRenActivity.a;
        Intrinsics.checkNotNullParameter(v, "v");
        // Clears all four padding sides whatever the insets hold.
        v.setPadding(0, 0, 0, 0);
        return windowInsetsCompat;

      case 24:
        Intrinsics.checkNotNullParameter(v, "v");
        // All four sides come from the mask 135 insets, replacing any padding set in the layout.
        final Insets safeInsets = windowInsetsCompat.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(safeInsets, "getInsets(...)");
        v.setPadding(safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom);
        return windowInsetsCompat;

      case 25:
        Intrinsics.checkNotNullParameter(v, "v");
        final int navigationBarBottom = windowInsetsCompat.getInsets(2).bottom;
        // Top padding is forced to 0 and bottom set to the type 2 inset.
        v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), navigationBarBottom);
        return windowInsetsCompat;

      case 26:
        // The only branch whose return value may differ from the insets it was given.
        return PermissionActivity.c(v, windowInsetsCompat);

      default:
        // Same as kind 7; kinds 0 to 4 and any other unlisted kind end up here.
        Intrinsics.checkNotNullParameter(v, "v");
        int bottom = windowInsetsCompat.getInsets(2).bottom;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
        return windowInsetsCompat;
    }
  }

  @Override
  public void onConfigureTab(TabLayout.Tab tab, int position) {
    // A non-null titles array wins over kind; position must lie within it, or the lookup throws.
    if (titles != null) {
      tab.setText(titles[position]);
      return;
    }
    switch (kind) {
      case 10:
        tab.setText(SquareHeaderHolder.TAB_TITLES[position]);
        return;
      // Kinds 10 and 11 read the same list.
      case 11:
        tab.setText(SquareHeaderHolder.TAB_TITLES[position]);
        return;
      case 16:
        // Uses the title of the TabItem at position in the shared tabs list.
        tab.setText(((TabItem) TabFilterBinder.tabs.get(position)).title);
        return;
      default:
        tab.setText(HomeTabsHolder.tabTitles[position]);
        return;
    }
  }

  @Override
  public void onItemClick(int position, ContactItemBean model) {
    BlackListMinimalistActivity.f(position, model);
  }

  @Override
  public void bind(View view, String text) {
    Intrinsics.checkNotNull(view);
    // A null text becomes an empty string before styling.
    BubbleStyleCache.applyStyle(view, text == null ? "" : text, false);
  }

  @Override
  public void onCallback(TUICommonDefine.Error error, String message, String recommendedFunction) {
    TUIRoomEngineImpl.I(error, message, recommendedFunction);
  }

  @Override
  public void onResponse(String key) {
    ExperimentalApiResponseLogger.logResponse(key);
  }

  @Override
  public void deliverEvent(LiveCoreViewDefine.ConnectionObserver observer) {
    io.trtc.tuikit.atomicxcore.impl.view.live.GuestTimeoutObserverCall.notifyObserver(observer);
  }

  @Override
  public void transformPage(View view, float position) {
    int[] levelValues = LevelDetailView.CREST_FRAMES;
    // At position 0.5 the page moves left by about 0.286 of its width and its first child scales
    // to 0.8; once abs(position) is 1 or more, the scale stays at 0.6.
    final float fraction = RangesKt.coerceAtMost(Math.abs(position), 1.0f);
    view.setTranslationX(-position * view.getWidth() * 0.57272726f);
    // The page must be a FrameLayout with a child at index 0, or the cast or the child calls fail.
    final FrameLayout layout = (FrameLayout) view;
    final View child = layout.getChildAt(0);
    child.setScaleX(1.0f - fraction * 0.4f);
    child.setScaleY(child.getScaleX());
    // Alpha stays 1 up to abs(position) 1 and fades linearly to 0 at 2; position 1.5 gives 0.5.
    layout.setAlpha(RangesKt.coerceIn(2.0f - Math.abs(position), 0.0f, 1.0f));
  }

  /**
   * As the media picker's view hook (SelectorConfig.viewLifecycle), the picker's page gets this
   * kind's window-insets padding.
   */
  @Override
  public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
    ViewCompat.setOnApplyWindowInsetsListener(view, this);
  }

  @Override
  public void onDestroy(Fragment fragment) {
  }
}
