/*
 * Coroutine body that restores a BannerRepository's banner cache from SharedPreferences. It opens
 * the preferences file named "home_banners_v2_" plus the cache key and parses the JSON array under
 * "rows" into BannerDto objects. It stores that list and the "savedAt" timestamp in the
 * repository's cache and cacheTime fields. The format mirrors what BannerCacheSaver writes, so key
 * and field names must change in both together. Any exception, malformed JSON included, is
 * returned as a failure result instead of being thrown.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinobex.voice.core.network.BannerDto;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

// Reads the cached banner rows for a key from SharedPreferences into the repository.
public final class BannerCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public BannerCacheLoader(
            BannerRepository repository,
            String cacheKey,
            Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    /**
     * Holds the CoroutineScope passed to create; it is set before invokeSuspend reads it.
     */
    public Object value;
    public final BannerRepository repository;
    public final String cacheKey;

    /**
     * Each run gets a fresh instance sharing the same repository and key, as the coroutine
     * machinery needs one continuation per invocation.
     */
    @Override
    public final Continuation create(
            Object coroutinescope,
            Continuation continuation) {
        BannerCacheLoader loader = new BannerCacheLoader(
                this.repository, this.cacheKey, continuation);
        loader.value = coroutinescope;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BannerCacheLoader) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; invoke always resumes with Unit.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutinescope = (CoroutineScope) this.value;
        BannerRepository repository = this.repository;
        String cacheKey = this.cacheKey;
        Object result2 = null;
        try {
            Context context = repository.appContext;
            String str = cacheKey;
            // A null key shares the preferences file of an empty key.
            if (str == null) {
                str = "";
            }
            SharedPreferences prefs =
                    context.getSharedPreferences("home_banners_v2_" + str, Context.MODE_PRIVATE);
            String rowsJson = prefs.getString("rows", null);
            // Without a "rows" entry, the repository's cache and cacheTime are left untouched and
            // the result is still Unit.
            if (rowsJson != null) {
                // The whole array is parsed into a local list before anything is assigned, so a
                // parse error partway leaves the previous cache intact.
                JSONArray arr = new JSONArray(rowsJson);
                java.util.ArrayList list = new java.util.ArrayList(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String imageUrl = obj.getString("imageUrl");
                    Intrinsics.checkNotNullExpressionValue(imageUrl, "getString(...)");
                    String jumpType = obj.getString("jumpType");
                    Intrinsics.checkNotNullExpressionValue(jumpType, "getString(...)");
                    // isNull is true both for a JSON null and for a missing key, so either gives a
                    // null jumpValue. A missing imageUrl or jumpType makes getString throw and
                    // fails the whole load.
                    String jumpValue = obj.isNull("jumpValue") ? null : obj.getString("jumpValue");
                    list.add(new BannerDto(imageUrl, jumpType, jumpValue));
                }
                repository.cache = list;
                // savedAt falls back to 0 when rows exist without a timestamp.
                repository.cacheTime = prefs.getLong("savedAt", 0L);
            }
            result2 = Unit.INSTANCE;
            return result2;
        } catch (Throwable th) {
            return ResultKt.createFailure(th);
        }
    }
}
