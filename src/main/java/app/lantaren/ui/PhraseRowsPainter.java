/*
 * Function that clears the container and draws one row per phrase in the shared list, or a single
 * hint when the list is empty. Each row gets a long-press drag handle, the phrase text, an edit
 * icon and a delete icon. The row itself takes drops through PhraseDragListener. Every listener
 * gets the same phrase list and rows holder as the painter, so all of them work on one list and
 * can reach this painter through the holder.
 */
package app.lantaren.ui;


import com.callanex.uikit.livekit.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guild.MultiActionClickListener;
import app.profile.LongClickListener;
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;

import java.util.ArrayList;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PhraseRowsPainter extends Lambda implements Function0 {
    public final LinearLayout container;
    public final ArrayList<String> phrases;
    public final RoomQuickPhrasesView phrasesView;
    public final float unit;
    /**
     * Ref whose element is this painter, set by PhraseMenuClickListener right after construction.
     */
    public final ObjectRef rowsHolder;

    public PhraseRowsPainter(LinearLayout linearLayout, ArrayList<String> arrayList, RoomQuickPhrasesView roomQuickPhrasesView, float f, ObjectRef objectRef) {
        super(0);
        this.container = linearLayout;
        this.phrases = arrayList;
        this.phrasesView = roomQuickPhrasesView;
        this.unit = f;
        this.rowsHolder = objectRef;
    }

    // Rebuilds one row per phrase with drag handle, text, edit and delete buttons
    @Override
    public final Object invoke() {
        LinearLayout container = this.container;
        // Clearing first keeps repeated invocations from stacking duplicate rows.
        container.removeAllViews();
        ArrayList<String> phrases = this.phrases;
        RoomQuickPhrasesView roomQuickPhrasesView = this.phrasesView;
        // The hint stands in for rows only when the list is empty; the loop below then adds
        // nothing.
        if (phrases.isEmpty()) {
            float unit = this.unit;
            TextView hint = RoomQuickPhrasesView.createTextView(roomQuickPhrasesView, unit, "暂无快捷消息，点击下方添加", 14, false);
            hint.setTextColor(-1780225);
            container.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * unit)));
        }
        for (String value : phrases) {
            LinearLayout row = new LinearLayout(roomQuickPhrasesView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            float unit = this.unit;
            row.setBackground(RoomQuickPhrasesView.roundedBackground(-13685668, unit, 16));
            // 8 units of padding at each end, also used as the gap before the text.
            int horizontalPadding = (int) (8 * unit);
            row.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            View handle = RoomQuickPhrasesView.createIconView(roomQuickPhrasesView, unit, R.drawable.room_phrase_drag, "长按拖动排序");
            // The long-press listener gets both the row and its phrase.
            handle.setOnLongClickListener(new LongClickListener(2, row, value));
            // Icons are 40 units square; e.g. unit 2.5 gives 100 px icons and a 90 × 100 px
            // handle.
            int buttonSize = (int) (40 * unit);
            row.addView(handle, new LinearLayout.LayoutParams((int) (36 * unit), buttonSize));
            TextView label = RoomQuickPhrasesView.createTextView(roomQuickPhrasesView, unit, value, 16, false);
            // One line with an end ellipsis keeps long phrases within the fixed row height.
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            ObjectRef objectRef = this.rowsHolder;
            label.setOnClickListener(new PhraseItemClickListener(value, roomQuickPhrasesView, unit, phrases, objectRef, 0));
            // Zero width with weight 1 gives the text all the space the icons leave.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            layoutParams.setMarginStart(horizontalPadding);
            row.addView(label, layoutParams);
            View edit = RoomQuickPhrasesView.createIconView(roomQuickPhrasesView, unit, R.drawable.room_phrase_edit, "编辑快捷消息");
            edit.setOnClickListener(new PhraseItemClickListener(value, roomQuickPhrasesView, unit, phrases, objectRef, 1));
            row.addView(edit, new LinearLayout.LayoutParams(buttonSize, buttonSize));
            View delete = RoomQuickPhrasesView.createIconView(roomQuickPhrasesView, unit, R.drawable.room_phrase_delete, "删除快捷消息");
            delete.setOnClickListener(new MultiActionClickListener(phrases, value, objectRef, roomQuickPhrasesView));
            row.addView(delete, new LinearLayout.LayoutParams(buttonSize, buttonSize));
            // Drop target for reordering; the container is handed in as the view the listener
            // posts to.
            row.setOnDragListener(new PhraseDragListener(phrases, value, container, roomQuickPhrasesView, objectRef));
            // Rows are 52 units high, with a 12-unit gap below each.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * unit));
            layoutParams2.bottomMargin = (int) (12 * unit);
            container.addView(row, layoutParams2);
        }
        return Unit.INSTANCE;
    }
}
