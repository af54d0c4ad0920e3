/*
 * Runs one of two unrelated flows, chosen by the constructor, and its untyped fields hold
 * different objects in each. In list mode it pages a rank list: loadPage marks a load as busy,
 * shows footer or pull-to-refresh progress, and launches a RankPageLoader coroutine, while
 * showLoadError reports failures. In gift mode it flies an icon over a SizedFrameLayout: Glide
 * loads the icon into RankImageTarget, tryStartAnimation waits for a loaded image and a laid-out
 * root before animating, and finish tears everything down once and reports the result. Use each
 * method only in the mode that built the instance, because it casts the fields to that mode's
 * types.
 */
package gift.playback;


import com.brinobex.voice.R;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.liveroom.actions.CallbackDispatcher;
import effects.RectAnimationUpdater;
import app.rank.RankAdapter;
import app.rank.RankListFragment;
import app.rank.RankMeState;
import app.rank.RankPageLoader;
import app.rank.RankRetryAction;
import app.rank.FlyMarqueeState;
import app.face.state.ApiClient;
import app.ui.support.TaskRunnable;
import app.gift.video.AnimatorEndListener;


import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.EmptyList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

@SuppressWarnings("unused")
public final class RankStatusController implements PlaybackController {
    /**
     * List mode: the RankListFragment. Gift mode: the root SizedFrameLayout the icon is added to.
     */
    public final Object host;
    /**
     * List mode: the RecyclerView. Gift mode: the BoundsProvider for the flight's start rect.
     */
    public final Object sourceProvider;
    /**
     * List mode: the SwipeRefreshLayout, which may be null. Gift mode: the BoundsProvider for the
     * target, where null means the flight is cancelled.
     */
    public final Object cancelCheck;
    /**
     * List mode: the rank type string. Gift mode: the CompletionTimer invoked when the flight
     * starts.
     */
    public final Serializable type;
    /**
     * List mode: the period string. Gift mode: the ApiClient that receives the final
     * PlaybackResult.
     */
    public final Serializable period;
    /**
     * List mode: the rank key string. Gift mode: the main-thread Handler used for delayed and
     * posted steps.
     */
    public final Object handler;
    /**
     * List mode: the RankAdapter. Gift mode: the ImageView that flies.
     */
    public final Object imageView;
    /**
     * List mode: the extra string. Gift mode: the running ValueAnimator, so finish can cancel it.
     */
    public Object animator;
    /**
     * List mode: the CallbackDispatcher that receives RankMeState updates. Gift mode: the delayed
     * TaskRunnable, so finish can remove it.
     */
    public Object pendingAction;
    public boolean finished;
    /**
     * Gift mode: the icon bitmap is in the view. List mode: set when a load-more page failed,
     * which turns getEnabled off.
     */
    public boolean imageLoaded;
    /**
     * Gift mode: the flight has started, so it never starts twice. List mode: a page load is in
     * flight.
     */
    public boolean animating;
    /**
     * Gift mode: the icon side in pixels. List mode: the number of the last loaded page, where 0
     * means none.
     */
    public int imageSizePx;
    public Object layoutListener;
    /**
     * List mode: the current RankMeState. Gift mode: the RankImageTarget.
     */
    public Object glideTarget;
    /** List mode: the snapshot the loaded pages belong to (further pages ask for the same one). */
    public String snapshotKey;

