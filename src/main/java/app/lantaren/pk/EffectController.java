/*
 * Runs the one-argument callbacks for the auction room, the companion hall and heartbeat mode,
 * choosing the branch in invoke by the kind fixed at construction. Most branches read shared
 * static state on AuctionRoomManager, CompanionHallManager, HeartbeatManager, CompanionState and
 * SeatState and check that each needed piece is non-null. They then show a toast, open a dialog or
 * sheet, or hand a CompanionApiCall to a manager's dispatch or requestAction. Kind 6 and the
 * default branch switch again on the ordinal of their enum argument, so each constant maps to one
 * action. The shared STEP_ instances serve as callbacks elsewhere, such as STEP_4 for the price
 * input sheet.
 */
package app.lantaren.pk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.AuctionBidGiftView;
import com.brinobex.voice.core.network.AuctionSnapshot;
import com.brinobex.voice.core.network.CompanionHallBillLine;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.auction.PendingAuctionBid;
import app.auction.store.PendingBidStore;
import app.tornerix.LambdaHolder;
import app.wallet.withdraw.DialogClickListener;
import app.auction.queue.AuctionQueuePresenter;
import app.auction.queue.CompanionSheets;
import app.auction.queue.ContextMapper;
import app.auction.queue.LedgerPanel;
import app.auction.queue.SeatStateSyncCoroutine;
import app.ui.DialogHelper;
import app.obvaria.RequestFlowContinuation;
import listener.DismissAction;
import app.room.BaseAuctionPresenter;
import app.room.SelsaRaController;
import app.room.RoomManager;
import app.room.RoomTaskLambda;
import app.room.SeatActionLambda2;
import app.callbacks2.GuestAction;
import seats.HeartbeatAction;
import app.callbacks2.CompanionState;
import app.callbacks2.SeatPick;
import app.callbacks2.SeatState;
import app.callbacks2.SwitchLambda;
import app.voice.send.RecordSessionCheck;
import app.live.sync.SeatActionHandler;
import app.talent.ClickHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class EffectController extends Lambda implements VoiceHallActionHandler {
   /**
    * Each STEP_n runs kind n. The only field is the final kind, so these shared instances hold no
    * other state and one of them can be handed out as a callback any number of times.
    */
   public static final EffectController STEP_0 = new EffectController(1, 0);
   /** Step 1 under the name the prize review dialog joins the quick gifts' names with (DateFormHost). */
   public static final EffectController giftNameFormatter = new EffectController(1, 1);
   /**
    * STEP_1 and giftNameFormatter are separate objects with the same kind, so both return the gift
    * name, but they are different instances.
    */
   public static final EffectController STEP_1 = new EffectController(1, 1);
   public static final EffectController STEP_2 = new EffectController(1, 2);
   public static final EffectController STEP_3 = new EffectController(1, 3);
   public static final EffectController STEP_4 = new EffectController(1, 4);
   public static final EffectController STEP_5 = new EffectController(1, 5);
   public static final EffectController STEP_6 = new EffectController(1, 6);
   public static final EffectController STEP_7 = new EffectController(1, 7);
   public static final EffectController STEP_8 = new EffectController(1, 8);
   public static final EffectController STEP_9 = new EffectController(1, 9);
   public static final EffectController STEP_10 = new EffectController(1, 10);
   public static final EffectController STEP_11 = new EffectController(1, 11);
   /**
    * Kind 12 has no case of its own in invoke and runs the default heartbeat branch, which casts
    * its argument to HeartbeatAction.
    */
   public static final EffectController STEP_12 = new EffectController(1, 12);
   // Selects which callback this instance runs.
   public final int kind;

   /**
    * Arity goes to Lambda; every shared instance here passes 1, matching the single argument of
    * invoke.
    */
   public EffectController(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   /**
    * The argument's type depends on kind and is cast without a check, so passing the wrong type
    * raises ClassCastException. Kinds 1, 3 and 5 return a value built from the argument; every
    * other path returns Unit.INSTANCE.
    */
   @Override public final Object invoke(Object arg) {
      switch(this.kind) {
      // Starts a bid with the given gift. Each prerequisite (user id, room id, pending-bid store,
      // snapshot round id, current activity) is checked in turn, and any null ends the call
      // silently with Unit.
      case 0: {
         AuctionBidGiftView gift = (AuctionBidGiftView)arg;
         String userId = AuctionRoomManager.getCurrentUserId();
         if(userId != null) {
            String roomId = AuctionRoomManager.roomId;
            if(roomId != null) {
               PendingBidStore bidService = AuctionRoomManager.packageStore;
               if(bidService != null) {
                  try {
                     // A bid already stored for this user and room takes priority: instead of
                     // starting a new bid, lastRecoverKey is cleared and the recover dialog is
                     // shown.
                     if(bidService.peek(userId, roomId) != null) {
                        AuctionRoomManager.lastRecoverKey = null;
                        AuctionRoomManager.showRecoverDialog();
                        return Unit.INSTANCE;
                     }
                  } catch (Exception e) {
                     AppToast.INSTANCE.show("读取上次出价失败，请稍后重试");
                     return Unit.INSTANCE;
                  }

                  AuctionSnapshot snapshot = AuctionRoomManager.snapshot;
                  if(snapshot != null) {
                     String roundId = snapshot.getRoundId();
                     if(roundId != null) {
                        Activity activity = AuctionRoomManager.findCurrentActivity();
                        if(activity != null) {
                           // sessionId is captured now and handed to RecordSessionCheck together
                           // with the bid, so the confirm handler gets the session that was
                           // current when the dialog opened, not whatever it is when the user
                           // taps.
                           long sessionId = AuctionRoomManager.sessionId;
                           PendingAuctionBid pendingBid = new PendingAuctionBid(userId, roomId, roundId, gift.getGiftId(), gift.getName(), gift.getCoinMinor());
                           String message = androidx.security.crypto.a_2.j(gift.getCoinMinor(), "是否确定赠送 ", " 价格的礼物");
                           RecordSessionCheck onConfirm = new RecordSessionCheck(sessionId, userId, pendingBid);
                           DialogHelper.showConfirmDialogWithDefaults(activity, message, null, null, "确定", 0, onConfirm, null, 364);
                        }
                     }
                  }
               }
            }
         }

         return Unit.INSTANCE;
      }
      case 1: {
         AuctionBidGiftView gift = (AuctionBidGiftView)arg;
         return gift.getName();
      }
      case 2: {
         LambdaHolder holder = (LambdaHolder)arg;
         holder.handler = RoomActionHandler.auctionLog;
         return Unit.INSTANCE;
      }
      // Builds a bill line as nickname, two spaces, the quantity followed by 单, two spaces, then
      // appendToString adds the points and 金币; for nickname A and qty 2 the builder holds "A  2单
      // " before the points are added.
      case 3: {
         CompanionHallBillLine line = (CompanionHallBillLine)arg;
         String nickname = line.getNickname();
         int qty = line.getQty();
         long points = line.getPoints();
         return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString((new StringBuilder()).append(nickname).append("  ").append(qty).append("单  "), points, "金币");
      }
      // Handles the text from the price input sheet (STEP_4, opened by kind 6 ordinal 14). Only a
      // string that parses as a long greater than zero is dispatched: "120" sends 120, while "",
      // "abc", "0" or "-5" all show the fill-in-price toast.
      case 4: {
         String raw = (String)arg;
         Long price = StringsKt.toLongOrNull(raw);
         if(price != null) {
            if(price.longValue() > 0L) {
               CompanionHallManager.dispatch(null, new RequestFlowContinuation(price, null, 4), 3);
               return Unit.INSTANCE;
            }
         }

         AppToast.INSTANCE.show("请填写单价");
         return Unit.INSTANCE;
      }
      // Formats a seat as index, colon, user id; seat 3 held by u42 gives "3:u42".
      case 5: {
         SeatInfo seat = (SeatInfo)arg;
         return seat.getIndex() + ":" + seat.getUserInfo().getUserID();
      }
      // Maps each GuestAction to a companion hall action by ordinal, so the case numbers follow
      // the enum's declaration order and reordering its constants changes which action runs.
      case 6: {
         GuestAction action = (GuestAction)arg;
         switch(action.ordinal()) {
         case 0: {
            // Opening the queue needs a room id and a context that is an Activity; any other
            // context type counts as missing and the branch ends without a toast.
            String roomId = CompanionHallManager.roomId;
            if(roomId == null) {
               break;
            }

            Context context = CompanionHallManager.getActivityContext();
            Activity activity;
            if(context instanceof Activity) {
               activity = (Activity)context;
            } else {
               activity = null;
            }

            if(activity == null) {
               break;
            }

            // The presenter is attached with its queue dialog, then registered as IM message and
            // SDK listener before the queue is loaded and the seat sync coroutine starts on the
            // presenter's own scope.
            AuctionQueuePresenter presenter = new AuctionQueuePresenter(activity, roomId);
            com.ss.android.melrevan.activity.b_2 queueCallback = new com.ss.android.melrevan.activity.b_2(25, presenter);
            BaseAuctionPresenter.attach(presenter, presenter.queueDialog.wrap(queueCallback), false, null, 14);
            V2TIMManager.getMessageManager().addAdvancedMsgListener(presenter.advancedMsgListener);
            V2TIMManager.getInstance().addIMSDKListener(presenter.imListener);
            presenter.loadQueue();
            BuildersKt.launch(presenter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatStateSyncCoroutine(presenter, null));
            break;
         }
         case 1: {
            String roomId = CompanionHallManager.roomId;
            if(roomId == null) {
               break;
            }

            Context appContext = CompanionHallManager.appContext;
            if(appContext == null) {
               break;
            }

            // The join request runs as a coroutine on the hall's scope, using the application
            // context and room id read just above.
            BuildersKt.launch(CompanionHallManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JoinCompanionQueueSender(null, appContext, roomId));
            break;
         }
         case 2:
            // Cases 2 and 5 only proceed when CompanionState.micMuted is true. Otherwise they show the
            // same toast.
            if(!CompanionState.micMuted) {
               AppToast.INSTANCE.show("嘉宾位没人");
               break;
            }

            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 5, null), 3);
            break;
         case 3:
            // Ordinals 3 and 4 pass an action from AuctionAction as the first argument of
            // dispatch, where the other dispatching ordinals pass null.
            CompanionHallManager.dispatch(AuctionAction.recruitSavedToast, new CompanionApiCall(3, 6, null), 2);
            break;
         case 4:
            CompanionHallManager.dispatch(AuctionAction.idleAction, new CompanionApiCall(3, 7, null), 2);
            break;
         case 5: {
            if(!CompanionState.micMuted) {
               AppToast.INSTANCE.show("嘉宾位没人");
               break;
            }

            // After the mic check, ordinal 5 needs an activity context, the room id and the
            // application context; only a missing activity context gets its own toast.
            Context context = CompanionHallManager.getActivityContext();
            if(context == null) {
               AppToast.INSTANCE.show("无法打开选择框");
               break;
            }

            String roomId = CompanionHallManager.roomId;
            if(roomId == null) {
               break;
            }

            Context appContext = CompanionHallManager.appContext;
            if(appContext == null) {
               break;
            }

            BuildersKt.launch(CompanionHallManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CompanionDemandSheet(context, appContext, roomId, null));
            break;
         }
         case 6:
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 8, null), 3);
            break;
         case 7:
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 9, null), 3);
            break;
         case 8: {
            Context context = CompanionHallManager.getActivityContext();
            if(context == null) {
               AppToast.INSTANCE.show("无法打开选择框");
               break;
            }

            Iterable allSeats = (Iterable)CompanionHallManager.getSeatList2();
            ArrayList<SeatInfo> seats = new ArrayList<>();
            for(Object item : allSeats) {
               SeatInfo seat = (SeatInfo)item;
               int index = seat.getIndex();
               // Only guest seats 1..8 that have someone on them.
               if(1 <= index && index < 9 && !StringsKt.isBlank(seat.getUserInfo().getUserID())) {
                  seats.add(seat);
               }
            }

            // With no occupied guest seat, only a toast is shown and no sheet opens.
            if(seats.isEmpty()) {
               AppToast.INSTANCE.show("没有可试音的麦");
               break;
            }

            // Labels are built in the same order as seats, so position k in the sheet corresponds
            // to seats.get(k) given to SeatActionHandler; seat 3 held by Ann shows "3号 Ann".
            ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(seats, 10));
            for(SeatInfo seat : seats) {
               labels.add(seat.getIndex() + "号 " + seat.getUserInfo().getUserName());
            }

            CompanionSheets.showListSheet(context, "指定试音麦", labels, new SeatActionHandler(2, seats));
            break;
         }
         case 9:
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 10, null), 3);
            break;
         case 10: {
            // pendingRoom is read before the dispatch, and the microphone is closed only for that
            // captured value and only when it is non-blank.
            String pendingRoom = CompanionState.pendingRoom;
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 11, null), 3);
            if(pendingRoom != null && !StringsKt.isBlank(pendingRoom)) {
               SelsaRaController.closeUserMicrophone(pendingRoom);
            }
            break;
         }
         case 11: {
            Context context = CompanionHallManager.getActivityContext();
            if(context == null) {
               break;
            }

            // RoomTaskLambda is built from roomId even when that is null; the task runs only
            // through the positive button, while the negative button has no listener and just
            // closes the dialog.
            RoomTaskLambda task = new RoomTaskLambda(CompanionHallManager.roomId, 6);
            com.google.android.material.dialog.MaterialAlertDialogBuilder builder = DialogHelper.createDialogContext(context, true);
            builder.setMessage("确认结束试音进入到选择主播阶段吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确认", new DialogClickListener(2, task));
            builder.show();
            break;
         }
         case 12:
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 1, null), 3);
            break;
         case 13: {
            Context context = CompanionHallManager.getActivityContext();
            if(context == null) {
               break;
            }

            // The picks map's values are copied to a list and filtered to selected picks; with
            // none selected only a toast is shown.
            Collection values = CompanionState.picks.values();
            Iterable picks = (Iterable)CollectionsKt.toList((Iterable)values);
            ArrayList<SeatPick> selected = new ArrayList<>();
            for(Object item : picks) {
               if(((SeatPick)item).selected) {
                  selected.add((SeatPick)item);
               }
            }

            if(selected.isEmpty()) {
               AppToast.INSTANCE.show("试音结束才有默认 1 单");
               break;
            }

            ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
            for(SeatPick pick : selected) {
               String seatLabel = CompanionHallManager.describeSeat(pick.seatNo, pick.userId);
               Integer qty = pick.qty;
               // A pick with no qty is shown as 1: seat label "S" with qty null becomes "S 1单",
               // with qty 3 "S 3单". The selected list goes to SwitchLambda in the same order as
               // the labels.
               labels.add(seatLabel + " " + (qty != null ? qty.intValue() : 1) + "单");
            }

            CompanionSheets.showListSheet(context, "改单数", labels, new SwitchLambda(10, selected, context));
            break;
         }
         case 14: {
            Context context = CompanionHallManager.getActivityContext();
            if(context == null) {
               break;
            }

            // The sheet's text is passed to STEP_4, the kind 4 branch that validates the unit
            // price.
            CompanionSheets.showInputSheet(context, "发布金额单", "单价（金币）", STEP_4);
            break;
         }
         case 15:
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 2, null), 3);
            break;
         case 16:
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 3, null), 3);
            break;
         case 17: {
            // lastStage is captured before dispatch and passed to closeUserMicrophone
            // unconditionally, unlike ordinal 10, which skips a null or blank room.
            String lastStage = CompanionState.lastStage;
            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 4, null), 3);
            SelsaRaController.closeUserMicrophone(lastStage);
            break;
         }
         case 18:
            // The ledger opens only with an activity context and a non-blank room id; failing
            // either shows the toast at the end. If the ledger dialog is already showing, the
            // branch stops without a toast, so repeated taps do not stack dialogs.
            if(CompanionHallManager.getActivityContext() != null) {
               String currentRoomId = CompanionHallManager.roomId;
               if(currentRoomId != null && !StringsKt.isBlank(currentRoomId)) {
                  Dialog shownDialog = CompanionHallManager.dialog;
                  if(shownDialog != null && shownDialog.isShowing()) {
                     break;
                  }

                  // The context, room id and application context are read again; a null here ends
                  // the branch without a toast.
                  Context context = CompanionHallManager.getActivityContext();
                  if(context == null) {
                     break;
                  }

                  String roomId = CompanionHallManager.roomId;
                  if(roomId == null) {
                     break;
                  }

                  Context appContext = CompanionHallManager.appContext;
                  if(appContext == null) {
                     break;
                  }

                  // The same LedgerFetch, holding the application context and room id, serves both
                  // the title click handler and the first record load.
                  LedgerFetch ledgerFetch = new LedgerFetch(null, appContext, roomId);
                  // Walk the context chain down to the hosting activity.
                  Sequence contexts = SequencesKt.generateSequence(context, ContextMapper.BASE_CONTEXT_ALT);
                  // The first context in the chain that passes the activity check is used; if none
                  // does, no dialog is built and the toast below is shown.
                  Activity activity = (Activity)SequencesKt.firstOrNull(SequencesKt.filter(contexts, ContextMapper.ACTIVITY_CHECK_ALT));
                  Dialog dialog = null;
                  // A finishing or destroyed activity yields no dialog, which also leads to the
                  // toast below.
                  if(activity != null) {
                     if(!activity.isFinishing() && !activity.isDestroyed()) {
                        LedgerPanel panel = new LedgerPanel(activity);
                        dialog = new Dialog(activity);
                        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
                        // setContentView.
                        dialog.requestWindowFeature(1);
                        LinearLayout header = panel.headerContainer;
                        header.setBackgroundResource(R.drawable.bg_companion_demand_sheet);
                        header.setPadding(panel.dp(20), panel.dp(24), panel.dp(20), panel.dp(34));
                        ViewGroup titleBar = new FrameLayout(activity);
                        TextView title = LedgerPanel.createTextDefault(panel, "派单记录", 20, 600, 0, 8);
                        title.setGravity(Gravity.CENTER);
                        titleBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        TextView titleView = panel.title;
                        titleView.setGravity(Gravity.CENTER);
                        GradientDrawable border = new GradientDrawable();
                        border.setColor(0);
                        int strokeWidth = panel.dp(1);
                        // Stroke width is kept at 1 px or more even if dp(1) comes back smaller.
                        border.setStroke(strokeWidth < 1 ? 1 : strokeWidth, panel.secondaryColor);
                        border.setCornerRadius(panel.dp(17));
                        titleView.setBackground(border);
                        // 8388611 is Gravity.START, pinning the clickable title view to the start
                        // of the title bar.
                        titleBar.addView(titleView, new FrameLayout.LayoutParams(panel.dp(111), ViewGroup.LayoutParams.MATCH_PARENT, 8388611));
                        header.addView(titleBar, -1, panel.dp(34));
                        FrameLayout emptyContainer = panel.contentFrame;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
                        layoutParams.topMargin = panel.dp(18);
                        header.addView(emptyContainer, layoutParams);
                        panel.scrollView.addView(panel.talentsContainer);
                        // Today's date string from the panel's dateFormat is shared by the click
                        // handler and the first loadRecords call, so both start from the same day.
                        String today = panel.dateFormat.format(new Date());
                        titleView.setOnClickListener(new ClickHandler(panel, today, ledgerFetch, 10));
                        dialog.setContentView(header);
                        dialog.setCanceledOnTouchOutside(true);
                        Window window = dialog.getWindow();
                        if(window != null) {
                           window.setBackgroundDrawable(new ColorDrawable(0));
                           window.setGravity(Gravity.BOTTOM);
                           // Flag 2 is FLAG_DIM_BEHIND, so clearing it leaves the activity behind
                           // the sheet undimmed.
                           window.clearFlags(2);
                           // Height is dp(302) capped at the activity's decor view height once
                           // that is measured; a decor height of 0 or less counts as unmeasured
                           // and the cap falls back to dp(302). If dp(302) is 906 px and the decor
                           // is 700 px, the window gets 700.
                           int preferredHeight = panel.dp(302);
                           int decorHeight = activity.getWindow().getDecorView().getHeight();
                           Integer measuredHeight = decorHeight;
                           if(decorHeight <= 0) {
                              measuredHeight = null;
                           }

                           int maxHeight;
                           if(measuredHeight != null) {
                              maxHeight = measuredHeight;
                           } else {
                              maxHeight = panel.dp(302);
                           }

                           window.setLayout(-1, preferredHeight > maxHeight ? maxHeight : preferredHeight);
                        }

                        dialog.setOnDismissListener(new DismissAction(7, panel));
                        dialog.show();
                        // Records are loaded only after the dialog is shown.
                        LedgerPanel.loadRecords(panel, today, ledgerFetch, null);
                     } else {
                        dialog = null;
                     }
                  }

                  // The result is stored even when null, so a dialog that failed to open does not
                  // block the next attempt at the isShowing check.
                  CompanionHallManager.dialog = dialog;
                  if(dialog == null) {
                     AppToast.INSTANCE.show("无法打开派单记录");
                  }
                  break;
               }
            }

            AppToast.INSTANCE.show("无法打开派单记录");
            break;
         default:
            break;
         }

         return Unit.INSTANCE;
      }
      // Opens the user card through a TUICore event carrying the user id; blank ids are ignored.
      case 7: {
         String userId = (String)arg;
         if(!StringsKt.isBlank(userId)) {
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_USER_CARD", MapsKt.hashMapOf(new Pair<>("userId", userId)));
         }

         return Unit.INSTANCE;
      }
      // Kinds 8 and 9 accept any argument and do nothing.
      case 8:
         return Unit.INSTANCE;
      case 9:
         return Unit.INSTANCE;
      // Marks the given key as true in the yd_heartbeat_shown preferences; apply writes
      // asynchronously, and nothing is stored while HeartbeatManager has no application context.
      case 10: {
         String key = (String)arg;
         Context appContext = HeartbeatManager.appContext;
         if(appContext != null) {
            appContext.getSharedPreferences("yd_heartbeat_shown", 0).edit().putBoolean(key, true).apply();
         }

         return Unit.INSTANCE;
      }
      case 11: {
         String target = (String)arg;
         HeartbeatManager.refreshSeatPicker(target);
         return Unit.INSTANCE;
      }
      // Heartbeat mode actions, reached by kind 12 (STEP_12). Two gates come first: the room must
      // be a guild recommend room and SeatState.cameraReady must be true; otherwise a toast is
      // shown and nothing else runs.
      default: {
         HeartbeatAction action = (HeartbeatAction)arg;
         if(!RoomManager.isGuildRecommendRoom()) {
            AppToast.INSTANCE.show("仅普通公会房可使用心动模式");
            return Unit.INSTANCE;
         }

         if(!SeatState.cameraReady) {
            AppToast.INSTANCE.show("请先上 主持位");
            return Unit.INSTANCE;
         }

         // Like kind 6, this maps HeartbeatAction constants by ordinal, so their declaration order
         // decides the action.
         switch(action.ordinal()) {
         case 0: {
            // Entering selection starts by collecting the indices of seats whose user id is not
            // blank.
            String roomId = HeartbeatManager.roomId;
            List seatList;
            if(roomId != null) {
               // The seat list is read fresh from SelsaRaStore. With no room id it is treated as
               // empty.
               seatList = (List)SelsaRaStore.Companion.create(roomId).getSelsaRaState().getSeatList().getValue();
            } else {
               seatList = null;
            }

            // With no room id the list is empty, so no group can match and the flow goes on to the
            // confirm step.
            Iterable seats = (Iterable)(seatList == null ? EmptyList.INSTANCE : seatList);
            ArrayList<SeatInfo> occupied = new ArrayList<>();
            for(Object item : seats) {
               if(!StringsKt.isBlank(((SeatInfo)item).getUserInfo().getUserID())) {
                  occupied.add((SeatInfo)item);
               }
            }

            ArrayList<Integer> indices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(occupied, 10));
            for(SeatInfo seat : occupied) {
               indices.add(Integer.valueOf(seat.getIndex()));
            }

            // Go straight on once any occupied seat has an occupied partner in its group.
            if(!indices.isEmpty()) {
               // The labeled loop lets a seat whose group has no occupied member skip to the next
               // seat. With occupied indices [1, 2] and seatGroup(1) containing 2, the first seat
               // already matches and action 16 is requested.
               groups:
               for(Number number : indices) {
                  int seatIndex = number.intValue();
                  Iterable group = (Iterable)SeatState.seatGroup(seatIndex);
                  if(group instanceof Collection && ((Collection)group).isEmpty()) {
                     continue;
                  }

                  Iterator iterator = group.iterator();
                  do {
                     if(!iterator.hasNext()) {
                        continue groups;
                     }
                  } while(!indices.contains(((Number)iterator.next()).intValue()));

                  HeartbeatManager.requestAction(new CompanionApiCall(3, 16, null));
                  return Unit.INSTANCE;
               }
            }

            // When no group has an occupied pair, the host is asked to confirm in the activity;
            // without an activity, action 14 is requested directly without asking.
            LantaRenActivity activity = HeartbeatManager.getLantaRenActivity();
            if(activity == null) {
               HeartbeatManager.requestAction(new CompanionApiCall(3, 14, null));
            } else {
               DialogHelper.showConfirmDialogWithDefaults(activity, "有一组嘉宾还未上麦，仍要进入选择吗？", null, "再等等", "进入选择", 0, AuctionAction.dismissDialog, null, 356);
            }

            return Unit.INSTANCE;
         }
         case 1: {
            LantaRenActivity activity = HeartbeatManager.getLantaRenActivity();
            if(activity != null) {
               // generation and room id are captured when the dialog opens and given to the
               // confirm action, so confirming acts on the values from that moment.
               int generation = HeartbeatManager.generation;
               String roomId = SeatState.roomId;
               DialogHelper.showConfirmDialogWithDefaults(activity, "公布后将按嘉宾的真实互选确定结果，本轮选择不可再修改。现在公布吗？", null, "再等等", "公布结果", 0, new SeatActionLambda2(generation, roomId), null, 356);
            }

            return Unit.INSTANCE;
         }
         case 2:
            HeartbeatManager.requestAction(new CompanionApiCall(3, 17, null));
            return Unit.INSTANCE;
         case 3:
            HeartbeatManager.requestAction(new CompanionApiCall(3, 18, null));
            return Unit.INSTANCE;
         case 4:
            // The result refresh coroutine is launched only while a heartbeat room id is set.
            if(HeartbeatManager.roomId != null) {
               BuildersKt.launch(HeartbeatManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HeartbeatResultRefresher(true, null));
            }

            return Unit.INSTANCE;
         default:
            return Unit.INSTANCE;
         }
      }
      }
   }
}
