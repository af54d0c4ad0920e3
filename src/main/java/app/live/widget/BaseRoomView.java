package app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the small room widgets bound to one room (the like button): {@link #init} binds the
 * room and creates the widget's stores; {@link #onAttach} and {@link #onDetach} follow the window
 * attachment once a room is bound.
 */
public abstract class BaseRoomView extends FrameLayout {
    private String roomId;

    public BaseRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The bound room id; null until {@link #init}. */
    public String getRoomId() {
        return roomId;
    }

    public void init(String roomId) {
        this.roomId = roomId;
        initStore();
        if (isAttachedToWindow()) {
            onAttach();
        }
    }

    /** Creates the stores of the bound room. */
    public abstract void initStore();

    /** Starts observing once attached with a room bound. */
    public abstract void onAttach();

    /** Undoes {@link #onAttach}. */
    public abstract void onDetach();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (roomId != null) {
            onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (roomId != null) {
            onDetach();
        }
    }
}
