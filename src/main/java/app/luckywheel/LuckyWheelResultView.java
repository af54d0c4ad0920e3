/*
 * Builds a draw-result panel from a list of prize DTOs. It shows a header, a spotlight on the
 * highest-value prize, and a detail grid: five columns when there are 2–10 results, or four
 * columns with entries grouped by gift id when there are more. Below that come a total-value
 * footer and a collect button. Every prize icon is created through addPrizeIcon and appended to
 * prizeViews. dispatchDraw reads that list together with revealProgress and the reveal center to
 * clip the children to a growing circle. finishReveal, guarded by started, runs once: it schedules
 * each icon's start time and then fires onRevealed.
 */
package app.luckywheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.DrawFloorBonus;
import com.brinobex.voice.core.network.LuckyWheelPrizeDto;

import app.moment.RoomActionCallback;
import app.live.overlay.TaggedCallbackAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.dispatch.ItemComparator;
import app.gift.LoadingSpinnerView;
import app.face.state.LantaRenFunction;
import coil.ImageLoader;
import image.loader.ImageLoaderProvider;
import image.lifecycle.ImageRequestBuilder;
import app.voice.ui.ClickListener;
import app.media.OssUrlUtils;
import kotlin.Pair;
import app.lantaren.ui2.UiFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 抽奖结果展示视图。
 * 按单抽、少量、多量三种模式展示中奖信息、获奖明细、礼物总价值和收下按钮，
 * 并带有圆形扩展的揭晓动画。
 */
public final class LuckyWheelResultView extends LuckyWheelLayout {
    /** 是否开始过揭晓动画。 */
    public boolean started;
    /**
     * Reused by dispatchDraw for the clip circle; it is rewound each frame rather than
     * reallocated.
     */
    public final Path revealPath = new Path();
    /**
     * When false, revealProgress starts at 1, so the first dispatchDraw takes the unclipped branch
     * and calls finishReveal immediately; the flag is also passed to every PulseImageView.
     */
    public final boolean animateIn;
    /**
     * Fraction of the full reveal radius; at 1 or above, dispatchDraw stops clipping.
     */
    public float revealProgress;
    /**
     * Reveal circle center in view pixels; dispatchDraw measures both the maximum radius and the
     * distance to the first icon from this point.
     */
    public float revealCenterX;
    public float revealCenterY;
    /**
     * Icons in creation order; when a top prize exists its hero icon is added first, before any
     * grid icon.
     */
    public final ArrayList prizeViews = new ArrayList();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; color, alpha and stroke width are reset every frame in
     * dispatchDraw.
     */
    public final Paint ringPaint;
    /**
     * Invoked only from finishReveal, and only when topPrize is non-null, so it runs at most once.
     */
    public final RoomActionCallback onRevealed;
    public final int goldColor;
    public final int lightColor;
    public final int accentColor;
    /**
     * Shared by every PulseImageView and LoadingSpinnerView created here.
     */
    public final LantaRenFunction listener;
    /**
     * Null only when the result list is empty.
     */
    public final LuckyWheelPrizeDto topPrize;
    /**
     * Chooses the ring color and the spotlight title color.
     */
    public final boolean isBigWin;

    public static final int DEFAULT_INDEX = 0;