    /**
     * List mode: stores the arguments in the shared fields, builds the adapter with a dispatcher
     * that calls back into this controller, and starts the state as a RankMeState for the rank
     * key.
     */
    public RankStatusController(RankListFragment fragment, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            String type, String period, String rankKey, String extra, CallbackDispatcher callback) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(period, "period");
        this.host = fragment;
        this.sourceProvider = recyclerView;
        this.cancelCheck = refreshLayout;
        this.type = type;
        this.period = period;
        this.handler = rankKey;
        this.animator = extra;
        this.pendingAction = callback;
        this.imageView = new RankAdapter(rankKey, new CallbackDispatcher(13, this));
        this.glideTarget = new RankMeState(rankKey, null, 11);
    }

    /**
     * On a load-more failure, only the footer changes. On a first-page failure, the status view
     * shows the message and, if nothing has loaded yet, the list is also cleared and a FAILED
     * state is published.
     */
    public static final void showLoadError(RankStatusController controller, String message, boolean loadMore) {
        RankAdapter adapter = (RankAdapter) controller.imageView;
        if (loadMore) {
            // Setting this makes getEnabled false, so scrolling does not keep retrying; the footer
            // click is the retry path.
            controller.imageLoaded = true;
            adapter.onFooterClick = new RankRetryAction(controller, 0);
            adapter.updateFooter("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
        } else {
            // Pages that are already shown are kept. Only with no loaded page is the list emptied
            // and the state replaced.
            if (controller.imageSizePx == 0) {
                adapter.replaceItems(null, EmptyList.INSTANCE);
                FlyMarqueeState status = FlyMarqueeState.FAILED;
                String rankKey = (String) controller.handler;
                controller.glideTarget = new RankMeState(rankKey, status, 3);
                // The new state is stored regardless, but it is only pushed to the callback while
                // the fragment is resumed.
                if (((RankListFragment) controller.host).isResumed()) {
                    ((CallbackDispatcher) controller.pendingAction).invoke((RankMeState) controller.glideTarget);
                }
            }
            TextView view = controller.getStatusView();
            if (view != null) {
                view.setText(message);
            }
            View view1 = controller.getStatusView();
            if (view1 != null) {
                view1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Linear interpolation: from 10 to 30 at fraction 0.25 gives 20 × 0.25 + 10 = 15.
     */
    public static final float interpolate(RankStatusController controller, float from, float to, float fraction) {
        return (to - from) * fraction + from;
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void cancel() {
        finish(PlaybackResult.CANCELLED);
    }

    /**
     * After finish no animator starts. The animator runs 0 to 1 with ease-in-out, sends progress
     * to onUpdate through AnimatorProgressListener and the end to onEnd through
     * AnimatorEndListener, and is kept in animator so finish can cancel it.
     */
    public void startAnimator(long durationMs, Function1 onUpdate, Function0 onEnd) {
        if (finished) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(durationMs);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new AnimatorProgressListener(this, onUpdate));
        valueAnimator.addListener(new AnimatorEndListener(this, onEnd));
        valueAnimator.start();
        animator = valueAnimator;
    }

    public void finish(PlaybackResult result) {
        // The guard makes teardown and the result callback happen at most once, whichever of
        // cancel, a failed load or a cancelled target calls first.
        if (finished) {
            return;
        }
        finished = true;
        ValueAnimator runningAnimator = (ValueAnimator) this.animator;
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        TaskRunnable pending = (TaskRunnable) this.pendingAction;
        Handler uiHandler = (Handler) this.handler;
        if (pending != null) {
            // Removing the delayed second step keeps it from starting a new animator after
            // teardown.
            uiHandler.removeCallbacks(pending);
        }
        ((SizedFrameLayout) host).removeOnLayoutChangeListener((LayoutChangeDispatcher) layoutListener);
        ImageView view = (ImageView) this.imageView;
        ViewGroup group = null;
        view.setImageDrawable(null);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        }
        if (group != null) {
            group.removeView(view);
        }
        uiHandler.post(new TaskRunnable(12, this));
        ((ApiClient) period).invoke(result);
    }

    /**
     * Returns null when the fragment has no view, for example before its view is created or after
     * it is destroyed.
     */
    public TextView getStatusView() {
        View view = ((RankListFragment) host).getView();
        return view != null ? (TextView) view.findViewById(R.id.rank_status) : null;
    }

    public void loadPage(boolean loadMore) {
        // A second request while a load runs is dropped, so repeated scroll or refresh triggers do
        // not stack loads.
        if (animating) {
            return;
        }
        animating = true;
        // Load-more asks for the page after the last loaded one (last page 3 gives page 4), and a
        // refresh restarts at page 1.
        int page = loadMore ? imageSizePx + 1 : 1;
        View statusView = getStatusView();
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        if (loadMore) {
            RankAdapter adapter = (RankAdapter) this.imageView;
            adapter.onFooterClick = null;
            adapter.updateFooter("\u6b63\u5728\u52a0\u8f7d\u2026");
        } else {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.cancelCheck;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
        // The coroutine runs in the view lifecycle scope, so it is cancelled when the fragment's
        // view is destroyed.
        LifecycleOwner viewLifecycleOwner = ((RankListFragment) host).getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RankPageLoader(this, page, loadMore));
    }

    /** List mode: the last loaded page, which a posted load-more check compares. */
    public int getVersion() {
        return imageSizePx;
    }

    /** List mode: more pages can load (the first page is in and the list did not end in an error). */
    public boolean getEnabled() {
        return finished && !imageLoaded;
    }

    /** List mode: a page load is in flight. */
    public boolean getBusy() {
        return animating;
    }

    /** List mode: loads the next page ({@code loadMore}) or the first one again. */
    public void refresh(boolean loadMore) {
        loadPage(loadMore);
    }

    /**
     * Gift mode: the target bounds (held in cancelCheck); a null rect from it means the target is
     * gone and the flight is cancelled.
     */
    public BoundsProvider getBoundsProvider() {
        return (BoundsProvider) cancelCheck;
    }

    /**
     * The translation moves the view's top-left so that its center lands on the rect's center. For
     * example, center (200, 300) with a 72 px view gives translation (164, 264). Scaling uses the
     * view's default center pivot, so the center stays put.
     */
    public void positionImage(RectF rect, float scale) {
        float centerX = rect.centerX();
        float half = imageSizePx / 2.0f;
        View view = (ImageView) this.imageView;
        view.setTranslationX(centerX - half);
        view.setTranslationY(rect.centerY() - half);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Runs only when the controller is not finished, the flight has not started, the bitmap is
     * ready and the root has a non-zero size; otherwise it does nothing until a later call.
     */
    public void tryStartAnimation() {
        if (!finished && !animating && imageLoaded) {
            SizedFrameLayout host = (SizedFrameLayout) this.host;
            if (host.getWidth() > 0 && host.getHeight() > 0) {
                // Target bounds are checked before anything is shown: a missing target cancels
                // instead of starting.
                if (((BoundsProvider) cancelCheck).invoke() == null) {
                    finish(PlaybackResult.CANCELLED);
                    return;
                }
                animating = true;
                // A null source rect makes the flight start at the root's center and use the
                // longer 1500 ms duration instead of 1000 ms.
                RectF rect = (RectF) ((BoundsProvider) sourceProvider).invoke();
                RectF center = new RectF(host.getWidth() / 2.0f, host.getHeight() / 2.0f, host.getWidth() / 2.0f, host.getHeight() / 2.0f);
                ((ImageView) imageView).setVisibility(View.VISIBLE);
                positionImage(rect == null ? center : rect, 1.0f);
                ((CompletionTimer) type).invoke();
                long durationMs = rect == null ? 1500L : 1000L;
                RectAnimationUpdater onUpdate = new RectAnimationUpdater(rect, center, this, 2);
                // The end action schedules the second leg toward center, right away or after a
                // pause, as RectAnimationAction decides.
                RectAnimationAction onEnd = new RectAnimationAction(rect, this, center);
                startAnimator(durationMs, onUpdate, onEnd);
            }
        }
    }

    public RankStatusController(SizedFrameLayout rootView, String iconUrl, BoundsProvider sourceBounds, BoundsProvider cancelBounds, CompletionTimer completionTimer, ApiClient finishCallback) {
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        this.host = rootView;
        this.sourceProvider = sourceBounds;
        cancelCheck = cancelBounds;
        type = completionTimer;
        period = finishCallback;

        handler = new Handler(Looper.getMainLooper());
        // The icon is 72 dp, at least 1 px: a density of 2.75 gives 198 px.
        int sizePx = (int) (72 * rootView.getResources().getDisplayMetrics().density);
        if (sizePx < 1) {
            sizePx = 1;
        }
        this.imageSizePx = sizePx;
        ImageView imageView = new ImageView(rootView.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setClickable(false);
        imageView.setFocusable(false);
        // The icon stays invisible until tryStartAnimation places and shows it.
        imageView.setVisibility(View.INVISIBLE);
        this.imageView = imageView;
        LayoutChangeDispatcher view1 = new LayoutChangeDispatcher(1, this);
        layoutListener = view1;
        // Glide is asked for a bitmap 2.7 times the view side; for 198 px that is (int) 534.6 =
        // 534 px.
        int targetSize = (int) (sizePx * 2.7f);
        RankImageTarget rankStatusController = new RankImageTarget(this, targetSize, targetSize);
        glideTarget = rankStatusController;
        rootView.addView(imageView, new FrameLayout.LayoutParams(sizePx, sizePx));
        rootView.addOnLayoutChangeListener(view1);
        RequestBuilder imageRequest = Glide.with(rootView.getContext()).asBitmap().load(iconUrl);
        // The load is asynchronous; the result arrives in RankImageTarget, which sets imageLoaded
        // and retries the start.
        imageRequest.into(rankStatusController);
    }
}
