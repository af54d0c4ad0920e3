package app.selsara;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.media2.MediaUtils;

import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.voiceroomcore.view.VoiceWaveView;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import gift.playback.RectLookup;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.ArrayList;

import room.session.RoomSession;
import androidx.lifecycle.ViewTreeLifecycleOwner;

/**
 * Seat card inflated from {@code livekit_lantaren_co_host_view} with an
 * avatar, a sound-wave overlay, an avatar background and a name label.
 */
public final class LanriTorSeatView extends FrameLayout implements RectLookup {
    /** Root FrameLayout of {@code livekit_lantaren_co_host_view}. */
    public final FrameLayout rootLayout;

    /** Atomic avatar widget rendering the seated user's avatar. */
    public final AtomicAvatar avatarView;

    /** Sound-wave overlay; hidden on detach. */
    public final VoiceWaveView soundWaveView;

    /** Background image behind the avatar. */
    public final ImageView avatarBackground;

    /** User name label. */
    public final TextView nameView;

    /** Currently bound seat. */
    public SeatInfo seatInfo;

    public RoomSession selsaRaStore;

    /** Live seat store; the collector only starts once it is set. */
    public SelsaRaStore seatStore;

    /** Lifecycle owner that scopes the collector, looked up again in {@link #rebindLifecycle()}. */
    public LifecycleOwner lifecycleOwner;

    /** Active coroutine jobs that must be cancelled on detach. */
    public final ArrayList jobs = new ArrayList();

    /**
     * All five child views are resolved once, right after inflating into this view, and kept in
     * final fields.
     */
    public LanriTorSeatView(Context context) {
        super(context, null, 0);
        View.inflate(getContext(), R.layout.livekit_lantaren_co_host_view, this);
        View findViewById = findViewById(R.id.fl_root);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.rootLayout = (FrameLayout) findViewById;
        View findViewById2 = findViewById(R.id.iv_avatar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.avatarView = (AtomicAvatar) findViewById2;
        View findViewById3 = findViewById(R.id.rv_sound_wave);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.soundWaveView = (VoiceWaveView) findViewById3;
        View findViewById4 = findViewById(R.id.iv_avatar_bg);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.avatarBackground = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.nameView = (TextView) findViewById5;
    }

    @Override
    public final RectF findRect(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        SeatInfo seatInfo = this.seatInfo;
        if (seatInfo != null) {
            if (seatInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                throw null;
            }
            if (Intrinsics.areEqual(seatInfo.getUserInfo().getUserID(), userId)) {
                if (this.avatarView != null) {
                    AtomicAvatar targetRect = this.avatarView;
                    if (targetRect != null) {
                        return MediaUtils.getVisibleScreenRect(targetRect);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("imageAvatar");
                    throw null;
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public final RectF findRectFallback(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        RectF rect = findRect(userId);
        if (rect != null) {
            // Passes 106 dp in pixels to centeredSquare, e.g. 212 at density 2.0 and 318 at
            // density 3.0. Null when findRect finds no match.
            float f = getResources().getDisplayMetrics().density * 106.0f;
            return MediaUtils.centeredSquare(rect, f);
        }
        return null;
    }

    /**
     * Cancels the running collectors and, when attached with a seat store,
     * starts the seat collector again in the view's lifecycle scope.
     */
    public final void rebindLifecycle() {
        // Every stored job is passed to c(null) and the list emptied before a new job is added, so
        // at most one SpeakingUsersCollector job is held.
        for (Job job : (ArrayList<Job>) jobs) {
            job.cancel(null);
        }
        jobs.clear();
        // The owner is looked up again on every call, even when the method returns early below.
        this.lifecycleOwner = ViewTreeLifecycleOwner.get(this);
        // Nothing starts while the view is detached or before seatStore is set. Setting seatStore
        // later needs another call to this method.
        if (!isAttachedToWindow() || this.seatStore == null) {
            return;
        }
        LifecycleOwner a_2 = this.lifecycleOwner;
        // No job is added when the looked-up owner is null.
        if (a_2 != null) {
            jobs.add(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a_2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpeakingUsersCollector(this, null)));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super, so isAttachedToWindow() is already true when rebindLifecycle checks
        // it.
        rebindLifecycle();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same job teardown as rebindLifecycle; afterwards the owner reference is dropped.
        for (Job job : (ArrayList<Job>) jobs) {
            job.cancel(null);
        }
        jobs.clear();
        this.lifecycleOwner = null;
        VoiceWaveView voiceWaveView = this.soundWaveView;
        if (voiceWaveView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundWaveView");
            throw null;
        }
        // The wave view's fields h and e are reset and the view is redrawn before being hidden
        // with 8 (View.GONE).
        voiceWaveView.h = false;
        voiceWaveView.a();
        voiceWaveView.e = 0.0f;
        voiceWaveView.invalidate();
        View view = this.soundWaveView;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("soundWaveView");
            throw null;
        }
    }
}
