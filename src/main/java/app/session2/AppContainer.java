/*
 * Builds the app's shared networking and session objects once: two OkHttp clients, one Retrofit
 * instance with every API service interface, and the user and IM preference stores. Behaviour that
 * needs the container is handed out as SessionAction callbacks picked by a kind number. This lets
 * the HTTP stack, the youth-mode gate and the refresh gate call back into the container. The
 * RefreshGate holds the kind-4 action, which logs out and reopens the splash screen, as its
 * callback. The main client's kind-3 action schedules work on that same gate. logout() wipes the
 * per-user state kept here and in several global holders.
 */
package app.session2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Moshi;
import com.tencent.qcloud.tuicore.YouthModeGuard;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.RealNameStore;
import com.brinobex.voice.core.common.YouthModeGate;
import com.brinobex.voice.core.network.AuthApi;
import com.brinobex.voice.core.network.FinanceApi;
import com.brinobex.voice.core.network.FlyApi;
import com.brinobex.voice.core.network.GameApi;
import com.brinobex.voice.core.network.GuildApi;
import com.brinobex.voice.core.network.HomeApi;
import com.brinobex.voice.core.network.ImApi;
import com.brinobex.voice.core.network.InviteApi;
import com.brinobex.voice.core.network.MessageApi;
import com.brinobex.voice.core.network.MomentApi;
import com.brinobex.voice.core.network.NotificationOverview;
import com.brinobex.voice.core.network.OrderApi;
import com.brinobex.voice.core.network.RankApi;
import com.brinobex.voice.core.network.RealNameApi;
import com.brinobex.voice.core.network.RedPacketApi;
import com.brinobex.voice.core.network.RefreshTokenClient;
import com.brinobex.voice.core.network.RoomApi;
import com.brinobex.voice.core.network.SearchApi;
import com.brinobex.voice.core.network.SettingApi;
import com.brinobex.voice.core.network.SigninApi;
import com.brinobex.voice.core.network.StsApi;
import com.brinobex.voice.core.network.TalentApi;
import com.brinobex.voice.core.network.TreasureApi;
import com.brinobex.voice.core.network.UserApi;
import com.brinobex.voice.core.network.VideoApi;
import com.brinobex.voice.core.network.VoiceHttp;

import kotlin.LazyKt;

import app.ui.util.AppUtils;
import app.inbox.ChatStateHolder;
import app.inbox.LoginStateManager;
import app.room.RoomManager;

import im.session.ImSessionStore;
import im.session.UserSessionStore;

import gate.RefreshGate;


import java.io.File;

import retrofit2.Retrofit;

import auth.AuthPolicy;

import okhttp3.OkHttpClient;

import kotlin.Lazy;
import app.lantaren.continuations.GuildRepository;
import coil.Coil;
import coil.ImageLoader;
import kotlin.ResultKt;
import kotlin.io.FilesKt;

public final class AppContainer {
    public final AuthApi authApi;
    public final Context context;
    /**
     * Kind-1 action wrapped in a Kotlin synchronized lazy, so the hashed device code is computed
     * on first read and kept; a null result (no usable Android ID) is kept as well.
     */
    public final Lazy deviceIdLazy;
    public final FlyApi flyApi;
    public final GameApi gameApi;
    public final GuildApi guildApi;
    public final HomeApi homeApi;
    public final ImApi imApi;
    public final InviteApi inviteApi;
    /**
     * Holds the kind-2 lazy, whose value is a GuildRepository; getGuildRepository() exposes it
     * with that type.
     */
    public final Lazy configLazy;
    public final MessageApi messageApi;
    public final MomentApi momentApi;
    public final OrderApi orderApi;
    public final FinanceApi financeApi;
    public final RankApi rankApi;
    public final RealNameApi realNameApi;
    public final RedPacketApi redPacketApi;
    public final RefreshTokenClient refreshTokenClient;
    public final RoomApi roomApi;
    public final SearchApi searchApi;
    public final SettingApi settingApi;
    public final SigninApi signinApi;
    public final StsApi stsApi;
    public final TalentApi talentApi;
    public final TreasureApi treasureApi;
    public final UserApi userApi;
    public final VideoApi videoApi;
    public final UserSessionStore sessionStore;
    /**
     * IM-side store whose SharedPreferences logout() clears wholesale.
     */
    public final ImSessionStore preferenceStore;
    public final RefreshGate refreshGate;

