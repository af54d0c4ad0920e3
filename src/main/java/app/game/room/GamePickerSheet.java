/*
 * Builds a bottom sheet for picking a mini game or plain chat for a room. The constructor drops
 * repeated game ids, adds a plain chat row, then lays the games out two per row. It records each
 * tile and its check circle in itemViews under the game id, with plain chat under a null key.
 * selectedMgId is the single shared selection: updateSelection repaints every tile from it and
 * decides whether confirm is enabled. setSwitching locks the sheet and relabels the button, while
 * tile taps and the confirm tap go to ClickListener kind 6 and ClickActionListener kind 12.
 */
package app.game.room;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import app.adapter.ClickListener;
import app.clicks.ClickActionListener;
import app.outline.RoundOutlineProvider;
import app.lantaren.ui2.UiFactory;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.GameItemDto;
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.Pair;

public final class GamePickerSheet extends RoomSheetLayout {
    /**
     * Copy of the input list with repeated mgIds removed; the first occurrence and the input order
     * are kept.
     */
    public final ArrayList games;
    public boolean switching;
    /**
     * Null stands for plain chat, because that tile is stored under a null key and updateSelection
     * compares with Intrinsics.areEqual, which treats two nulls as equal.
     */
    public String selectedMgId;
    /**
     * Insertion-ordered map from mgId to a Pair of (tile, CheckCircleView). LinkedHashMap accepts
     * the null key used for plain chat.
     */
    public final LinkedHashMap itemViews;
    public final TextView hintView;
    public final TextView confirmButton;
    /**
     * Sheet height in px, worked out once in the constructor from the number of game rows; the
     * number of rows does not change afterwards.
     */
    public final int desiredHeight;
    public final UiFactory builder;
    public Function1 submitListener;