        /**
         * 构造抽奖结果视图。
         *
         * @param activity      宿主 Activity
         * @param results       抽奖结果列表，包含每个奖品的详细信息
         * @param drawCount     本次抽奖次数，用于副标题
         * @param bonus         额外补发的奖励，可能为null
         * @param listener      传给奖品图标和中大奖特效的回调
         * @param animateIn     是否播放揭晓动画
         * @param onRevealed    揭晓完成且有最高奖品时的回调
         * @param onDismissed   点击收下时的回调
         */
        public LuckyWheelResultView(Activity activity, List results, int drawCount, DrawFloorBonus bonus, LantaRenFunction listener, boolean animateIn, RoomActionCallback onRevealed, LantaRenFunction onDismissed) {
            // The same value is computed again as panelHeight below, which sizes the background
            // frame and places the footer.
            super(activity, com.ss.android.melrevan.miniapplog.a_2.Q(results), 0.0f, true, 4);
            this.listener = listener;
            this.animateIn = animateIn;
            this.onRevealed = onRevealed;
            this.goldColor = -2587;
            this.lightColor = -3425590;
            this.accentColor = -9835;
            // 取单件价值最高的奖品，价值相同时保留靠前的一个
            Iterator iterator = results.iterator();
            LuckyWheelPrizeDto best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = (LuckyWheelPrizeDto) iterator.next();
                // With a single result the loop is skipped, so P is never called and that result
                // is the top prize.
                if (iterator.hasNext()) {
                    long bestValue = com.ss.android.melrevan.miniapplog.a_2.P(best);
                    do {
                        LuckyWheelPrizeDto candidate = (LuckyWheelPrizeDto) iterator.next();
                        long value = com.ss.android.melrevan.miniapplog.a_2.P(candidate);
                        // Strict comparison: for values 5, 9, 9 the second item wins and the third
                        // does not replace it.
                        if (bestValue < value) {
                            best = candidate;
                            bestValue = value;
                        }
                    } while (iterator.hasNext());
                }
            }
            this.topPrize = best;
            // False for an empty list, since no top prize exists to test.
            this.isBigWin = this.topPrize != null && com.ss.android.melrevan.miniapplog.a_2.N(this.topPrize);
            ringPaint = new Paint(1);
            ringPaint.setStyle(Paint.Style.STROKE);
            revealProgress = animateIn ? 0.0F : 1.0f;
            float panelHeight = com.ss.android.melrevan.miniapplog.a_2.Q(results);
            // Exactly one result selects the large spotlight layout; more than ten selects the
            // grouped four-column grid; 2–10 results use the ungrouped five-column grid; an empty
            // list takes the grid branch with no rows.
            boolean single = results.size() == 1;
            boolean many = results.size() > 10;

            View frame = new View(activity);
            frame.setBackground(createGradientBackground(-13296335, -15134949, -6128285, 22));
            // Inset 7 at top and bottom, so the frame height is panelHeight minus 14.
            addItem(frame, 12.0f, 7.0f, 416.0f, panelHeight - 14.0f, false);
            ImageView heroImage = LuckyWheelLayout.addImage(this, R.drawable.wheel_velvet_theater, 14.0f, 9.0f, 412.0f, single ? 255.0f : 189.0f);
            heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            heroImage.setBackground(UiFactory.createDefaultDrawable(getUi(), -13953240, 20, 4));
            heroImage.setClipToOutline(true);