    public AppContainer(VoiceApplication application) {
        // Only the application context is kept, so the container does not hold on to any Activity.
        Context appContext = application.getApplicationContext();
        this.context = appContext;
        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
        this.sessionStore = new UserSessionStore(appContext);
        this.preferenceStore = new ImSessionStore(appContext);
        // Kind 4 is the forced-logout action and becomes the gate's callback; the gate's handler
        // is bound to the main looper, so anything posted to it runs on the UI thread.
        SessionAction refreshRequested = new SessionAction(this, 4);
        RefreshGate refreshGate = new RefreshGate();
        refreshGate.callback = refreshRequested;
        Looper mainLooper = Looper.getMainLooper();
        refreshGate.handler = new Handler(mainLooper);
        this.refreshGate = refreshGate;
        AuthPolicy authPolicy = new AuthPolicy(8, this);
        SessionAction create = new SessionAction(this, 1);
        Lazy lazy = LazyKt.lazy(create);
        this.deviceIdLazy = lazy;
        // One interceptor instance is shared by both clients, so refresh-token calls and ordinary
        // API calls under /api/v1/auth/ both get the X-Device-Code header.
        DeviceCodeInterceptor deviceCodeInterceptor = new DeviceCodeInterceptor(this);
        VoiceHttp http = VoiceHttp.INSTANCE;
        Moshi moshi = http.moshi();
        RefreshTokenClient.Companion.getClass();
        // The refresh client is built from RefreshTokenClient's own client, not from apiClient,
        // with only the device-code interceptor appended here.
        OkHttpClient.Builder build = RefreshTokenClient.Companion.http(false).newBuilder();
        build.interceptors().add(deviceCodeInterceptor);
        OkHttpClient refreshClient = build.build();
        this.refreshTokenClient = new RefreshTokenClient(ApiEndpoint.baseUrl(), moshi, refreshClient);
        // The main client gets the auth policy, the kind-3 action that schedules work on
        // refreshGate, and the refresh client; interceptors().add and addInterceptor both append,
        // so the device-code header is set before YouthModeInterceptor sees the request.
        OkHttpClient.Builder build2 = http.okHttp(authPolicy, false, new SessionAction(this, 3), this.refreshTokenClient).newBuilder();
        build2.interceptors().add(deviceCodeInterceptor);
        build2.addInterceptor(new YouthModeInterceptor());
        OkHttpClient apiClient = build2.build();
        // The gate is given the kind-0 action rather than a fixed ID, so each time it asks it gets
        // the user ID of whoever is logged in at that moment.
        YouthModeGate.INSTANCE.install(appContext, new SessionAction(this, 0));
        // Static hooks on YouthModeGuard read the gate live on each call: kind 0 reports whether
        // youth mode is on, kind 1 whether interaction is blocked.
        YouthModeGuard.protectedAccount = new YouthModeSupplier(0);
        YouthModeGuard.blocked = new YouthModeSupplier(1);
        // Every service below comes from this one Retrofit, so all share the same base URL, client
        // and Moshi converter; each checkNotNullExpressionValue throws at startup if create
        // returns null.
        Retrofit retrofit = http.retrofit(ApiEndpoint.baseUrl(), apiClient, moshi);
        Object create2 = retrofit.create(AuthApi.class);
        Intrinsics.checkNotNullExpressionValue(create2, "create(...)");
        this.authApi = (AuthApi) create2;
        Object create3 = retrofit.create(RoomApi.class);
        Intrinsics.checkNotNullExpressionValue(create3, "create(...)");
        this.roomApi = (RoomApi) create3;
        Object create4 = retrofit.create(HomeApi.class);
        Intrinsics.checkNotNullExpressionValue(create4, "create(...)");
        this.homeApi = (HomeApi) create4;
        Object create5 = retrofit.create(SearchApi.class);
        Intrinsics.checkNotNullExpressionValue(create5, "create(...)");
        this.searchApi = (SearchApi) create5;
        Object create6 = retrofit.create(RankApi.class);
        Intrinsics.checkNotNullExpressionValue(create6, "create(...)");
        this.rankApi = (RankApi) create6;
        Object create7 = retrofit.create(SigninApi.class);
        Intrinsics.checkNotNullExpressionValue(create7, "create(...)");
        this.signinApi = (SigninApi) create7;
        Object create8 = retrofit.create(FinanceApi.class);
        Intrinsics.checkNotNullExpressionValue(create8, "create(...)");
        this.financeApi = (FinanceApi) create8;
        Object create9 = retrofit.create(RedPacketApi.class);
        Intrinsics.checkNotNullExpressionValue(create9, "create(...)");
        this.redPacketApi = (RedPacketApi) create9;
        Object create10 = retrofit.create(FlyApi.class);
        Intrinsics.checkNotNullExpressionValue(create10, "create(...)");
        this.flyApi = (FlyApi) create10;
        Object create11 = retrofit.create(GameApi.class);
        Intrinsics.checkNotNullExpressionValue(create11, "create(...)");
        this.gameApi = (GameApi) create11;
        this.treasureApi = (TreasureApi) retrofit.create(TreasureApi.class);
        Object create12 = retrofit.create(GuildApi.class);
        Intrinsics.checkNotNullExpressionValue(create12, "create(...)");
        this.guildApi = (GuildApi) create12;
        Object create13 = retrofit.create(SettingApi.class);
        Intrinsics.checkNotNullExpressionValue(create13, "create(...)");
        this.settingApi = (SettingApi) create13;
        Object create14 = retrofit.create(RealNameApi.class);
        Intrinsics.checkNotNullExpressionValue(create14, "create(...)");
        this.realNameApi = (RealNameApi) create14;
        Object create15 = retrofit.create(ImApi.class);
        Intrinsics.checkNotNullExpressionValue(create15, "create(...)");
        this.imApi = (ImApi) create15;
        Object create16 = retrofit.create(MessageApi.class);
        Intrinsics.checkNotNullExpressionValue(create16, "create(...)");
        this.messageApi = (MessageApi) create16;
        Object create17 = retrofit.create(MomentApi.class);
        Intrinsics.checkNotNullExpressionValue(create17, "create(...)");
        this.momentApi = (MomentApi) create17;
        Object create18 = retrofit.create(VideoApi.class);
        Intrinsics.checkNotNullExpressionValue(create18, "create(...)");
        this.videoApi = (VideoApi) create18;
        Object create19 = retrofit.create(StsApi.class);
        Intrinsics.checkNotNullExpressionValue(create19, "create(...)");
        this.stsApi = (StsApi) create19;
        Object create20 = retrofit.create(UserApi.class);
        Intrinsics.checkNotNullExpressionValue(create20, "create(...)");
        this.userApi = (UserApi) create20;
        Object create21 = retrofit.create(InviteApi.class);
        Intrinsics.checkNotNullExpressionValue(create21, "create(...)");
        this.inviteApi = (InviteApi) create21;
        Object create22 = retrofit.create(TalentApi.class);
        Intrinsics.checkNotNullExpressionValue(create22, "create(...)");
        this.talentApi = (TalentApi) create22;
        Object create23 = retrofit.create(OrderApi.class);
        Intrinsics.checkNotNullExpressionValue(create23, "create(...)");
        this.orderApi = (OrderApi) create23;
        // Built last; the repository reads guildApi and realNameApi from the container only when
        // the lazy is first evaluated.
        SessionAction ensureGlobalConfig = new SessionAction(this, 2);
        Lazy lazy2 = LazyKt.lazy(ensureGlobalConfig);
        this.configLazy = lazy2;
    }

