/*
 * One class that plays many unrelated roles: an RxJava SingleObserver that resumes a coroutine,
 * coil image-request listener, Glide loader and job factories, Kotlin annotation argument
 * visitors, an animation resource fetcher, user-info and click callbacks, a game-ready hook and a
 * byte reader. target holds the single object each role works on, and each method casts it to the
 * type it needs, so a method used on an instance built for another role throws ClassCastException.
 * Among the methods, only build(MultiModelLoaderFactory) reads tag. The constructors that take no
 * target pick both tag and target themselves.
 */
package app.live.overlay;

import app.inbox.SeatFlowMapper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.widget.n1_2;

import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.callanex.uikit.livekit.features.anchorview.AnchorOverlayView;

import app.moment.SwitchLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

import app.live2.LiveStreamManager;

import app.lantaren.ui2.CoupleBadgeDialog;

import coil.request.ImageRequest;
import coil.request.ErrorResult;
import coil.request.SuccessResult;

import app.luckywheel.PulseImageView;

import app.presenter.PopoverHolder;

import app.util.StringFormatter;

import app.lantaren.content.UserInfoCallback;

import app.widget.ActionListener;

import sud.SudListenerAdapter;
import sud.UnityGameImpl;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.engine.EngineJobs;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.util.pool.FactoryPools;
import androidx.core.util.Pools;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import java.util.ArrayList;

import app.dialog.DisableMessageDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlin.ResultKt;

public final class TaggedCallbackAdapter implements Flow, ActionListener, UserInfoCallback, SingleObserver, FactoryPools.Factory, AnnotationArgumentVisitor, ImageRequest.Listener, ModelLoaderFactory, UriLoader.LocalUriFetcherFactory, IFetchResource {
    public int tag;
    public final Object target;

    public TaggedCallbackAdapter(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(Name name, ClassId classId) {
        return null;
    }

    /**
     * Resumes the waiting continuation with the error wrapped as a failed Result, so the suspended
     * caller resumes by throwing it.
     */
    @Override
    public void onError(Throwable error) {
        Object failure = ResultKt.createFailure(error);
        ((CancellableContinuationImpl) this.target).resumeWith(failure);
    }

    /**
     * Hands the disposable to a cancellation handler on the continuation, to be run if the
     * coroutine is cancelled before the single completes.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        ((CancellableContinuationImpl) this.target).invokeOnCancellation(new SwitchLambda(14, disposable));
    }

    /**
     * Logs readiness, then sends the load-game notification unless the game is already destroyed.
     * The payload is JSON with mgId, unityFrameworkType and gamePath.
     */
    public void onGameObjectReady() {
        String logTag = "UnityMPRealSudFSTAPPImpl";
        LogUtils.file(logTag, "onSudMGSDKGameObjectReady");
        String sudTag = UnityGameImpl.TAG;
        SudLogger.d(sudTag, "onSudMGSDKGameObjectReady");
        UnityGameImpl game = (UnityGameImpl) this.target;
        if (!game.isDestroyed) {
            SudLogger.d(sudTag, "notifyLoadGame");
            LogUtils.file(logTag, "notifyLoadGame");

            String state;
            try {
                JSONObject json = new JSONObject();
                json.put("mgId", game.gameId);
                json.put("unityFrameworkType", game.frameworkType);
                json.put("gamePath", game.gameArgs);
                state = json.toString();
            } catch (Exception e) {
                SudLogger.e(UnityGameImpl.TAG, e.toString());
                state = "";
            }

            game.notifyStateChange("a2ms-notify-load-game", state, new SudListenerAdapter(0));
        }
    }

    /**
     * Stream fetcher over the ContentResolver held in target.
     */
    @Override
    public DataFetcher build(Uri uri) {
        ContentResolver resolver = (ContentResolver) this.target;
        return new StreamLocalUriFetcher(resolver, uri);
    }

    @Override
    public void visit(Name name, Object value) {
    }

    /**
     * Resource id "0" yields the left portrait and "1" the right portrait. Either one being unset
     * throws UninitializedPropertyAccessException. Any other id passes null to result.
     */
    @Override
    public void fetchImage(Resource resource, Function1 result) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(result, "result");
        Bitmap bitmap = null;
        String id = resource.getId();
        CoupleBadgeDialog dialog = (CoupleBadgeDialog) this.target;
        if (Intrinsics.areEqual(id, "0")) {
            Bitmap left = dialog.leftPortrait;
            if (left != null) {
                bitmap = left;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("leftPortrait");
                throw null;
            }
        } else if (Intrinsics.areEqual(id, "1")) {
            bitmap = dialog.rightPortrait;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rightPortrait");
                throw null;
            }
        }

