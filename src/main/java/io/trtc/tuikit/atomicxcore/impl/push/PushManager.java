/*
 * Keeps the offline push state: the Android context, a ChannelManager created on the first token
 * request, a pending config, the retry counter for token sync, and a coroutine scope on the main
 * dispatcher. A lazily built instance is held in instance$delegate. requestToken reports a metric,
 * makes sure a ChannelManager exists for the given context, and then asks it for a token with a
 * TokenRequestCallback bound to this manager.
 */
package io.trtc.tuikit.atomicxcore.impl.push;

import android.content.Context;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;

import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.push.channel.ChannelManager;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class PushManager {
    /**
     * Built on first access by PushManagerFactory.
     */
    public static final Lazy instance$delegate = LazyKt.lazy(PushManagerFactory.INSTANCE);
    public Context context;
    public ChannelManager channelManager;
    /**
     * Read and changed by OfflinePushSyncCallback, which uses it to cap token sync retries at 3.
     */
    public int retryCount;
    /**
     * LoginStatusCollector takes and clears this config when it sees LOGINED.
     */
    public PushConfig pendingConfig;
    public Job pushScopeHolder;
    public final RtcLogger logger = ViewHandleFactory.createHandle("PushManager", "file", "AtomicXCore-Common", "PushManager");
    public final CoroutineScope scope;

    public PushManager() {
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Coroutines started in this scope run on the main dispatcher under a Job with no parent.
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    public final void requestToken(Context context, PushConfig config) {
        this.logger.sendLog(0, "[PushManager] requestToken: begin");
        DataReport.reportAtomicMetrics(AtomicMetrics.OFFLINE_PUSH);
        // The ChannelManager is created once, with the context of the first call; later calls
        // reuse it even if they pass a different context.
        if (this.channelManager == null) {
            this.channelManager = new ChannelManager(context);
            this.logger.sendLog(0, "[PushManager] ChannelManager initialized");
        }

        ChannelManager manager = this.channelManager;
        if (manager == null) {
            this.logger.sendLog(2, "[PushManager] requestToken: channelManager is null, abort");
        } else {
            // The callback holds this manager, so it can log failures through the same logger.
            TokenRequestCallback callback = new TokenRequestCallback(this);
            manager.requestToken(config, callback);
        }
    }

}
