/*
 * Keeps the basic beauty levels for smoothing, whitening and ruddiness as observable state and
 * applies each change to the TRTC beauty manager. The shared instance comes from a lazy delegate,
 * and BaseBeautyState wraps the three flows that callers receive. Each setter logs, reports a
 * metric, swaps the stored level with a compare-and-set loop and then calls the SDK. reset sets
 * all three levels to zero in both the state and the SDK.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.trtc.TRTCCloud;

import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyState;
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Lazy;

public final class BaseBeautyStoreImpl extends BaseBeautyStore {
    /**
     * Follows the same lazy pattern as the audio effect store: the factory runs once, and shared,
     * instance and defaultInstance all point to its result.
     */
    public static final Lazy instance$delegate = LazyKt.lazy(BaseBeautyStoreFactory.INSTANCE);

    // The shared store, made when this class is first used.
    public static final BaseBeautyStoreImpl shared = (BaseBeautyStoreImpl) instance$delegate.getValue();
    public static final BaseBeautyStoreImpl instance = shared;
    public static final BaseBeautyStoreImpl defaultInstance = shared;
    /**
     * All three levels start at 0.0, and reset returns them there.
     */
    public final MutableStateFlow smoothLevelState;
    public final MutableStateFlow whitenessLevelState;
    public final MutableStateFlow ruddyLevelState;
    public final RtcLogger logger;
    /**
     * Taken from the shared TRTCCloud instance for the application context, so level changes reach
     * that engine's beauty processing.
     */
    public final TXBeautyManager tXBeautyManager;
    public final BaseBeautyState baseBeautyState;

    @Override
    public final BaseBeautyState getBaseBeautyState() {
        return this.baseBeautyState;
    }

    public BaseBeautyStoreImpl() {
        Float initialLevel = 0.0F;
        this.smoothLevelState = StateFlowKt.MutableStateFlow(initialLevel);
        this.whitenessLevelState = StateFlowKt.MutableStateFlow(initialLevel);
        this.ruddyLevelState = StateFlowKt.MutableStateFlow(initialLevel);
        this.logger = ViewHandleFactory.createHandle("BaseBeautyStoreImpl", "file", "AtomicXCore-Live", "BaseBeautyStoreImpl");
        this.tXBeautyManager = TRTCCloud.sharedInstance(ContextProvider.getApplicationContext()).getBeautyManager();
        this.baseBeautyState = new BaseBeautyState(this.smoothLevelState, this.whitenessLevelState, this.ruddyLevelState);
    }

    @Override
    public final void setSmoothLevel(float smoothLevel) {
        this.logger.log(0, "API: setSmoothLevel called with smoothLevel=" + smoothLevel);
        DataReport.reportAtomicMetrics(AtomicMetrics.BASE_BEAUTY);
        // Replace the stored value atomically.
        MutableStateFlow state;
        Object current;
        // compareAndSet fails if another thread changed the value after getValue. The loop then
        // rereads and retries until this call's level is stored. Example: the state holds 0.0 and
        // another call stores 3.0 between the read and the swap. The swap against 0.0 fails, and
        // the next pass swaps 3.0 for this value.
        do {
            state = (MutableStateFlow) this.smoothLevelState;
            current = state.getValue();
            ((Number) current).floatValue();
        } while (!state.compareAndSet(current, smoothLevel));
        // The style is set to 0 before the level, so smoothing is sent together with that style on
        // every call.
        this.tXBeautyManager.setBeautyStyle(0);
        this.tXBeautyManager.setBeautyLevel(smoothLevel);
    }

    @Override
    public final void setWhitenessLevel(float whitenessLevel) {
        this.logger.log(0, "API: setWhitenessLevel called with whitenessLevel=" + whitenessLevel);
        DataReport.reportAtomicMetrics(AtomicMetrics.BASE_BEAUTY);
        // Replace the stored value atomically.
        MutableStateFlow state;
        Object current;
        do {
            state = (MutableStateFlow) this.whitenessLevelState;
            current = state.getValue();
            ((Number) current).floatValue();
        } while (!state.compareAndSet(current, whitenessLevel));
        // Whitening is sent as a level only, with no style call.
        this.tXBeautyManager.setWhitenessLevel(whitenessLevel);
    }

    @Override
    public final void setRuddyLevel(float ruddyLevel) {
        this.logger.log(0, "API: setRuddyLevel called with ruddyLevel=" + ruddyLevel);
        DataReport.reportAtomicMetrics(AtomicMetrics.BASE_BEAUTY);
        // Replace the stored value atomically.
        MutableStateFlow state;
        Object current;
        do {
            state = (MutableStateFlow) this.ruddyLevelState;
            current = state.getValue();
            ((Number) current).floatValue();
        } while (!state.compareAndSet(current, ruddyLevel));
        this.tXBeautyManager.setRuddyLevel(ruddyLevel);
    }

    @Override
    public final void reset() {
        TranscriberEventHelper.forwardToClient(this.logger, "API: reset called", "message", 0, "API: reset called");
        // All three states are set to 0 before the SDK calls. reset writes with plain setValue,
        // not the compare-and-set loop that the setters use.
        Float level = 0.0F;
        ((MutableStateFlow) this.whitenessLevelState).setValue(level);
        ((MutableStateFlow) this.ruddyLevelState).setValue(level);
        ((MutableStateFlow) this.smoothLevelState).setValue(level);
        // Only levels are reset here, and no style call is made.
        this.tXBeautyManager.setBeautyLevel(0.0F);
        this.tXBeautyManager.setWhitenessLevel(0.0F);
        this.tXBeautyManager.setRuddyLevel(0.0F);
    }
}
