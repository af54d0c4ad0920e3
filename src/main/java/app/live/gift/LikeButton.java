/*
 * Room view for the like control: it inflates its layout and attaches a click listener on
 * construction, and it creates a like store for the room when the base view calls initStore. The
 * fields hold a pending like count, the last tap time, a liked flag, a main-thread handler and a
 * flush task that other code reads and updates. For example, LikeFailureHandler adds a failed
 * request's likes back into likeCount.
 */
package app.live.gift;

import app.clicks.ClickActionListener;

import app.live.widget.BaseRoomView;

import logging.Logger2;

import app.ui.support.TaskRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicxcore.api.live.LikeStore;

public final class LikeButton extends BaseRoomView {
    public static final Logger2 TAG = new Logger2("KitComponent", "LikeButton");
    public final TaskRunnable flushTask = new TaskRunnable(10, this);
    /**
     * This handler is bound to the main looper, so anything posted to it runs on the UI thread
     * whatever thread posts it.
     */
    public final Handler likeHandler = new Handler(Looper.getMainLooper());
    public int likeCount;
    public long lastTapTime;
    public boolean liked;
    public LikeStore likeStore;

    @Override
    public void initStore() {
        // This replaces any earlier store with one bound to the room id that getRoomId returns at
        // the time of the call.
        this.likeStore = LikeStore.Companion.create(getRoomId());
    }

    @Override
    public void onAttach() {
    }

    public LikeButton(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.gift_layout_like_button, this);
        setOnClickListener(new ClickActionListener(6, this));
    }

    @Override
    public void onDetach() {
    }

    public void setImageResource(int i) {
        // findViewById returns null when the inflated layout has no iv_like, and then this call
        // does nothing.
        ImageView imageView = (ImageView) findViewById(R.id.iv_like);
        if (imageView != null) {
            imageView.setImageResource(i);
        }
    }
}
