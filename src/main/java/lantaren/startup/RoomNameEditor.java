package lantaren.startup;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.feature.AnchorPrepareManager;
import app.liveroom.actions.DelayedActionRunnable;
import app.ui.TextChangeListener;

/**
 * The anchor's room-name field on the prepare page. What is typed goes to the prepare state,
 * trimmed to 100 bytes (TextChangeListener kind 3), and the keyboard opens once the field shows
 * (DelayedActionRunnable kind 26).
 */
public class RoomNameEditor extends FrameLayout {
    public EditText editRoomName;
    public AnchorPrepareManager prepareManager;

    public RoomNameEditor(Context context) {
        super(context);
        editRoomName = new EditText(context);
        editRoomName.setSingleLine(true);
        addView(editRoomName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editRoomName.addTextChangedListener(new TextChangeListener(this, 3));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        editRoomName.requestFocus();
        post(new DelayedActionRunnable(26, this));
    }
}
