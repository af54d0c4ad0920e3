/*
 * Builds the floating bubble that stays on screen during a voice room. It inflates a layout with a
 * clipped cover image, a room-name label and a close button, and refreshRoomInfo fills them from
 * RoomManager and AudioSessionManager fields. The constructor posts a FloatingWindowTask that
 * calls scheduleDock, which queues a docking slide three seconds later on mainHandler unless
 * isHoldingOpen is set. The cover spins from attach to detach through coverRotateAnimator.
 * detachAndRelease removes the view from its parent and drops all pending handler work, and
 * FloatingWindowManager uses it to discard the bubble.
 */
package app.room;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinobex.voice.R;

import app.callback.RoomCallback;
import app.media.OssUrlUtils;
import app.session.AudioSessionManager;
import app.ui.ImageLoadListener;
import app.ui.OvalOutlineProvider;
import app.lantaren.ui.RoomTouchListener;

import java.util.Arrays;
import java.util.Iterator;
import kotlin.collections.ArraysKt;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import coil.transform.Transformation;
import coil.transform.CircleCropTransformation;
import kotlin.text.StringsKt;

public final class FloatingRoomView extends FrameLayout {
    /**
     * FloatingWindowTask sets this to true after the slide to the edge, and its default action
     * sets it back to false.
     */
    public boolean isDocked;
    /**
     * While true, scheduleDock queues nothing, so the bubble stays where it is.
     */
    public boolean isHoldingOpen;
    public boolean isDragged;
    /**
     * Created in onAttachedToWindow, then cancelled and set to null in onDetachedFromWindow, so
     * each attach starts a fresh rotation.
     */
    public ObjectAnimator coverRotateAnimator;
    public float startY;
    public float startX;
    public float downY;
    public float downX;
    /**
     * Carries the delayed dock tasks. detachAndRelease clears everything queued on it, so a
     * pending dock never runs on a discarded bubble.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int touchSlop;

    public FloatingRoomView(Activity activity) {
        super(activity, null);
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // One listener instance is shared by the ticket view and the cover image below.
        RoomTouchListener touchListener = new RoomTouchListener(2, this, activity);
        // attachToRoot is true, so the layout's children become children of this FrameLayout,
        // which the findViewById calls that follow rely on.
        LayoutInflater.from(activity).inflate(R.layout.view_voice_room_window, this, true);
        ImageView imageView = (ImageView) findViewById(R.id.iv_cover);
        imageView.setOutlineProvider(new OvalOutlineProvider(3));
        // The cover is drawn clipped to the shape that the outline provider reports.
        imageView.setClipToOutline(true);
        findViewById(R.id.btn_close).setOnClickListener(new RoomCallback(23, this));
        findViewById(R.id.ticket).setOnTouchListener(touchListener);
        imageView.setOnTouchListener(touchListener);
        // Fills the name and cover once at creation. FloatingWindowManager calls this again each
        // time it shows the bubble.
        refreshRoomInfo();
        // View.post runs on the UI thread once the view is attached, which starts the first
        // three-second dock countdown.
        post(new FloatingWindowTask(this, 0));
    }

    /**
     * The first usable cover wins, tried in order: room cover, session user id, owner avatar. Each
     * candidate is normalized, and the trimmed raw text is used when normalizing gives null or
     * blank. Null or blank candidates and the listed placeholder paths are skipped. Example: a
     * blank room cover and a user id that resolves to a URL containing "/live/live_cover" leave
     * the owner avatar as the cover.
     */
    public final void refreshRoomInfo() {
        String[] candidates = new String[3];
        candidates[0] = RoomManager.coverUrl;
        candidates[1] = AudioSessionManager.userId;
        candidates[2] = RoomManager.ownerAvatar;
        Iterator iterator = Arrays.asList(candidates).iterator();
        String coverUrl = null;
        while (iterator.hasNext()) {
            String candidate = (String) iterator.next();
            String url = OssUrlUtils.normalizeUrl(candidate);
            // A blank normalized result counts as no result, so the raw-text fallback below still
            // gets a chance.
            if (url != null && StringsKt.isBlank(url)) {
                url = null;
            }
            if (url == null && candidate != null) {
                url = StringsKt.trim(candidate).toString();
                if (StringsKt.isBlank(url)) {
                    url = null;
                }
            }
            if (url == null) {
                continue;
            }
            // skip default placeholder covers
            if (url.contains("liteav-test-1252463788") || url.contains("/live/live_cover")
                    || url.contains("/live/voice_room_bg")) {
                continue;
            }
            coverUrl = url;
            break;
        }
        String roomName = "";
        if (coverUrl == null) {
            coverUrl = "";
        }
        // The session's room name takes precedence. RoomManager's name is used only when the
        // session name is null, and the label falls back to a fixed text when the chosen name is
        // blank.
        String sessionRoomName = AudioSessionManager.roomName;
        if (sessionRoomName == null) {
            String managerRoomName = RoomManager.roomName;
            if (managerRoomName != null) {
                roomName = managerRoomName;
            }
        } else {
            roomName = sessionRoomName;
        }
        ((TextView) findViewById(R.id.tv_room_name)).setText(StringsKt.isBlank(roomName) ? "房间" : roomName);
        ImageView imageView = (ImageView) findViewById(R.id.iv_cover);
        // When no cover qualifies, no request is made and the image view keeps whatever it already
        // shows.
        if (!StringsKt.isBlank(coverUrl)) {
            // Clears the old drawable so the previous cover is not shown while the new one loads.
            imageView.setImageDrawable(null);
            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            Builder requestBuilder = new Builder(imageView.getContext());
            requestBuilder.data(coverUrl);
            requestBuilder.target(imageView);
            requestBuilder.listener(new ImageLoadListener(4));
            requestBuilder.transformations(ArraysKt.toList(new Transformation[]{new CircleCropTransformation()}));
            imageLoader.enqueue(requestBuilder.build());
        }
    }

    /**
     * Each call adds one more delayed task to mainHandler. Only detachAndRelease empties that
     * queue.
     */
    public final void scheduleDock() {
        if (this.isHoldingOpen) {
            return;
        }
        this.mainHandler.postDelayed(new FloatingWindowTask(this, 1), 3000L);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        View viewFindViewById = findViewById(R.id.iv_cover);
        if (viewFindViewById == null) {
            return;
        }
        Animator objectAnimator = this.coverRotateAnimator;
        // Starts a new animator only when none is running, so a repeated attach does not stack a
        // second rotation on the cover.
        if (objectAnimator == null || !objectAnimator.isRunning()) {
            // One full turn every 12 s. A repeat count of -1 means ValueAnimator.INFINITE, and the
            // linear interpolator keeps the speed constant across each wrap from 360 back to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewFindViewById, View.ROTATION, 0.0f, 360.0f);
            animator.setDuration(12000L);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            this.coverRotateAnimator = animator;
        }
    }

    /**
     * Without a ViewGroup parent, only the handler queue is cleared. Removing the view from an
     * attached parent also triggers onDetachedFromWindow, which stops the rotation.
     */
    public final void detachAndRelease() {
        ViewParent parent = getParent();
        ViewGroup viewGroup;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDetachedFromWindow() {
        // The animator is cancelled before the superclass detach. It is set to null so the next
        // attach builds a new one.
        Animator objectAnimator = this.coverRotateAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        this.coverRotateAnimator = null;
        super.onDetachedFromWindow();
    }
}