        result.invoke(bitmap);
    }

    /**
     * Id "2" gives the left name and "3" the right name; any other id passes null to result.
     */
    @Override
    public void fetchText(Resource resource, Function1 result) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(result, "result");
        String id = resource.getId();
        boolean isLeft = Intrinsics.areEqual(id, "2");
        CoupleBadgeDialog dialog = (CoupleBadgeDialog) this.target;
        result.invoke(isLeft ? dialog.getLeftName() : Intrinsics.areEqual(id, "3") ? dialog.getRightName() : null);
    }

    /**
     * Builds a new engine job from the executors, listeners and pool stored in the n1_2 holder, so
     * those fields must already hold the cast types. Note the argument order differs from the
     * order the fields are read in: disk cache, source, unlimited and animation executors come
     * first, then the two listeners, then the pool.
     */
    @Override
    public Object create() {
        n1_2 holder = (n1_2) this.target;
        GlideExecutor diskCacheExecutor = (GlideExecutor) holder.b;
        Object jobListener = holder.f;
        Object resourceListener = holder.g_2;
        GlideExecutor sourceExecutor = (GlideExecutor) holder.c;
        GlideExecutor unlimitedExecutor = (GlideExecutor) holder.d;
        GlideExecutor animationExecutor = (GlideExecutor) holder.e;
        Pools.Pool pool = (Pools.Pool) holder.h;
        return EngineJobs.create(
                diskCacheExecutor,
                sourceExecutor,
                unlimitedExecutor,
                animationExecutor,
                jobListener,
                resourceListener,
                pool);
    }

    /**
     * Reads a big-endian short at an absolute offset, and returns -1 when fewer than two bytes
     * remain from that offset. With position 0 as the constructor sets it, remaining() equals the
     * limit. For example, with limit 10, offset 8 reads bytes 8 and 9, while offset 9 returns -1.
     */
    public short readShortAt(int offset) {
        ByteBuffer buffer = (ByteBuffer) this.target;
        int remaining = buffer.remaining();
        short value;
        if (remaining - offset >= 2) {
            value = buffer.getShort(offset);
        } else {
            value = -1;
        }

        return value;
    }

    @Override
    public void visitClassLiteral(Name name, ClassLiteralValue value) {
    }

    /**
     * Ignores blank IDs and the signed-in user's own ID. For anyone else it opens a
     * DisableMessageDialog on the anchor view's context and store, and anchorStore must be
     * initialised by then.
     */
    @Override
    public void onUserInfo(LiveUserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        if (!TextUtils.isEmpty(userInfo.getUserID())) {
            String userID = userInfo.getUserID();
            UserProfile profile = (UserProfile) StringFormatter.currentProfile(LoginStore.shared);
            if (!Intrinsics.areEqual(userID, profile != null ? profile.getUserID() : null)) {
                AnchorOverlayView view = (AnchorOverlayView) this.target;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                LiveStreamManager anchorStore = view.anchorStore;
                if (anchorStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("anchorStore");
                    throw null;
                }
                new DisableMessageDialog(context, anchorStore, userInfo).show();
            }
        }
    }

    @Override
    public void visitEnum(Name name, ClassId enumClassId, Name enumEntryName) {
    }

    /**
     * Only the argument named "b" gets a collector, with kind 2 and this adapter as its owner; any
     * other name returns null.
     */
    @Override
    public AnnotationArrayArgumentVisitor visitArray(Name name) {
        if ("b".equals(name.asString())) {
            return new StringArrayCollector(this, 2);
        }
        return null;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Passes the collector through a SeatFlowMapper with tag 6 into the state flow.
        // COROUTINE_SUSPENDED is returned whatever collect returns.
        SeatFlowMapper mapper = new SeatFlowMapper(collector, 6);
        ((MutableStateFlow) this.target).collect(mapper, continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /**
     * Dismisses the holder's popover if one exists; a null popover is left alone.
     */
    @Override
    public void onClick() {
        AtomicPopover popover = ((PopoverHolder) this.target).popover;
        if (popover != null) {
            popover.dismiss();
        }

    }

    /**
     * A failed load is treated exactly like a successful one: it stamps the current uptime into
     * loadedAt and forces a redraw.
     */
    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        PulseImageView view = (PulseImageView) this.target;
        view.loadedAt = SystemClock.uptimeMillis();
        view.invalidate();
    }

    /**
     * Sets loadedAt to Long.MAX_VALUE while the request is running; success and failure both
     * replace it with the current uptime.
     */
    @Override
    public void onStart(ImageRequest request) {
        ((PulseImageView) this.target).loadedAt = Long.MAX_VALUE;
        ((PulseImageView) this.target).invalidate();
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        PulseImageView view = (PulseImageView) this.target;
        view.loadedAt = SystemClock.uptimeMillis();
        view.invalidate();
    }

    @Override
    public void releaseResource(List resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
    }

    //----------------------------------------构造器----------------------------------------//
    public TaggedCallbackAdapter(int tag) {
        // tags other than 12 and 14 use the connection pool constructor, which sets tag 8
        this(tag == 12 || tag == 14 ? tag : 8, createTarget(tag));
    }

    /**
     * Tag 12 gets a HashMap, tag 14 a ModelCache, and any other tag an OkHttp connection pool
     * keeping up to 5 idle connections for 5 minutes.
     */
    private static Object createTarget(int tag) {
        switch (tag) {
            case 12:
                return new HashMap<>();
            case 14:
                return new ModelCache();
            default:
                return new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
        }
    }

    public TaggedCallbackAdapter(int maxIdle, long keepAlive, TimeUnit unit) {
        // Tag 8, with a connection pool sized by the caller.
        this.tag = 8;
        Intrinsics.checkNotNullParameter(unit, "timeUnit");
        this.target = new RealConnectionPool(TaskRunner.INSTANCE, maxIdle, keepAlive, unit);
    }

    /**
     * Tag 15. Wraps the bytes big-endian with reads capped at limit; a limit above the array
     * length throws IllegalArgumentException. Calling limit through the Buffer type keeps the call
     * resolvable on runtimes where ByteBuffer does not override limit.
     */
    public TaggedCallbackAdapter(byte[] bytes, int limit) {
        this.tag = 15;
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        this.target = (ByteBuffer) ((Buffer) buffer).limit(limit);
    }

    /**
     * Tag 13 builds a UriLoader with this adapter as its local-URI fetcher factory. Every other
     * tag builds an HttpGlideUrlLoader, which casts target to ModelCache and so needs the target
     * set up for tag 14.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        ModelLoader loader;
        switch (this.tag) {
            case 13:
                loader = new UriLoader(this);
                break;
            default:
                loader = new HttpGlideUrlLoader((ModelCache) this.target);
                break;
        }

        return loader;
    }

    @Override
    public void visitEnd() {
    }

    /**
     * Resumes the continuation with the plain value; this is the success counterpart of onError.
     */
    @Override
    public void onSuccess(Object value) {
        ((CancellableContinuationImpl) this.target).resumeWith(value);
    }

    @Override
    public void teardown() {
    }

    /**
     * The reader visitArray hands out for the argument named "b": it gathers the array's string
     * values in order, for its owner to read once the array ends.
     */
    public static final class StringArrayCollector implements AnnotationArrayArgumentVisitor {
        public final Object owner;
        public final int kind;
        public final ArrayList<String> values = new ArrayList<>();

        public StringArrayCollector(Object owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }

        /**
         * Only String elements are collected; any other element is dropped.
         */
        @Override
        public void visit(Object value) {
            if (value instanceof String) {
                values.add((String) value);
            }
        }

        @Override
        public void visitEnum(ClassId enumClassId, Name enumEntryName) {
        }

        @Override
        public void visitClassLiteral(ClassLiteralValue value) {
        }

        @Override
        public AnnotationArgumentVisitor visitAnnotation(ClassId classId) {
            return null;
        }

        @Override
        public void visitEnd() {
        }
    }
}
