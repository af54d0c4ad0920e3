/*
 * Holds the suspended state of BannerRepository.getBanners. On resume it stores the result, sets
 * the label's sign bit and calls getBanners again with itself, so that call continues from its
 * saved label. The other fields keep locals alive across the suspension.
 */
package app.home;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BannerLoadContinuation extends ContinuationImpl {

    public BannerLoadContinuation(BannerRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    public final BannerRepository repository;
    public Object result;
    public int labelBits;

    public BannerRepository owner;
    public String cacheKey;
    public boolean isRefresh;
    public kotlinx.coroutines.sync.Mutex mutex;
    public ArrayList banners;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= 0x80000000;
        return repository.getBanners(false, this);
    }
}
