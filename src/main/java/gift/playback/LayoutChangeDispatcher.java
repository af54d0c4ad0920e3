/*
 * Routes view layout changes to one of fourteen behaviours chosen by kind. Each branch casts
 * target to the object it updates and fails with a cast error if the two do not match. Several
 * branches act on every callback. The menu bar and header branches act only when the width
 * changes, the seat branch only while the view is visible and sized, and the carousel branch only
 * when the bounds move. The edit branch compares the new bottom edge with the screen height.
 */
package gift.playback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.view.FloatChatSendView;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.usermanager.ModifyNameKeyboard;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView;
import com.callanex.uikit.livekit.lantaren.view.topview.TopView;

import app.gift.video.GiftVideoController;
import app.game.room.RoomPayController;
import app.login.CustomerServiceButton;
import app.callbacks2.SeatGridItemView;
import app.norbetra.DispatchRunnable;
import app.barrage.ui2.EditPresenter;
import app.lantaren.ui2.RoomInfoSheet;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicx.common.util.ScreenUtil;

/**
 * Layout change listener whose behaviour is selected by {@code kind}; {@code target} is the
 * object the selected behaviour works on.
 */
public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    /**
     * Set at construction and never changed; 0 to 12 have their own case, and any other value is
     * treated as a room info sheet.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                // Keep the popup aligned with the frame it covers.
                GiftVideoController controller = (GiftVideoController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Only a showing popup is moved; the frame's screen position and current size
                // become the popup's position and size, so the popup follows the frame after every
                // relayout.
                if (((PopupWindow) controller.secondary).isShowing()) {
                    int[] location = new int[2];
                    ((FrameLayout) controller.primary).getLocationOnScreen(location);
                    ((PopupWindow) controller.secondary).update(location[0], location[1], ((FrameLayout) controller.primary).getWidth(), ((FrameLayout) controller.primary).getHeight());
                    break;
                }
                break;
            }
            case 1: {
                // Cases 1 to 5 run their action on every layout callback, whether or not the
                // bounds changed.
                RankStatusController rankStatus = (RankStatusController) target;
                Intrinsics.checkNotNullParameter(rankStatus, "this$0");
                rankStatus.tryStartAnimation();
                break;
            }
            case 2: {
                GiftEffect giftEffect = (GiftEffect) target;
                Intrinsics.checkNotNullParameter(giftEffect, "this$0");
                giftEffect.flushPendingRender();
                break;
            }
            case 3: {
                GiftEffectView effectView = (GiftEffectView) target;
                Intrinsics.checkNotNullParameter(effectView, "this$0");
                effectView.startPlayback();
                break;
            }
            case 4: {
                RoomPayController payController = (RoomPayController) target;
                Intrinsics.checkNotNullParameter(payController, "this$0");
                payController.checkLayoutState();
                break;
            }
            case 5: {
                CustomerServiceButton serviceButton = (CustomerServiceButton) target;
                Intrinsics.checkNotNullParameter(serviceButton, "this$0");
                serviceButton.updateEndMargin();
                break;
            }
            case 6:
                // Cases 6 and 7 hand the view and both sets of bounds to a static handler on the
                // target class, which decides what to do.
                FloatChatSendView.onRootLayoutChange((FloatChatSendView) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 7:
                ModifyNameKeyboard.onRootLayoutChange((ModifyNameKeyboard) target, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 8: {
                // Rescale the menu bar and its buttons when the width changes.
                BottomMenuView menu = (BottomMenuView) target;
                Intrinsics.checkNotNullParameter(menu, "this$0");
                int viewWidth = right - left;
                // A zero width or an unchanged width is skipped. Because setLayoutParams requests
                // a new layout, reapplying the sizes on every pass would keep triggering this
                // listener.
                if (viewWidth > 0 && viewWidth != oldRight - oldLeft) {
                    float unit = AppViewport.unit(menu.getResources(), viewWidth);
                    View bar = menu.getChildAt(0);
                    if (!(bar instanceof LinearLayout)) {
                        bar = null;
                    }
                    LinearLayout bar2 = (LinearLayout) bar;
                    if (bar2 != null) {
                        // Sizes scale with unit. With unit 1.5 the bar gets 30 px side padding, 9
                        // px top and 12 px bottom; icons are 66 px square; and the barrage input
                        // is 228×66 with an 18 px end margin.
                        int hPad = (int) (20 * unit);
                        int vPad = (int) (6 * unit);
                        int vPadBottom = (int) (8 * unit);
                        bar2.setPadding(hPad, vPad, hPad, vPadBottom);
                        int iconSize = (int) (44 * unit);
                        ViewGroup.MarginLayoutParams barrageLayoutParams = new LinearLayout.LayoutParams((int) (152 * unit), iconSize);
                        barrageLayoutParams.setMarginEnd((int) (12 * unit));
                        menu.getBarrageInputView().setLayoutParams(barrageLayoutParams);
                        int index = 0;
                        for (Object obj : CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.id.btn_gift), Integer.valueOf(R.id.btn_speaker), Integer.valueOf(R.id.btn_mic), Integer.valueOf(R.id.wrap_chat_panel), Integer.valueOf(R.id.btn_more_bar)})) {
                            int nextIndex = index + 1;
                            // Index overflow guard of the indexed loop; with five items the index
                            // never reaches it.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            int intValue = ((Number) obj).intValue();
                            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                            // Every button after the first is spaced 4 units from the one before
                            // it, which is 6 px at unit 1.5.
                            if (index > 0) {
                                lp.setMarginStart((int) (4 * unit));
                            }
                            menu.findViewById(intValue).setLayoutParams(lp);
                            // The chat wrapper takes the icon size, while the chat button inside
                            // it is set to fill the wrapper.
                            if (intValue == R.id.wrap_chat_panel) {
                                menu.findViewById(R.id.btn_chat_panel).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            index = nextIndex;
                        }
                        break;
                    }
                }
                break;
            }
            case 9: {
                TopView topView = (TopView) target;
                Intrinsics.checkNotNullParameter(topView, "this$0");
                int viewWidth2 = right - left;
                if (viewWidth2 > 0 && viewWidth2 != oldRight - oldLeft) {
                    // The header is laid out again with the new width, but only when the width is
                    // positive and differs from the old one.
                    topView.layoutHeader(viewWidth2);
                    break;
                }
                break;
            }
            case 10: {
                SeatGridItemView seatGridItemView = (SeatGridItemView) target;
                Intrinsics.checkNotNullParameter(seatGridItemView, "this$0");
                // Plays the seat frame only while the view is visible (0 is View.VISIBLE) with a
                // positive size and the frame is not already animating; an unset svgaFrame throws.
                if (v.getVisibility() == 0 && right - left > 0 && bottom - top > 0) {
                    SVGAImageView svgaFrame = seatGridItemView.svgaFrame;
                    if (svgaFrame == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("svgaFrame");
                        throw null;
                    }
                    if (!svgaFrame.isAnimating()) {
                        seatGridItemView.playSvga(svgaFrame, false);
                        break;
                    }
                }
                break;
            }
            case 11: {
                CarouselLayoutManager manager = (CarouselLayoutManager) target;
                // getClass() serves as a null check on the target.
                manager.getClass();
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // A change to any edge posts the work to the view's queue, so it runs after
                    // the current layout pass instead of inside it.
                    v.post(new DispatchRunnable(7, manager));
                    break;
                }
                break;
            }
            case 12: {
                // A rotation only records the new orientation; otherwise dismiss when the
                // bottom grows by more than a third of the screen height.
                EditPresenter presenter = (EditPresenter) target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Context context = presenter.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                int screenHeight = ScreenUtil.getScreenHeight(context);
                Context context2 = presenter.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                int orientation = context2.getResources().getConfiguration().orientation;
                if (presenter.lastOrientation != orientation) {
                    presenter.lastOrientation = orientation;
                    break;
                } else if (oldBottom == 0 || bottom == 0 || bottom - oldBottom <= screenHeight / 3) {
                    break;
                } else {
                    presenter.dismiss();
                    break;
                }
            }
            default: {
                RoomInfoSheet sheet = (RoomInfoSheet) target;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                View view = sheet.root;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                TextView tvRoomInfoGuild = (TextView) view.findViewById(com.brinobex.voice.R.id.tv_room_info_guild);
                // The guild text may use the sheet width minus dp(47), never going below zero: if
                // dp(47) is 141 px, a 300 px width allows 159 px and a 100 px width allows 0.
                int maxW = (right - left) - sheet.dp(47.0F);
                if (maxW < 0) {
                    maxW = 0;
                }
                tvRoomInfoGuild.setMaxWidth(maxW);
                break;
            }
        }
    }
}