    public GamePickerSheet(Activity activity, ArrayList arrayList, String str) {
        super(activity, null);
        this.builder = new UiFactory(activity);
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // HashSet.add returns false for an mgId already seen, so later duplicates are skipped
            // and each id gets at most one tile.
            if (hashSet.add(((GameItemDto) next).getMgId())) {
                arrayList2.add(next);
            }
        }
        this.games = arrayList2;
        this.selectedMgId = str;
        this.itemViews = new LinkedHashMap();
        TextView hint = UiFactory.createTextDefault$default(this.builder, "", 12, -1780225, false, 8);
        hint.setVisibility(View.GONE);
        hint.setGravity(Gravity.CENTER);
        this.hintView = hint;
        this.confirmButton = this.builder.createButton("确认", false);
        // Rows are ceil(games/2) at 93dp each (the tile height) plus 129dp. For example, 5 games
        // give (5+1)/2 = 3 rows, so 3*93+129 = 408.
        int rowsHeight = (this.games.size() + 1) / 2 * 93 + 129;
        // With no games this is -1, which is clamped to 0 below.
        int rowGaps = (this.games.size() + 1) / 2 - 1;
        // Each gap between rows adds 12dp and a fixed 110dp is added on top. For 5 games that is
        // 2*12+408+110 = 542dp; with no games it is 0+129+110 = 239dp.
        this.desiredHeight = this.builder.toPx((rowGaps < 0 ? 0 : rowGaps) * 12 + rowsHeight + 110);
        setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = UiFactory.createDefaultDrawable$default(this.builder, -15264214, 12, 4);
        UiFactory uiFactory = this.builder;
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded.
        background.setCornerRadii(new float[]{(float) uiFactory.toPx(12), (float) uiFactory.toPx(12), (float) uiFactory.toPx(12), (float) uiFactory.toPx(12), 0.0f, 0.0f, 0.0f, 0.0f});
        setBackground(background);
        setPadding(this.builder.toPx(14), this.builder.toPx(24), this.builder.toPx(14), this.builder.toPx(34));
        setClickable(true);
        TextView createTextDefault = UiFactory.createTextDefault$default(this.builder, "小游戏", 18, 0, true, 4);
        createTextDefault.setGravity(Gravity.CENTER);
        addView(createTextDefault, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.builder.toPx(Integer.valueOf(25))));
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The plain chat tile has no icon resource, a null mgId and plainChat true, so it is drawn
        // without an image and is keyed by null.
        linearLayout.addView(createGameItemView(0, null, "普通聊天", null, true), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.builder.toPx(Integer.valueOf(44))));
        // chunked(2) yields rows of two games; when the count is odd the last chunk holds a single
        // game.
        Iterator it2 = CollectionsKt.chunked(this.games, 2).iterator();
        while (it2.hasNext()) {
            List list = (List) it2.next();
            LinearLayout linearLayout2 = new LinearLayout(activity);
            Iterator it3 = list.iterator();
            int column = 0;
            while (it3.hasNext()) {
                int nextColumn = column + 1;
                // The index can only go negative after int overflow, which throwIndexOverflow
                // reports.
                if (column < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                GameItemDto gameItemDto = (GameItemDto) it3.next();
                int iconRes;
                // A fixed set of game ids maps to bundled drawables. Any other id gets 0, which
                // makes createGameItemView load the thumbnail URL instead.
                switch (gameItemDto.getMgId()) {
                    case "2033469914201100290":
                        iconRes = R.drawable.room_game_ghost;
                        break;
                    case "1664525565526667266":
                        iconRes = R.drawable.room_game_crush;
                        break;
                    case "1472142640866779138":
                        iconRes = R.drawable.room_game_bomb;
                        break;
                    case "1472142747708284929":
                        iconRes = R.drawable.room_game_werewolf;
                        break;
                    case "1739914495960793090":
                        iconRes = R.drawable.room_game_billiards;
                        break;
                    case "1461228410184400899":
                        iconRes = R.drawable.room_game_draw;
                        break;
                    default:
                        iconRes = 0;
                        break;
                }
                LinearLayout itemView = createGameItemView(iconRes, gameItemDto.getMgId(), gameItemDto.getName(), gameItemDto.getThumbnailUrl(), false);
                // Width 0 with weight 1 makes the tiles in a row share its width equally. The
                // second tile gets a 13dp start margin as the gutter.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, this.builder.toPx(Integer.valueOf(93)), 1.0f);
                if (column > 0) {
                    layoutParams.setMarginStart(this.builder.toPx(13));
                }
                linearLayout2.addView(itemView, layoutParams);
                column = nextColumn;
            }
            // A lone tile is paired with an invisible, equally weighted Space that has the same
            // gutter, so it keeps half the width instead of stretching across the row.
            if (list.size() == 1) {
                Space space = new Space(activity);
                ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, 1, 1.0f);
                layoutParams2.setMarginStart(this.builder.toPx(13));
                linearLayout2.addView(space, layoutParams2);
            }
            ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = this.builder.toPx(12);
            linearLayout.addView(linearLayout2, layoutParams3);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(linearLayout);
        // Height 0 with weight 1 lets the scroll view take whatever height is left between the
        // title and the hint and button below it.
        ViewGroup.MarginLayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        layoutParams4.topMargin = this.builder.toPx(24);
        addView(scrollView, layoutParams4);
        ViewGroup.MarginLayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.topMargin = this.builder.toPx(8);
        addView(this.hintView, layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(this.builder.toPx(Integer.valueOf(254)), this.builder.toPx(Integer.valueOf(52)));
        layoutParams6.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams6.topMargin = this.builder.toPx(24);
        addView(this.confirmButton, layoutParams6);
        this.confirmButton.setOnClickListener(new ClickActionListener(12, this));
        // With no games the hint is shown at once. Plain chat can still be picked, since it is
        // added before the grid.
        if (this.games.isEmpty()) {
            TextView emptyHint = this.hintView;
            emptyHint.setText("暂无已开放游戏，可选择普通聊天");
            emptyHint.setVisibility(View.VISIBLE);
        }
        // Runs after every tile is registered, so the initial selection passed in is painted and
        // the button state is set from it.
        updateSelection();
    }

    public final TextView getConfirm$app_release() {
        return this.confirmButton;
    }

    public final int getDesiredHeight() {
        return this.desiredHeight;
    }

    public final Function1 getSubmit() {
        return this.submitListener;
    }

    public final void setSubmit(Function1 submit) {
        this.submitListener = submit;
    }

    /**
     * Stores the flag and relabels the button, then calls updateSelection, which disables confirm
     * for as long as switching is true.
     */
    public final void setSwitching(boolean switching) {
        boolean showSwitching;
        this.switching = switching;
        TextView textView = this.confirmButton;
        if (switching) {
            showSwitching = true;
        } else {
            showSwitching = false;
        }
        if (showSwitching) {
            textView.setText("切换中…");
        } else {
            textView.setText("确认");
        }
        updateSelection();
    }

    /**
     * Builds one tile: an optional 53dp rounded image, a one-line name and a 20dp check circle. It
     * registers the tile in itemViews under mgId and wires its tap, so calling it twice with the
     * same mgId replaces the earlier map entry.
     */
    public final LinearLayout createGameItemView(int iconRes, String mgId, String name, String thumbnailUrl, boolean plainChat) {
        LinearLayout linearLayout = new LinearLayout(this.builder.host);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(this.builder.toPx(20), 0, this.builder.toPx(13), 0);
        linearLayout.setContentDescription(name);
        if (!plainChat) {
            ImageView imageView = new ImageView(this.builder.host);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOutlineProvider(new RoundOutlineProvider(this, 1));
            imageView.setClipToOutline(true);
            // A bundled icon wins. Otherwise Coil loads thumbnailUrl into the view and shows the
            // default game drawable while loading and on error.
            if (iconRes != 0) {
                imageView.setImageResource(iconRes);
            } else {
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                Builder request = new Builder(imageView.getContext());
                request.data(thumbnailUrl);
                request.target(imageView);
                request.placeholder(R.drawable.ic_w1_006_game);
                request.error(R.drawable.ic_w1_006_game);
                imageLoader.enqueue(request.build());
            }
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(this.builder.toPx(Integer.valueOf(53)), this.builder.toPx(Integer.valueOf(53)));
            layoutParams.setMarginEnd(this.builder.toPx(6));
            linearLayout.addView(imageView, layoutParams);
        }
        TextView createTextDefault = UiFactory.createTextDefault$default(this.builder, name, 16, 0, true, 4);
        // 16 is Gravity.CENTER_VERTICAL and 17 is Gravity.CENTER, so the plain chat label sits
        // left-aligned while game names are centred.
        createTextDefault.setGravity(plainChat ? 16 : 17);
        createTextDefault.setMaxLines(1);
        // Both bounds are clamped before use, the lower to at least 1px and the upper to at least
        // 2px, so very low densities still give positive sizes.
        int minTextSize = this.builder.toPx(12);
        if (minTextSize < 1) {
            minTextSize = 1;
        }
        int maxTextSize = this.builder.toPx(16);
        com.ss.android.melrevan.miniapplog.a_2.c0(createTextDefault, minTextSize, maxTextSize < 2 ? 2 : maxTextSize, 0);
        float density = this.builder.density;
        // Unit 0 is COMPLEX_UNIT_PX, so 16 times density sets a 16dp text size in pixels.
        createTextDefault.setTextSize(0, 16 * density);
        linearLayout.addView(createTextDefault, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        CheckCircleView checkCircleView = new CheckCircleView(this.builder.host, density);
        ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(this.builder.toPx(Integer.valueOf(20)), this.builder.toPx(Integer.valueOf(20)));
        layoutParams2.setMarginStart(this.builder.toPx(4));
        linearLayout.addView(checkCircleView, layoutParams2);
        // The key is mgId, which is null for plain chat.
        this.itemViews.put(mgId, new Pair(linearLayout, checkCircleView));
        // The mgId is captured here so the tap handler knows which game was picked.
        linearLayout.setOnClickListener(new ClickListener(6, this, mgId));
        return linearLayout;
    }

    /** ClickListener kind 6: taps are ignored while switching. */
    public final boolean getLocked() {
        return this.switching;
    }

    public final String getSelectedGame() {
        return this.selectedMgId;
    }

    public final void setSelectedGame(String mgId) {
        this.selectedMgId = mgId;
    }

    /** The hint shown while no game is picked; ClickListener kind 6 hides it on a pick. */
    public final TextView getEmptyView() {
        return this.hintView;
    }

    public final void updateButtonState() {
        updateSelection();
    }

    /**
     * Walks every registered tile. The one whose key equals selectedMgId is marked selected, given
     * a 1px accent stroke and a checked circle; all the others get a plain background and an
     * unchecked circle.
     */
    public final void updateSelection() {
        boolean state;
        boolean enabled;
        for (Object item : this.itemViews.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            Pair pair = (Pair) entry.getValue();
            if (Intrinsics.areEqual(key, this.selectedMgId)) {
                state = true;
            } else {
                state = false;
            }
            ((View) pair.getFirst()).setSelected(state);
            // Each call creates a fresh drawable for every tile, so a tile that loses the
            // selection also loses its stroke.
            GradientDrawable background = UiFactory.createDefaultDrawable$default(this.builder, -14606022, 24, 4);
            if (state) {
                // A stroke width that rounds to 0px is raised to 1px so the border stays visible.
                int px = this.builder.toPx(1);
                if (px < 1) {
                    px = 1;
                }
                background.setStroke(px, -6201091);
            }
            ((View) pair.getFirst()).setBackground(background);
            CheckCircleView checkCircleView = (CheckCircleView) pair.getSecond();
            checkCircleView.checked = state;
            // The circle reads its checked field when it draws, so it has to be invalidated after
            // the field changes.
            checkCircleView.invalidate();
        }
        // Confirm is off while switching and on for plain chat (null). For a game id it is on only
        // if that id is in games; for example, a preselected id missing from the list leaves
        // confirm disabled.
        if (this.switching) {
            enabled = false;
        } else if (this.selectedMgId == null) {
            enabled = true;
        } else {
            ArrayList arrayList = this.games;
            // An empty game list with a non-null selection can never match, so confirm is disabled
            // without scanning.
            if (arrayList != null && arrayList.isEmpty()) {
                enabled = false;
            } else {
                Iterator it = arrayList.iterator();
                while (true) {
                    enabled = false;
                    if (!it.hasNext()) {
                        break;
                    } else if (Intrinsics.areEqual(((GameItemDto) it.next()).getMgId(), this.selectedMgId)) {
                        enabled = true;
                        break;
                    }
                }
            }
        }
        this.confirmButton.setEnabled(enabled);
    }
}
