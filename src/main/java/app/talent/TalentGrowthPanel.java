/*
 * Builds and drives a scrolling page that shows talent growth: a level hero at the top, a level
 * card with score and progress, a grid of five benefits and two task rows (sign-in and online
 * time). rebuild creates the whole view tree only when getUnit changes, and every call ends in
 * updateViews, which fills texts, progress and button states from growthData, selectedLevel,
 * loading, error and signing. setData stores new data and may jump to the user's level.
 * dispatchTouchEvent watches touches that start below the hero and outside the first column child.
 * Once such a touch turns into a clear horizontal swipe, it cancels the gesture for the children
 * and replays it into the hero.
 */
package app.talent;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.brinobex.voice.core.network.TalentGrowthTasks;
import com.brinobex.voice.core.network.TalentGrowthView;
import com.brinobex.voice.core.network.TalentLevel;

import actions.ActionClickListener;
import app.charge.ViewClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import layouts.ActionLayoutListener;
import shared.PanelCallback;
import text.StringFormatter;
import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.math.MathKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Every view field below stays null until rebuild builds the tree; updateViews checks levelTitle
 * first and returns early before that.
 */
public final class TalentGrowthPanel extends ScrollablePageFrame {
    public TextView signinAction;

    public TextView onlineTitle;

    public TextView onlineDescription;

    public TextView onlineAction;

    /**
     * Five progress drawables, one per level, read at index selectedLevel - 1; recreated on each
     * full rebuild.
     */
    public ArrayList<Drawable> progressThemes;

    /**
     * Level whose progress theme is installed on the progress bar; rebuild sets it to 0, which
     * matches no level in 1..5, so the next updateViews always installs a theme.
     */
    public int currentTheme;

    /**
     * A copy of the ACTION_DOWN event being tracked, owned by this panel; cancelTouchTracking
     * recycles it and sets it back to null.
     */
    public MotionEvent pendingTouch;

    /**
     * True once a tracked touch has become a horizontal swipe; from then on every event goes to
     * the hero and is consumed.
     */
    public boolean intercepting;

    /**
     * Offset of the hero inside this panel, captured when interception starts and subtracted in
     * forwardToHero to turn panel coordinates into hero coordinates.
     */
    public float offsetX;

    public float offsetY;

    /**
     * Latest growth data from setData; null until the first call, which is how setData detects its
     * first data.
     */
    public TalentGrowthView growthData;

    /**
     * Error text shown in the message card; setData clears it, and a non-null value makes that
     * card visible.
     */
    public String error;

    /**
     * Set from outside while a sign-in is running; it only changes the sign-in button at the next
     * updateViews.
     */
    public boolean signing;

    public TalentLevelView hero;

    public TextView levelTitle;

    public TextView levelName;

    public TextView score;

    public ProgressBar progress;

    public TextView progressText;

    public TextView nextLevel;

    public TextView benefitTitle;

    public TextView message;

    public TextView signinTitle;

    /**
     * Level shown by the level card, benefits title and backgrounds, kept in 1..5 because it
     * indexes levelNames and progressThemes at selectedLevel - 1.
     */
    public int selectedLevel = 1;

    /**
     * Starts true so the page first reports the loading state and loading texts; setData clears
     * it.
     */
    public boolean loading = true;

    /**
     * Callbacks default to no-op or empty actions so the panel works before a caller sets them.
     */
    public Function0 onSignin = NoOpAction.noOpStep0;

    public Function0 onOnline = NoOpAction.noOpStep1;

    public Function1 onBenefit = EmptyBenefitAction.INSTANCE;

    /**
     * Value of getUnit used for the last full build; starting at -1 makes the first rebuild build
     * the tree unless getUnit itself returns -1.
     */
    public float lastUnit = -1.0f;

    /**
     * Every level background created by createBackground; cleared and refilled on each full
     * rebuild.
     */
    public final ArrayList<CrossfadeDrawable> drawables = new ArrayList<>();

    /**
     * Platform touch slop in pixels, the distance a finger must move before dispatchTouchEvent
     * decides between a vertical and a horizontal gesture.
     */
    public final int touchSlop;

