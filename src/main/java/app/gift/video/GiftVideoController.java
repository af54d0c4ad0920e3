package app.gift.video;

import androidx.core.view.ViewCompat;

import accessibility.AccessibilityAction;

import actionmode.ActionModeWrapper;
import actionmode.SupportActionMode;
import androidx.appcompat.view.ActionMode.Callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationLoader;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import annotationstore.AnnotationStorage;
import kotlin.collections.CollectionsKt;
import backward.BackwardPageCommand;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature;
import channels.ClosedResult;
import channels.FailedResult;
import channels.MessageChannel;
import checks.Checks;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import closing.ChannelClosedException;
import collection.CompactMap;
import collection.LongKeyMap;
import collection.SimpleCompactMap;

import com.veldavan.face.config.OSSConfig;
import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.callanex.uikit.livekit.R;
import com.brinobex.voice.core.common.VoiceLog;

import constants.AnnotationConstant;
import constants.ClassConstant;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import constants.EnumConstant;
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue.Value.NormalClass;
import constants.TypedArrayConstant;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import datastoreactor.ActorMessage;
import datastoreactor.ConsumeLoop;
import datastoreactor.MessageConsumer;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses.ClassRequest;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import descriptors.FactoryLambda;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import descriptors.SourceElements;

import deserialized.DeserializedClass;
import download.DownloadRunnable;
import emoji.EmojiEntry;
import emoji.EmojiNode;
import emojimetadata.MetadataList;
import entities.Converter;
import entities.Provider;
import entities.Registry;
import enumlambdas.EnumNamesLambda;
import formatting.StringBuilders;
import forward.ForwardPageCommand;
import giftcache.LoadCallback;
import app.ui.dispatch.DispatchLambda;
import helpers.SharedFunctions;
import hkdf.KeyDerivation;

import app.moment.SwitchLambda;

import gift.playback.LayoutChangeDispatcher;
import logging.ComponentLogger;
import lookups.ParameterLookup;
import menuimpl.MenuItemWrapper;
import menuimpl.MenuModel;
import menuimpl.MenuWrapper;
import androidx.core.internal.view.SupportMenuItem;
import metadata.MetadataVersion;
import names.ClassIdentifier;
import names.SimpleName;
import nametables.NameTable;
import app.pool.ObjectPool;
import popupcompat.PopupWindowApi29;
import protobuf.ClassProto;
import protobuf.EnumEntryProto;
import protobuf.PackageFragmentProto;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import resources.EngineResourceRef;
import resources.Resource;
import resources.ResourceKey;
import resources.ResourceListener;
import resources.ResourceWeakRef;
import scopes.ContextScope;
import sources.SourceInfo;
import stdlib.ClassIdCallback;
import stdlib.EmptyListHolder;
import stdlib.IterableSizing;
import stdlib.ListAccess;
import stdlib.MapSizing;
import storage.LazyValue;
import storage.LockBasedStorage;
import storage.MemoizedFunction;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import streaming.CipherFactory;
import streaming.GcmStreamingScheme;
import com.google.crypto.tink.subtle.StreamSegmentDecrypter;
import textutil.TextChecks;
import tables.FlatTable;
import tasks.QueueDrainTask;
import text.StringExtensions;
import threads.ThreadFactoryImpl;
import types.TypeReference;
import uploads.UploadFile;
import valueparams.ValueParameter;
import valueparams.ValueParameterImpl;
import videofeed.VideoFeedAdapter;
import videofeed.VideoItem;
import app.lantaren.video.VideoViewHolder;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Multi-purpose holder; the role of the fields is chosen by kind.
public final class GiftVideoController implements ClassDataFinder, StreamSegmentDecrypter, ITXVodPlayListener, AnnotationArgumentVisitor, AnnotationArrayArgumentVisitor, Callback {
    public int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object cache;

