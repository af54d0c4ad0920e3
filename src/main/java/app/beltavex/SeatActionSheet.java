/*
 * A popover that lists seat actions as tappable text rows. The constructor inflates the panel
 * once, keeps its row container and wires the cancel text. showActions then rebuilds the rows from
 * a list of ListMenuItem, one row per item, labelled with its text and given a ClickDispatcher
 * built with the item and this sheet.
 */
package app.beltavex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

import java.util.List;

import app.lantaren.ui.ClickDispatcher;

// 座位操作面板
public final class SeatActionSheet extends AtomicPopover {

    public final Context context;
    public final ViewGroup container;

    public SeatActionSheet(Context context) {
        super(context, null, 2, null);
        this.context = context;
        // The popover's own background is made transparent, so the dialog drawable set on the
        // panel below is what shows.
        setTransparentBackground(true);

        View panel = View.inflate(context, R.layout.livekit_lantaren_seat_action_sheet_panel, null);
        panel.setBackgroundResource(R.drawable.livekit_dialog_background);
        setContent(panel);

        // Kept as a field because every showActions call clears and refills this same container.
        container = (ViewGroup) panel.findViewById(R.id.view_container);
        panel.findViewById(R.id.text_cancel)
                .setOnClickListener(new com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(19, this));
    }

    /** The seat action sheet's items, as the seat-click handlers hand them: {@link #showActions}. */
    public final void setActionItems(List actions) {
        showActions(actions);
    }

    public final void showActions(List<ListMenuItem> actions) {
        ViewGroup container = this.container;
        // Clearing first means each call shows exactly the list given, with no duplicates from
        // earlier calls. An empty list leaves the sheet with no rows.
        container.removeAllViews();
        for (ListMenuItem action : actions) {
            // 每个操作项独立加载布局
            View item = LayoutInflater.from(context)
                .inflate(R.layout.livekit_lantaren_item_seat_action_sheet, container, false);
            TextView textAction = (TextView) item.findViewById(R.id.text_action);
            textAction.setText(action.text);
            textAction.setOnClickListener(new ClickDispatcher(3, action, this));
            // The row was inflated with attachToRoot false, so this addView is its only attach.
            // Had it been attached while inflating, adding it again here would fail because the
            // view would already have a parent.
            container.addView(item);
        }
    }
}