    /**
     * Level names for levels 1 to 5, read at selectedLevel - 1.
     */
    public final List levelNames;

    public TalentGrowthPanel(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        levelNames = CollectionsKt.listOf("新锐达人", "进阶达人", "精英达人", "荣耀达人", "至尊达人");
    }

    /** Adds a task row (title, description and an action button) to the card and returns the button. */
    public static final TextView buildActionRow(TalentGrowthPanel panel, LinearLayout card, TextView title,
            TextView description, String tag, Function0 action) {
        // The row holds a weighted text column on the start side and the action button on the end
        // side.
        LinearLayout row = panel.createRow();
        LinearLayout texts = panel.createColumn();
        ScrollablePageFrame.addColumnItem(panel, texts, title, 0, 0, 0.0f, 0.0f, 30);
        ScrollablePageFrame.addColumnItem(panel, texts, description, 0, 0, 8.0f, 0.0f, 22);
        ScrollablePageFrame.addColumnItem(panel, row, texts, 0, -2, 0.0f, 1.0f, 8);
        TextView button = ScrollablePageFrame.createTitle(panel, "", 16.0f, 800, 0, 8);
        button.setTag(tag);
        button.setGravity(Gravity.CENTER);
        button.setPadding(panel.dp(12.0f), panel.dp(6.0f), panel.dp(12.0f), panel.dp(6.0f));
        // Gives the button a minimum height of 48 dp in pixels, for example 96 px at density 2.0.
        button.setMinimumHeight(MathKt.roundToInt(48 * button.getResources().getDisplayMetrics().density));
        button.setOnClickListener(new ActionClickListener(action, 6));
        // A mutable int holder starting at -1 that is shared with the layout listener of the
        // button.
        Ref.IntRef lastSize = new Ref.IntRef();
        lastSize.element = -1;
        button.addOnLayoutChangeListener(new ActionLayoutListener(button, panel, lastSize));
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(panel.dp(10.0f));
        row.addView(button, params);
        // Only the first row added to the card gets 0 for this spacing value; rows after it get
        // 16.
        ScrollablePageFrame.addColumnItem(panel, card, row, 0, 0, card.getChildCount() == 0 ? 0.0f : 16.0f, 0.0f, 22);
        return button;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // A new ACTION_DOWN ends any earlier tracking and, if the hero was intercepting, sends it
        // a cancel first.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelTouchTracking(true);
            if (hero != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Only track touches inside the scroll area that miss both the first card and the hero itself
                if (x >= getScroll().getLeft() && x < getScroll().getRight() && y >= getScroll().getTop() && y < getScroll().getBottom()) {
                    // The first child of the column is taken out of tracking, like the hero
                    // itself, so touches that start on either are never redirected.
                    View earning = getColumn().getChildAt(0);
                    Intrinsics.checkNotNullExpressionValue(earning, "getChildAt(...)");
                    Rect earningRect = new Rect(0, 0, earning.getWidth(), earning.getHeight());
                    offsetDescendantRectToMyCoords(earning, earningRect);
                    if (!earningRect.contains(x, y)) {
                        Rect heroRect = new Rect(0, 0, hero.getWidth(), hero.getHeight());
                        offsetDescendantRectToMyCoords(hero, heroRect);
                        if (!heroRect.contains(x, y)) {
                            // Keeps a copy because the platform reuses the event object after
                            // dispatch.
                            pendingTouch = MotionEvent.obtain(event);
                        }
                    }
                }
            }
        }
        MotionEvent initial = pendingTouch;
        if (initial != null) {
            // While intercepting, the children never see the event; the gesture ends on ACTION_UP
            // or ACTION_CANCEL.
            if (intercepting) {
                forwardToHero(event);
                int actionMasked = event.getActionMasked();
                if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                    cancelTouchTracking(false);
                }
                return true;
            }
            int actionMasked = event.getActionMasked();
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    float x2 = event.getX() - initial.getX();
                    float y4 = event.getY() - initial.getY();
                    // Compares the movement since the down event with the slop. With a slop of 8
                    // px, dx 5 and dy 20 is vertical, so tracking stops and the scroll view keeps
                    // the gesture. dx 20 and dy 5 becomes a hero swipe. dx 6 and dy 4, or dx = dy
                    // = 20, decides nothing yet.
                    if (Math.abs(y4) > ((float) touchSlop) && Math.abs(y4) > Math.abs(x2)) {
                        cancelTouchTracking(false);
                    } else if (Math.abs(x2) > ((float) touchSlop) && Math.abs(x2) > Math.abs(y4)) {
                        // A horizontal swipe: cancel it for the children and hand the gesture to the hero
                        MotionEvent cancel = MotionEvent.obtain(event);
                        // Turns the copy into ACTION_CANCEL so children that already got the down
                        // event, such as the scroll view, drop the gesture.
                        cancel.setAction(3);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        Rect heroRect2 = new Rect(0, 0, hero.getWidth(), hero.getHeight());
                        offsetDescendantRectToMyCoords(hero, heroRect2);
                        // The hero offset is read here, at the moment interception starts, and
                        // stays fixed for the rest of the gesture.
                        offsetX = (float) heroRect2.left;
                        offsetY = (float) heroRect2.top;
                        intercepting = true;
                        // Replays the stored down event before the current move, so the hero sees
                        // a complete gesture that starts at the finger's first position.
                        forwardToHero(initial);
                        forwardToHero(event);
                        return true;
                    }
                } else if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    cancelTouchTracking(false);
                }
            } else {
                cancelTouchTracking(false);
            }
        }
        // Touches that are not tracked, or not yet decided, follow normal dispatch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void rebuild() {
        // Tells ContentMotion which of three state keys applies: loading first, then error,
        // otherwise ready.
        ContentMotion.present(getColumn(), loading ? "loading" : error != null ? "error" : "ready");
        // The view tree is built again only when getUnit changes; otherwise only updateViews runs.
        if (lastUnit != getUnit()) {
            lastUnit = getUnit();
            // The old hero is about to be replaced, so any swipe being forwarded to it is
            // cancelled first.
            cancelTouchTracking(true);
            drawables.clear();
            getColumn().removeAllViews();
            getColumn().setPadding(0, 0, 0, dp(16.0f));
            setBackground(createBackground("backdrop"));
            addHeader("达人分等级");
            Context robotContext = getContext();
            Intrinsics.checkNotNullExpressionValue(robotContext, "getContext(...)");
            // The hero starts at selectedLevel so a rebuild keeps the level the user had chosen.
            hero = new TalentLevelView(robotContext, selectedLevel, new PanelCallback(6, this));
            ScrollablePageFrame.addColumnItem(this, getColumn(), hero, -1, dp(229.0f), 0.0f, 0.0f, 24);
            message = ScrollablePageFrame.createTitle(this, "", 14.0f, 0, 0, 12);
            message.setTag("talent_error");
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, dp(8.0f), 0, dp(8.0f));
            message.setOnClickListener(new com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(28, this));
            ScrollablePageFrame.addCard(this, message, 0.0f);

            LinearLayout levelCard = createColumn();
            levelCard.setBackground(createBackground("card"));
            levelCard.setPadding(dp(16.0f), dp(16.0f), dp(16.0f), dp(16.0f));
            levelCard.setMinimumHeight(dp(161.0f));
            levelTitle = ScrollablePageFrame.createTitle(this, "", 32.0f, 800, 0, 8);
            levelName = ScrollablePageFrame.createTitle(this, "", 16.0f, 0, 0, 12);
            levelName.setGravity(Gravity.CENTER);
            LinearLayout levelRow = createRow();
            TextView levelTitleView = levelTitle;
            if (levelTitleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("levelTitle");
                throw null;
            }
            ScrollablePageFrame.addColumnItem(this, levelRow, levelTitleView, -2, -2, 0.0f, 0.0f, 24);
            FrameLayout levelTag = new FrameLayout(getContext());
            levelTag.setBackground(createBackground("tag"));
            TextView levelNameView = levelName;
            if (levelNameView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("levelName");
                throw null;
            }
            levelTag.addView(levelNameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup.MarginLayoutParams levelTagParams = new LinearLayout.LayoutParams(dp(83.0f), dp(30.0f));
            levelTagParams.setMarginStart(dp(7.0f));
            levelRow.addView(levelTag, levelTagParams);
            ScrollablePageFrame.addColumnItem(this, levelCard, levelRow, 0, 0, 0.0f, 0.0f, 30);
            score = ScrollablePageFrame.createTitle(this, "", 16.0f, 800, 0, 8);
            score.setTag("talent_score");
            ScrollablePageFrame.addColumnItem(this, levelCard, score, 0, 0, 10.0f, 0.0f, 22);
            // One accent colour per level, in level order, giving the five progress themes.
            List<Long> themeColors = CollectionsKt.listOf(4285760186L, 4279652327L, 4286397132L, 4292975163L, 4293606481L);
            ArrayList<Drawable> progressBarBackgrounds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(themeColors, 10));
            for (Number accent : themeColors) {
                long accent2 = accent.longValue();
                GradientDrawable gradientDrawable = createRoundedBackground(1300075233, 16.0f);
                gradientDrawable.setStroke(dp(1.0f), -1713247235);
                GradientDrawable gradientDrawable2 = createRoundedBackground((int) accent2, 16.0f);
                gradientDrawable2.setStroke(dp(1.0f), -1711276033);

                // The ClipDrawable shows the accent layer only up to the bar's current progress,
                // from the start edge, over the track layer.
                Drawable[] drawableArr = {gradientDrawable, new ClipDrawable(gradientDrawable2, Gravity.START, ClipDrawable.HORIZONTAL)};
                LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
                // These layer ids are what a horizontal ProgressBar looks up to find its track and
                // its progress layer.
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.progress);
                progressBarBackgrounds.add(layerDrawable);
            }
            progressThemes = progressBarBackgrounds;
            currentTheme = 0;
            ProgressBar progressView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // The bar works in per-mille, so updateViews maps score / target onto 0..1000.
            progressView.setMax(1000);
            progress = progressView;
            progressText = ScrollablePageFrame.createTitle(this, "", 12.0f, 800, 0, 8);
            progressText.setTag("talent_progress_label");
            LinearLayout progressColumn = createRow();
            ProgressBar progressBar = progress;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progress");
                throw null;
            }
            ScrollablePageFrame.addColumnItem(this, progressColumn, progressBar, 0, dp(16.0f), 0.0f, 1.0f, 8);
            TextView progressTextView = progressText;
            if (progressTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressText");
                throw null;
            }
            ViewGroup.MarginLayoutParams progressTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressTextParams.setMarginStart(dp(7.0f));
            progressColumn.addView(progressTextView, progressTextParams);
            ScrollablePageFrame.addColumnItem(this, levelCard, progressColumn, 0, 0, 12.0f, 0.0f, 22);
            nextLevel = ScrollablePageFrame.createTitle(this, "", 12.0f, 0, 0, 12);
            nextLevel.setTag("talent_next_level");
            ScrollablePageFrame.addColumnItem(this, levelCard, nextLevel, 0, 0, 10.0f, 0.0f, 22);
            ScrollablePageFrame.addCard(this, levelCard, 0.0f);
            benefitTitle = ScrollablePageFrame.createTitle(this, "", 16.0f, 800, 0, 8);
            addWithMargins(benefitTitle, 16.0f, 24.0f);
            LinearLayout benefitsCard = createColumn();
            benefitsCard.setBackground(createBackground("benefits"));
            benefitsCard.setPadding(dp(12.0f), dp(20.0f), dp(12.0f), dp(20.0f));
            benefitsCard.setMinimumHeight(dp(184.0f));
            List<String> benefitLabels = CollectionsKt.listOf("资质申请", "曝光加权", "派单特权", "打招呼权限", "官方标签");
            // Benefits are laid out in rows of four: indices 0..3, then 4
            for (IntProgression element : CollectionsKt.listOf(new IntRange(0, 3), new IntRange(4, 4))) {
                LinearLayout row = createRow();
                for (int slot = 0; slot < 4; slot++) {
                    int benefitIndex = element.getFirst() + slot;
                    if (benefitIndex <= element.getLast()) {
                        LinearLayout column = createColumn();
                        column.setGravity(Gravity.CENTER);
                        column.setMinimumHeight(dp(66.0f));
                        column.setTag("benefit_" + benefitIndex);
                        column.setOnClickListener(new ViewClickListener(this, benefitIndex, 7));
                        // The icon drawable is looked up by a name built from benefitIndex + 1, so
                        // the benefits map to resources numbered 1 to 5.
                        View icon = createIcon(getResources().getIdentifier(
                                StringFormatter.withPrefix(benefitIndex + 1, "talent_benefit_"), "drawable",
                                getContext().getPackageName()));
                        icon.setContentDescription((CharSequence) benefitLabels.get(benefitIndex));
                        ScrollablePageFrame.addColumnItem(this, column, icon, dp(45.0f), dp(45.0f), 0.0f, 0.0f, 24);
                        TextView benefitAsideTextView = ScrollablePageFrame.createTitle(this, (String) benefitLabels.get(benefitIndex), 12.0f, 0, 0, 12);
                        benefitAsideTextView.setGravity(Gravity.CENTER);
                        ScrollablePageFrame.addColumnItem(this, column, benefitAsideTextView, 0, 0, 4.0f, 0.0f, 22);
                        ScrollablePageFrame.addColumnItem(this, row, column, 0, -2, 0.0f, 1.0f, 8);
                    } else {
                        // An empty view with the same weight fills a slot that has no benefit.
                        ScrollablePageFrame.addColumnItem(this, row, new View(getContext()), 0, 1, 0.0f, 1.0f, 8);
                    }
                }
                // Only the first row gets 0 for this spacing value; the later row gets 12.
                ScrollablePageFrame.addColumnItem(this, benefitsCard, row, 0, 0, element.getFirst() == 0 ? 0.0f : 12.0f, 0.0f, 22);
            }
            ScrollablePageFrame.addCard(this, benefitsCard, 14.0f);
            addWithMargins(ScrollablePageFrame.createTitle(this, "达人分任务", 16.0f, 800, 0, 8), 16.0f, 24.0f);
            LinearLayout tasksCard = createColumn();
            tasksCard.setBackground(createBackground("card"));
            tasksCard.setPadding(dp(16.0f), dp(16.0f), dp(16.0f), dp(16.0f));
            tasksCard.setMinimumHeight(dp(161.0f));
            signinTitle = ScrollablePageFrame.createTitle(this, "", 16.0f, 0, 0, 12);
            TextView signinDescriptionView = ScrollablePageFrame.createTitle(this, "签到1天获得1分", 14.0f, 0, -2039584, 4);
            // Each task row gets a tagged action button; the two SigninOnlineAction instances
            // differ only in their second argument, 0 and 1.
            signinAction = buildActionRow(this, tasksCard, signinTitle, signinDescriptionView, "talent_signin", new SigninOnlineAction(this, 0));
            onlineTitle = ScrollablePageFrame.createTitle(this, "", 16.0f, 0, 0, 12);
            onlineDescription = ScrollablePageFrame.createTitle(this, "", 14.0f, 0, -2039584, 4);
            TextView onlineTitleView = onlineTitle;
            if (onlineTitleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onlineTitle");
                throw null;
            }
            onlineAction = buildActionRow(this, tasksCard, onlineTitleView, onlineDescription, "talent_online", new SigninOnlineAction(this, 1));
            ScrollablePageFrame.addCard(this, tasksCard, 14.0f);
        }
        updateViews();
    }

    public final TalentGrowthView getData() { return growthData; }

    public final String getError() { return error; }

    public final boolean getLoading() { return loading; }

    public final Function1 getOnBenefit() { return onBenefit; }

    public final Function0 getOnOnline() { return onOnline; }

    public final Function0 getOnSignin() { return onSignin; }

    public final int getSelectedLevel() { return selectedLevel; }

    public final boolean getSigning() { return signing; }

    public final void setData(TalentGrowthView data) {
        // True only when no data had been set before, so the level jump below happens once, not on
        // every update.
        boolean bindingOnlyStaticLevel = growthData == null;
        growthData = data;
        loading = false;
        error = null;
        // On the first data, jump to the user's current level
        if (bindingOnlyStaticLevel && data.getAvailable()) {
            // Clamps the server level into 1..5 before using it as a level, for example 7 becomes
            // 5 and 0 becomes 1.
            int level = CommonUtils.coerceInInt(data.getLevel(), 1, 5);
            TalentLevelView heroView = hero;
            if (heroView != null) {
                // With a hero present, the level goes through the hero instead of being written to
                // selectedLevel here.
                heroView.setLevel(level, false);
            } else {
                selectedLevel = level;
                refresh();
            }
        }
        refresh();
    }

    @Override
    public final void onDetachedFromWindow() {
        cancelTouchTracking(true);
        super.onDetachedFromWindow();
    }

    /**
     * The argument decides whether an active interception also sends the hero a cancel, built from
     * the stored down event. Calls from a new down, a rebuild and detaching pass true. Calls at
     * the normal end of a gesture pass false, because the hero already got the final event.
     */
    public final void cancelTouchTracking(boolean isForwardTouch) {
        if (isForwardTouch && intercepting && hero != null) {
            MotionEvent touch = pendingTouch;
            if (touch != null) {
                MotionEvent cancel = MotionEvent.obtain(touch);
                cancel.setAction(3);
                forwardToHero(cancel);
                cancel.recycle();
            }
        }
        // The stored down event is always recycled and cleared, and interception always ends,
        // whichever way tracking stops.
        MotionEvent touch = pendingTouch;
        if (touch != null) {
            touch.recycle();
        }
        pendingTouch = null;
        intercepting = false;
    }

    public final void forwardToHero(MotionEvent motionEvent) {
        // Works on a copy so the caller's event keeps its coordinates; the copy is moved by the
        // hero offset and recycled after the hero has handled it.
        MotionEvent event = MotionEvent.obtain(motionEvent);
        event.offsetLocation(-offsetX, -offsetY);
        TalentLevelView heroView = hero;
        if (heroView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hero");
            throw null;
        }
        // Calls onTouchEvent on the hero directly, skipping its own dispatch, so the hero handles
        // the gesture even though the touch never reached it through the view tree.
        heroView.onTouchEvent(event);
        event.recycle();
    }

    /**
     * For each level from 1 to 5, looks up a drawable by name in the app's package, using the
     * level and the key passed as index, and wraps the five in one crossfading drawable.
     */
    public final CrossfadeDrawable createBackground(String index) {
        IntProgression levels = new IntRange(1, 5);
        ArrayList backgrounds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(levels, 10));
        IntIterator iterator = levels.iterator();
        while (iterator.hasNext()) {
            int level = iterator.nextInt();
            backgrounds.add(androidx.core.content.ContextCompat.getDrawable(getContext(), getResources().getIdentifier(
                    androidx.security.crypto.a_2.i(level, "talent_level_", "_", index), "drawable",
                    getContext().getPackageName())));
        }
        CrossfadeDrawable crossfadeDrawable = new CrossfadeDrawable(backgrounds);
        drawables.add(crossfadeDrawable);
        // Sets the crossfade position from selectedLevel, clamped to 1..5, so a new background
        // opens on the current level.
        crossfadeDrawable.progress = CommonUtils.coerceInFloat(selectedLevel, 1.0f, 5.0f);
        crossfadeDrawable.invalidateSelf();
        return crossfadeDrawable;
    }

    public final void setOnBenefit(Function1 function1) { onBenefit = function1; }

    public final void setOnOnline(Function0 function0) { onOnline = function0; }

    public final void setOnSignin(Function0 function0) { onSignin = function0; }

    /**
     * Only stores the flag; the sign-in button shows it at the next updateViews.
     */
    public final void setSigning(boolean z) { signing = z; }

    public final void updateViews() {
        // Before the first full rebuild no views exist, so there is nothing to update.
        if (levelTitle == null) {
            return;
        }
        TalentGrowthView data = growthData;
        // A score is shown only when data exists and is marked available; otherwise it is null,
        // which the texts below show as "—".
        Integer score = (data == null || !data.getAvailable()) ? null : data.getScore();
        TalentLevel plan = null;
        List<TalentLevel> levels;
        if (data != null && (levels = data.getLevels()) != null) {
            // Takes the first entry whose level equals selectedLevel; if none matches, target and
            // min stay null and the level card falls back to the loading or unavailable text.
            for (TalentLevel level : levels) {
                if (level.getLevel() == selectedLevel) {
                    plan = level;
                    break;
                }
            }
        }

        Integer target = plan != null ? plan.getTargetScore() : null;
        Integer min = plan != null ? plan.getMinScore() : null;
        TextView levelTitleView = levelTitle;
        if (levelTitleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelTitle");
            throw null;
        }
        levelTitleView.setText("Lv." + selectedLevel);
        TextView levelNameView = levelName;
        if (levelNameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelName");
            throw null;
        }
        levelNameView.setText((CharSequence) levelNames.get(selectedLevel - 1));
        TextView scoreView = this.score;
        if (scoreView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("score");
            throw null;
        }
        scoreView.setText("达人分：  " + String.valueOf(score == null ? "—" : (Object) score));
        // Swaps the progress drawable only when the level changes, so a refresh with the same
        // level keeps the installed theme.
        if (currentTheme != selectedLevel) {
            ProgressBar progressBar = progress;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progress");
                throw null;
            }
            ArrayList<Drawable> themes = progressThemes;
            if (themes == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressThemes");
                throw null;
            }
            progressBar.setProgressDrawable(themes.get(selectedLevel - 1));
            currentTheme = selectedLevel;
        }
        ProgressBar progressBar2 = progress;
        if (progressBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        // Computes score * 1000 / target in long arithmetic and clamps it to 0..1000. For example
        // score 45 and target 120 give 45000 / 120 = 375, a bar 37.5 % full. Score 300 gives 2500,
        // clamped to 1000. A null or non-positive target gives 0 and avoids a division by zero.
        progressBar2.setProgress((score == null || target == null || target.intValue() <= 0) ? 0
                : (int) CommonUtils.coerceInLong(((long) score.intValue()) * 1000 / target.intValue(), 0L, 1000L));
        ProgressBar progressBar3 = progress;
        if (progressBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        progressBar3.setContentDescription(score != null && target != null ? score + " / " + target + " 达人分" : "成长进度加载中");
        TextView textView = progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressText");
            throw null;
        }
        Object str2 = target == null ? "—" : target;
        textView.setText(String.valueOf(score == null ? "—" : (Object) score) + "/" + str2);
        TextView textView2 = nextLevel;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
            throw null;
        }
        String str3;
        // The cases are checked in order. For selected level 2 with min 50 and target 120: score
        // 30 shows 20 points still needed to unlock Lv.2; score 80 shows 40 points to Lv.3. At
        // level 5, a score at or above target shows the maximum level as reached, and one below it
        // shows the points left to the maximum.
        if (score != null && target != null && min != null) {
            if (score.intValue() < min.intValue()) {
                str3 = "距离解锁Lv." + selectedLevel + "还需 " + (min.intValue() - score.intValue()) + " 达人分";
            } else if (selectedLevel == 5 && score.intValue() >= target.intValue()) {
                str3 = "已达到满级 · 当前达人分 " + score;
            } else if (score.intValue() >= target.intValue()) {
                // Once the score reaches this level's target, the text shows the user's actual
                // level from the data, which can differ from selectedLevel.
                str3 = StringFormatter.withPrefix(data.getLevel(), "已达到此等级 · 当前等级 Lv.");
            } else if (selectedLevel == 5) {
                str3 = StringFormatter.surround(target.intValue() - score.intValue(), "距离满级还需 ", " 达人分");
            } else {
                str3 = "距离下一等级Lv." + (selectedLevel + 1) + "还需 " + (target.intValue() - score.intValue()) + " 达人分";
            }
        } else {
            // Without score, target and min the text depends only on whether loading is still set.
            str3 = loading ? "正在加载成长进度…" : "成长进度暂不可用";
        }
        textView2.setText(str3);
        TextView textView3 = benefitTitle;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("benefitTitle");
            throw null;
        }
        textView3.setText("Lv." + selectedLevel + "专属权益");
        TextView textView4 = this.message;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
            throw null;
        }
        String str4 = error;
        textView4.setText(str4 == null ? "完成达人认证后可查看成长进度" : str4);
        View view = message;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
            throw null;
        }
        // The message card is hidden (GONE) when there is no error and the data is absent or
        // available. It shows when an error is set or when data arrived but is unavailable, and
        // then it shows the error or a default hint.
        view.setVisibility((error == null && (data == null || data.getAvailable())) ? 8 : 0);
        // Task data counts only when the growth data is available; otherwise both task rows fall
        // back to defaults, with 7 as the sign-in target and 10 as the online target.
        TalentGrowthTasks availableData2 = data != null && data.getAvailable() ? data.getTasks() : null;
        TextView textView5 = signinTitle;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signinTitle");
            throw null;
        }
        int matches = availableData2 != null ? availableData2.getSigninTarget() : 7;
        Object coroutine2 = availableData2 != null ? Integer.valueOf(availableData2.getWeekSignedDays()) : "—";
        int intValue = availableData2 != null ? availableData2.getSigninTarget() : 7;
        textView5.setText("周签" + matches + "次（" + coroutine2 + "/" + intValue + "）");
        TextView button = signinAction;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signinAction");
            throw null;
        }
        String matchState2 = "去完成";
        // Signing in progress takes priority over the signed-today state when choosing the button
        // text.
        button.setText(signing ? "签到中" : availableData2 != null && availableData2.getTodaySigned() ? "已签到" : matchState2);
        TextView button2 = signinAction;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signinAction");
            throw null;
        }
        // The sign-in button is enabled only when tasks are known, today is not yet signed and no
        // sign-in is running; alpha 0.65 marks the disabled state.
        button2.setEnabled(availableData2 != null && !availableData2.getTodaySigned() && !signing);
        TextView button3 = signinAction;
        if (button3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signinAction");
            throw null;
        }
        button3.setAlpha(button3.isEnabled() ? 1.0f : 0.65f);
        TextView textView6 = onlineTitle;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineTitle");
            throw null;
        }
        Object intValue2 = availableData2 != null ? Integer.valueOf(availableData2.getWeekOnlinePoints()) : "—";
        int i = availableData2 != null ? availableData2.getOnlineTarget() : 10;
        textView6.setText("在线时长（" + intValue2 + "/" + i + "）");
        TextView textView7 = onlineDescription;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineDescription");
            throw null;
        }
        String str5;
        if (availableData2 == null) {
            str5 = "在线15分钟获得1分，每天最多2分";
        } else {
            int onlineMinutesPerPoint = availableData2.getOnlineMinutesPerPoint();
            int onlineDailyCap = availableData2.getOnlineDailyCap();
            int todayOnlinePoints = availableData2.getTodayOnlinePoints();
            // Integer division gives whole minutes, for example 150 seconds show as 2.
            long j = availableData2.getTodayOnlineSeconds() / 60;
            str5 = androidx.security.crypto.a_2.o(onlineMinutesPerPoint, onlineDailyCap, "在线", "分钟获得1分，每天最多", "分\n今日已获")
                    .append(todayOnlinePoints).append("分 · 已在线").append(j).append("分钟").toString();
        }
        textView7.setText(str5);
        TextView button4 = onlineAction;
        if (button4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineAction");
            throw null;
        }
        // Once today's online points reach the daily cap the task shows as done and its button is
        // disabled. For example, with a cap of 2, one point keeps it enabled and two points
        // disable it.
        button4.setText(availableData2 != null && availableData2.getTodayOnlinePoints() >= availableData2.getOnlineDailyCap() ? "今日完成" : matchState2);
        TextView button5 = onlineAction;
        if (button5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineAction");
            throw null;
        }
        button5.setEnabled(availableData2 != null && availableData2.getTodayOnlinePoints() < availableData2.getOnlineDailyCap());
        TextView button6 = onlineAction;
        if (button6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onlineAction");
            throw null;
        }
        button6.setAlpha(button6.isEnabled() ? 1.0f : 0.65f);
    }
}