    public GiftVideoController(int kind, Object primary, Object cache, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.cache = cache;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * A closed channel rethrows its close cause, or ChannelClosedException when it closed without
     * one; any other failed send is an IllegalStateException.
     */
    public void collectChannel(ActorMessage message) {
        try {
            Object result = ((MessageChannel) this.secondary).trySend(message);
            boolean closed = result instanceof ClosedResult;
            Throwable cause = null;
            if (closed) {
                ClosedResult closedResult;
                if (result instanceof ClosedResult) {
                    closedResult = (ClosedResult) result;
                } else {
                    closedResult = null;
                }
                if (closedResult != null) {
                    cause = closedResult.cause;
                }
                throw cause == null ? new ChannelClosedException("Channel was closed normally") : cause;
            }
            if (result instanceof FailedResult) {
                throw new IllegalStateException("Check failed.");
            }
            // Only the first pending message starts the consumer coroutine.
            if (((AtomicInteger) this.tertiary).getAndIncrement() == 0) {
                ConsumeLoop consumeLoop = new ConsumeLoop(this, null);
                BuildersKt.launch((ContextScope) this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, consumeLoop);
            }
        } catch (Throwable thrown) {
            // The original throwable propagates unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    public void loadUrlToFile(String urlString, LoadCallback callback) {
        String requestLog = "request: ".concat(urlString);
        ComponentLogger businessLogger = (ComponentLogger) this.tertiary;
        businessLogger.info(requestLog);
        ExecutorService executorService = (ExecutorService) this.primary;
        // Result code -1 means failure with no path; 0 means success with an absolute path.
        if (executorService != null && executorService.isShutdown()) {
            businessLogger.info("mExecutor is isShutdown");
            callback.onResult(-1, null);
            return;
        }
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException unused) {
            callback.onResult(-1, null);
            return;
        }
        if (this.secondary == null) {
            // Memory cache of at most 20 name-to-file entries, created on first use.
            this.secondary = new LruCache<>(20);
        }
        String path = url.getPath();
        String fileName;
        String trimmedPath;
        // The file name is the last path segment. For "/a/b/gift.mp4/" the trailing slash is
        // trimmed, the last slash sits at index 4, and the name is "gift.mp4". A URL with no path,
        // or one of only slashes, gives an empty name.
        if (!TextUtils.isEmpty(path) && (trimmedPath = StringExtensions.trimEnd(path, '/')).length() != 0) {
            int lastSlash = StringExtensions.lastIndexOf(trimmedPath, '/', 0, 6);
            String lastSegment;
            if (lastSlash >= 0 && lastSlash < trimmedPath.length() - 1) {
                lastSegment = trimmedPath.substring(lastSlash + 1);
            } else {
                lastSegment = trimmedPath;
            }
            String bareName = StringExtensions.substringBefore(StringExtensions.substringBefore(lastSegment, '?'), '#');
            // An empty segment falls back to the whole trimmed path.
            fileName = bareName.length() != 0 ? bareName : trimmedPath;
        } else {
            fileName = "";
        }
        LruCache lruCache = (LruCache) this.secondary;
        File file = lruCache != null ? (File) lruCache.get(fileName) : null;
        // A memory hit counts only while the file is still on disk.
        if (file != null && file.exists()) {
            businessLogger.info("find memory cache: " + url);
            callback.onResult(0, file.getAbsolutePath());
            return;
        }
        // The on-disk cache is the "gift" folder in the app cache dir; with no application context
        // the load fails with -1.
        if (this.cache == null) {
            Context applicationContext = ContextProvider.getApplicationContext();
            if (applicationContext == null) {
                callback.onResult(-1, null);
                return;
            }
            File giftDir = new File(applicationContext.getCacheDir(), "gift");
            if (!giftDir.exists()) {
                giftDir.mkdirs();
            }
            this.cache = giftDir;
        }
        File cacheDir = (File) this.cache;
        File cachedFile = new File(cacheDir, fileName);
        if (cachedFile.exists()) {
            businessLogger.info("find storage cache: " + url);
            LruCache lruCache2 = (LruCache) this.secondary;
            if (lruCache2 != null) {
                lruCache2.put(fileName, cachedFile);
            }
            callback.onResult(0, cachedFile.getAbsolutePath());
            return;
        }
        if (this.primary == null) {
            // One worker thread, so downloads run one at a time in submission order.
            this.primary = Executors.newSingleThreadExecutor();
        }
        ExecutorService executorService2 = (ExecutorService) this.primary;
        if (executorService2 != null) {
            executorService2.submit(new DownloadRunnable(cachedFile, url, this, fileName, callback, 4));
        }
    }

    public void selectTab(int position) {
        int index = 0;
        // Only the tab at position is selected; an out-of-range position deselects all tabs.
        for (Object obj : (ArrayList) this.secondary) {
            int nextIndex = index + 1;
            TextView textView = (TextView) obj;
            Context context = (Context) this.primary;
            if (index == position) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_color_white_e5));
                textView.setSelected(true);
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_secondary));
                textView.setSelected(false);
            }
            index = nextIndex;
        }
    }

    public FrameLayout attachPopup() {
        View anchor = (FrameLayout) this.primary;
        // The anchor must be attached and have non-zero size, since the popup copies its size and
        // screen position; otherwise this throws.
        if (!anchor.isAttachedToWindow() || anchor.getWidth() <= 0 || anchor.getHeight() <= 0) {
            throw new IllegalStateException("Check failed.");
        }
        PopupWindow popupWindow = (PopupWindow) this.secondary;
        // An already showing popup is left as is; the content frame is returned either way.
        if (!popupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindow.setWidth(anchor.getWidth());
            popupWindow.setHeight(anchor.getHeight());
            // 51 = Gravity.TOP | Gravity.LEFT
            popupWindow.showAtLocation(anchor, 51, location[0], location[1]);
            // The layout listener is added each time the popup is shown.
            anchor.addOnLayoutChangeListener((LayoutChangeDispatcher) this.tertiary);
        }
        return (FrameLayout) this.cache;
    }

    public void updateAccessibilityActions() {
        int previousAction = android.R.id.accessibilityActionPageLeft;
        ViewPager2 viewPager2 = (ViewPager2) this.tertiary;
        // All four page actions are cleared first so none stays from an earlier state; with no
        // adapter, no items or user input off, the pager ends with none.
        ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageLeft, viewPager2);
        ViewCompat.notifyAccessibilityStateChanged(0, viewPager2);
        ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageRight, viewPager2);
        ViewCompat.notifyAccessibilityStateChanged(0, viewPager2);
        ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageUp, viewPager2);
        ViewCompat.notifyAccessibilityStateChanged(0, viewPager2);
        ViewCompat.removeActionWithId(android.R.id.accessibilityActionPageDown, viewPager2);
        ViewCompat.notifyAccessibilityStateChanged(0, viewPager2);
        if (viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().getItemCount();
        if (itemCount == 0 || !viewPager2.mUserInputEnabled) {
            return;
        }
        int orientation = viewPager2.getOrientation();
        BackwardPageCommand previousCommand = (BackwardPageCommand) this.cache;
        ForwardPageCommand nextCommand = (ForwardPageCommand) this.primary;
        if (orientation == 0) {
            // When layout direction is 1, left and right swap: next becomes page-left and previous
            // page-right.
            boolean isRtl = viewPager2.mRecyclerView.getLayoutDirection() == 1;
            int nextAction = isRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            if (isRtl) {
                previousAction = android.R.id.accessibilityActionPageRight;
            }
            // Next is offered only before the last page and previous only after the first. With 3
            // items: on item 0 only next, on item 2 only previous, on item 1 both.
            if (viewPager2.mCurrentItem < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityAction(nextAction), nextCommand);
            }
            if (viewPager2.mCurrentItem > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityAction(previousAction), previousCommand);
            }
            return;
        }
        // Vertical pagers use page-down for next and page-up for previous.
        if (viewPager2.mCurrentItem < itemCount - 1) {
            ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityAction(android.R.id.accessibilityActionPageDown), nextCommand);
        }
        if (viewPager2.mCurrentItem > 0) {
            ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityAction(android.R.id.accessibilityActionPageUp), previousCommand);
        }
    }

    public n1_2 findAnnotationList(int index, ClassIdentifier classId, SourceInfo source) {
        MemberSignature annotationMetadata = (MemberSignature) this.primary;
        // Parameter annotations are keyed by the method signature plus "@" and the parameter
        // index; signature "m" and index 2 give "m@2".
        MemberSignature parameterSignature = MemberSignature.Companion.fromMethodSignatureAndParameterIndex(annotationMetadata, index);
        AnnotationStorage storage = (AnnotationStorage) this.tertiary;
        List list = (List) ((HashMap) storage.memberAnnotations).get(parameterSignature);
        // The list is stored before loading, so annotations the loader adds land in the stored
        // list.
        if (list == null) {
            list = new ArrayList<>();
            ((HashMap) storage.memberAnnotations).put(parameterSignature, list);
        }
        return ((AnnotationLoader) storage.loader).loadAnnotationIfNotSpecial(classId, source, list);
    }

    @Override
    public AnnotationArgumentVisitor createAnnotationVisitor(ClassIdentifier classId) {
        ArrayList arrayList = new ArrayList<>();
        SourceElement noSource = SourceElements.NO_SOURCE;
        n1_2 visitor = ((AnnotationLoader) this.cache).loadAnnotation(classId, noSource, arrayList);
        // The kind-23 visitor adds its finished annotation to this visitor's element list when it
        // ends.
        return new GiftVideoController(visitor, this, arrayList);
    }

    @Override
    public void addConstantValue(Object value) {
        ((ArrayList) this.primary).add(AnnotationLoader.createConstant((AnnotationLoader) this.cache, (SimpleName) this.secondary, value));
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassIdentifier classId, SimpleName name) {
        return ((n1_2) this.primary).a(classId, name);
    }

    @Override
    public void onDestroyActionMode(SupportActionMode mode) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        ((ActionMode.Callback) this.primary).onDestroyActionMode(wrapper);
    }

    @Override
    public ClassData findClassDescriptor(ClassIdentifier classId) {
        ClassProto classProto = (ClassProto) ((LinkedHashMap) this.tertiary).get(classId);
        // Classes outside this package fragment give null and do not trigger the callback.
        if (classProto == null) {
            return null;
        }
        ((ClassIdCallback) this.secondary).invoke(classId);
        SourceElement noSource = SourceElements.NO_SOURCE;
        return new ClassData((NameResolver) this.primary, classProto, (MetadataVersion) this.cache, noSource);
    }

    @Override
    public synchronized void initHeaderCipher(ByteBuffer header, byte[] associatedData) throws GeneralSecurityException {
        // The header must be exactly the scheme's header length, and its first byte must repeat
        // that length; either mismatch rejects the stream before any key is derived.
        if (header.remaining() != ((GcmStreamingScheme) this.tertiary).getHeaderLength()) {
            throw new InvalidAlgorithmParameterException("Invalid header length");
        }
        if (header.get() != ((GcmStreamingScheme) this.tertiary).getHeaderLength()) {
            throw new GeneralSecurityException("Invalid ciphertext");
        }
        // Header layout after the length byte: a salt of keySizeInBytes bytes, then a 7-byte nonce
        // prefix, read in that order. This method must run before decryptBuffer, which uses the
        // prefix, key and cipher stored here.
        this.secondary = new byte[7];
        byte[] salt = new byte[((GcmStreamingScheme) this.tertiary).keySizeInBytes];
        header.get(salt);
        header.get((byte[]) this.secondary);
        GcmStreamingScheme scheme = (GcmStreamingScheme) this.tertiary;
        byte[] keyMaterial = scheme.ikm;
        // A fresh key is derived per stream from the scheme's input key material, this header's
        // salt and the caller's associated data, so streams with different salts get different
        // keys.
        byte[] derivedKey = KeyDerivation.derive(scheme.keySizeInBytes, scheme.hkdfAlgorithm, keyMaterial, salt, associatedData);
        this.primary = new SecretKeySpec(derivedKey, "AES");
        this.cache = (Cipher) CipherFactory.CIPHER.getInstance("AES/GCM/NoPadding");
    }

    @Override
    public boolean onPrepareActionMode(SupportActionMode mode, MenuModel menuModel) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        SimpleCompactMap indirectReferences = (SimpleCompactMap) this.tertiary;
        Menu menu = (Menu) indirectReferences.get(menuModel);
        // The Menu wrapper is cached per menu model and reused across prepare calls.
        if (menu == null) {
            menu = new MenuWrapper((Context) this.cache, menuModel);
            indirectReferences.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(wrapper, menu);
    }

    @Override
    public void visitValue(SimpleName name, Object value) {
        ((n1_2) this.primary).f(name, value);
    }

    @Override
    public boolean onCreateActionMode(SupportActionMode mode, MenuModel menuModel) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        SimpleCompactMap indirectReferences = (SimpleCompactMap) this.tertiary;
        Menu menu = (Menu) indirectReferences.get(menuModel);
        // Same per-model cache as onPrepareActionMode, so create and prepare receive the same Menu
        // wrapper.
        if (menu == null) {
            menu = new MenuWrapper((Context) this.cache, menuModel);
            indirectReferences.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.primary).onCreateActionMode(wrapper, menu);
    }

    @Override
    public boolean onActionItemClicked(SupportActionMode mode, MenuItem item) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        // A new item wrapper is made per click; items are not cached.
        MenuItemWrapper itemWrapper = new MenuItemWrapper((Context) this.cache, (SupportMenuItem) item);
        return ((ActionMode.Callback) this.primary).onActionItemClicked(wrapper, itemWrapper);
    }

    @Override
    public void visitClassLiteral(SimpleName name, ClassLiteralValue classInfo) {
        ((n1_2) this.primary).i(name, classInfo);
    }

    /**
     * Synchronized because every segment re-initialises the one shared Cipher instance.
     */
    @Override
    public synchronized void decryptBuffer(ByteBuffer inputBuffer, int segmentNumber, boolean lastBlock, ByteBuffer outputBuffer) throws GeneralSecurityException {
        // The nonce is rebuilt for every segment from the stored prefix, the segment number and
        // the last-segment flag, so segments must be passed with their true numbers and the final
        // one flagged.
        GCMParameterSpec spec = GcmStreamingScheme.nonceSpec((byte[]) this.secondary, segmentNumber, lastBlock);
        ((Cipher) this.cache).init(2, (SecretKeySpec) this.primary, spec);
        ((Cipher) this.cache).doFinal(inputBuffer, outputBuffer);
    }

    @Override
    public void visitEnum(SimpleName name, ClassIdentifier enumClassId, SimpleName enumEntryName) {
        ((n1_2) this.primary).k(name, enumClassId, enumEntryName);
    }

    @Override
    public AnnotationArrayArgumentVisitor visitAnnotationArray(SimpleName name) {
        return ((n1_2) this.primary).l(name);
    }

    public String decryptString(String text) {
        Converter converter = (Converter) this.tertiary;
        // No converter gives null rather than the input text.
        if (converter == null) {
            return null;
        }
        return Converter.convert(text, converter);
    }

    @Override
    public void addElement(ClassLiteralValue element) {
        ((ArrayList) this.primary).add(new ClassConstant(new NormalClass(element)));
    }

    public void registerMap(HashMap map) {
        // A null or empty map registers nothing.
        if (map != null && map.size() > 0) {
            for (Class cls : (Set<Class>) map.keySet()) {
                Object value = map.get(cls);
                ((Registry) this.cache).register(cls, value);
            }
        }
    }

    public String getPreferenceString(String key) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.cache;
        if (sharedPreferences != null) {
            // Missing keys, empty values and absent preferences all give "".
            String string = sharedPreferences.getString(key, "");
            if (!TextChecks.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        VideoFeedAdapter adapter = (VideoFeedAdapter) this.primary;
        LinkedHashMap playersByPosition = adapter.playersByPosition;
        VideoViewHolder holder = (VideoViewHolder) this.cache;
        Object currentPlayer = playersByPosition.get(holder.position);
        TXVodPlayer ownPlayer = (TXVodPlayer) this.secondary;
        // Events from a player no longer mapped to this holder's position are ignored, so a
        // recycled holder is not updated by its old player.
        if (currentPlayer != ownPlayer) {
            return;
        }
        if (event == 2013) {
            // playback prepared
            adapter.preparedPlayers.add(ownPlayer);
            Integer position = holder.position;
            adapter.onPrepared.invoke(position);
        } else if (event == 2003) {
            // first frame received
            holder.coverView.setVisibility(8);
        } else if (event < 0) {
            VoiceLog log = VoiceLog.INSTANCE;
            VideoItem item = (VideoItem) this.tertiary;
            log.w(StringBuilders.startWithInt(event, "\u77ed\u89c6\u9891\u64ad\u653e\u5931\u8d25 event=", " id=").append(item.id).toString(),
                    "VoiceVideo");
            Integer position = holder.position;
            adapter.onPlayError.invoke(position,
                    "\u89c6\u9891\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u5207\u6362\u4e0b\u4e00\u6761");
        }
    }

    public synchronized void putReference(ResourceKey key, EngineResourceRef resource) {
        // A weak reference registered with the shared queue; once its target is collected it is
        // queued for onReferenceCleared.
        ResourceWeakRef reference = new ResourceWeakRef(key, resource, (ReferenceQueue) this.secondary);
        ResourceWeakRef previous = (ResourceWeakRef) ((HashMap) this.cache).put(key, reference);
        // A replaced reference loses its resource and is cleared, so the displaced entry never
        // reports a release.
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    public void addPair(int value, String name) {
        // Double-checked creation, so concurrent first calls share one list. Pairs are stored as
        // (name, value).
        if ((CopyOnWriteArrayList) this.secondary == null) {
            synchronized (this) {
                if ((CopyOnWriteArrayList) this.secondary == null) {
                    this.secondary = new CopyOnWriteArrayList<>();
                }
            }
        }
        ((CopyOnWriteArrayList) this.secondary).add(new Pair(name, Integer.valueOf(value)));
    }

    public void addConfigItem(int id, String name, String fileName, byte[] content, OSSConfig ossConfig, boolean enabled, String extra) {
        CopyOnWriteArrayList items = (CopyOnWriteArrayList) this.primary;
        UploadFile uploadFile = new UploadFile();
        uploadFile.id = id;
        uploadFile.name = name;
        uploadFile.fileName = fileName;
        uploadFile.content = content;
        uploadFile.ossConfig = ossConfig;
        uploadFile.enabled = enabled;
        uploadFile.extra = extra;
        items.add(uploadFile);
    }

    public void commitPreferences() {
        System.currentTimeMillis();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        if (editor != null) {
            // Synchronous commit of staged edits, then the preferences object is fetched again by
            // name.
            editor.commit();
        }
        if ((SharedPreferences) this.cache != null) {
            Context context = (Context) this.tertiary;
            if (context != null) {
                this.cache = context.getSharedPreferences((String) this.primary, 0);
            }
        }
    }

    public void removePreference(String key) {
        // Empty keys and the key "t" are never removed.
        if (!TextChecks.isEmpty(key) && !key.equals("t")) {
            // Removals are staged on a lazily created editor and written only by
            // commitPreferences.
            if ((SharedPreferences.Editor) this.secondary == null) {
                SharedPreferences sharedPreferences = (SharedPreferences) this.cache;
                if (sharedPreferences != null) {
                    this.secondary = sharedPreferences.edit();
                }
            }
            SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
            if (editor != null) {
                editor.remove(key);
            }
        }
    }

    public void onReferenceCleared(ResourceWeakRef reference) {
        Resource resource;
        // The map is updated under the lock, but the listener is called outside it.
        synchronized (this) {
            ((HashMap) this.cache).remove(reference.key);
            // Non-cacheable references, or ones whose resource was already dropped, release
            // nothing.
            if (!reference.isCacheable) {
                return;
            }
            resource = reference.resource;
            if (resource == null) {
                return;
            }
        }
        EngineResourceRef engineResource = new EngineResourceRef(resource, true, false, reference.key, (ResourceListener) this.tertiary);
        ((ResourceListener) this.tertiary).onResourceReleased(reference.key, engineResource);
    }

    /**
     * Depth-first post-order: each node is added after all nodes it points to. With a->[b] and
     * b->[c], visiting a gives [c, b, a].
     */
    public void topologicalVisit(Object node, ArrayList result, HashSet visiting) {
        // Nodes already placed are skipped, so shared dependencies appear once.
        if (result.contains(node)) {
            return;
        }
        // A node still on the current path means a cycle, which throws.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList edges = (ArrayList) ((SimpleCompactMap) this.cache).get(node);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                topologicalVisit(edges.get(i), result, visiting);
            }
        }
        // Removed only after its edges finish, so the set holds just the current path.
        visiting.remove(node);
        result.add(node);
    }

    @Override
    public void visitEnd() {
        switch (kind) {
            case 22: {
                Collection annotations = (ArrayList) this.cache;
                // An empty annotation list is not stored for the member.
                if (!annotations.isEmpty()) {
                    ((HashMap) ((AnnotationStorage) this.secondary).memberAnnotations).put((MemberSignature) this.primary, annotations);
                }
                return;
            }
            case 23: {
                ((n1_2) this.cache).visitEnd();
                ((ArrayList) ((GiftVideoController) this.secondary).primary).add(new AnnotationConstant((AnnotationDescriptor) ListAccess.single((ArrayList) this.tertiary)));
                return;
            }
            default: {
                ArrayList elements = (ArrayList) this.primary;
                n1_2 visitor = (n1_2) this.tertiary;
                SimpleName name = (SimpleName) this.secondary;
                // An array argument with no name is dropped.
                if (name != null) {
                    ValueParameter parameter = ParameterLookup.findParameter(name, (ClassDescriptor) visitor.e);
                    // A name matching a declared parameter becomes a typed array constant of that
                    // parameter's type.
                    if (parameter != null) {
                        HashMap arguments = (HashMap) visitor.c;
                        List values = kotlin.reflect.jvm.internal.impl.utils.CollectionsKt.compact(elements);
                        TypeReference type = ((ValueParameterImpl) parameter).getType();
                        arguments.put(name, new TypedArrayConstant(values, type));
                    } else if (((AnnotationLoader) visitor.d).isRepeatableContainer((ClassIdentifier) visitor.f) && Checks.areEqual(name.asString(), "value")) {
                        ArrayList annotationConstants = new ArrayList<>();
                        for (Object element : elements) {
                            if (element instanceof AnnotationConstant) {
                                annotationConstants.add(element);
                            }
                        }
                        Collection repeatedAnnotations = (Collection) (List) visitor.g_2;
                        for (AnnotationConstant constant : (ArrayList<AnnotationConstant>) annotationConstants) {
                            repeatedAnnotations.add((AnnotationDescriptor) constant.value);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * One wrapper per support mode, matched by identity, so the wrapped callback receives the same
     * ActionMode object on every call for a mode.
     */
    public ActionModeWrapper getActionModeWrapper(SupportActionMode mode) {
        ArrayList wrappers = (ArrayList) this.secondary;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(i);
            if (wrapper != null && wrapper.supportMode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) this.cache, mode);
        wrappers.add(wrapper);
        return wrapper;
    }

    public ClassDescriptor findClassData(ClassIdentifier classId, List typeParametersCount) {
        ClassRequest request = new ClassRequest(classId, typeParametersCount);
        return (ClassDescriptor) ((MemoizedFunction) this.tertiary).invoke(request);
    }

    @Override
    public void addEnumValue(ClassIdentifier enumClassId, SimpleName enumEntryName) {
        ((ArrayList) this.primary).add(new EnumConstant(enumClassId, enumEntryName));
    }

    /**
     * The first list is searched before the second, and the first matching id wins; no match gives
     * "".
     */
    public String findFileNameById(int id) {
        CopyOnWriteArrayList primaryItems = (CopyOnWriteArrayList) this.primary;
        if (primaryItems != null) {
            for (UploadFile item : (CopyOnWriteArrayList<UploadFile>) primaryItems) {
                if (item.id == id) {
                    return item.fileName;
                }
            }
        }
        CopyOnWriteArrayList cachedItems = (CopyOnWriteArrayList) this.cache;
        if (cachedItems != null) {
            for (UploadFile item : (CopyOnWriteArrayList<UploadFile>) cachedItems) {
                if (item.id == id) {
                    return item.fileName;
                }
            }
        }
        return "";
    }

    public boolean isSubclassOf(DeclarationDescriptor descriptor) {
        GiftVideoController parent = (GiftVideoController) this.primary;
        // Walks the parent chain: true if this level or any ancestor matches.
        return Checks.areEqual((DeclarationDescriptor) this.cache, descriptor) || (parent != null ? parent.isSubclassOf(descriptor) : false);
    }

    public GiftVideoController(int kind, boolean unused) {
        this.kind = kind;
    }

    public GiftVideoController(Context context, String workerName) {
        this.kind = 12;
        this.cache = null;
        this.secondary = null;
        this.primary = workerName;
        this.tertiary = context;
        if (context != null) {
            this.cache = context.getSharedPreferences(workerName, 0);
        }
    }

    public GiftVideoController(Provider provider, String name) {
        kind = 18;
        Registry registry = new Registry();
        registry.setName(name);
        this.primary = provider;
        this.cache = registry;
    }

    public GiftVideoController(Context context) {
        kind = 3;
        this.primary = context;
        this.secondary = new ArrayList<>();
        this.tertiary = EmptyListHolder.INSTANCE;
    }

    public GiftVideoController(FrameLayout frameLayout) {
        kind = 2;
        this.primary = frameLayout;
        FrameLayout frameLayout2 = new FrameLayout(frameLayout.getContext());
        this.cache = frameLayout2;
        PopupWindow popupWindow = new PopupWindow(frameLayout2);
        // Not focusable or touchable, so the popup shows content over the anchor without taking
        // input from it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);
        // Fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setWindowLayoutType(1002);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAttachedInDecor(false);
        if (Build.VERSION.SDK_INT >= 29) {
            PopupWindowApi29.configure(popupWindow);
        }
        popupWindow.setInputMethodMode(2);
        popupWindow.setAnimationStyle(0);
        this.secondary = popupWindow;
        this.tertiary = new LayoutChangeDispatcher(0, this);
    }

    public GiftVideoController(StorageManager storageManager, ModuleDescriptor module) {
        kind = 13;
        this.primary = storageManager;
        this.cache = module;
        // Two memoized lookups over the same storage; the int argument picks which factory each
        // uses.
        FactoryLambda factory = new FactoryLambda(this, 1);
        LockBasedStorage lockBasedStorage = (LockBasedStorage) storageManager;
        this.secondary = lockBasedStorage.createMemoizedFunction(factory);
        this.tertiary = lockBasedStorage.createMemoizedFunction(new FactoryLambda(this, 0));
    }

    public GiftVideoController(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.primary = new ObjectPool(10, 2);
                this.cache = new SimpleCompactMap(0);
                this.secondary = new ArrayList<>();
                this.tertiary = new HashSet<>();
                break;
            case 9: {
                this.tertiary = new ComponentLogger("KitComponent", "GiftCacheService");
                Context applicationContext = ContextProvider.getApplicationContext();
                if (applicationContext != null) {
                    File file = new File(applicationContext.getCacheDir(), "gift");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    this.cache = file;
                }
                break;
            }
            case 15:
                this.secondary = EmptyListHolder.INSTANCE;
                break;
            case 21: {
                // A dedicated thread drains the reference queue for the life of this instance.
                Executor executor = Executors.newSingleThreadExecutor(new ThreadFactoryImpl(3));
                this.cache = new HashMap<>();
                this.secondary = new ReferenceQueue<>();
                this.primary = executor;
                executor.execute(new QueueDrainTask(19, this));
                break;
            }
            default:
                this.primary = new CompactMap(0);
                this.secondary = new SparseArray<>();
                this.tertiary = new LongKeyMap();
                this.cache = new CompactMap(0);
                break;
        }
    }

    public GiftVideoController(PackageFragmentProto proto, NameResolver nameResolver, MetadataVersion metadataVersion, ClassIdCallback classSource) {
        kind = 5;
        this.primary = nameResolver;
        this.cache = metadataVersion;
        this.secondary = classSource;
        List classList = proto.classList;
        Iterable iterable = (Iterable) classList;
        int capacity = MapSizing.mapCapacity(IterableSizing.collectionSizeOrDefault(iterable, 10));
        // Capacity is never below 16; LinkedHashMap keeps the proto's class order.
        if (capacity < 16) {
            capacity = 16;
        }
        Map linkedHashMap = new LinkedHashMap<>(capacity);
        for (Object next : iterable) {
            ClassProto classProto = (ClassProto) next;
            linkedHashMap.put(SharedFunctions.classIdOf((NameResolver) this.primary, classProto.fqName), next);
        }
        this.tertiary = linkedHashMap;
    }

    public GiftVideoController(ContextScope scope, SwitchLambda onComplete, MessageConsumer consumer) {
        kind = 16;
        this.primary = scope;
        this.cache = consumer;
        // Capacity Integer.MAX_VALUE, so sends are not expected to suspend for lack of room.
        this.secondary = SharedFunctions.newChannel(Integer.MAX_VALUE, 0, 6);
        this.tertiary = new AtomicInteger(0);
        Job.Key jobKey = Job.Key;
        Job job = (Job) scope.coroutineContext.get(jobKey);
        // The completion hook is installed only when the scope has a Job; without one, onComplete
        // is never called from here.
        if (job != null) {
            job.invokeOnCompletion(new app.ui.common.DispatchingLambda(25, onComplete, this));
        }
    }

    public GiftVideoController(Typeface typeface, MetadataList metadataList) {
        kind = 20;
        this.tertiary = typeface;
        this.primary = metadataList;
        this.secondary = new EmojiNode(1024);
        int listOffset = metadataList.fieldOffset(6);
        int charCount;
        // A field offset of 0 means the field is absent, which gives a count of 0. Otherwise the
        // vector is found through a relative offset stored at the field, and its first int is the
        // element count.
        if (listOffset != 0) {
            int vectorStart = listOffset + metadataList.tablePosition;
            int vectorPosition = ((ByteBuffer) metadataList.byteBuffer).getInt(vectorStart) + vectorStart;
            charCount = ((ByteBuffer) metadataList.byteBuffer).getInt(vectorPosition);
        } else {
            charCount = 0;
        }
        // Two chars per entry, enough for any single code point written as a surrogate pair.
        this.cache = new char[charCount * 2];
        int listOffset2 = metadataList.fieldOffset(6);
        int length;
        if (listOffset2 != 0) {
            int vectorStart = listOffset2 + metadataList.tablePosition;
            int vectorPosition = ((ByteBuffer) metadataList.byteBuffer).getInt(vectorStart) + vectorStart;
            length = ((ByteBuffer) metadataList.byteBuffer).getInt(vectorPosition);
        } else {
            length = 0;
        }
        for (int index = 0; index < length; index++) {
            EmojiEntry entry = new EmojiEntry(this, index);
            FlatTable item = entry.getMetadataItem();
            int idOffset = item.fieldOffset(4);
            int codepoint = idOffset != 0 ? ((ByteBuffer) item.byteBuffer).getInt(idOffset + item.tablePosition) : 0;
            // Entry i's first code point goes to slots 2*i and 2*i+1; one above 0xFFFF fills both,
            // a BMP one only the first.
            Character.toChars(codepoint, (char[]) this.cache, index * 2);
            androidx.core.util.Preconditions.checkArgument(entry.getCodepointsLength() > 0, "invalid metadata codepoint length");
            // The whole code point sequence, indexes 0 through length-1, goes into the lookup
            // tree.
            int lastIndex = entry.getCodepointsLength() - 1;
            ((EmojiNode) this.secondary).put(entry, 0, lastIndex);
        }
    }

    public GiftVideoController(AnnotationStorage storage, MemberSignature signature) {
        kind = 22;
        this.tertiary = storage;
        this.secondary = storage;
        this.primary = signature;
        this.cache = new ArrayList<>();
    }

    public GiftVideoController(Context context, ActionMode.Callback wrapped) {
        kind = 25;
        this.cache = context;
        this.primary = wrapped;
        this.secondary = new ArrayList<>();
        this.tertiary = new SimpleCompactMap(0);
    }

    public GiftVideoController(AnnotationLoader loader, SimpleName name, n1_2 visitor) {
        kind = 24;
        this.cache = loader;
        this.secondary = name;
        this.tertiary = visitor;
        this.primary = new ArrayList<>();
    }

    public GiftVideoController(n1_2 visitor, GiftVideoController parent, ArrayList arrayList) {
        kind = 23;
        this.cache = visitor;
        this.secondary = parent;
        this.tertiary = arrayList;
        this.primary = visitor;
    }

    public GiftVideoController(GcmStreamingScheme scheme) {
        kind = 8;
        this.tertiary = scheme;
    }

    public GiftVideoController(DeserializedClass deserializedClass) {
        kind = 6;
        this.tertiary = deserializedClass;
        List enumEntryList = deserializedClass.classProto.enumEntryList;
        Iterable iterable = (Iterable) enumEntryList;
        int capacity = MapSizing.mapCapacity(IterableSizing.collectionSizeOrDefault(iterable, 10));
        // Enum entries keyed by resolved name, in declaration order, with capacity at least 16.
        if (capacity < 16) {
            capacity = 16;
        }
        Map linkedHashMap = new LinkedHashMap<>(capacity);
        for (Object next : iterable) {
            EnumEntryProto entry = (EnumEntryProto) next;
            linkedHashMap.put(SharedFunctions.nameOf((NameTable) deserializedClass.context.nameTable, entry.name), next);
        }
        this.primary = linkedHashMap;
        DeserializedClass owner = (DeserializedClass) this.tertiary;
        StorageManager storageManager = ((DeserializationComponents) owner.context.components).getStorageManager();
        app.ui.common.DispatchingLambda entryLookup = new app.ui.common.DispatchingLambda(14, this, owner);
        this.cache = ((LockBasedStorage) storageManager).createNullableMemoizedFunction(entryLookup);
        StorageManager storageManager2 = ((DeserializationComponents) ((DeserializedClass) this.tertiary).context.components).getStorageManager();
        EnumNamesLambda namesLambda = new EnumNamesLambda(3, this);
        LockBasedStorage lockBasedStorage = (LockBasedStorage) storageManager2;
        this.secondary = new LazyValue(lockBasedStorage, namesLambda, 0);
    }

    public GiftVideoController(ViewPager2 viewPager2) {
        kind = 1;
        this.tertiary = viewPager2;
        this.primary = new ForwardPageCommand(6, this);
        this.cache = new BackwardPageCommand(5, this);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
