package app.home;

import kotlin.jvm.internal.Intrinsics;

import pager.PageChangeCallback;

import ui.home.DesignPageFragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.task.CommonUtils;

import com.brinobex.voice.VoiceApplication;

import java.util.List;

/**
 * Ties the banner pager to the view lifecycle. c starts auto-scroll, image fetching and refresh; h
 * pauses them; p tears everything down.
 */
public final class VoiceLifecycleObserver implements androidx.lifecycle.e_2 {

	public final BannerAutoScroller autoScroll;


	public final VoiceApplication app;


	public final DesignPageFragment fragment;


	public final DesignPageFragment fragmentRef;


	public final LinearLayout indicators;


	public final Handler handler;


	public final Na.t running;


	public final View anchor;


	public final Na.y_2 listRef;


	public final Na.y_2 pendingRef;


	public final Na.y_2 indexRef;


	public final Na.y_2 timerRef;


	public final Na.y_2 jobRef;


	public final ViewPager2 pager;

	public VoiceLifecycleObserver(Na.t running, Na.y_2 jobRef, Handler handler, BannerAutoScroller bannerAutoScroller, DesignPageFragment designPageFragment, Na.y_2 listRef, VoiceApplication voiceApplication, Na.y_2 indexRef, Na.y_2 pendingRef, ViewPager2 viewPager2, Na.y_2 timerRef, View view, LinearLayout linearLayout, DesignPageFragment fragmentRef) {
		this.running = running;
		this.jobRef = jobRef;
		this.handler = handler;
		this.autoScroll = bannerAutoScroller;
		this.fragment = designPageFragment;
		this.listRef = listRef;
		this.app = voiceApplication;
		this.indexRef = indexRef;
		this.pendingRef = pendingRef;
		this.pager = viewPager2;
		this.timerRef = timerRef;
		this.anchor = view;
		this.indicators = linearLayout;
		this.fragmentRef = fragmentRef;
	}

	@Override
	public final void c(androidx.lifecycle.A_2 owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		Na.t running = this.running;
		running.a = true;
		Handler handler = this.handler;
		BannerAutoScroller bannerAutoScroller = this.autoScroll;
		// Removing before posting means repeated calls never stack auto-scroll callbacks.
		handler.removeCallbacks(bannerAutoScroller);
		DesignPageFragment designPageFragment = this.fragment;
		boolean isHidden = designPageFragment.isHidden();
		Na.y_2 listRef = this.listRef;
		// Auto-scroll needs more than one banner, but image fetching below needs more than two.
		if (!isHidden && ((List) listRef.a).size() > 1) {
			handler.postDelayed(bannerAutoScroller, 4000L);
		}
		boolean stillHidden = designPageFragment.isHidden();
		VoiceApplication voiceApplication = this.app;
		Na.y_2 jobRef = this.jobRef;
		if (!stillHidden && ((List) listRef.a).size() > 2) {
			ec.b0_2 job = (ec.b0_2) jobRef.a;
			// A fetch starts only when no job exists or the previous one has finished.
			if (job == null || !job.isActive()) {
				jobRef.a = ec.A_2.w(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), null, 0, new FetchBannerImagesTask(voiceApplication, listRef, null), 3);
			}
		}
		// The banners are refreshed only while the fragment is visible.
		if (!designPageFragment.isHidden()) {
			HomeViewHelper.refreshBanners(voiceApplication, this.indexRef, this.pendingRef, designPageFragment, listRef, this.pager, handler, bannerAutoScroller, this.timerRef, this.anchor, this.indicators, jobRef, running, false);
		}
	}

	@Override
	public final void h(androidx.lifecycle.A_2 owner) {
		// Clearing running also stops ScrollStateHandler from refreshing or reposting the
		// auto-scroll.
		this.running.a = false;
		ec.b0_2 job = (ec.b0_2) this.jobRef.a;
		if (job != null) {
			ec.A_2.j(job);
		}
		this.handler.removeCallbacks(this.autoScroll);
	}

	@Override
	public final void p(androidx.lifecycle.A_2 owner) {
		ec.b0_2 job = (ec.b0_2) this.jobRef.a;
		if (job != null) {
			ec.A_2.j(job);
		}
		// null clears every callback and message on this handler, not only the auto-scroll.
		this.handler.removeCallbacksAndMessages(null);
		PageChangeCallback infiniteScrollScheduler = (PageChangeCallback) this.timerRef.a;
		if (infiniteScrollScheduler != null) {
			this.pager.f(infiniteScrollScheduler);
		}
		DesignPageFragment designPageFragment = this.fragmentRef;
		// Detaches the fragment's hidden-change listener after teardown.
		if ((designPageFragment != null ? designPageFragment.hiddenChangedListener : null) != null) {
			designPageFragment.hiddenChangedListener = null;
		}
	}
}
