/*
 * Coroutine body that persists a banner list for a cache key, the counterpart of
 * BannerCacheLoader. Each BannerDto becomes a JSON object with imageUrl, jumpType and jumpValue.
 * The array string is committed under "rows", together with repository.cacheTime under "savedAt",
 * into the "home_banners_v2_" preferences file for that key. The result is commit's Boolean, or a
 * failure wrapping any exception.
 */
package app.home;

import android.content.Context;

import com.brinobex.voice.core.network.BannerDto;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

// Writes the banner rows and their save time for a key to SharedPreferences.
public final class BannerCacheSaver extends SuspendLambda implements Function2<Object, Object, Object> {

    public BannerCacheSaver(
            java.util.ArrayList arrayList,
            BannerRepository repository,
            String cacheKey,
            Continuation continuation) {
        super(2, continuation);
        this.banners = arrayList;
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    /**
     * Holds the CoroutineScope handed to create.
     */
    public Object value;
    /**
     * Elements must be BannerDto; any other element fails the cast while serializing and the run
     * returns a failure.
     */
    public final java.util.ArrayList banners;
    public final BannerRepository repository;
    public final String cacheKey;

    /**
     * A new instance per run shares the same list, repository and key.
     */
    @Override
    public final Continuation create(
            Object coroutinescope,
            Continuation continuation) {
        BannerRepository repository = this.repository;
        BannerCacheSaver saver = new BannerCacheSaver(
                (java.util.ArrayList) this.banners, repository, this.cacheKey,
                continuation);
        saver.value = coroutinescope;
        return saver;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BannerCacheSaver) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutinescope = (CoroutineScope) this.value;
        java.util.ArrayList arrayList = this.banners;
        BannerRepository repository = this.repository;
        String cacheKey = this.cacheKey;
        Object result2 = null;
        try {
            JSONArray array = new JSONArray();
            Iterator e = arrayList.iterator();
            while (e.hasNext()) {
                BannerDto dto = (BannerDto) e.next();
                // JSONObject.put with a null value removes the key, so a null jumpValue is stored
                // as absent, which the loader's isNull check reads back as null.
                array.put(new JSONObject()
                        .put("imageUrl", dto.getImageUrl())
                        .put("jumpType", dto.getJumpType())
                        .put("jumpValue", dto.getJumpValue()));
            }
            Context context = repository.appContext;
            // savedAt takes repository.cacheTime as read when this body runs, not when the list
            // was handed in.
            result2 = context.getSharedPreferences("home_banners_v2_" + (cacheKey == null ? "" : cacheKey), 0)
                    .edit()
                    .putString("rows", array.toString())
                    .putLong("savedAt", repository.cacheTime)
                    .commit();
            return result2;
        } catch (Throwable th) {
            return ResultKt.createFailure(th);
        }
    }
}
