/*
 * Builds a fixed PK battle panel in code, laid out on a 440 by 419 design canvas. Each child is
 * stored in layouts with a Slot of design coordinates, size and optional font size. onMeasure
 * derives scale from the given width and measures each child exactly to its scaled slot; onLayout
 * places the children and then reapplies two visual states. One state is the score split, where
 * currentRatio moves toward targetRatio and drives the ratio bar and the VS badge offset. The
 * other is expandRatio, from 0 (collapsed) to 1 (expanded), which slides the peer panel over the
 * local seats and clips them. Animations run only while the view is attached, shown and animators
 * are enabled; otherwise values are applied at once, and detaching snaps both states to their end
 * values.
 */
package app.lantaren.pk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.math.MathKt;
import com.brinobex.voice.R;

import androidx.core.content.res.ResourcesCompat;
import app.face.state.DelayedClickListener;
import coil.Coil;
import coil.ImageLoader;
import coil.util.CoilUtils;
import coil.transform.CircleCropTransformation;
import app.callbacks2.CountFormatter;
import app.media.OssUrlUtils;
import app.ranges.IntProgressionIterator;
import app.ranges.IntRange;
import app.ranges.ClosedIntRange;
import app.report.StatUtils;
import app.talent.ClickDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;
import kotlin.text.Regex;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import coil.request.ImageRequest;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PkBattleView extends ViewGroup {
   public final Seat hostSeat;
   public final ArrayList localSeats;
   public final Badge localPanel;
   public final Badge peerPanel;
   public final TextView blueScore;
   public final TextView pinkScore;
   public final RatioBarView ratioBar;
   public final TextView clockLabel;
   public final TextView peerRoomLabel;
   public final ArrayList peerSeats;
   public final List rankButtons;
   public final List settingsButtons;
   public final TextView retryButton;
   public final TextView expandLabel;
   public final View expandTouch;
   public final ImageView peerRail;
   public final ImageView peerBackground;
   public final View contributionTouch;
   /**
    * This map keeps insertion order, which is also the draw order because views are added right
    * after their entry is stored. onMeasure and onLayout size and place only the children listed
    * here.
    */
   public final LinkedHashMap layouts;
   /**
    * This is the requested state; expandRatio is the position between 0 and 1 that the views
    * actually show, and it lags behind while an animation runs.
    */
   public boolean expanded;
   public float expandRatio;
   /**
    * When true, the next draw while visible starts animateRatio, and animateRatio clears the flag.
    */
   public boolean animatePending;
   /**
    * The ratio shown right now; targetRatio is where the next animation ends. Both start at 0.5,
    * an even split.
    */
   public float currentRatio;
   public float targetRatio;
   public String pendingTitle;
   /**
    * Pixels per design unit, set to width / 440 in onMeasure. It starts at 1, so translations
    * applied before the first measure use raw design units.
    */
   public float scale;
   /**
    * A single Rect reused for every local seat view clipped in setExpandRatio.
    */
   public final Rect clipRect;
   public ValueAnimator expandAnimator;
   public ValueAnimator ratioAnimator;
   public final Typeface typeface;
   public final int textColor;
   public Function0 onSettings;
   public Function0 onBoard;
   public Function0 onRetry;
   public final ImageView vsBadge;

   public PkBattleView(Context context) {
      super(context);
      this.layouts = new LinkedHashMap();
      this.typeface = ResourcesCompat.getFont(context, R.font.pingfang_sc);
      this.textColor = -1780225;
      this.scale = 1.0F;
      this.onSettings = AuctionAction.noOp;
      this.onBoard = AuctionAction.emptyAction;
      this.onRetry = AuctionAction.ignoredAction;
      // The host seat uses the major size, is centred at design x 220 with its top at y 23, and is
      // numbered 0.
      this.hostSeat = this.createSeat(false, true, 0, 220, 23);
      this.localPanel = this.createPanel(false);
      this.peerPanel = this.createPanel(true);
      this.rankButtons = this.addActionButton("榜单", R.drawable.pk_stage_rank, 0, new PkBattleAction(this, 0));
      this.settingsButtons = this.addActionButton("设置", R.drawable.pk_stage_settings, 37, new PkBattleAction(this, 2));
      TextView retry = this.addLabel("重试连麦", 358, 75, 68, 32, 12, -1);
      retry.setBackground(roundedDrawable(1090519039));
      retry.setOnClickListener(new ClickDispatcher(27, this));
      retry.setVisibility(View.GONE);
      this.retryButton = retry;
      this.addImage(R.drawable.pk_battle_title, 26, 48, 143, 48);
      addLayoutChild(this, new CampaignSection(context), 0, 151, 440, 263);
      this.addImage(R.drawable.pk_cross_mine_panel, 0, 151, 440, 263);
      // Local seats are numbered index + 1, four to a row, with centres 86 units apart starting at
      // x 48 and rows 102 apart starting at y 198. For example, index 5 becomes seat 6 centred at
      // x 134 with its top at y 300.
      IntRange range = new ClosedIntRange(0, 7, 1);
      ArrayList seats = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
      IntProgressionIterator iterator = range.iterator();

      while(iterator.hasNext) {
         int index = iterator.nextInt();
         seats.add(this.createSeat(false, false, index + 1, index % 4 * 86 + 48, index / 4 * 102 + 198));
      }

      this.localSeats = seats;
      this.peerRail = this.addImage(R.drawable.pk_cross_peer_rail, 220, 135, 219, 296);
      this.peerBackground = this.addImage(R.drawable.pk_cross_peer_panel, 220, 151, 220, 263);
      TextView peerRoom = this.addLabel("对方房间", 220, 190, 62, 20, 10, -18453);
      peerRoom.setBackground(roundedDrawable(-4516993));
      this.peerRoomLabel = peerRoom;
      // Peer seats carry no gift badge and keep their index as their number. For example, index 6
      // lands at (6 - 1) % 4 * 54 + 249 = 303 and (6 - 1) / 4 * 62 + 247 = 309.
      range = new ClosedIntRange(0, 8, 1);
      seats = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
      iterator = range.iterator();

      while(iterator.hasNext) {
         int index = iterator.nextInt();
         // seat 0 is the peer host, the others sit in rows of four
         seats.add(this.createSeat(true, false, index, index == 0 ? 338 : (index - 1) % 4 * 54 + 249, index == 0 ? 185 : (index - 1) / 4 * 62 + 247));
      }

      this.peerSeats = seats;
      TextView expand = this.addLabel("展开", 379, 366, 40, 22, 12, -598025);
      expand.setBackground(roundedDrawable(654311423));
      expand.setImportantForAccessibility(2);
      this.expandLabel = expand;
      this.expandTouch = this.addTouchTarget("展开对方麦位", 366, 355, 65, 45, new PkBattleAction(this, 3));
      // The bar, score labels, crowns, clock and VS badge are added after the panels and seats, so
      // they draw above them.
      RatioBarView bar = new RatioBarView(context);
      addLayoutChild(this, bar, 15, 144, 410, 28);
      this.ratioBar = bar;
      TextView score = this.addLabel("0", 36, 150, 100, 16, 10, -1);
      score.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      this.blueScore = score;
      score = this.addLabel("0", 304, 150, 100, 16, 10, -1);
      score.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      this.pinkScore = score;
      this.addImage(R.drawable.pk_cross_blue_crown, -4, 128, 48, 48);
      this.addImage(R.drawable.pk_cross_pink_crown, 396, 128, 48, 48);
      this.addImage(R.drawable.pk_stage_clock, 190, 157, 60, 27);
      this.clockLabel = this.addLabel("", 190, 166, 60, 17, 10, -1);
      this.vsBadge = this.addImage(R.drawable.pk_cross_vs, 189, 122, 62, 62);
      // This full-width touch strip over the bar row is added last. Touch dispatch tries the
      // last-added child first, so it receives taps before the views beneath it.
      this.contributionTouch = this.addTouchTarget("跨房团战贡献榜", 0, 141, 440, 43, new PkBattleAction(this, 1));
      this.currentRatio = 0.5F;
      this.targetRatio = 0.5F;
      this.clipRect = new Rect();
   }

   /**
    * Fills one seat from a member, falling back when data is missing: a blank or absent name
    * becomes the seat number title, a null avatar shows the image resource, and a null member
    * counts as 0 gifts.
    */
   public static final void bindSeat(
      PkBattleView battleView,
      Seat seat,
      int seatNumber,
      Member2 member,
      int image
   ) {
      String avatar = null;
      TextView nameView = seat.nameView;
      String name;
      if (member != null) {
         name = member.name;
      } else {
         name = null;
      }

      if (name == null) {
         name = "";
      }

      if (StringUtils2.isBlank(name)) {
         name = androidx.security.crypto.a_2.h(seatNumber, "号麦位");
      }

      nameView.setText(name);
      if (member != null) {
         avatar = member.avatar;
      }

      loadAvatar(image, avatar, seat.faceView);
      AuctionGiftBadgeView scoreView = seat.scoreView;
      if (scoreView != null) {
         long gifts;
         if (member != null) {
            gifts = member.gifts;
         } else {
            gifts = 0L;
         }

         // boundId caches the last gift count shown, and null means nothing is bound yet. The text
         // and content description are rewritten only when the count changes.
         if (scoreView.boundId == null || scoreView.boundId != gifts) {
            scoreView.boundId = gifts;
            scoreView.countView.setText(CountFormatter.format(gifts));
            scoreView.setContentDescription("礼物值 " + gifts);
         }
      }

   }

   public static void loadAvatar(int image, String url, ImageView view) {
      // A null url is treated like a blank one, so it shows the fallback resource and is
      // remembered as the tag "".
      if (url == null) {
         url = "";
      }

      // the tag remembers the last requested url so the same image is not loaded twice
      if (!Intrinsics.areEqual(view.getTag(), url)) {
         // The tag is set before the request is sent, so calling again with the same url after a
         // failed load does not request it again.
         view.setTag(url);
         if (StringUtils2.isBlank(url)) {
            // Disposing clears any Coil request still aimed at this view, so a late response
            // cannot replace the fallback image.
            CoilUtils.dispose(view);
            view.setImageResource(image);
         } else {
            Regex pattern = OssUrlUtils.HTTP_PATTERN;
            String normalized = OssUrlUtils.normalizeUrl(url);
            ImageLoader loader = Coil.imageLoader(view.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(view.getContext());
            // The fallback resource serves as both placeholder and error image, so the view always
            // shows a circle-cropped avatar or the seat default.
            builder.data(normalized);
            builder.target(view);
            builder.placeholder(image);
            builder.error(image);
            builder.transformations(new CircleCropTransformation());
            builder.crossfade(false);
            loader.enqueue(builder.build());
         }

      }
   }

   // below ten thousand the plain number, above it one decimal in units of 万
   public static String formatScore(long value) {
      String text;
      // Negative values also take this plain branch.
      if (value < 10000L) {
         text = String.valueOf(value);
      } else {
         // valueOf(value, 4) divides by 10 000 exactly. For example, 123456 becomes 12.3456,
         // rounds half-up to 12.3 and shows 12.3万; 20000 becomes 2.0, which stripping trims to 2万;
         // 99999 rounds up to 10万.
         BigDecimal decimal = BigDecimal.valueOf(value, 4).setScale(1, RoundingMode.HALF_UP);
         text = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat((decimal.signum() == 0
                 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros()).toPlainString(), "万");
      }

      return text;
   }

   public static void addLayoutChild(PkBattleView parent, View child, int x, int y, int width, int height) {
      // The trailing 0 is the font slot, which addLabel fills with its text size; onMeasure
      // changes text size only when that value is above 0.
      Slot slot = new Slot(x, y, width, height, 0);
      parent.layouts.put(child, slot);
      // The map entry is stored before addView. Adding a view that already has a parent makes
      // addView throw.
      parent.addView(child);
   }

   public final Function0 getOnBoard() {
      return this.onBoard;
   }

   public final void setOnBoard(Function0 onBoard) {
      this.onBoard = onBoard;
   }

   public final Function0 getOnRetry() {
      return this.onRetry;
   }

   public final void setOnRetry(Function0 onRetry) {
      this.onRetry = onRetry;
   }

   public final Function0 getOnSettings() {
      return this.onSettings;
   }

   public final void setOnSettings(Function0 onSettings) {
      this.onSettings = onSettings;
   }

   public final boolean isAnimationEnabled() {
      // Below API 26 this reads the global animator_duration_scale setting, default 1, and a scale
      // of 0 means animations are off.
      return this.isAttachedToWindow() && this.isShown() && (Build.VERSION.SDK_INT >= 26 ? ValueAnimator.areAnimatorsEnabled() : Settings.Global.getFloat(this.getContext().getContentResolver(), "animator_duration_scale", 1.0F) != 0.0F);
   }

   public final void animateRatio() {
      this.animatePending = false;
      if (!this.isAnimationEnabled()) {
         // Without animation the bar jumps straight to the target.
         this.applyRatio(this.targetRatio);
      } else {
         float distance = Math.abs(this.targetRatio - this.currentRatio);
         ValueAnimator animator = ValueAnimator.ofFloat(this.currentRatio, this.targetRatio);
         // Duration grows with the distance to travel: 300 ms plus 1000 ms per whole ratio unit.
         // Moving from 0.5 to 0.8 therefore takes 0.3 * 1000 + 300 = 600 ms.
         animator.setDuration(MathKt.roundToInt(1000 * distance + 300));
         animator.setInterpolator(new DecelerateInterpolator(1.15F));
         animator.addUpdateListener(new FloatAnimationListener(this, 0));
         animator.start();
         this.ratioAnimator = animator;
      }

   }

   /**
    * Sizes depend on the seat's role: the major seat is 68 wide with a 100-wide label, a peer seat
    * 30 with 52, and a local seat 48 with 80. centerX is the seat's horizontal centre and y is the
    * top of its face. The label sits 4 (peer) or 5 units below the face. Non-peer seats also get a
    * 46 by 15 gift badge 24 units below the face; peer seats return a null badge, which bindSeat
    * checks for.
    */
   public final Seat createSeat(boolean peer, boolean major, int number, int centerX, int y) {
      int size;
      int labelWidth;
      if (major) {
         size = 68;
         labelWidth = 100;
      } else if (peer) {
         size = 30;
         labelWidth = 52;
      } else {
         size = 48;
         labelWidth = 80;
      }

      ImageView face = this.addImage(major ? R.drawable.pk_cross_host_seat : (peer ? R.drawable.pk_cross_peer_seat : R.drawable.pk_cross_local_seat), centerX - size / 2, y, size, size);
      String title = androidx.security.crypto.a_2.h(number, "号麦位");
      TextView label = this.addLabel(title, centerX - labelWidth / 2, y + size + (peer ? 4 : 5), labelWidth, peer ? 14 : 19, peer ? 8 : 12, this.textColor);
      AuctionGiftBadgeView badge;
      if (peer) {
         badge = null;
      } else {
         badge = new AuctionGiftBadgeView(this);
         addLayoutChild(this, badge, centerX - 23, y + size + 24, 46, 15);
      }

      return new Seat(face, label, badge);
   }

   public static GradientDrawable roundedDrawable(int color) {
      GradientDrawable drawable = new GradientDrawable();
      // A radius far larger than any view height here makes GradientDrawable draw fully rounded,
      // pill-shaped ends.
      drawable.setCornerRadius(999.0F);
      drawable.setColor(color);
      return drawable;
   }

   public final TextView addLabel(
      String text,
      int x,
      int y,
      int width,
      int height,
      int size,
      int color
   ) {
      // The text size is not set here. The size goes into the Slot, and onMeasure applies size *
      // scale in pixels, so labels get their real size only on the first measure.
      TextView label = new TextView(this.getContext());
      label.setTypeface(this.typeface);
      label.setText(text);
      label.setGravity(Gravity.CENTER);
      label.setIncludeFontPadding(false);
      label.setSingleLine();
      label.setEllipsize(TextUtils.TruncateAt.END);
      label.setTextColor(color);
      this.layouts.put(label, new Slot(x, y, width, height, size));
      this.addView(label);
      return label;
   }

   public final ImageView addImage(int res, int x, int y, int width, int height) {
      ImageView image = new ImageView(this.getContext());
      // FIT_XY stretches the drawable to fill the slot exactly. Importance 2 hides the image from
      // accessibility services.
      image.setScaleType(ImageView.ScaleType.FIT_XY);
      image.setImageResource(res);
      image.setImportantForAccessibility(2);
      addLayoutChild(this, image, x, y, width, height);
      return image;
   }

   public final View addTouchTarget(
      String text,
      int x,
      int y,
      int width,
      int height,
      Function0 onClick
   ) {
      // This invisible view exists only as a labelled, focusable click area. Its hit box, such as
      // 64 by 35 for the action buttons, can differ from the visible label and icon beneath it.
      View target = new View(this.getContext());
      target.setContentDescription(text);
      target.setFocusable(true);
      target.setOnClickListener(new DelayedClickListener(onClick, 7));
      addLayoutChild(this, target, x, y, width, height);
      return target;
   }

   /**
    * Builds one side's header: a gradient that fades from the side's colour to transparent toward
    * the centre, a name label, a seat icon, and a muted icon that starts invisible. The local
    * header sits at x 8 and the peer header at x 301.
    */
   public final Badge createPanel(boolean peer) {
      int x;
      if (peer) {
         x = 301;
      } else {
         x = 8;
      }

      int color;
      if (peer) {
         color = -1711324505;
      } else {
         color = -1725980676;
      }

      View background = new View(this.getContext());
      GradientDrawable drawable = new GradientDrawable(peer ? GradientDrawable.Orientation.RIGHT_LEFT : GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, 0});
      // Unit 1 is dip, so this radius comes from display density and does not follow this view's
      // scale.
      drawable.setCornerRadius(TypedValue.applyDimension(1, 5.0F, background.getResources().getDisplayMetrics()));
      background.setBackground(drawable);
      addLayoutChild(this, background, x, 115, 131, 26);
      int seatX;
      if (peer) {
         seatX = 409;
      } else {
         seatX = 10;
      }

      // The local label starts 27 units in to clear the seat icon at x 10 and is left-aligned (3).
      // The peer label is right-aligned (5) so it ends beside the icon at x 409; 16 centres it
      // vertically.
      TextView label = this.addLabel("", x + (peer ^ true ? 27 : 0), 115, 104, 26, 10, -1);
      label.setGravity((peer ^ true ? 3 : 5) | 16);
      ImageView seatIcon = this.addImage(peer ? R.drawable.pk_cross_peer_seat : R.drawable.pk_cross_local_seat, seatX, 117, 21, 21);
      // The muted icon overlaps the lower right corner of the seat icon.
      ImageView mutedIcon = this.addImage(R.drawable.pk_cross_muted, seatX + 12, 128, 10, 10);
      mutedIcon.setVisibility(View.INVISIBLE);
      return new Badge(label, seatIcon, mutedIcon);
   }

   public final List addActionButton(
      String text,
      int icon,
      int y,
      Function0 onClick
   ) {
      // Action buttons share this layout: a right-aligned pill label with its icon near the left
      // edge. y sets the row, as with 0 for the rank button and 37 for settings.
      TextView label = this.addLabel(text, 364, y, 56, 33, 12, -2565928);
      label.setBackground(roundedDrawable(654311423));
      label.setImportantForAccessibility(2);
      label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      // The list holds the label, the icon and the touch target, in that order. onMeasure finds
      // the label as the list's first element.
      return CollectionsKt.listOf(new View[]{label, this.addImage(icon, 371, y + 10, 13, 13), this.addTouchTarget(text, 360, y, 64, 35, onClick)});
   }

   public final TextView getClock() {
      return this.clockLabel;
   }

   public final void applyRatio(float value) {
      this.currentRatio = value;
      this.ratioBar.setRatio(value);
      // The badge follows the split on the bar. Its offset is (value - 0.5) * 400 design units,
      // matching the bar's 400-unit fill, which runs centred on x 220 like the badge. A value of
      // 0.75 moves the badge 100 units right.
      this.vsBadge.setTranslationX((value - 0.5F) * 400 * this.scale);
   }

   public final void setExpandRatio(float value) {
      this.expandRatio = value;
      float collapse = 1.0F - value;
      // shift slides the peer panel right by 133 units when collapsed and 0 when expanded; at 0.5
      // it is 66.5 units. As the panel slides, the rail fades out while the panel background fades
      // in.
      float shift = 133.0F * this.scale * collapse;
      this.peerRail.setTranslationX(shift);
      this.peerBackground.setTranslationX(shift);
      this.peerRail.setAlpha(collapse);
      this.peerBackground.setAlpha(value);
      this.peerRoomLabel.setTranslationX(shift);
      this.peerRoomLabel.setAlpha(value);
      this.peerRoomLabel.setVisibility(value == 0.0F ? View.INVISIBLE : View.VISIBLE);
      // local seats are clipped where the sliding peer panel covers them
      int clipEdge = MathKt.roundToInt((220.0F + 133.0F * collapse) * this.scale);
      Iterator seatIterator = this.localSeats.iterator();

      while(seatIterator.hasNext()) {
         for(View view : (ArrayList<View>) ((Seat) seatIterator.next()).views) {
            // The visible width is clamped to 0 through the view's width. A view lying fully left
            // of the edge gets no clip at all.
            int visibleWidth = CommonUtils.coerceInInt(clipEdge - view.getLeft(), 0, view.getWidth());
            int height = view.getHeight();
            Rect rect = this.clipRect;
            rect.set(0, 0, visibleWidth, height);
            view.setClipBounds(view.getRight() <= clipEdge ? null : rect);
            int importance = 2;
            // A view less than half visible is hidden from accessibility (2); otherwise its
            // importance is reset to auto (0).
            if (rect.width() >= view.getWidth() / 2) {
               importance = 0;
            }

            view.setImportantForAccessibility(importance);
         }
      }

      int index = 0;

      for(Object item : this.peerSeats) {
         int next = index + 1;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         Seat seat = (Seat) item;
         // The first three seats move to a column at x 396 with rows 60 units apart starting at y
         // 189. Seat 1 moves from (249, 247) to (396, 249), an offset of 147 and 2.
         float offsetX = 396 - (index == 0 ? 338 : (index - 1) % 4 * 54 + 249);
         float shiftX = offsetX * this.scale * collapse;
         float offsetY = index * 60 + 189 - (index == 0 ? 185 : (index - 1) / 4 * 62 + 247);
         float shiftY = offsetY * this.scale * collapse;

         // the first three peer seats stay visible and move into a column while collapsed
         for(View view : (ArrayList<View>) seat.views) {
            view.setTranslationX(index < 3 ? shiftX : shift);
            view.setTranslationY(index < 3 ? shiftY : 0.0F);
            view.setAlpha(index < 3 ? 1.0F : value);
            int visibility;
            // Seats from index 3 onward fade with the panel and turn INVISIBLE (4) at 0, so they
            // stay in layout but cannot be tapped.
            if (index >= 3 && value == 0.0F) {
               visibility = 4;
            } else {
               visibility = 0;
            }

            view.setVisibility(visibility);
         }

         index = next;
      }

      // The label and its touch area drift 10 and 6 units right as the panel expands.
      this.expandLabel.setTranslationX(10.0F * value * this.scale);
      this.expandTouch.setTranslationX(6.0F * value * this.scale);
   }

   public final void setExpanded(boolean value, boolean animated) {
      this.expanded = value;
      this.expandLabel.setText(this.expanded ? "收起" : "展开");
      this.expandTouch.setContentDescription(value ? "收起对方麦位" : "展开对方麦位");
      float target;
      if (value) {
         target = 1.0F;
      } else {
         target = 0.0F;
      }

      ValueAnimator running = this.expandAnimator;
      if (running != null) {
         // A running animation is cancelled first. The new one starts from wherever expandRatio
         // stopped, so reversing mid-way does not jump.
         running.cancel();
      }

      if (animated && this.isAnimationEnabled() && this.expandRatio != target) {
         ValueAnimator animator = ValueAnimator.ofFloat(this.expandRatio, target);
         // The duration is 200 ms times the remaining distance, at least 1 ms. Reversing at 0.25
         // toward 1 takes 150 ms.
         animator.setDuration(CommonUtils.coerceAtLeastLong((long)(200.0F * Math.abs(this.expandRatio - target)), 1L));
         animator.setInterpolator(new AccelerateDecelerateInterpolator());
         animator.addUpdateListener(new FloatAnimationListener(this, 1));
         animator.start();
         this.expandAnimator = animator;
      } else {
         this.setExpandRatio(target);
      }

   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      // A pending ratio animation is held until a frame is drawn while the view and its window are
      // visible, so it starts on a frame that is shown.
      if (this.animatePending && this.isShown() && this.isAttachedToWindow() && this.getWindowVisibility() == 0) {
         this.animateRatio();
      }

      super.dispatchDraw(canvas);
   }

   @Override
   public final void onDetachedFromWindow() {
      ValueAnimator animator = this.expandAnimator;
      if (animator != null) {
         animator.cancel();
      }

      animator = this.ratioAnimator;
      if (animator != null) {
         animator.cancel();
      }

      this.ratioAnimator = null;
      this.animatePending = false;
      // Both states jump to their end values, so a reattached view shows the finished result
      // rather than a half-run animation.
      this.setExpandRatio(this.expanded ? 1.0F : 0.0F);
      this.applyRatio(this.targetRatio);
      super.onDetachedFromWindow();
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      Iterator entries = this.layouts.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry) entries.next();
         View child = (View) entry.getKey();
         Slot slot = (Slot) entry.getValue();
         // Children are placed at their design position times scale with the size onMeasure gave
         // them; the parent bounds passed in are not used.
         int x = MathKt.roundToInt(slot.x * this.scale);
         int y = MathKt.roundToInt(slot.y * this.scale);
         child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
      }

      // Translations and clips depend on scale and on child positions, so they are recomputed
      // after every layout.
      this.setExpandRatio(this.expandRatio);
      this.applyRatio(this.currentRatio);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      // the layout is designed for a 440 x 419 canvas and scaled to the given width
      this.setMeasuredDimension(width, MathKt.roundToInt((float)width / 440.0F * 419.0F));
      this.scale = (float)width / 440.0F;
      Iterator entries = this.layouts.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry) entries.next();
         View child = (View) entry.getKey();
         Slot slot = (Slot) entry.getValue();
         // Unit 0 is pixels. The comparison skips setTextSize when the size already matches,
         // because setting it requests another layout.
         if (child instanceof TextView && slot.font > 0 && ((TextView) child).getTextSize() != (float)slot.font * this.scale) {
            ((TextView) child).setTextSize(0, (float)slot.font * this.scale);
         }

         if (child == CollectionsKt.first(this.rankButtons) || child == CollectionsKt.first(this.settingsButtons)) {
            // The 8-unit right padding keeps right-aligned text off the pill's rounded end.
            child.setPadding(0, 0, MathKt.roundToInt(8.0F * this.scale), 0);
         }

         // 1073741824 is MeasureSpec.EXACTLY, so each child takes exactly its scaled slot size
         // whatever its content.
         child.measure(View.MeasureSpec.makeMeasureSpec(MathKt.roundToInt((float)slot.width * this.scale), 1073741824), View.MeasureSpec.makeMeasureSpec(MathKt.roundToInt((float)slot.height * this.scale), 1073741824));
      }

   }
}
