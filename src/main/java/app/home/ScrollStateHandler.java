package app.home;

import ui.home.DesignPageFragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.task.CommonUtils;

import com.brinobex.voice.VoiceApplication;

import java.util.List;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * A one-argument callback taking a Boolean. true stops the banner work. false restarts it, but
 * only while running is set.
 */
public final class ScrollStateHandler extends Lambda implements Function1 {

	public final BannerAutoScroller autoScroll;


	public final IxnoZaCallback onDone;


	public final VoiceApplication app;


	public final DesignPageFragment fragment;


	public final ViewPager2 pager;


	public final LinearLayout indicators;


	public final Handler handler;


	public final BooleanRef running;


	public final View anchor;


	public final ObjectRef listRef;


	public final ObjectRef pendingRef;


	public final ObjectRef indexRef;


	public final ObjectRef timerRef;


	public final ObjectRef jobRef;

	public ScrollStateHandler(IxnoZaCallback ixnoZaCallback, ObjectRef jobRef, Handler handler, BannerAutoScroller bannerAutoScroller, BooleanRef running, DesignPageFragment designPageFragment, ObjectRef listRef, VoiceApplication voiceApplication, ObjectRef indexRef, ObjectRef pendingRef, ViewPager2 viewPager2, ObjectRef timerRef, View view, LinearLayout linearLayout) {
		super(1);
		this.onDone = ixnoZaCallback;
		this.jobRef = jobRef;
		this.handler = handler;
		this.autoScroll = bannerAutoScroller;
		this.running = running;
		this.fragment = designPageFragment;
		this.listRef = listRef;
		this.app = voiceApplication;
		this.indexRef = indexRef;
		this.pendingRef = pendingRef;
		this.pager = viewPager2;
		this.timerRef = timerRef;
		this.anchor = view;
		this.indicators = linearLayout;
	}

	@Override
	public final Object invoke(Object obj) {
		boolean booleanValue = ((Boolean) obj).booleanValue();
		// onDone always runs first, whatever the flag.
		this.onDone.invoke();
		ObjectRef jobRef = this.jobRef;
		if (booleanValue) {
			Job job = (Job) jobRef.element;
			if (job != null) {
				job.cancel(null);
			}
		}
		Handler handler = this.handler;
		BannerAutoScroller bannerAutoScroller = this.autoScroll;
		// The auto-scroll callback is always removed, so at most one is ever pending after a
		// repost.
		handler.removeCallbacks(bannerAutoScroller);
		if (!booleanValue) {
			BooleanRef running = this.running;
			ObjectRef listRef = this.listRef;
			if (running.element) {
				VoiceApplication voiceApplication = this.app;
				ObjectRef indexRef = this.indexRef;
				ObjectRef pendingRef = this.pendingRef;
				DesignPageFragment designPageFragment = this.fragment;
				HomeViewHelper.refreshBanners(voiceApplication, indexRef, pendingRef, designPageFragment, listRef, this.pager, handler, bannerAutoScroller, this.timerRef, this.anchor, this.indicators, jobRef, running, false);
				Job activeJob = (Job) jobRef.element;
				// A new preload starts only when no job exists or the previous one is no longer
				// active, which avoids parallel preloads.
				if (activeJob == null || !activeJob.isActive()) {
					jobRef.element = BuildersKt.launch(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BannerPreloadCoroutine(voiceApplication, listRef, null));
				}
			}
			// Auto-scroll repeats every 4000 ms, and only when there is more than one banner.
			if (running.element && ((List) listRef.element).size() > 1) {
				handler.postDelayed(bannerAutoScroller, 4000L);
			}
		}
		return Unit.INSTANCE;
	}
}