    public final void logout() {
        this.sessionStore.clearSession();
        // apply() writes to disk asynchronously, but the in-memory preferences are empty as soon
        // as it returns.
        this.preferenceStore.prefs.edit().clear().apply();
        // Global display fallbacks go back to unset, with gender reset to "MALE" and initialized
        // set to false.
        AppUtils.fallbackName = null;
        AppUtils.fallbackText = null;
        AppUtils.fallbackDesc = null;
        AppUtils.defaultGender = "MALE";
        AppUtils.initialized = false;
        RealNameStore.INSTANCE.clear(this.context);
        // LoginStateManager has its own static refresh gate, separate from this container's
        // refreshGate, and that one is reset here.
        LoginStateManager.refreshGate.reset();
        ChatStateHolder chatStateHolder = LoginStateManager.store;
        // Counters, items, sync time and effects are all reset while holding the holder's monitor,
        // so code that synchronizes on it never sees a half-cleared state.
        synchronized (chatStateHolder) {
            chatStateHolder.generation++;
            chatStateHolder.sequence++;
            chatStateHolder.items.clear();
            chatStateHolder.lastSyncAt = 0L;
            chatStateHolder.effects.setValue(new NotificationOverview());
            chatStateHolder.notifyChanged();
        }
        RoomManager.INSTANCE.resetRoomState();
        Context appContext = this.context;
        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
        // Mode 0 is Context.MODE_PRIVATE; pending room operations stored under
        // "voice_room_pending_ops" are discarded.
        SharedPreferences roomPrefs = appContext.getApplicationContext().getSharedPreferences("voice_room_pending_ops", 0);
        Intrinsics.checkNotNullExpressionValue(roomPrefs, "getSharedPreferences(...)");
        roomPrefs.edit().clear().apply();
        Context context = this.context;
        try {
            Intrinsics.checkNotNullExpressionValue(context, "appContext");
            // Coil's memory and disk caches are optional, hence the null checks; any Throwable is
            // caught and discarded so logout still reaches the file cleanup.
            ImageLoader imageLoader = Coil.imageLoader(context);
            coil.memory.MemoryCache imageCache = imageLoader.getMemoryCache();
            if (imageCache != null) {
                imageCache.clear();
            }
            coil.disk.DiskCache diskCache = imageLoader.getDiskCache();
            if (diskCache != null) {
                diskCache.clear();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        try {
            // Deletes cacheDir/media_picker and everything under it; a failure is swallowed the
            // same way as above, so logout always returns normally from here.
            File stagingDir = context.getCacheDir();
            if (stagingDir != null) {
                FilesKt.deleteRecursively(FilesKt.resolve(stagingDir, "media_picker"));
            }
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
    }

    /** The guild repository, made on first use (the lazy of kind 2). */
    @SuppressWarnings("unchecked")
    public final Lazy<GuildRepository> getGuildRepository() {
        return (Lazy<GuildRepository>) this.configLazy;
    }

    /**
     * The first call builds the repository through the kind-2 action; later calls return that same
     * instance.
     */
    public final GuildRepository getGuildRepo() {
        return getGuildRepository().getValue();
    }

    public final MomentApi getMomentApi() {
        return this.momentApi;
    }

    public final UserSessionStore getSessionStore() {
        return this.sessionStore;
    }

    public final UserApi getUserApi() {
        return this.userApi;
    }

    public final VideoApi getVideoApi() {
        return this.videoApi;
    }
}
