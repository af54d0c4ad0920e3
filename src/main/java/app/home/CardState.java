/*
 * Captures the value the coroutine resumed with and re-enters loadBanners on the repository passed
 * in, so the suspend function can continue from its saved label and fields.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

// Suspend state for BannerRepository.loadBanners.
public final class CardState extends ContinuationImpl {
    public Object result;
    public BannerRepository owner;
    public int labelBits;
    public Mutex stateHolder;
    public final BannerRepository value;
    public String tag;

    public CardState(BannerRepository content, ContinuationImpl continuation) {
        super(continuation);
        this.value = content;
    }

    @Override  //  ContinuationImpl
    public final Object invokeSuspend(Object updateState) {
        this.result = updateState;
        // Setting the sign bit marks a resumption, which Kotlin suspend functions check so they
        // reuse this object instead of allocating a new one.
        this.labelBits |= Integer.MIN_VALUE;
        return this.value.loadBanners(this);
    }
}
