/*
 * Builds and runs a lucky-wheel draw sheet. It lays out a fixed arcade stage with a ring of up to
 * twelve prize cells, a central egg, draw buttons for 1, 10 and 100 draws, a coin row, and a
 * full-screen overlay for results. bindCatalog stores the catalog, writes prices and accessibility
 * text, rebuilds the ring and resets state. handleDrawResult stops any running animation, marks
 * the view busy, and then either steps a highlight around the twelve cells, with optional spin
 * audio, to the winning cell, or opens the result overlay at once. The busy, errorShown and
 * catalog fields decide, through refreshButtons, which controls are enabled. stopAnimations runs
 * first in every draw and on detach, so no spin frame, animator or sound from an earlier run stays
 * active.
 */
package app.luckywheel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.math.MathKt;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.DrawFloorBonus;
import com.brinobex.voice.core.network.LuckyWheelCatalogDto;
import com.brinobex.voice.core.network.LuckyWheelDrawResultDto;
import com.brinobex.voice.core.network.LuckyWheelPrizeDto;
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout;

import app.charge.ViewClickListener;
import app.dispatch.ItemComparator;
import app.face.state.LantaRenFunction;
import app.live.sync.SeatActionHandler;
import app.moment.ActionRunnable;
import app.moment.RoomActionCallback;
import app.ui.MultiModeClickListener;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.lantaren.ui2.UiFactory;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import widget.TaggedClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LuckyWheelView extends RoomSheetLayout {
   /**
    * Two-state tint for the activated state and the default state; its default color is the same
    * int as drawLabel's text color.
    */
   public static final ColorStateList ACTIVATED_TINT;
   /**
    * Shared by the spin sound and the reward cues. onAttachedToWindow prepares it and
    * onDetachedFromWindow releases it.
    */
   public final RoomAudioPlayer audioController;
   public Function0 onRules;
   public Function0 onHistory;
   public Function0 onRecharge;
   public Function0 onRetry;
   public Function2 onDraw;
   public final LuckyWheelLayout stage;
   public final LuckyWheelLayout prizeLayer;
   public final FrameLayout overlay;
   public final WheelWinnerTicker banner;
   public final TextView statusText;
   public final TextView balanceText;
   public final View skipView;
   public final TextView drawLabel;
   /**
    * Keyed by draw count (1, 10, 100) in insertion order; each value is the clickable label. Used
    * to find the 100 button and the single-draw description.
    */
   public final LinkedHashMap drawButtons;
   public final TextView summaryText;
   /**
    * Every view whose enabled state and alpha refreshButtons controls: the three draw labels added
    * by addDrawButton plus the egg added by layoutPrizes.
    */
   public final ArrayList buttons;
   /**
    * Held in ring order, so an index here matches slotPositions, selectedSlot and the spin index.
    */
   public final ArrayList prizeSlots;
   /**
    * Its size (12) caps how many prizes layoutPrizes shows. It is also the exact pool size that
    * handleDrawResult needs before it animates.
    */
   public final List slotPositions;
   /**
    * Only its length is read in this class: length minus one is the offset in handleDrawResult's
    * starting-slot arithmetic.
    */
   public final int[] spinBeats;
   public ImageView eggView;
   /**
    * Kept so stopAnimations can cancel or unpost each of these three pieces of work.
    */
   public ValueAnimator revealAnimator;
   public SpinFrameTask spinTask;
   public ActionRunnable pendingTask;
   public final SharedPreferences preferences;
   public final Activity activity;
   /**
    * Read from the "sound" preference and defaults to true; it silences all audio through
    * isVisibleToUser.
    */
   public boolean soundOn;
   /**
    * Set from each draw's animate flag and cleared by stopAnimations. Because isVisibleToUser
    * requires it, results shown without animation play no cue.
    */
   public boolean animated;
   /**
    * True from beginDraw until showError or resetDrawState; while set, no draw control is enabled.
    */
   public boolean busy;
   public boolean errorShown;
   /**
    * -1 means no cell is highlighted; highlightSlot uses getOrNull, so -1 simply finds no slot.
    */
   public int selectedSlot;
   /**
    * Null until bindCatalog runs; refreshButtons treats null as "cannot draw".
    */
   public LuckyWheelCatalogDto catalog;

   public LuckyWheelView(Activity activity, RoomAudioPlayer audioController) {
      super(activity, null);
      this.activity = activity;
      this.audioController = audioController;
      // Private preferences file; only the "sound" flag is read here.
      this.preferences = activity.getSharedPreferences("wheel_feedback", 0);
      this.soundOn = this.preferences.getBoolean("sound", true);
      this.stage = new LuckyWheelLayout(activity, 755.0F, 0.0F, false, 12);
      this.prizeLayer = new LuckyWheelLayout(activity, 290.0F, 303.0F, false, 8);
      this.overlay = new FrameLayout(activity);
      FrameLayout root = new FrameLayout(activity);
      this.banner = new WheelWinnerTicker(activity);
      LuckyWheelLayout stage = this.stage;
      this.statusText = stage.addText("", 15.0F, -1, true);
      this.balanceText = stage.addText("\u2014", 25.0F, -1, true);
      View skip = new View(activity);
      // An empty view laid over the egg by layoutPrizes. It is visible and clickable only during a
      // spin, and this text is what a screen reader announces for it.
      skip.setContentDescription("跳过抽奖动画，查看结果");
      this.skipView = skip;
      // Created on the stage, but layoutPrizes moves it into the egg panel each time the ring is
      // rebuilt.
      this.drawLabel = stage.createText(11.0F, -7589420, "幸运抽奖", true);
      this.drawButtons = new LinkedHashMap();
      this.summaryText = stage.createText(12.0F, -1, "", true);
      this.buttons = new ArrayList();
      this.prizeSlots = new ArrayList();
      // Grid cells of the outer ring, clockwise from the top-left corner
      this.slotPositions = CollectionsKt.listOf(new Pair[]{
         new Pair(0, 0), new Pair(1, 0), new Pair(2, 0), new Pair(3, 0),
         new Pair(3, 1), new Pair(3, 2), new Pair(3, 3), new Pair(2, 3),
         new Pair(1, 3), new Pair(0, 3), new Pair(0, 2), new Pair(0, 1)
      });
      this.spinBeats = this.getResources().getIntArray(R.array.wheel_spin_beats);
      this.selectedSlot = -1;
      // The root fills this sheet. The overlay is added to the root after the stage, so it draws
      // above the stage and takes touches first.
      this.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      root.addView(stage);
      ImageView back = new ImageView(stage.getContext());
      back.setImageResource(R.drawable.wheel_arcade_stage_back);
      back.setScaleType(ImageView.ScaleType.FIT_XY);
      // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip this decorative backdrop.
      back.setImportantForAccessibility(2);
      stage.place(back, 0.0F, 24.0F, 440.0F, 731.0F, true);
      LuckyWheelLayout.addImage(stage, R.drawable.wheel_arcade_cabinet, 0.0F, 110.0F, 440.0F, 599.0F);
      LuckyWheelLayout.addImage(stage, R.drawable.wheel_arcade_brand_title, 18.0F, 0.0F, 393.0F, 131.0F);
      stage.place(stage.createText(18.0F, -7171348, "LUMIWAVE", true), 166.0F, 159.0F, 108.0F, 41.0F, false);
      ImageButton sound = new ImageButton(activity);
      sound.setBackground(UiFactory.createDefaultDrawable(stage.getUi(), -868408487, 20, 4));
      sound.setScaleType(ImageView.ScaleType.FIT_CENTER);
      int padding = stage.getUi().toPx(10);
      sound.setPadding(padding, padding, padding, padding);
      // Turns off the button's own click sound.
      sound.setSoundEffectsEnabled(false);
      // The icon and its spoken action reflect the preference saved when the view is built; they
      // read the opposite action ("turn off" while on).
      sound.setImageResource(this.soundOn ? R.drawable.wheel_sound_on : R.drawable.wheel_sound_off);
      sound.setContentDescription(this.soundOn ? "关闭转盘音效" : "开启转盘音效");
      sound.setOnClickListener(new TaggedClickListener(6, this, sound));
      stage.place(sound, 9.0F, 151.0F, 42.0F, 42.0F, false);
      stage.place(this.banner, 64.0F, 110.0F, 312.0F, 38.0F, false);
      TextView rules = stage.addText("规则", 13.0F, -1, false);
      rules.setOnClickListener(new WheelClickListener(this, 0));
      stage.place(rules, 8.0F, 104.0F, 54.0F, 43.0F, false);
      TextView history = stage.createText(14.0F, -1, "获\n奖\n名\n单", true);
      history.setBackground(UiFactory.createDefaultDrawable(stage.getUi(), -6793747, 10, 4));
      history.setContentDescription("我的获奖记录");
      history.setOnClickListener(new WheelClickListener(this, 1));
      stage.place(history, 405.0F, 126.0F, 35.0F, 89.0F, false);
      stage.place(this.prizeLayer, 70.0F, 216.0F, 303.0F, 290.0F, false);
      TextView status = this.statusText;
      stage.place(status, 85.0F, 336.0F, 270.0F, 56.0F, false);
      status.setBackground(UiFactory.createDefaultDrawable(stage.getUi(), -9160261, 20, 4));
      status.setVisibility(View.GONE);
      status.setOnClickListener(new WheelClickListener(this, 2));
      TextView summary = this.summaryText;
      summary.setBackground(UiFactory.createDefaultDrawable(stage.getUi(), -10211431, 10, 4));
      stage.place(summary, 13.0F, 642.0F, 414.0F, 24.0F, false);
      // Centers 87, 220 and 353 are 133 apart. Each 140-wide art spans x 17 to 423, inside the
      // 440-wide stage art.
      this.addDrawButton(1, R.drawable.wheel_arcade_blue_button, 87.0F, -13154136);
      this.addDrawButton(10, R.drawable.wheel_arcade_gold_button, 220.0F, -7193328);
      this.addDrawButton(100, R.drawable.wheel_arcade_blue_button, 353.0F, -7004081);
      this.balanceText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      stage.place(stage.addText("我的金币", 16.0F, -1, true), 20.0F, 690.0F, 77.0F, 46.0F, false);
      LuckyWheelLayout.addImage(stage, R.drawable.wheel_arcade_coin, 100.0F, 697.0F, 31.0F, 31.0F);
      stage.place(this.balanceText, 139.0F, 690.0F, 181.0F, 46.0F, false);
      TextView recharge = stage.createText(16.0F, -8892150, "充值", true);
      recharge.setBackground(UiFactory.createDefaultDrawable(stage.getUi(), -9607, 24, 4));
      recharge.setOnClickListener(new WheelClickListener(this, 3));
      stage.place(recharge, 350.0F, 697.0F, 70.0F, 34.0F, false);
      FrameLayout overlay = this.overlay;
      root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      overlay.setVisibility(View.GONE);
      // Being clickable, the dimmed overlay swallows taps so nothing on the stage behind it reacts
      // while a result shows.
      overlay.setClickable(true);
      overlay.setBackgroundColor(-1038675934);
      // The catalog is still null here, so every control starts disabled.
      this.refreshButtons();
   }

   /**
    * Before API 26 there is no system query, so animations are assumed to be on.
    */
   public static boolean animationsEnabled() {
      return Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled();
   }

   /**
    * Returns RARE when any prize's coinMinor exceeds 5000 per unit of its quantity. For example,
    * quantity 2 with coinMinor 12000 beats 10000, giving RARE. An empty prize list gives REWARD.
    */
   public static SoundId rewardTier(LuckyWheelDrawResultDto result) {
      Iterable prizes = (Iterable)result.getPrizes();
      if (!(prizes instanceof Collection) || !((Collection)prizes).isEmpty()) {
         for (Object element : prizes) {
            LuckyWheelPrizeDto prize = (LuckyWheelPrizeDto)element;
            if (prize.getCoinMinor() > prize.getQuantity() * 5_000L) {
               return SoundId.RARE;
            }
         }
      }

      return SoundId.REWARD;
   }

   /**
    * Plays the cue only when isVisibleToUser passes, which also requires sound on and an animated
    * draw.
    */
   public static final void playRewardFeedback(LuckyWheelView view, SoundId id) {
      if (view.isVisibleToUser()) {
         view.audioController.playCue(id, 1.0F, false);
      }

   }

   /**
    * Every draw label gets a spoken description, the summary line lists the prices, and the ring
    * is rebuilt from the catalog's prizes before the draw state is reset.
    */
   public final void bindCatalog(LuckyWheelCatalogDto value) {
      for (Map.Entry entry : (Set<Map.Entry>)this.drawButtons.entrySet()) {
         int count = ((Number)entry.getKey()).intValue();
         TextView button = (TextView)entry.getValue();
         Long price;
         // Only keys 1, 10 and 100 exist, so the default branch is the 100-draw button.
         switch(count) {
         case 1:
            price = value.getSinglePrice();
            break;
         case 10:
            price = value.getTenPrice();
            break;
         default:
            price = value.getHundredPrice();
         }

         CharSequence description;
         if (value.getFrameOffer()) {
            // A missing price is spoken as 0 coins in the frame-offer description.
            long minor = price != null ? price : 0L;
            description = "购买头像框" + count + "小时，" + minor + "金币，赠" + count + "次机会并立即使用";
         } else {
            // Without a frame offer, the description repeats the visible label, such as "抽10次".
            description = button.getText();
         }

         button.setContentDescription(description);
      }

      // With prices 10 and 95 and no 100 price, the summary reads "1次10金币 · 10次95金币". A null
      // hundred price drops that entry, and a frame offer switches the unit to hours and appends a
      // note.
      String suffix = value.getFrameOffer() ? "小时" : "次";
      Long hundredPrice = value.getHundredPrice();
      ArrayList priceItems = (ArrayList) ArraysKt.filterNotNull(new String[]{
         "1" + suffix + value.getSinglePrice() + "金币",
         "10" + suffix + value.getTenPrice() + "金币",
         hundredPrice != null ? "100" + suffix + hundredPrice.longValue() + "金币" : null
      });
      this.summaryText.setText(CollectionsKt.joinToString(value.getFrameOffer() ? CollectionsKt.plus(priceItems, "赠送机会立即使用") : priceItems, " · ", "", "", -1, "...", null));
      this.catalog = value;
      // The comparator's order decides which prize lands in which ring cell.
      this.layoutPrizes(CollectionsKt.sortedWith((Iterable)value.getPrizes(), new ItemComparator(27)));
      // Also refreshes the buttons against the newly stored catalog.
      this.resetDrawState();
   }

   /**
    * Tears down and rebuilds the whole prize layer. bindCatalog calls it with sorted catalog
    * prizes; handleDrawResult calls it with the sorted pool, so that cell indices match the spin's
    * target index.
    */
   public final void layoutPrizes(List prizes) {
      ArrayList buttons = this.buttons;
      // Prunes the old entries from the buttons list with a predicate tied to this view before a
      // new egg is added at the end.
      CollectionsKt.removeAll(buttons, new SeatActionHandler(4, this));
      LuckyWheelLayout layout = this.prizeLayer;
      layout.placements.clear();
      layout.removeAllViews();
      ArrayList slots = this.prizeSlots;
      slots.clear();
      this.selectedSlot = -1;
      List positions = this.slotPositions;
      // take keeps at most twelve prizes. Fewer prizes leave the later ring cells empty.
      Iterator iterator = ((Iterable)CollectionsKt.take((Iterable)prizes, positions.size())).iterator();
      int index = 0;

      while(iterator.hasNext()) {
         LuckyWheelPrizeDto prize = (LuckyWheelPrizeDto)iterator.next();
         Pair position = (Pair)positions.get(index);
         int x = ((Number)position.getFirst()).intValue();
         int y = ((Number)position.getSecond()).intValue();
         PrizeSlot slot = new PrizeSlot(this, prize);
         // Cells step 77.33 across and 74 down. Cell (3, 2) lands at x 231.99, y 148, and its
         // 69x67 box ends near 301 by 215, filling the 303x290 layer.
         layout.place(slot, 77.33F * x, y * 74.0F, 69.0F, 67.0F, false);
         slots.add(slot);
         index++;
      }

      LuckyWheelLayout egg = new LuckyWheelLayout(this.activity, 141.0F, 145.0F, false, 8);
      egg.setBackground(UiFactory.createDefaultDrawable(this.stage.getUi(), -6465, 12, 4));
      this.eggView = LuckyWheelLayout.addImage(egg, R.drawable.wheel_arcade_egg, 33.0F, 17.0F, 79.0F, 84.0F);
      TextView label = this.drawLabel;
      // The label may still sit in the stage or in a previous egg. Android rejects adding a view
      // that already has a parent, so it is detached first.
      ViewParent parent = label.getParent();
      ViewGroup group = parent instanceof ViewGroup ? (ViewGroup)parent : null;
      if (group != null) {
         group.removeView(label);
      }

      LuckyWheelCatalogDto catalog = this.catalog;
      String text;
      if (catalog != null) {
         if (catalog.getFrameOffer()) {
            text = "星芒流转 · " + catalog.getSinglePrice() + "金币/小时";
         } else {
            text = LogMessageBuilder.withSuffix(catalog.getSinglePrice(), "金币抽奖一次");
         }

         // withSuffix can yield null, in which case the generic title is used.
         if (text == null) {
            text = "幸运抽奖";
         }
      } else {
         text = "幸运抽奖";
      }

      label.setText(text);
      egg.place(label, 0.0F, 100.0F, 145.0F, 28.0F, false);
      CharSequence description = "抽1次";
      LuckyWheelCatalogDto current = this.catalog;
      // For frame offers the egg speaks the single-draw button's description, so tapping either
      // reads the same purchase terms.
      if (current != null && current.getFrameOffer()) {
         TextView single = (TextView)this.drawButtons.get(1);
         if (single != null) {
            description = single.getContentDescription();
         } else {
            description = null;
         }
      }

      egg.setContentDescription(description);
      // Spans x 77.33 to 222.33 and y 74 to 215, which fits inside the ring before column 3 (x
      // 231.99) and row 3 (y 222).
      layout.place(egg, 77.33F, 74.0F, 145.0F, 141.0F, false);
      buttons.add(egg);
      // Built with the same arguments as the single-draw button's listener.
      egg.setOnClickListener(new ViewClickListener(this, 1, 12));
      View skip = this.skipView;
      skip.setVisibility(View.GONE);
      // Added after the egg with the same bounds, so when visible it draws above the egg and
      // receives its taps.
      layout.place(skip, 77.33F, 74.0F, 145.0F, 141.0F, false);
      this.refreshButtons();
   }

   /**
    * A control is enabled only with no draw in flight, no error shown, and a loaded catalog that
    * is both enabled and allows drawing. Disabled controls are dimmed to 55% alpha.
    */
   public final void refreshButtons() {
      boolean drawable;
      LuckyWheelCatalogDto catalog;
      if (!this.busy && !this.errorShown && (catalog = this.catalog) != null && catalog.getEnabled() && catalog.getCanDraw()) {
         drawable = true;
      } else {
         drawable = false;
      }

      for (View button : (ArrayList<View>)this.buttons) {
         boolean enabled;
         if (drawable) {
            // The 100-draw button also needs a positive hundred price; a missing price counts as 0
            // and disables it.
            if (button == this.drawButtons.get(100)) {
               LuckyWheelCatalogDto current = this.catalog;
               Long hundredPrice;
               long price;
               if (current != null && (hundredPrice = current.getHundredPrice()) != null) {
                  price = hundredPrice;
               } else {
                  price = 0L;
               }

               enabled = price > 0L;
            } else {
               enabled = true;
            }
         } else {
            enabled = false;
         }

         button.setEnabled(enabled);
         button.setAlpha(enabled ? 1.0F : 0.55F);
      }

   }

   /**
    * Used as the audio gate. It needs an animated draw, sound on, this view shown, and a VISIBLE
    * window. If the activity has a lifecycle, that lifecycle must also be at least RESUMED.
    */
   public final boolean isVisibleToUser() {
      Activity activity = this.activity;
      LifecycleOwner owner = activity instanceof LifecycleOwner ? (LifecycleOwner)activity : null;
      Lifecycle lifecycle = null;
      if (owner != null) {
         lifecycle = owner.getLifecycle();
      }

      if (this.animated && this.soundOn && this.isShown() && this.getWindowVisibility() == 0) {
         if (lifecycle != null) {
            Lifecycle.State state = lifecycle.getCurrentState();
            // Lifecycle states are ordered INITIALIZED < CREATED < STARTED < RESUMED, so anything
            // short of RESUMED returns false.
            if (state != null && state.compareTo(Lifecycle.State.RESUMED) < 0) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   /**
    * Places the button art 140 wide centered on centerX at y 540, with a slightly smaller
    * clickable label over it. The label is registered in both drawButtons and buttons.
    */
   public final void addDrawButton(int count, int drawable, float centerX, int color) {
      LuckyWheelLayout layout = this.stage;
      ImageView art = LuckyWheelLayout.addImage(layout, drawable, centerX - 70.0F, 540.0F, 140.0F, 78.0F);
      if (count == 100) {
         // Color matrix rows: new red takes the old blue, new green takes the old red, new blue
         // mixes 0.45 red with 0.55 green, and alpha is kept. This recolors the shared blue art
         // for the 100 button.
         art.setColorFilter(new ColorMatrixColorFilter(new float[]{
                    0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.45F, 0.55F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
                 }));
      }

      TextView label = layout.createText(18.0F, color, "抽" + count + "次", true);
      layout.place(label, centerX - 64.0F, 542.0F, 128.0F, 66.0F, false);
      this.drawButtons.put(count, label);
      this.buttons.add(label);
      label.setOnClickListener(new ViewClickListener(this, count, 12));
   }

   /**
    * Clears the previous cell before marking the new one. Indices outside prizeSlots, including
    * -1, just leave nothing highlighted.
    */
   public final void highlightSlot(int index) {
      PrizeSlot previous = (PrizeSlot)CollectionsKt.getOrNull(this.prizeSlots, this.selectedSlot);
      if (previous != null) {
         previous.setHighlighted(false);
      }

      this.selectedSlot = index;
      PrizeSlot current = (PrizeSlot)CollectionsKt.getOrNull(this.prizeSlots, index);
      if (current != null) {
         current.setHighlighted(true);
      }

   }

   public final boolean getBusy$app_release() {
      return this.busy;
   }

   public final Function2 getOnDraw() {
      return this.onDraw;
   }

   public final Function0 getOnHistory() {
      return this.onHistory;
   }

   public final Function0 getOnRecharge() {
      return this.onRecharge;
   }

   public final Function0 getOnRetry() {
      return this.onRetry;
   }

   public final Function0 getOnRules() {
      return this.onRules;
   }

   /**
    * Clears any error state along with setting busy, so refreshButtons disables every control.
    */
   public final void beginDraw() {
      this.busy = true;
      this.errorShown = false;
      this.statusText.setVisibility(View.GONE);
      this.refreshButtons();
   }

   /**
    * Replaces the overlay content with a fresh result view and shows it. When animate is set, it
    * grows the reveal from the prize layer's bounds; otherwise it sets a fixed dim level. Either
    * way it announces the total prize count.
    */
   public final void showRewardOverlay(LuckyWheelDrawResultDto result, boolean animate) {
      // Drops the pending reference without unposting it.
      this.pendingTask = null;
      View skip = this.skipView;
      skip.setVisibility(View.GONE);
      skip.setOnClickListener(null);
      FrameLayout host = this.overlay;
      host.removeAllViews();
      host.setVisibility(View.VISIBLE);
      // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides the whole stage from
      // screen readers while the result is up.
      this.stage.setImportantForAccessibility(4);
      SoundId tier = rewardTier(result);
      List<LuckyWheelPrizeDto> prizes = result.getPrizes();
      int paidDrawCount = result.getPaidDrawCount();
      DrawFloorBonus floorBonus = result.getFloorBonus();
      LantaRenFunction motion = new LantaRenFunction(0, this, LuckyWheelView.class, "motion", "motion()Z", 0, 14);
      RoomActionCallback feedback = new RoomActionCallback(18, this, tier);
      LantaRenFunction collect = new LantaRenFunction(0, this, LuckyWheelView.class, "collect", "collect()V", 0, 15);
      LuckyWheelResultView reward = new LuckyWheelResultView(this.activity, prizes, paidDrawCount, floorBonus,
         motion, animate, feedback, collect);
      host.addView(reward, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      if (animate) {
         LuckyWheelLayout source = this.prizeLayer;
         // The prize layer's rectangle in this view's coordinates is the starting bounds given to
         // the reveal listener.
         Rect from = new Rect(0, 0, source.getWidth(), source.getHeight());
         this.offsetDescendantRectToMyCoords(source, from);
         // mutate() keeps alpha changes from leaking into other drawables that share this
         // background's state.
         Drawable shade = host.getBackground().mutate();
         ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
         // Rare results reveal over 580 ms and ordinary ones over 420 ms, on an ease-out curve.
         animator.setDuration(tier == SoundId.RARE ? 580L : 420L);
         animator.setInterpolator(new PathInterpolator(0.22F, 0.08F, 0.22F, 1.0F));
         animator.addUpdateListener(new ShadeAnimationListener(shade, reward, from));
         animator.start();
         this.revealAnimator = animator;
      } else {
         // 194 of 255 is about 76% opacity, set at once with no fade.
         host.getBackground().setAlpha(194);
      }

      // Sums quantities, so prizes of 2 and 3 announce "获得5件礼物".
      int total = 0;
      Iterator<LuckyWheelPrizeDto> iterator = result.getPrizes().iterator();

      while(iterator.hasNext()) {
         LuckyWheelPrizeDto prize = iterator.next();
         total += prize.getQuantity();
      }

      host.announceForAccessibility("恭喜中奖，获得" + total + "件礼物");
   }

   /**
    * Clears busy but sets errorShown, so the controls stay disabled until beginDraw or
    * resetDrawState clears it. Meanwhile the message stays visible and clickable.
    */
   public final void showError(String message) {
      this.busy = false;
      this.errorShown = true;
      TextView status = this.statusText;
      status.setText(message);
      status.setVisibility(View.VISIBLE);
      this.refreshButtons();
   }

   /**
    * Picks the headline prize, finds its cell in the sorted pool, and either spins to that cell or
    * shows the result directly. stopAnimations runs first so a new draw never overlaps the
    * previous spin.
    */
   public final void handleDrawResult(LuckyWheelDrawResultDto receipt, boolean animate) {
      this.stopAnimations();
      this.beginDraw();
      this.animated = animate;
      List pool = CollectionsKt.sortedWith((Iterable)receipt.getPool(), new ItemComparator(28));
      LuckyWheelPrizeDto top;
      // When there are more prizes than paid draws, the headline is the prize worth the most coins
      // per item; otherwise it is the first prize.
      if (receipt.getPrizes().size() > receipt.getPaidDrawCount()) {
         // Prize with the highest coin value per item
         Iterator iterator = ((Iterable)receipt.getPrizes()).iterator();
         Object best;
         if (!iterator.hasNext()) {
            best = null;
         } else {
            best = iterator.next();
            if (iterator.hasNext()) {
               LuckyWheelPrizeDto first = (LuckyWheelPrizeDto)best;
               int quantity = first.getQuantity();
               // A quantity below 1 counts as 1. For example, A (3000 coins, quantity 3) gives
               // 1000 and B (2500, quantity 0) gives 2500, so B wins; ties keep the earlier prize.
               long bestValue = first.getCoinMinor() / (quantity < 1 ? 1 : quantity);
               do {
                  Object candidate = iterator.next();
                  LuckyWheelPrizeDto prize = (LuckyWheelPrizeDto)candidate;
                  int candidateQuantity = prize.getQuantity();
                  if (candidateQuantity < 1) {
                     candidateQuantity = 1;
                  }

                  long candidateValue = prize.getCoinMinor() / candidateQuantity;
                  if (bestValue < candidateValue) {
                     best = candidate;
                     bestValue = candidateValue;
                  }
               } while (iterator.hasNext());
            }
         }

         top = (LuckyWheelPrizeDto)best;
      } else {
         top = (LuckyWheelPrizeDto)CollectionsKt.firstOrNull(receipt.getPrizes());
      }

      // The match is by slot, not by object; with no headline prize or no match, index ends as -1.
      Iterator poolIterator = pool.iterator();
      int index = 0;

      while(true) {
         if (!poolIterator.hasNext()) {
            index = -1;
            break;
         }

         LuckyWheelPrizeDto candidate = (LuckyWheelPrizeDto)poolIterator.next();
         if (top != null && candidate.getSlot() == top.getSlot()) {
            break;
         }

         index++;
      }

      // Spins only when animation is requested, the pool fills all twelve cells and the target was
      // found; any other case shows the result without animation.
      if (animate && pool.size() == this.slotPositions.size() && index >= 0) {
         this.layoutPrizes(pool);
         // With animators disabled system-wide, the winning cell is highlighted and the result
         // shown at once.
         if (!animationsEnabled()) {
            this.highlightSlot(index);
            this.showRewardOverlay(receipt, false);
         } else {
            this.drawLabel.setText("跳过动画");
            View skip = this.skipView;
            skip.setVisibility(View.VISIBLE);
            skip.setOnClickListener(new MultiModeClickListener(this, index, receipt));
            // API 26 and later read the current animator scale; older versions read the global
            // developer setting, defaulting to 1.
            float baseScale = Build.VERSION.SDK_INT >= 26 ? ValueAnimator.getDurationScale()
               : Settings.Global.getFloat(this.getContext().getContentResolver(), "animator_duration_scale", 1.0F);
            // A scale of 0 or less means animations are off, so the spin is skipped.
            if (baseScale <= 0.0F) {
               this.highlightSlot(index);
               this.showRewardOverlay(receipt, false);
            } else {
               if (this.isVisibleToUser()) {
                  SoundId rewardCue = rewardTier(receipt);
                  RoomAudioPlayer player = this.audioController;
                  player.preloadCue(rewardCue);
                  // The spin sound plays only at exactly scale 1.0. Any earlier spin audio is
                  // stopped and a new session, stamped with the current uptime, is started.
                  if (baseScale == 1.0F) {
                     player.stopSpinAudio();
                     int effectId = R.raw.wheel_spin;
                     // Only a cached cue file can be played; with no file or no manager the spin
                     // runs silently.
                     File file = (File)player.cueFiles.get(effectId);
                     if (file != null) {
                        TXAudioEffectManager manager = player.obtainManager();
                        if (manager != null) {
                           AudioEffectSession session = player.currentSlot = new AudioEffectSession(manager,
                              SystemClock.uptimeMillis());
                           manager.setMusicObserver(effectId, new MusicStateObserver(player, session));
                           manager.setMusicPlayoutVolume(effectId, 100);
                           // If playback fails to start, the session just created is torn down.
                           if (!manager.startPlayMusic(RoomAudioPlayer.createMusicParam(effectId, file))) {
                              player.stopSpinAudio();
                           }
                        }
                     }
                  }
               }

               // steps satisfies steps + (spinBeats.length - 1) ≡ index (mod 12). For example,
               // with 20 beats and index 3: floorMod(3 - 19, 12) = 8, and 8 + 19 = 27 ≡ 3.
               int steps = Math.floorMod(index - (this.spinBeats.length - 1), pool.size());
               // These mutable holders are shared with the frame task: start time, accumulated
               // delay, and the last visited cell (-1 before any).
               FloatRef delay = new FloatRef();
               LongRef start = new LongRef();
               start.element = SystemClock.uptimeMillis();
               IntRef visited = new IntRef();
               visited.element = -1;
               this.spinTask = new SpinFrameTask(this, start, delay, baseScale, visited, steps, pool, index, receipt);
               // The first frame runs synchronously; stopAnimations later unposts the task from
               // this view.
               this.spinTask.run();
            }
         }
      } else {
         this.showRewardOverlay(receipt, false);
      }
   }

   /**
    * Cancels every running piece of the draw: skip control, audio, spin task, reveal animator, egg
    * animation, pending task, and the result view's animation.
    */
   public final void stopAnimations() {
      // Clearing this also makes isVisibleToUser false, which silences any late reward cue.
      this.animated = false;
      View skip = this.skipView;
      skip.setVisibility(View.GONE);
      skip.setOnClickListener(null);
      this.audioController.stop();
      SpinFrameTask task = this.spinTask;
      if (task != null) {
         this.removeCallbacks(task);
      }

      this.spinTask = null;
      ValueAnimator animator = this.revealAnimator;
      if (animator != null) {
         animator.cancel();
      }

      this.revealAnimator = null;
      View egg = this.eggView;
      if (egg != null) {
         ViewPropertyAnimator eggAnimator = egg.animate();
         if (eggAnimator != null) {
            eggAnimator.cancel();
         }
      }

      ActionRunnable pending = this.pendingTask;
      if (pending != null) {
         this.removeCallbacks(pending);
      }

      this.pendingTask = null;
      View child = this.overlay.getChildAt(0);
      if (child != null) {
         ViewPropertyAnimator childAnimator = child.animate();
         if (childAnimator != null) {
            childAnimator.cancel();
         }
      }

   }

   /**
    * The draw label is overwritten only when the catalog is missing or cannot draw; otherwise it
    * keeps the price text set by layoutPrizes.
    */
   public final void resetDrawState() {
      this.busy = false;
      this.errorShown = false;
      this.statusText.setVisibility(View.GONE);
      LuckyWheelCatalogDto catalog = this.catalog;
      if (catalog == null || !catalog.getCanDraw()) {
         this.drawLabel.setText("活动暂未开启");
      }

      this.refreshButtons();
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.audioController.prepare();
   }

   @Override
   public final void onDetachedFromWindow() {
      this.stopAnimations();
      // Animations stop before the player is released, so no spin frame touches a released player.
      this.audioController.release();
      super.onDetachedFromWindow();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // 1073741824 is MeasureSpec.EXACTLY, so the sheet is forced to 80% of the offered height. A
      // height of 2000 px becomes exactly 1600.
      super.onMeasure(widthMeasureSpec,
         View.MeasureSpec.makeMeasureSpec(MathKt.roundToInt(View.MeasureSpec.getSize(heightMeasureSpec) * 0.8F),
            1073741824));
   }

   @Override
   public final void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
      // Any visibility other than VISIBLE (0) stops audio at once.
      if (visibility != 0) {
         this.audioController.stop();
      }

   }

   public final void setOnDraw(Function2 value) {
      this.onDraw = value;
   }

   public final void setOnHistory(Function0 value) {
      this.onHistory = value;
   }

   public final void setOnRecharge(Function0 value) {
      this.onRecharge = value;
   }

   public final void setOnRetry(Function0 value) {
      this.onRetry = value;
   }

   public final void setOnRules(Function0 value) {
      this.onRules = value;
   }

   static {
      // The first entry matches the activated state and the empty array is the fallback for all
      // other states.
      ACTIVATED_TINT = new ColorStateList(
         new int[][]{{android.R.attr.state_activated}, new int[0]},
         new int[]{-9881586, -7589420}
      );
   }
}
