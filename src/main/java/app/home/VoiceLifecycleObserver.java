package app.home;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import ui.home.DesignPageFragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.task.CommonUtils;

import com.brinobex.voice.VoiceApplication;

import java.util.List;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import kotlinx.coroutines.Job;

/**
 * Ties the banner pager to the view lifecycle. c starts auto-scroll, image fetching and refresh; h
 * pauses them; p tears everything down.
 */
public final class VoiceLifecycleObserver implements DefaultLifecycleObserver {

	public final BannerAutoScroller autoScroll;


	public final VoiceApplication app;


	public final DesignPageFragment fragment;


	public final DesignPageFragment fragmentRef;


	public final LinearLayout indicators;


	public final Handler handler;


	public final BooleanRef running;


	public final View anchor;


	public final ObjectRef listRef;


	public final ObjectRef pendingRef;


	public final ObjectRef indexRef;


	public final ObjectRef timerRef;


	public final ObjectRef jobRef;


	public final ViewPager2 pager;

	public VoiceLifecycleObserver(BooleanRef running, ObjectRef jobRef, Handler handler, BannerAutoScroller bannerAutoScroller, DesignPageFragment designPageFragment, ObjectRef listRef, VoiceApplication voiceApplication, ObjectRef indexRef, ObjectRef pendingRef, ViewPager2 viewPager2, ObjectRef timerRef, View view, LinearLayout linearLayout, DesignPageFragment fragmentRef) {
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
	public final void onResume(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		BooleanRef running = this.running;
		running.element = true;
		Handler handler = this.handler;
		BannerAutoScroller bannerAutoScroller = this.autoScroll;
		// Removing before posting means repeated calls never stack auto-scroll callbacks.
		handler.removeCallbacks(bannerAutoScroller);
		DesignPageFragment designPageFragment = this.fragment;
		boolean isHidden = designPageFragment.isHidden();
		ObjectRef listRef = this.listRef;
		// Auto-scroll needs more than one banner, but image fetching below needs more than two.
		if (!isHidden && ((List) listRef.element).size() > 1) {
			handler.postDelayed(bannerAutoScroller, 4000L);
		}
		boolean stillHidden = designPageFragment.isHidden();
		VoiceApplication voiceApplication = this.app;
		ObjectRef jobRef = this.jobRef;
		if (!stillHidden && ((List) listRef.element).size() > 2) {
			Job job = (Job) jobRef.element;
			// A fetch starts only when no job exists or the previous one has finished.
			if (job == null || !job.isActive()) {
				jobRef.element = BuildersKt.launch(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchBannerImagesTask(voiceApplication, listRef, null));
			}
		}
		// The banners are refreshed only while the fragment is visible.
		if (!designPageFragment.isHidden()) {
			HomeViewHelper.refreshBanners(voiceApplication, this.indexRef, this.pendingRef, designPageFragment, listRef, this.pager, handler, bannerAutoScroller, this.timerRef, this.anchor, this.indicators, jobRef, running, false);
		}
	}

	@Override
	public final void onPause(LifecycleOwner owner) {
		// Clearing running also stops ScrollStateHandler from refreshing or reposting the
		// auto-scroll.
		this.running.element = false;
		Job job = (Job) this.jobRef.element;
		if (job != null) {
			JobKt.cancel(job, null);
		}
		this.handler.removeCallbacks(this.autoScroll);
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
		Job job = (Job) this.jobRef.element;
		if (job != null) {
			JobKt.cancel(job, null);
		}
		// null clears every callback and message on this handler, not only the auto-scroll.
		this.handler.removeCallbacksAndMessages(null);
		OnPageChangeCallback infiniteScrollScheduler = (OnPageChangeCallback) this.timerRef.element;
		if (infiniteScrollScheduler != null) {
			this.pager.unregisterOnPageChangeCallback(infiniteScrollScheduler);
		}
		DesignPageFragment designPageFragment = this.fragmentRef;
		// Detaches the fragment's hidden-change listener after teardown.
		if ((designPageFragment != null ? designPageFragment.hiddenChangedListener : null) != null) {
			designPageFragment.hiddenChangedListener = null;
		}
	}
}
