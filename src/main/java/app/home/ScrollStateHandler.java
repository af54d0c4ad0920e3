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


	public final Na.t running;


	public final View anchor;


	public final Na.y_2 listRef;


	public final Na.y_2 pendingRef;


	public final Na.y_2 indexRef;


	public final Na.y_2 timerRef;


	public final Na.y_2 jobRef;

	public ScrollStateHandler(IxnoZaCallback ixnoZaCallback, Na.y_2 jobRef, Handler handler, BannerAutoScroller bannerAutoScroller, Na.t running, DesignPageFragment designPageFragment, Na.y_2 listRef, VoiceApplication voiceApplication, Na.y_2 indexRef, Na.y_2 pendingRef, ViewPager2 viewPager2, Na.y_2 timerRef, View view, LinearLayout linearLayout) {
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
		Na.y_2 jobRef = this.jobRef;
		if (booleanValue) {
			ec.b0_2 job = (ec.b0_2) jobRef.a;
			if (job != null) {
				job.c(null);
			}
		}
		Handler handler = this.handler;
		BannerAutoScroller bannerAutoScroller = this.autoScroll;
		// The auto-scroll callback is always removed, so at most one is ever pending after a
		// repost.
		handler.removeCallbacks(bannerAutoScroller);
		if (!booleanValue) {
			Na.t running = this.running;
			Na.y_2 listRef = this.listRef;
			if (running.a) {
				VoiceApplication voiceApplication = this.app;
				Na.y_2 indexRef = this.indexRef;
				Na.y_2 pendingRef = this.pendingRef;
				DesignPageFragment designPageFragment = this.fragment;
				HomeViewHelper.refreshBanners(voiceApplication, indexRef, pendingRef, designPageFragment, listRef, this.pager, handler, bannerAutoScroller, this.timerRef, this.anchor, this.indicators, jobRef, running, false);
				ec.b0_2 activeJob = (ec.b0_2) jobRef.a;
				// A new preload starts only when no job exists or the previous one is no longer
				// active, which avoids parallel preloads.
				if (activeJob == null || !activeJob.isActive()) {
					jobRef.a = ec.A_2.w(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), null, 0, new BannerPreloadCoroutine(voiceApplication, listRef, null), 3);
				}
			}
			// Auto-scroll repeats every 4000 ms, and only when there is more than one banner.
			if (running.a && ((List) listRef.a).size() > 1) {
				handler.postDelayed(bannerAutoScroller, 4000L);
			}
		}
		return Unit.INSTANCE;
	}
}
