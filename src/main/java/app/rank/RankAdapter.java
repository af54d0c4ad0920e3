/*
 * Feeds a RecyclerView a ranking board. Adapter position 0 is a podium header for ranks 1 to 3,
 * the next positions are entries ranked above 3, and an optional last row shows footerText.
 * replaceItems splits a fresh list between podiumItems and items and redraws everything.
 * appendItems adds rows after the existing ones, then rebinds or drops the footer through
 * updateFooter. getItemViewType and onCreateViewHolder agree on types 0, 1 and 2 for header, entry
 * and footer. onBindViewHolder builds the podium views in code on every header bind, while entry
 * rows fill the views of an inflated layout.
 */
package app.rank;

import app.inbox.RoutedClickListener;

import app.profile.BadgeType;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.order.ActionClickListener;
import app.ui.FontApplier;
import app.liveroom.actions.CallbackDispatcher;
import app.moment.comment.MomentUtils;
import app.task.CommonUtils;
import android.view.LayoutInflater;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.GlobalRankEntry;
import com.brinobex.voice.ui.profile.MineLevelBadgeView;
import com.brinobex.voice.ui.rank.RankPodiumView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import kotlin.text.StringsKt;

/** 榜单适配器
 *
 * 包含 Header + List + 提示/占位
 *
*/
public final class RankAdapter extends RecyclerView.Adapter {

    /**
     * Click handler given to each podium slot that has a user; it is checked for null on every
     * header bind.
     */
    public final CallbackDispatcher onUserClick;
    /**
     * Rows shown below the header; the entry at index k sits at adapter position k + 1.
     */
    public final ArrayList items;
    public final String currencyType;
    /**
     * Entries ranked 1 to 3. It starts as an empty list so the header can bind three empty slots
     * before any data arrives.
     */
    public Object podiumItems;
    /**
     * Read only for footer clickability: the footer row is clickable while this is non-null.
     */
    public Lambda onFooterClick;
    /**
     * Null means there is no footer row; getItemCount, getItemViewType and updateFooter all branch
     * on it.
     */
    public String footerText;

    public RankAdapter(String str, CallbackDispatcher callbackDispatcher) {
        this.currencyType = str;
        this.onUserClick = callbackDispatcher;
        this.podiumItems = EmptyList.INSTANCE;
        this.items = new ArrayList();
    }

    public final void appendItems(String str, List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Taken before addAll, this is the adapter position of the first new row: with 5 rows
        // already shown, 3 appended rows land at positions 6 to 8.
        int size = this.items.size() + 1;
        Collection collection = (Collection) list;
        this.items.addAll(collection);
        // An empty list sends no insert notification but still updates the footer.
        if (!collection.isEmpty()) {
            this.notifyItemRangeInserted(size, list.size());
        }
        // Runs after the insert notification, so the footer position already counts the new rows;
        // footerText must already be non-null or this throws.
        updateFooter(str);
    }

