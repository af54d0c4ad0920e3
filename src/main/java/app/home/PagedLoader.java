package app.home;

import app.ui.dispatch.DispatchLambda;

import java.util.LinkedHashMap;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Job;

public final class PagedLoader {

	public boolean exhausted;


	public Job loadJob;


	public final SocialRoomsRenderer listener;


	public final DispatchLambda onResult;


	public final LifecycleCoroutineScope lifecycleOwner;


	public final LoadFailureHandler pageCache;


	public final LinkedHashMap pending;


	public int requestId;


	public final LoadReceptionRoomsCoroutine source;


	public boolean loading;

	public PagedLoader(LifecycleCoroutineScope lifecycleOwner, LoadReceptionRoomsCoroutine homeDataSource, SocialRoomsRenderer socialRoomsRenderer, DispatchLambda dispatchLambda, LoadFailureHandler loadFailureHandler) {
		this.lifecycleOwner = lifecycleOwner;
		this.source = homeDataSource;
		this.listener = socialRoomsRenderer;
		this.onResult = dispatchLambda;
		this.pageCache = loadFailureHandler;
		this.pending = new LinkedHashMap();
	}

	/**
	 * A refresh always starts a new load and cancels any running job. A plain load only starts
	 * when nothing is loading and the list is not exhausted.
	 */
	public final void load(boolean refresh, boolean showProgress) {
		if (refresh || !(this.loading || this.exhausted)) {
			// Each load gets a fresh id, which is passed to its coroutine.
			int nextRequestId = this.requestId + 1;
			this.requestId = nextRequestId;
			Job job = this.loadJob;
			if (job != null) {
				job.cancel(null);
			}
			this.loading = true;
			// Progress is requested only for a refresh that asks for it.
			this.onResult.invoke(Boolean.valueOf(refresh && showProgress));
			this.loadJob = BuildersKt.launch(this.lifecycleOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomListRefreshCoroutine(this, nextRequestId, refresh, null));
		}
	}
}