            // A top-to-bottom gradient laid over the top 65 units of the hero image, with the same
            // corner radius.
            View hero = new View(activity);
            GradientDrawable shade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1608773347, 0});
            shade.setCornerRadius(getUi().toPx(19));
            hero.setBackground(shade);
            addItem(hero, 14.0f, 9.0f, 412.0f, 65.0f, false);

            addLabel(this, "恭喜中奖", 25.0f, goldColor, 33.0f, 23.0f, 158.0f, 38.0f, true, false, 256);

            // Sums quantities, not result rows: three results with quantities 1, 4 and 5 count as
            // 10 gifts.
            int totalItems = 0;
            for (LuckyWheelPrizeDto result : (Iterable<LuckyWheelPrizeDto>) results) {
                totalItems += result.getQuantity();
            }
            // Only one draw with exactly one result reads as a single draw; for example, drawCount
            // 10 with 12 items gives "10抽 · 共12件礼物".
            String text = (drawCount == 1 && single) ? "单抽" : (drawCount + "抽 · 共" + totalItems + "件礼物");
            // Flags 128 (0x80) force bold off while keeping the right alignment.
            addLabel(this, text, 14.0f, lightColor, 197.0f, 27.0f, 209.0f, 30.0f, false, true, 128);

            // Top prize spotlight
            float prizeIconSize = single ? 116.0f : 86.0f;
            // spotLightY becomes 76 + 92 = 168 in single mode and 76 + 59 = 135 otherwise; the
            // title, name and price labels are offset from it.
            float spotLightHeight = single ? 184.0f : 118.0f;
            float spotLightY = 76.0f + spotLightHeight / 2.0f;
            float iconCenterY = single ? 146.0f : 108.0f;

            if (topPrize != null) {
                String prizeLabel = topPrize.getName() + "×" + topPrize.getQuantity();
                String titleText = single ? "本次获得" : "最高单件";
                // Flags 384 (0x180) force both bold and right alignment off, whatever values are
                // passed.
                addLabel(this, titleText, 13.0f, isBigWin ? accentColor : lightColor, 49.0f, spotLightY - 42.0f, 156.0f, 21.0f, false, false, 384);
                // Flags 256 (0x100) keep bold but force left alignment.
                addLabel(this, single ? prizeLabel : topPrize.getName(), 27.0f, goldColor, 49.0f, spotLightY - 20.0f, 209.0f, 40.0f, true, false, 256);

                LuckyWheelLayout.addImage(this, R.drawable.wheel_arcade_coin, 49.0f, spotLightY + 29.0f, 14.0f, 14.0f);
                addLabel(this, com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.suffixed(com.ss.android.melrevan.miniapplog.a_2.P(topPrize), " / 件"), 14.0f, accentColor, 68.0f, spotLightY + 22.0f, 170.0f, 27.0f, false, false, 384);

                // In multi mode contentDesc is null, so the hero icon is hidden from
                // accessibility; its prize still gets a readable cell in the grid.
                PulseImageView iconView = addPrizeIcon(topPrize, single ? prizeLabel : null, 0, true);
                // Centers the icon at x = 315; in single mode this gives left 315 − 58 = 257 and
                // top 146 − 58 = 88.
                float iconLeft = 315.0f - prizeIconSize / 2.0f;
                float iconTop = iconCenterY - prizeIconSize / 2.0f;
                addItem(iconView, iconLeft, iconTop, prizeIconSize, prizeIconSize, false);
                // The badge goes on the hero icon only in single mode; in the grid each qualifying
                // cell gets its own badge.
                if (single && com.ss.android.melrevan.miniapplog.a_2.N(topPrize)) {
                    addBigWinBadge(iconLeft, iconTop, prizeIconSize, listener);
                }
            }

            // Details list or grid
            if (!single) {
                addLabel(this, "获奖明细", 15.0f, goldColor, 34.0f, 205.0f, 180.0f, 24.0f, true, false, 256);
                ArrayList rows;
                if (many) {
                    // Insertion order keeps groups in first-appearance order before the comparator
                    // sorts them.
                    LinkedHashMap grouped = new LinkedHashMap();
                    for (Object obj : results) {
                        String giftId = ((LuckyWheelPrizeDto) obj).getGiftId();
                        Object list = grouped.get(giftId);
                        if (list == null) {
                            list = new ArrayList();
                            grouped.put(giftId, list);
                        }
                        ((List) list).add(obj);
                    }

                    Iterable sortedGroups = (Iterable) CollectionsKt.sortedWith((Iterable) grouped.values(), new ItemComparator(29));

                    // collectionSizeOrDefault returns the size for collections and 10 otherwise;
                    // it is used only as the initial capacity.
                    rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedGroups, 10));
                    for (Object grp : sortedGroups) {
                        List groupList = (List) grp;
                        // The first item of a group supplies the name and icon, and quantities are
                        // summed: the same gift id with quantities 3 and 2 yields one cell
                        // "name×5".
                        Object firstPrize = CollectionsKt.first(groupList);
                        int quantitySum = 0;
                        for (LuckyWheelPrizeDto item : (List<LuckyWheelPrizeDto>) groupList) {
                            quantitySum += item.getQuantity();
                        }
                        rows.add(new Pair(firstPrize, quantitySum));
                    }
                } else {
                    // Without grouping, each result gets its own cell, even when several share a
                    // gift id.
                    rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(results, 10));
                    for (LuckyWheelPrizeDto item : (Iterable<LuckyWheelPrizeDto>) results) {
                        Integer quantityBoxed = item.getQuantity();
                        rows.add(new Pair(item, quantityBoxed));
                    }
                }

                // Column width is 376 / 4 = 94 when grouped and 376 / 5 = 75.2 otherwise.
                int columns = many ? 4 : 5;
                float columnWidth = 376.0f / columns;
                float iconSize = many ? 53.0f : 49.0f;
                Iterator entries = rows.iterator();
                int rowIndex = 0;
                while (entries.hasNext()) {
                    Object entry = entries.next();
                    int indexCopy = rowIndex++;
                    if (indexCopy < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;  // unreachable
                    }
                    Pair pair = (Pair) entry;
                    LuckyWheelPrizeDto prize = (LuckyWheelPrizeDto) pair.getFirst();
                    int quantity = ((Number) pair.getSecond()).intValue();

                    // Row-major placement: index 6 with 5 columns sits in column 1, row 1, giving
                    // cellCenter 32 + 75.2 × 1.5 = 144.8 and cellY 237 + 79 = 316.
                    float cellCenter = 32.0f + columnWidth * (indexCopy % columns + 0.5f);
                    float cellY = 237.0f + 79.0f * (float) (indexCopy / columns);
                    String suffix = prize.getName() + "×" + quantity;
                    // The cell index is passed as the icon's animation index, so later cells get a
                    // longer stagger in finishReveal.
                    PulseImageView iconView2 = addPrizeIcon(prize, suffix, indexCopy, false);
                    int pad = getUi().toPx(5);
                    iconView2.setPadding(pad, pad, pad, pad);
                    iconView2.setBackground(createGradientBackground(-11452075, -12832699, -9346956, 10));
                    float iconLeft2 = cellCenter - iconSize / 2.0f;
                    addItem(iconView2, iconLeft2, cellY, iconSize, iconSize, false);

                    if (com.ss.android.melrevan.miniapplog.a_2.N(prize)) {
                        addBigWinBadge(iconLeft2, cellY, iconSize, listener);
                    }
                    // The caption spans the whole column under the icon, starting 3 units below
                    // it, and is cut to one ellipsized line.
                    TextView textView = addText(suffix, 13.0f, goldColor, false);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    addItem(textView, cellCenter - columnWidth / 2.0f, cellY + iconSize + 3, columnWidth, 21.0f, false);
                }
            }

            // Total value section
            float footerY = panelHeight - 77.0f;
            // The footer is placed from the panel bottom (panelHeight − 77), not after the grid,
            // so its position depends only on that height value.
            View separator = new View(activity);
            separator.setBackgroundColor(-10268317);
            addItem(separator, 32.0f, footerY, 376.0f, 1.0f, false);

            // A long accumulator; bonus coins are added as unit × quantity. Results worth 100 and
            // 250 plus a bonus of 50 × 3 total 500.
            long totalGoldCost = 0;
            for (LuckyWheelPrizeDto item : (Iterable<LuckyWheelPrizeDto>) results) {
                totalGoldCost += item.getCoinMinor();
            }
            if (bonus != null) {
                long bonusUnit = bonus.getUnitCoins();
                totalGoldCost += bonusUnit * bonus.getQuantity();
            }

            addLabel(this, "礼物总价值", 12.0f, lightColor, 34.0f, footerY + 9, 151.0f, 18.0f, false, false, 384);
            LuckyWheelLayout.addImage(this, R.drawable.wheel_arcade_coin, 34.0f, footerY + 35, 16.0f, 16.0f);
            // Integer format with locale grouping, for example 12345 becomes "12,345".
            String costStr = NumberFormat.getIntegerInstance(Locale.CHINA).format(totalGoldCost);
            addLabel(this, costStr, 22.0f, accentColor, 56.0f, footerY + 24, 157.0f, 36.0f, true, false, 256);

            // With a bonus, the label names it and its quantity, and the button uses size 14
            // instead of 17.
            String collectLabel = bonus != null
                    ? ("收下 · 补发" + bonus.getName() + "×" + bonus.getQuantity())
                    : "收下";
            TextView collectButton = createText(bonus != null ? 14.0f : 17.0f, -13032661, collectLabel, true);
            collectButton.setBackground(createGradientBackground(-6476, -2118284, -4915, 24));
            // onDismissed is handed to the click listener together with the button itself.
            collectButton.setOnClickListener(new ClickListener(8, collectButton, onDismissed));
            addItem(collectButton, 211.0f, footerY + 15.0f, 196.0f, 45.0f, false);
        }

        /**
         * 自定义绘制，实现揭晓动画的圆形裁剪效果。
         * 当动画进度达到100%或圆形扩展到第一个奖品图标中心时完成揭晓。
         */
    @Override
        public final void dispatchDraw(Canvas canvas) {
            // Once fully expanded, finishReveal is called on every frame but returns early after
            // its first run.
            if (revealProgress >= 1.0f) {
                finishReveal();
                super.dispatchDraw(canvas);
            } else {
                // Radius is the distance from the center to the farthest corner times progress:
                // for a 440×600 view centered at (220, 100), the distance is hypot(220, 500) ≈
                // 546.3, so the radius is ≈ 273.1 at progress 0.5.
                float maxRadius = (float) Math.hypot(Math.max(revealCenterX, getWidth() - revealCenterX),
                        Math.max(revealCenterY, getHeight() - revealCenterY)) * revealProgress;
                // This is the hero icon whenever a top prize exists.
                View firstPrizeView = (PulseImageView) CollectionsKt.firstOrNull(prizeViews);

                // The width check waits for layout. Once the circle reaches the icon center, the
                // reveal finishes early, so icon animations start while clipping is still running.
                if (!started && firstPrizeView != null && firstPrizeView.getWidth() > 0) {
                    float dx = firstPrizeView.getX() + firstPrizeView.getWidth() / 2 - revealCenterX;
                    float dy = firstPrizeView.getY() + firstPrizeView.getHeight() / 2 - revealCenterY;
                    if (maxRadius >= (float) Math.hypot(dx, dy)) {
                        finishReveal();
                    }
                }

                Path clipPath = revealPath;
                // Rewind clears the previous circle but keeps the path's allocated storage.
                clipPath.rewind();
                clipPath.addCircle(revealCenterX, revealCenterY, maxRadius, Path.Direction.CW);
                // The save/restore pair confines both the children and the ring stroke to this
                // frame's circle.
                int saved = canvas.save();
                canvas.clipPath(clipPath);
                super.dispatchDraw(canvas);
                Paint paint = ringPaint;
                paint.setColor(isBigWin ? accentColor : goldColor);
                // Alpha falls linearly from 115 at progress 0 to 0 at progress 1; at 0.6 it is 46.
                paint.setAlpha((int) ((1.0f - revealProgress) * 115.0f));
                paint.setStrokeWidth(getUi().toPx(3));
                canvas.drawCircle(revealCenterX, revealCenterY, maxRadius, paint);
                canvas.restoreToCount(saved);
            }
        }

        /**
         * 创建带描边的渐变背景。
         */
        public final GradientDrawable createGradientBackground(int startColor, int endColor, int strokeColor, int cornerRadius) {
            // Diagonal gradient from the top-left to the bottom-right corner.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{startColor, endColor});
            drawable.setCornerRadius(getUi().toPx(cornerRadius));
            // At least 1 pixel, so the stroke stays visible even if toPx(1) rounds to 0.
            drawable.setStroke(Math.max(1, getUi().toPx(1)), strokeColor);
            return drawable;
        }

        /**
         * 创建奖品图标视图并加载图片。
         *
         * @param prize       奖品数据
         * @param contentDesc 无障碍朗读描述，为null则不作为焦点
         * @param index       动画延迟索引
         * @param isHero      是否为主奖图标
         * @return 创建的图标视图
         */
        public final PulseImageView addPrizeIcon(LuckyWheelPrizeDto prize, String contentDesc, int index, boolean isHero) {
            PulseImageView iconView = new PulseImageView(getContext(), index, isHero, animateIn, listener);
            String desc;
            // Big-win prizes get a "中大奖，" prefix, which only applies when a description was
            // passed.
            if (contentDesc != null) {
                desc = com.ss.android.melrevan.miniapplog.a_2.N(prize) ? ("中大奖，" + contentDesc) : contentDesc;
                if (desc == null) {
                    desc = prize.getName();
                }
            } else {
                desc = prize.getName();
            }
            iconView.setContentDescription(desc);
            // Without a description the name is still set, but the view is excluded from
            // accessibility.
            if (contentDesc == null) {
                iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }

            String iconUrl = OssUrlUtils.normalizeUrl(prize.getIconUrl());
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With no URL, the fallback drawable is shown synchronously and loadedAt is stamped
            // right away; otherwise the same drawable serves as placeholder and error image for
            // the async load.
            if (iconUrl == null) {
                iconView.setImageResource(R.drawable.wheel_arcade_egg);
                iconView.loadedAt = SystemClock.uptimeMillis();
                iconView.invalidate();
            } else {
                ImageLoader loader = ImageLoaderProvider.get(iconView.getContext());
                Context ctx = iconView.getContext();
                ImageRequestBuilder req = new ImageRequestBuilder(ctx);
                req.data = iconUrl;
                req.target(iconView);
                req.placeholder(R.drawable.wheel_arcade_egg);
                req.error(R.drawable.wheel_arcade_egg);
                req.listener = new TaggedCallbackAdapter(11, iconView);
                loader.enqueue(req.build());
            }

            // Appending here is what lets finishReveal schedule this icon; list order is call
            // order.
            prizeViews.add(iconView);
            return iconView;
        }

        /**
         * 完成揭晓动画，记录每个奖品图标的入场时刻，并在有最高奖品时通知回调。
         */
        public final void finishReveal() {
            // One-shot guard, because dispatchDraw may call this on many frames.
            if (started) {
                return;
            }
            started = true;
            long now = SystemClock.uptimeMillis();
            ArrayList views = prizeViews;
            int idx = 0;
            while (idx < views.size()) {
                int i = idx + 1;
                PulseImageView view = (PulseImageView) views.get(idx);
                // Long.MAX_VALUE marks an unscheduled icon; icons that already have a start time
                // are left unchanged.
                if (view.startAt == Long.MAX_VALUE) {
                    // Staggered delay for fading, non-fast icons: phaseIndex 3 starts 3 × 65 + 125
                    // = 320 ms after now; all other icons start at once.
                    long delay = (view.fadeIn && !view.fastPulse)
                            ? (view.phaseIndex * 65L + 125L)
                            : 0L;
                    view.startAt = now + delay;
                    view.invalidate();
                }
                idx = i;
            }
            // Fires after all icons are scheduled, and only when a top prize exists.
            if (topPrize != null) {
                onRevealed.invoke();
            }
        }

        /**
         * 在奖品图标位置叠加中大奖特效和角标。
         */
        public final void addBigWinBadge(float x, float y, float size, LantaRenFunction function) {
            Context ctx = getContext();
            // The spinner covers the same square as the icon.
            addItem(new LoadingSpinnerView(ctx, function), x, y, size, size, false);

            TextView badge = createText(9.0f, goldColor, "中大奖", true);
            badge.setBackground(UiFactory.createDefaultDrawable(getUi(), -8567263, 5, 4));
            badge.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // The 35-wide badge is centered on the icon and raised 3 units above its top; for size
            // 49 it starts at x + 7.
            addItem(badge, x + (size - 35.0f) / 2, y - 3.0f, 35.0f, 13.0f, false);
        }

        /**
         * 快捷创建单行文本标签视图并添加到布局中。
         *
         * @param text          文本内容
         * @param textSize      字号（sp）
         * @param color         文字颜色
         * @param x             左边位置
         * @param y2            顶部位置
         * @param width         宽度
         * @param height2       高度
         * @param bold          是否粗体
         * @param rightAligned  是否右对齐
         * @param flags         默认参数掩码：0x80 时不加粗，0x100 时不右对齐
         */
        public static void addLabel(LuckyWheelResultView luckyWheelResultView, String text, float textSize, int color, float x, float y2, float width, float height2, boolean bold, boolean rightAligned, int flags) {
            // Bit 0x100 forces left alignment and bit 0x80 forces bold off, so flags 384 clear
            // both.
            boolean actualAlign = (flags & 0x100) == 0 ? rightAligned : false;
            TextView label = luckyWheelResultView.createText(textSize, color, text, (flags & 0x80) != 0 ? false : bold);
            // 8388613 and 8388611 are Gravity.END and Gravity.START, combined with 16
            // (CENTER_VERTICAL).
            label.setGravity((actualAlign ? 8388613 : 8388611) | 16);
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            luckyWheelResultView.addItem(label, x, y2, width, height2, false);
        }
    }