    /**
     * Ranks 1 to 3 go to the podium and ranks above 3 go to the rows; an entry with rank 0 or
     * below lands in neither. For ranks [1, 2, 3, 4, 7] the podium gets three entries, items
     * becomes [4, 7] and, with a footer, getItemCount is 4.
     */
    public final void replaceItems(String str, List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            int rank = ((GlobalRankEntry) obj).getRank();
            if (1 <= rank && rank < 4) {
                arrayList.add(obj);
            }
        }
        this.podiumItems = arrayList;
        this.items.clear();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : iterable) {
            if (((GlobalRankEntry) obj2).getRank() > 3) {
                arrayList2.add(obj2);
            }
        }
        this.items.addAll(arrayList2);
        // Assigning footerText directly can also create or remove the footer, unlike updateFooter;
        // notifyDataSetChanged then redraws every position.
        this.footerText = str;
        this.notifyDataSetChanged();
    }

    /**
     * Rebinds the existing footer row, or removes it when str is null. It cannot add one, so it
     * fails when footerText is null.
     */
    public final void updateFooter(String str) {
        if (this.footerText == null) {
            throw new IllegalStateException("Check failed.");
        }
        // Read before footerText changes, so this is the footer's current position.
        int position = getItemCount() - 1;
        this.footerText = str;
        if (str == null) {
            this.notifyItemRemoved(position);
        } else {
            this.notifyItemChanged(position);
        }
    }

    @Override
    public final int getItemCount() {
        // The extra slot is the header, which is present even with no podium entries and no rows.
        int size = this.items.size() + 1;
        return this.footerText == null ? size : size + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // Position 0 is the header (type 0); the last position is the footer (type 2) only when
        // footerText is set; every other position is an entry (type 1).
        if (i == 0) {
            return 0;
        }
        return (this.footerText == null || i != getItemCount() - 1) ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof RankHeaderViewHolder) {
            RankHeaderViewHolder rankHeaderViewHolder = (RankHeaderViewHolder) holder;
            // Each pair holds a podium view id and the rank it shows; all three slots are rebuilt
            // on each header bind.
            List<Pair> podiums = (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair(Integer.valueOf(R.id.podium_1), 1), new Pair(Integer.valueOf(R.id.podium_2), 2), new Pair(Integer.valueOf(R.id.podium_3), 3)});
            for (Pair pair : podiums) {
                int intValue = ((Number) pair.getFirst()).intValue();
                int intValue2 = ((Number) pair.getSecond()).intValue();
                RankPodiumView rankPodiumView = (RankPodiumView) rankHeaderViewHolder.itemView.findViewById(intValue);
                RankAdapter rankAdapter = rankHeaderViewHolder.listener;
                ArrayList<GlobalRankEntry> arrayList = new ArrayList();
                // Takes the first podium entry with this rank. If there is none, globalRankEntry
                // stays null and the slot renders as a placeholder with no amount and no click.
                for (Object obj : (Iterable) rankAdapter.podiumItems) {
                    if (((GlobalRankEntry) obj).getRank() == intValue2) {
                        arrayList.add((GlobalRankEntry) obj);
                    }
                }
                GlobalRankEntry globalRankEntry = null;
                if (!arrayList.isEmpty()) {
                    globalRankEntry = arrayList.get(0);
                }
                // A coin board is recognised only by an exact match of currencyType with the coin
                // label; this decides which badge receives the generic level below.
                boolean isCoin = Intrinsics.areEqual(rankAdapter.currencyType, "金币");
                Intrinsics.checkNotNullParameter(rankAdapter.onUserClick, "onUserClick");
                // Clears the children of earlier binds so that a rebind does not stack duplicate
                // views.
                rankPodiumView.removeAllViews();
                // Every size below is in design units multiplied by this factor; rank 1 uses the
                // larger set.
                float unit = AppViewport.unit(rankPodiumView.getResources());
                boolean isFirst = intValue2 == 1;
                // f and f2 are shared by the ribbon, name row and amount row so these line up, and
                // f3 places the name row; f2 also bounds the name label width below.
                float f = isFirst ? 33.0f : intValue2 == 2 ? 16.0f : 20.0f;
                float f2 = isFirst ? 104.0f : 98.0f;
                float f3 = isFirst ? 151.0f : 127.0f;
                Context context = rankPodiumView.getContext();
                String str = "虚位以待";
                View view = new View(context);
                int i2 = -11074934;
                if (intValue2 == 2) {
                    i2 = -14413425;
                } else if (intValue2 == 3) {
                    i2 = -8845713;
                }
                view.setBackground(new RibbonDrawable(i2));
                RankPodiumView.placeChild(rankPodiumView, unit, view, f, isFirst ? 96.0f : 72.0f, f2, 148.0f);
                Context context2 = rankPodiumView.getContext();
                ImageView avatarView = new ImageView(context2);
                avatarView.setId(R.id.iv_avatar);
                com.bumptech.glide.c_2.v(avatarView, globalRankEntry != null ? globalRankEntry.getAvatar() : null, true, 0.0f, 4);
                RankPodiumView.placeChild(rankPodiumView, unit, avatarView, isFirst ? 50.0f : intValue2 == 2 ? 38.0f : 41.0f, isFirst ? 48.0f : intValue2 == 2 ? 42.0f : 44.0f, isFirst ? 70.0f : 55.0f, isFirst ? 70.0f : 55.0f);
                Context context3 = rankPodiumView.getContext();
                ImageView imageView = new ImageView(context3);
                imageView.setId(R.id.iv_wreath);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Rank 1 gets the gold crown, rank 2 the silver one, and any other rank the bronze
                // one.
                imageView.setImageResource(intValue2 != 1 ? intValue2 != 2 ? R.drawable.rank_crown_bronze : R.drawable.rank_crown_silver : R.drawable.rank_crown_gold);
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative
                // crown; the slot's content description set at the end speaks for the whole
                // podium.
                imageView.setImportantForAccessibility(2);
                RankPodiumView.placeChild(rankPodiumView, unit, imageView, 0.0f, 0.0f, isFirst ? 170.0f : 131.0f, isFirst ? 170.0f : 131.0f);
                Context context4 = rankPodiumView.getContext();
                LinearLayout linearLayout = new LinearLayout(context4);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A null or blank nickname keeps the placeholder name.
                if (globalRankEntry != null) {
                    String nickname = globalRankEntry.getNickname();
                    if (nickname != null) {
                        if (StringsKt.isBlank(nickname)) {
                            nickname = null;
                        }
                        if (nickname != null) {
                            str = nickname;
                        }
                    }
                }
                TextView createLabel = RankPodiumView.createLabel(rankPodiumView, unit, str, 13.0f);
                createLabel.setId(R.id.tv_name);
                // Caps the label 22 units narrower than the slot: for rank 1, (104 - 22) * unit
                // gives 82 units.
                createLabel.setMaxWidth(MathKt.roundToInt((f2 - 22) * unit));
                linearLayout.addView(createLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Context context5 = rankPodiumView.getContext();
                ImageView imageView2 = new ImageView(context5);
                String gender = globalRankEntry != null ? globalRankEntry.getGender() : null;
                // Uppercasing with Locale.ROOT makes the match case-insensitive and independent of
                // the device locale, so "female" and "f" both match.
                String upperGender = gender != null ? gender.toUpperCase(Locale.ROOT) : null;
                Integer genderIcon = null;
                if (upperGender != null) {
                    switch (upperGender) {
                        case "F":
                        case "FEMALE":
                            genderIcon = R.drawable.mine_female;
                            break;
                        case "M":
                        case "MALE":
                            genderIcon = R.drawable.mine_male;
                            break;
                        default:
                            break;
                    }
                }
                // An unknown or missing gender hides the icon with GONE, so it takes no space
                // beside the name.
                imageView2.setVisibility(genderIcon == null ? View.GONE : View.VISIBLE);
                if (genderIcon != null) {
                    imageView2.setImageResource(genderIcon.intValue());
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MathKt.roundToInt(9.6f * unit), MathKt.roundToInt(9.6f * unit));
                layoutParams.setMarginStart(MathKt.roundToInt(4.0f * unit));
                linearLayout.addView(imageView2, layoutParams);
                RankPodiumView.placeChild(rankPodiumView, unit, linearLayout, f, f3, f2, 16.0f);
                Context context6 = rankPodiumView.getContext();
                LinearLayout linearLayout2 = new LinearLayout(context6);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                // Without an explicit level, the generic level counts as wealth on the coin board and as charm otherwise
                Integer wealthLevel = globalRankEntry != null ? globalRankEntry.getWealthLevel() : null;
                if (wealthLevel == null && globalRankEntry != null && isCoin) {
                    wealthLevel = globalRankEntry.getLevelNo();
                }
                Integer charmLevel = globalRankEntry != null ? globalRankEntry.getCharmLevel() : null;
                if (charmLevel == null && globalRankEntry != null && !isCoin) {
                    charmLevel = globalRankEntry.getLevelNo();
                }
                List<Pair> badges = (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair(BadgeType.WEALTH, wealthLevel), new Pair(BadgeType.CHARM, charmLevel)});
                for (Pair pair2 : badges) {
                    BadgeType badgeType = (BadgeType) pair2.getFirst();
                    Integer num = (Integer) pair2.getSecond();
                    Context context7 = rankPodiumView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                    MineLevelBadgeView mineLevelBadgeView = new MineLevelBadgeView(context7, null);
                    // Both badges are always added, but a null level hides its badge, so an empty
                    // slot shows neither.
                    if (num == null) {
                        mineLevelBadgeView.setVisibility(View.GONE);
                    } else {
                        mineLevelBadgeView.setBadge(badgeType, num.intValue());
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(MathKt.roundToInt(44.0f * unit), MathKt.roundToInt(27.0f * unit));
                    layoutParams2.setMarginEnd(MathKt.roundToInt(4.0f * unit));
                    linearLayout2.addView(mineLevelBadgeView, layoutParams2);
                }
                RankPodiumView.placeChild(rankPodiumView, unit, linearLayout2, isFirst ? 39.0f : intValue2 == 2 ? 19.0f : 23.0f, isFirst ? 168.0f : 144.0f, 92.0f, 27.0f);
                Context context8 = rankPodiumView.getContext();
                LinearLayout linearLayout3 = new LinearLayout(context8);
                linearLayout3.setGravity(Gravity.CENTER);
                // The amount row is hidden for an empty slot, where the amount stays 0.
                linearLayout3.setVisibility(globalRankEntry == null ? View.GONE : View.VISIBLE);
                Context context9 = rankPodiumView.getContext();
                ImageView imageView3 = new ImageView(context9);
                imageView3.setImageResource(R.drawable.mine_coin);
                linearLayout3.addView(imageView3, new LinearLayout.LayoutParams(MathKt.roundToInt(unit * 20.0f), MathKt.roundToInt(unit * 16.0f)));
                long amountMinor = 0L;
                if (globalRankEntry != null) {
                    amountMinor = globalRankEntry.getAmountMinor();
                }
                String amountText;
                // From 1,000 to 999,999 the amount is shown in thousands, truncated to one decimal
                // with trailing zeros removed: 1,599 gives 1.5k and 2,000 gives 2k.
                if (amountMinor >= 1000L && amountMinor < 1000000L) {
                    BigDecimal decimal = BigDecimal.valueOf(amountMinor).divide(BigDecimal.valueOf(1000L), 1, RoundingMode.DOWN);
                    BigDecimal trimmed = decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros();
                    amountText = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(trimmed.toPlainString(), "k");
                } else {
                    // Outside the k range: 100,000,000 and up is divided by 10^8 with suffix Y,
                    // 1,000,000 to 99,999,999 is divided by 10^4 with suffix w (2,500,000 gives
                    // 250.0w), and below 1,000 the plain number is shown. %.1f rounds rather than
                    // truncates and uses the device locale's decimal separator.
                    amountText = amountMinor >= 100000000L ? String.format(Locale.getDefault(), "%.1fY", Arrays.copyOf(new Object[]{Double.valueOf(((double) amountMinor) / 100000000.0d)}, 1)) : amountMinor >= 10000L ? String.format(Locale.getDefault(), "%.1fw", Arrays.copyOf(new Object[]{Double.valueOf(((double) amountMinor) / 10000.0d)}, 1)) : String.valueOf(amountMinor);
                }
                TextView amountLabel = RankPodiumView.createLabel(rankPodiumView, unit, amountText, 10.0f);
                LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MathKt.roundToInt(unit * 16.0f));
                amountParams.setMarginStart(MathKt.roundToInt(6.0f * unit));
                linearLayout3.addView(amountLabel, amountParams);
                RankPodiumView.placeChild(rankPodiumView, unit, linearLayout3, f, isFirst ? 197.0f : 173.0f, f2, 16.0f);
                String userId = globalRankEntry != null ? globalRankEntry.getUserId() : null;
                // Only a slot with a non-blank userId is clickable and gets a listener; otherwise
                // the listener is replaced with null.
                rankPodiumView.setClickable(userId != null && !StringsKt.isBlank(userId));
                rankPodiumView.setOnClickListener(rankPodiumView.isClickable() ? new ActionClickListener(16, rankAdapter.onUserClick, globalRankEntry) : null);
                // setOnClickListener makes the view clickable again, so the flag is reapplied
                String userId2 = globalRankEntry != null ? globalRankEntry.getUserId() : null;
                rankPodiumView.setClickable(userId2 != null && !StringsKt.isBlank(userId2));
                String descName = "虚位以待";
                // The spoken name replaces only a null nickname, so a blank nickname is kept here,
                // unlike in the visible label.
                if (globalRankEntry != null) {
                    String nickname1 = globalRankEntry.getNickname();
                    if (nickname1 != null) {
                        descName = nickname1;
                    }
                }
                String amountDesc = null;
                if (globalRankEntry != null) {
                    // An empty slot gets an empty amount part, so its description is only the rank
                    // and the placeholder name.
                    amountDesc = CommonUtils.concatWithLong(globalRankEntry.getAmountMinor(), "，");
                }
                if (amountDesc == null) {
                    amountDesc = "";
                }
                rankPodiumView.setContentDescription("第" + intValue2 + "名，" + descName + amountDesc);
            }
        } else if (holder instanceof RankEntryViewHolder) {
            RankEntryViewHolder rankEntryViewHolder = (RankEntryViewHolder) holder;
            // Index i - 1 because the header occupies position 0.
            GlobalRankEntry globalRankEntry2 = (GlobalRankEntry) this.items.get(i - 1);
            Intrinsics.checkNotNullParameter(globalRankEntry2, "item");
            float unit = AppViewport.unit(rankEntryViewHolder.itemView.getResources());
            View view2 = rankEntryViewHolder.itemView;
            ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
            int rank = globalRankEntry2.getRank();
            // Ranks 4 and 5 get 72-unit rows and other ranks 60. The height is set on every bind
            // because a recycled holder may still carry the other height.
            layoutParams3.height = MathKt.roundToInt((float) (4 <= rank && rank < 6 ? 72 : 60) * unit);
            view2.setLayoutParams(layoutParams3);
            TextView textView = (TextView) rankEntryViewHolder.itemView.findViewById(R.id.tv_rank_no);
            textView.setText(String.valueOf(globalRankEntry2.getRank()));
            // Rank digits use weight 900 and the name uses weight 500.
            textView.setTypeface(FontApplier.typefaceFor(900, false));
            TextView textView2 = (TextView) rankEntryViewHolder.itemView.findViewById(R.id.tv_name);
            String nickname2 = globalRankEntry2.getNickname();
            String str2 = "";
            if (nickname2 == null) {
                nickname2 = str2;
            }
            String str3 = "用户";
            // A null or blank nickname falls back to the generic user label.
            textView2.setText(StringsKt.isBlank(nickname2) ? str3 : nickname2);
            textView2.setTypeface(FontApplier.typefaceFor(500, false));
            TextView textView3 = (TextView) rankEntryViewHolder.itemView.findViewById(R.id.tv_level);
            String showId = globalRankEntry2.getShowId();
            // A missing or blank showId shows a dash after the ID prefix.
            if (showId == null || StringsKt.isBlank(showId)) {
                showId = "—";
            }
            textView3.setText("ID：".concat(showId));
            TextView textView4 = (TextView) rankEntryViewHolder.itemView.findViewById(R.id.tv_amount);
            long amountMinor2 = globalRankEntry2.getAmountMinor();
            // Same tiers as the podium but without the k step: 12,345 shows 1.2w and 9,999 shows
            // 9999.
            textView4.setText(amountMinor2 >= 100000000L ? String.format(Locale.getDefault(), "%.1fY", Arrays.copyOf(new Object[]{Double.valueOf(((double) amountMinor2) / 100000000.0d)}, 1)) : amountMinor2 >= 10000L ? String.format(Locale.getDefault(), "%.1fw", Arrays.copyOf(new Object[]{Double.valueOf(((double) amountMinor2) / 10000.0d)}, 1)) : String.valueOf(amountMinor2));
            // Screen readers hear the exact unformatted amount followed by currencyType.
            textView4.setContentDescription(globalRankEntry2.getAmountMinor() + " " + rankEntryViewHolder.listener.currencyType);
            textView4.setVisibility(View.VISIBLE);
            View findViewById = rankEntryViewHolder.itemView.findViewById(R.id.iv_avatar);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            com.bumptech.glide.c_2.v((ImageView) findViewById, globalRankEntry2.getAvatar(), false, 8.0f, 2);
            rankEntryViewHolder.itemView.setOnClickListener(new ActionClickListener(15, globalRankEntry2, rankEntryViewHolder.listener));
        } else if (holder instanceof RankFooterViewHolder) {
            RankFooterViewHolder rankFooterViewHolder = (RankFooterViewHolder) holder;
            // Binds footerText as it is; a null value never gets here, because updateFooter
            // removes the row instead of rebinding it.
            rankFooterViewHolder.footerText.setText(this.footerText);
            rankFooterViewHolder.itemView.setOnClickListener(new RoutedClickListener(15, this));
            // Set after setOnClickListener, which turns clickable on, so a footer without
            // onFooterClick stays unclickable.
            rankFooterViewHolder.itemView.setClickable(this.onFooterClick != null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 inflates the podium header, type 2 the footer and any other type a rank row; the
        // same mapping picks the holder below.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i != 0 ? i != 2 ? R.layout.item_rank : R.layout.item_rank_footer : R.layout.header_rank_podium, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        // The scale factor is the screen width in dp divided by 440, so a 440 dp screen gets 1.0
        // and a 1080 px screen at density 2.75 gets about 0.89.
        MomentUtils.scaleViewTree(inflate, ((float) inflate.getResources().getDisplayMetrics().widthPixels) / (inflate.getResources().getDisplayMetrics().density * 440.0f));
        return i != 0 ? i != 2 ? new RankEntryViewHolder(this, inflate) : new RankFooterViewHolder(inflate) : new RankHeaderViewHolder(this, inflate);
    }
}
