package app.gift.video;

import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import androidx.appcompat.view.SupportActionModeWrapper;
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

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import annotationstore.AnnotationStorage;
import kotlin.collections.CollectionsKt;
import backward.BackwardPageCommand;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.channels.ClosedSendChannelException;
import kotlinx.coroutines.channels.ChannelKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlinx.coroutines.channels.BufferOverflow;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import com.veldavan.face.config.OSSConfig;
import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.callanex.uikit.livekit.R;
import com.brinobex.voice.core.common.VoiceLog;

import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.TypedArrayValue;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;
import datastoreactor.ConsumeLoop;
import kotlin.jvm.functions.Function2;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;
import download.DownloadRunnable;
import emoji.EmojiEntry;
import emoji.EmojiNode;
import androidx.emoji2.text.flatbuffer.MetadataList;
import entities.Converter;
import entities.Provider;
import entities.Registry;
import enumlambdas.EnumNamesLambda;
import forward.ForwardPageCommand;
import giftcache.LoadCallback;
import app.ui.dispatch.DispatchLambda;

import app.moment.SwitchLambda;

import gift.playback.LayoutChangeDispatcher;
import logging.Logger2;
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.core.internal.view.SupportMenu;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import app.pool.ObjectPool;
import popupcompat.PopupWindowApi29;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import resources.EngineResourceRef;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;
import resources.ResourceListener;
import resources.ResourceWeakRef;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;
import com.google.crypto.tink.subtle.StreamSegmentDecrypter;
import textutil.TextChecks;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import tasks.QueueDrainTask;
import kotlin.text.StringsKt;
import threads.ThreadFactoryImpl;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import uploads.UploadFile;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import app.lantaren.video.ShortVideoAdapter;
import app.lantaren.video.ShortVideoItem;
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
    /**
     * Only visitEnd reads this at run time: 22 stores collected member annotations, 23 finishes
     * one nested annotation, and any other value runs the array-argument ending used by kind 24.
     */
    public int kind;
    /**
     * primary, secondary, tertiary and cache have no fixed meaning; in kind 9, for example,
     * primary is the download ExecutorService, secondary the LruCache of files, tertiary the
     * Logger2 and cache the gift directory, while kind 8 uses only tertiary for the scheme and
     * cache for the initialised decrypter.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object cache;
    /** The open stream a video kind plays from (an app.stream.StreamHandle); TaskRunner kind 23 closes it. */
    public Object resource;

    /**
     * Takes its values in the order kind, primary, cache, secondary, tertiary, which differs from
     * the declaration order; the player listener role expects the adapter as primary, the view
     * holder as cache, the player as secondary and the item as tertiary.
     */
    public GiftVideoController(int kind, Object primary, Object cache, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.cache = cache;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Queues a message for the kind 16 consumer, where primary is the coroutine scope, secondary
     * the unlimited channel and tertiary the pending-message counter.
     */
    public void collectChannel(Object message) {
        try {
            // offer rethrows the close cause of a channel closed with one; false is a channel
            // closed normally, since the queue's capacity is unlimited.
            if (!((SendChannel) this.secondary).offer(message)) {
                throw new ClosedSendChannelException("Channel was closed normally");
            }
            // Only the first pending message starts the consumer coroutine.
            if (((AtomicInteger) this.tertiary).getAndIncrement() == 0) {
                // The loop receives this controller, so it reads the same channel and counter;
                // this method never lowers the counter, so once it is above zero later messages
                // only queue and depend on the loop that is already running.
                ConsumeLoop consumeLoop = new ConsumeLoop(this, null);
                // Launched with an empty extra context and default start, so the loop runs in the
                // scope's own context and is cancelled when the scope is.
                BuildersKt.launch((CoroutineScope) this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, consumeLoop);
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, including the ClosedSendChannelException above and any close
            // cause from offer; sneakyThrow never returns, and the throw is there only for the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resolves a gift URL to a local file path and reports it through callback.onResult. It passes
     * 0 with the absolute path on a memory or disk hit, and -1 with null when the executor is shut
     * down, the URL is malformed, there is no application context or no file name can be derived.
     * Otherwise it hands the download to DownloadRunnable. Hits and failures call back on the
     * caller's thread.
     */
    public void loadUrlToFile(String urlString, LoadCallback callback) {
        String requestLog = "request: ".concat(urlString);
        Logger2 businessLogger = (Logger2) this.tertiary;
        businessLogger.info(requestLog);
        ExecutorService executorService = (ExecutorService) this.primary;
        // A null executor is not an error here, because it is created at the submit step; only a
        // shut-down one is refused.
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
        // Created on first use with room for 20 files, since LruCache counts each entry as size 1
        // unless sizeOf is overridden.
        if (this.secondary == null) {
            this.secondary = new LruCache<>(20);
        }
        String path = url.getPath();
        String fileName;
        String trimmedPath;
        // Takes the last path segment as the file name. Example: the path /gifts/rose.mp4 has its
        // last slash at 6 and gives rose.mp4, and /gifts/rose/ trims to /gifts/rose and gives
        // rose. A path of / trims to empty, so the name is empty and the request fails after the
        // memory lookup.
        if (!TextUtils.isEmpty(path) && (trimmedPath = StringsKt.trimEnd(path, new char[]{'/'})).length() != 0) {
            int lastSlash = StringsKt.lastIndexOf(trimmedPath, '/', trimmedPath.length() - 1, false);
            String lastSegment;
            // After trimEnd the path cannot end in a slash, so the else branch is taken only when
            // the path has no slash at all.
            if (lastSlash >= 0 && lastSlash < trimmedPath.length() - 1) {
                lastSegment = trimmedPath.substring(lastSlash + 1);
            } else {
                lastSegment = trimmedPath;
            }
            // Cuts anything from ? and then from #; if that leaves nothing, the whole trimmed path
            // becomes the name.
            String withoutQuery = StringsKt.substringBefore(lastSegment, '?', lastSegment);
            String bareName = StringsKt.substringBefore(withoutQuery, '#', withoutQuery);
            fileName = bareName.length() != 0 ? bareName : trimmedPath;
        } else {
            fileName = "";
        }
        // The cache key is the bare file name only, so different URLs ending in the same segment
        // share one memory entry and one file on disk.
        LruCache lruCache = (LruCache) this.secondary;
        File file = lruCache != null ? (File) lruCache.get(fileName) : null;
        // A remembered file that has since been deleted from disk is not used; the request falls
        // through to the disk check and the download.
        if (file != null && file.exists()) {
            businessLogger.info("find memory cache: " + url);
            callback.onResult(0, file.getAbsolutePath());
            return;
        }
        // The gift directory is resolved here when the kind 9 constructor found no application
        // context.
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
        // Checked only after the memory lookup and directory setup, so an empty name still creates
        // the directory before failing.
        if (fileName.length() == 0) {
            callback.onResult(-1, null);
            return;
        }
        File cacheDir = (File) this.cache;
        File cachedFile = new File(cacheDir, fileName);
        // A file found on disk is put into the memory cache, so later requests for the same name
        // hit at the memory step.
        if (cachedFile.exists()) {
            businessLogger.info("find storage cache: " + url);
            LruCache lruCache2 = (LruCache) this.secondary;
            if (lruCache2 != null) {
                lruCache2.put(fileName, cachedFile);
            }
            callback.onResult(0, cachedFile.getAbsolutePath());
            return;
        }
        // One worker thread means downloads run one at a time in submission order; two requests
        // for the same missing name are both submitted, since nothing here records a download in
        // progress.
        if (this.primary == null) {
            this.primary = Executors.newSingleThreadExecutor();
        }
        ExecutorService executorService2 = (ExecutorService) this.primary;
        if (executorService2 != null) {
            executorService2.submit(new DownloadRunnable(cachedFile, url, this, fileName, callback, 4));
        }
    }

    /**
     * Highlights the tab at position among the TextViews in secondary, using the Context in
     * primary for colors. A position outside 0 to size-1 leaves every tab deselected. Example:
     * three tabs and position 1 select the middle one and reset the other two.
     */
    public void selectTab(int position) {
        int index = 0;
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

    /**
     * Shows the overlay popup over the anchor FrameLayout in primary and returns the popup's
     * content FrameLayout from cache for callers to fill. The anchor must be attached to a window
     * and laid out with positive width and height, or IllegalStateException is thrown. Calling it
     * again while the popup is showing only returns the content.
     */
    public FrameLayout attachPopup() {
        View anchor = (FrameLayout) this.primary;
        if (!anchor.isAttachedToWindow() || anchor.getWidth() <= 0 || anchor.getHeight() <= 0) {
            throw new IllegalStateException("Check failed.");
        }
        PopupWindow popupWindow = (PopupWindow) this.secondary;
        if (!popupWindow.isShowing()) {
            // The anchor's on-screen position and size place the popup exactly over it.
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindow.setWidth(anchor.getWidth());
            popupWindow.setHeight(anchor.getHeight());
            // 51 = Gravity.TOP | Gravity.LEFT
            popupWindow.showAtLocation(anchor, 51, location[0], location[1]);
            // Registered right after showing, so the LayoutChangeDispatcher built with this
            // controller hears the anchor's later layout changes.
            anchor.addOnLayoutChangeListener((LayoutChangeDispatcher) this.tertiary);
        }
        return (FrameLayout) this.cache;
    }

    /**
     * Rebuilds the page-scroll accessibility actions of the ViewPager2 in tertiary, with the
     * ForwardPageCommand in primary handling next and the BackwardPageCommand in cache handling
     * previous. Call it again whenever the adapter, item count, current item, orientation, layout
     * direction or input setting changes.
     */
    public void updateAccessibilityActions() {
        int previousAction = android.R.id.accessibilityActionPageLeft;
        ViewPager2 viewPager2 = (ViewPager2) this.tertiary;
        // All four actions are removed first, so a stale one such as page right on the last page
        // does not remain, and each early return leaves none at all.
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageLeft);
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageRight);
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageUp);
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageDown);
        if (viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().getItemCount();
        // An empty adapter or disabled user input exposes no page actions.
        if (itemCount == 0 || !viewPager2.isUserInputEnabled()) {
            return;
        }
        int orientation = viewPager2.getOrientation();
        BackwardPageCommand previousCommand = (BackwardPageCommand) this.cache;
        ForwardPageCommand nextCommand = (ForwardPageCommand) this.primary;
        // Orientation 0 is horizontal: next is page right and previous is page left, swapped when
        // the layout direction is 1 (right to left). Example with 3 items: item 0 gets only next,
        // item 1 gets both and item 2 gets only previous.
        if (orientation == 0) {
            boolean isRtl = viewPager2.getLayoutDirection() == 1;
            int nextAction = isRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            if (isRtl) {
                previousAction = android.R.id.accessibilityActionPageRight;
            }
            if (viewPager2.getCurrentItem() < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityActionCompat(nextAction, null), null, nextCommand);
            }
            if (viewPager2.getCurrentItem() > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityActionCompat(previousAction, null), null, previousCommand);
            }
            return;
        }
        // Vertical pagers use page down for next and page up for previous, with the same bounds on
        // the current item.
        if (viewPager2.getCurrentItem() < itemCount - 1) {
            ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), null, nextCommand);
        }
        if (viewPager2.getCurrentItem() > 0) {
            ViewCompat.replaceAccessibilityAction(viewPager2, new AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), null, previousCommand);
        }
    }

    /**
     * Returns the visitor for one parameter annotation of the method whose signature is in
     * primary. The parameter's signature keys a list in the storage's memberAnnotations, which is
     * reused if present and otherwise inserted before loading, so the key exists even if nothing
     * is added. The loader's loadAnnotationIfNotSpecial then appends the loaded annotation to that
     * list.
     */
    public AnnotationArgumentVisitor findAnnotationList(int index, ClassId classId, SourceElement source) {
        MemberSignature annotationMetadata = (MemberSignature) this.primary;
        MemberSignature parameterSignature = MemberSignature.Companion.fromMethodSignatureAndParameterIndex(annotationMetadata, index);
        AnnotationStorage storage = (AnnotationStorage) this.tertiary;
        List list = (List) ((HashMap) storage.memberAnnotations).get(parameterSignature);
        if (list == null) {
            list = new ArrayList<>();
            ((HashMap) storage.memberAnnotations).put(parameterSignature, list);
        }
        return (AnnotationArgumentVisitor) callHidden(storage.loader, "loadAnnotationIfNotSpecial", classId, source, list);
    }

    /**
     * Handles an annotation nested inside an array argument. The loader fills a fresh list with no
     * source element. The returned kind 23 wrapper forwards each argument to the loader's visitor
     * and, in visitEnd, appends the finished descriptor to this array's elements.
     */
    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassId classId) {
        ArrayList arrayList = new ArrayList<>();
        SourceElement noSource = SourceElement.NO_SOURCE;
        AnnotationArgumentVisitor visitor = (AnnotationArgumentVisitor) callHidden(this.cache, "loadAnnotation", classId, noSource, arrayList);
        return new GiftVideoController(visitor, this, arrayList);
    }

    /**
     * Appends the constant the loader builds from the array's name and the raw value, keeping
     * element order.
     */
    @Override
    public void visit(Object value) {
        ((ArrayList) this.primary).add(callHidden(this.cache, "createConstant", (Name) this.secondary, value));
    }

    /**
     * The kind 23 wrapper forwards argument callbacks unchanged to the loader's visitor in
     * primary, here and in the other one-line delegations below.
     */
    @Override
    public AnnotationArgumentVisitor visitAnnotation(Name name, ClassId classId) {
        return ((AnnotationArgumentVisitor) this.primary).visitAnnotation(name, classId);
    }

    /**
     * Uses the same framework wrapper the callback saw on create and prepare; the pair stays in
     * the list after destroy.
     */
    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        SupportActionModeWrapper wrapper = getActionModeWrapper(mode);
        ((ActionMode.Callback) this.primary).onDestroyActionMode(wrapper);
    }

    @Override
    public ClassData findClassData(ClassId classId) {
        // Returns null for a ClassId that is missing from the map built in the constructor.
        ProtoBuf.Class classProto = (ProtoBuf.Class) ((LinkedHashMap) this.tertiary).get(classId);
        if (classProto == null) {
            return null;
        }
        // The source element comes from the classSource function, which is called on every lookup
        // that finds a proto.
        SourceElement source = (SourceElement) ((Function1) this.secondary).invoke(classId);
        return new ClassData((NameResolver) this.primary, classProto, (MetadataVersion) this.cache, source);
    }

    @Override
    public synchronized void init(ByteBuffer header, byte[] associatedData) throws GeneralSecurityException {
        // The scheme's own segment decrypter checks the header (exactly the scheme's header
        // length, with a first byte that repeats it), then reads the salt and the 7-byte nonce
        // prefix and derives this stream's key from the scheme's key material, the salt and the
        // caller's associated data, so streams with different salts get different keys. This
        // must run before decryptSegment, which uses that decrypter.
        StreamSegmentDecrypter decrypter = ((AesGcmHkdfStreaming) this.tertiary).newStreamSegmentDecrypter();
        // Runs before the assignment, so a header the decrypter rejects throws and leaves cache
        // holding the previous decrypter, or null if init never succeeded.
        decrypter.init(header, associatedData);
        // Both this method and decryptSegment lock this instance, so replacing the decrypter
        // cannot interleave with a segment in progress.
        this.cache = decrypter;
    }

    /**
     * Wraps the support menu once and caches the wrapper in the SimpleArrayMap in tertiary, keyed
     * by the menu, so create and prepare hand the framework callback the same Menu object.
     * menuModel must implement SupportMenu, or the cast fails.
     */
    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menuModel) {
        SupportActionModeWrapper wrapper = getActionModeWrapper(mode);
        SimpleArrayMap indirectReferences = (SimpleArrayMap) this.tertiary;
        Menu menu = (Menu) indirectReferences.get(menuModel);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.cache, (SupportMenu) menuModel);
            indirectReferences.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(wrapper, menu);
    }

    @Override
    public void visit(Name name, Object value) {
        ((AnnotationArgumentVisitor) this.primary).visit(name, value);
    }

    /**
     * Same menu caching as onPrepareActionMode; whichever runs first creates the wrapper.
     */
    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menuModel) {
        SupportActionModeWrapper wrapper = getActionModeWrapper(mode);
        SimpleArrayMap indirectReferences = (SimpleArrayMap) this.tertiary;
        Menu menu = (Menu) indirectReferences.get(menuModel);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.cache, (SupportMenu) menuModel);
            indirectReferences.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.primary).onCreateActionMode(wrapper, menu);
    }

    /**
     * Menu items are wrapped anew on every click and are not cached; item must implement
     * SupportMenuItem.
     */
    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        SupportActionModeWrapper wrapper = getActionModeWrapper(mode);
        MenuItemWrapperICS itemWrapper = new MenuItemWrapperICS((Context) this.cache, (SupportMenuItem) item);
        return ((ActionMode.Callback) this.primary).onActionItemClicked(wrapper, itemWrapper);
    }

    @Override
    public void visitClassLiteral(Name name, ClassLiteralValue classInfo) {
        ((AnnotationArgumentVisitor) this.primary).visitClassLiteral(name, classInfo);
    }

    /**
     * Synchronized because every segment re-initialises the decrypter's one shared Cipher.
     */
    @Override
    public synchronized void decryptSegment(ByteBuffer inputBuffer, int segmentNumber, boolean lastBlock, ByteBuffer outputBuffer) throws GeneralSecurityException {
        ((StreamSegmentDecrypter) this.cache).decryptSegment(inputBuffer, segmentNumber, lastBlock, outputBuffer);
    }

    @Override
    public void visitEnum(Name name, ClassId enumClassId, Name enumEntryName) {
        ((AnnotationArgumentVisitor) this.primary).visitEnum(name, enumClassId, enumEntryName);
    }

    @Override
    public AnnotationArrayArgumentVisitor visitArray(Name name) {
        return ((AnnotationArgumentVisitor) this.primary).visitArray(name);
    }

    /**
     * Converts text with the Converter in tertiary, and returns null rather than the input when no
     * converter was set.
     */
    public String decryptString(String text) {
        Converter converter = (Converter) this.tertiary;
        if (converter == null) {
            return null;
        }
        return Converter.convert(text, converter);
    }

    /**
     * A class literal element is stored as a normal-class KClassValue in the array's element list.
     */
    @Override
    public void visitClassLiteral(ClassLiteralValue element) {
        ((ArrayList) this.primary).add(new KClassValue(new KClassValue.Value.NormalClass(element)));
    }

    /**
     * Registers each class-to-value entry of map in the Registry held in cache. A null or empty
     * map does nothing, and entries are registered in HashMap iteration order, which is not
     * defined.
     */
    public void registerMap(HashMap map) {
        if (map != null && map.size() > 0) {
            for (Class cls : (Set<Class>) map.keySet()) {
                Object value = map.get(cls);
                ((Registry) this.cache).register(cls, value);
            }
        }
    }

    /**
     * Returns the stored string for key from the SharedPreferences in cache, or an empty string
     * when there are no preferences, the key is missing or TextChecks.isEmpty rejects the value.
     */
    public String getPreferenceString(String key) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.cache;
        if (sharedPreferences != null) {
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

    /**
     * Reacts to playback events of the player in secondary for the view holder in cache, using the
     * ShortVideoAdapter in primary and the item in tertiary.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        ShortVideoAdapter adapter = (ShortVideoAdapter) this.primary;
        LinkedHashMap playersByPosition = adapter.players;
        VideoViewHolder holder = (VideoViewHolder) this.cache;
        Object currentPlayer = playersByPosition.get(holder.position);
        TXVodPlayer ownPlayer = (TXVodPlayer) this.secondary;
        // Holders are reused, so an event from a player the adapter no longer maps to the holder's
        // current position is dropped.
        if (currentPlayer != ownPlayer) {
            return;
        }
        if (event == 2013) {
            // playback prepared
            adapter.readyPlayers.add(ownPlayer);
            // The player is recorded as ready before the visibility callback runs, so that
            // callback can already find it in readyPlayers.
            adapter.onItemVisible.invoke(holder.position);
        } else if (event == 2003) {
            // first frame received
            holder.cover.setVisibility(View.GONE);
        } else if (event < 0) {
            // Any negative event counts as a failure. It is logged as a warning with the event
            // code and video id, and the adapter's playback callback receives the position and a
            // message.
            VoiceLog log = VoiceLog.INSTANCE;
            ShortVideoItem item = (ShortVideoItem) this.tertiary;
            log.w(new StringBuilder("\u77ed\u89c6\u9891\u64ad\u653e\u5931\u8d25 event=").append(event).append(" id=").append(item.videoId).toString(),
                    "VoiceVideo");
            Integer position = holder.position;
            adapter.playbackCallbacks.invoke(position,
                    "\u89c6\u9891\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u5207\u6362\u4e0b\u4e00\u6761");
        }
    }

    /**
     * Maps key to a weak reference registered on the ReferenceQueue in secondary, so the drain
     * task started by the kind 21 constructor learns when a resource is collected.
     */
    public synchronized void putReference(Key key, EngineResourceRef resource) {
        ResourceWeakRef reference = new ResourceWeakRef(key, resource, (ReferenceQueue) this.secondary);
        ResourceWeakRef previous = (ResourceWeakRef) ((HashMap) this.cache).put(key, reference);
        // A replaced reference loses its resource and is cleared. clear() does not enqueue it, and
        // if it was already enqueued, onReferenceCleared finds no resource and skips the release
        // callback.
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Appends a pair to a list created on first use; the pair holds name first and value second,
     * the reverse of the parameter order.
     */
    public void addPair(int value, String name) {
        if ((CopyOnWriteArrayList) this.secondary == null) {
            synchronized (this) {
                // The second check under the lock stops two first callers from each creating a
                // list, which would lose one caller's pair with the discarded list.
                if ((CopyOnWriteArrayList) this.secondary == null) {
                    this.secondary = new CopyOnWriteArrayList<>();
                }
            }
        }
        ((CopyOnWriteArrayList) this.secondary).add(new Pair(name, Integer.valueOf(value)));
    }

    /**
     * Appends a new UploadFile built from the arguments to the list in primary, which must already
     * exist. Ids are not checked for duplicates, and findFileNameById returns the first match.
     */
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

    /**
     * Writes pending edits with commit, which blocks until they are stored, then re-reads the
     * SharedPreferences named by primary from the Context in tertiary. The editor stays in
     * secondary and is reused by later removals. Nothing is reloaded when cache was null, so a
     * helper built without a context stays without preferences.
     */
    public void commitPreferences() {
        System.currentTimeMillis();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondary;
        if (editor != null) {
            editor.commit();
        }
        if ((SharedPreferences) this.cache != null) {
            Context context = (Context) this.tertiary;
            if (context != null) {
                // Mode 0 is Context.MODE_PRIVATE.
                this.cache = context.getSharedPreferences((String) this.primary, 0);
            }
        }
    }

    /**
     * Queues removal of key on an editor created on first use, and nothing is written until
     * commitPreferences. Empty keys and the key t are ignored, and without preferences there is no
     * editor, so the call does nothing. Example: removing a and b and then committing writes both
     * removals at once.
     */
    public void removePreference(String key) {
        if (!TextChecks.isEmpty(key) && !key.equals("t")) {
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

    /**
     * Handles a reference taken from the queue. Under the lock it drops the map entry for the key
     * and stops if the reference is not cacheable or putReference already took its resource.
     * Otherwise it wraps the resource outside the lock and hands it to the ResourceListener in
     * tertiary.
     */
    public void onReferenceCleared(ResourceWeakRef reference) {
        Resource resource;
        synchronized (this) {
            ((HashMap) this.cache).remove(reference.key);
            if (!reference.isCacheable) {
                return;
            }
            resource = reference.resource;
            if (resource == null) {
                return;
            }
        }
        // Building and dispatching outside the synchronized block keeps this monitor free while
        // the listener does its release work.
        EngineResourceRef engineResource = new EngineResourceRef(resource, true, false, reference.key, (ResourceListener) this.tertiary);
        ((ResourceListener) this.tertiary).onResourceReleased(reference.key, engineResource);
    }

    /**
     * Depth-first topological sort over the dependency lists in the SimpleArrayMap in cache. Each
     * node is added to result after all the nodes it lists, and visiting holds the nodes on the
     * current path. Example: if A lists B and B lists C, visiting A yields C, B, A; if B listed A
     * instead, A is met again while still in visiting and the RuntimeException is thrown.
     */
    public void topologicalVisit(Object node, ArrayList result, HashSet visiting) {
        // A finished node is skipped; because result is a list, this check is a linear scan.
        if (result.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList edges = (ArrayList) ((SimpleArrayMap) this.cache).get(node);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                topologicalVisit(edges.get(i), result, visiting);
            }
        }
        // Leaving the path before adding keeps diamonds legal: a node reached twice by different
        // routes is found in result, not in visiting.
        visiting.remove(node);
        result.add(node);
    }

    @Override
    public void visitEnd() {
        switch (kind) {
            case 22: {
                Collection annotations = (ArrayList) this.cache;
                // Empty lists are not stored here, whereas findAnnotationList inserts its list
                // before loading.
                if (!annotations.isEmpty()) {
                    ((HashMap) ((AnnotationStorage) this.secondary).memberAnnotations).put((MemberSignature) this.primary, annotations);
                }
                return;
            }
            // The wrapped visitor must end first so its annotation is in tertiary. single then
            // requires exactly one descriptor there and throws otherwise, and the result is
            // appended to the parent array visitor's element list.
            case 23: {
                ((AnnotationArgumentVisitor) this.cache).visitEnd();
                ((ArrayList) ((GiftVideoController) this.secondary).primary).add(new AnnotationValue((AnnotationDescriptor) CollectionsKt.single((ArrayList) this.tertiary)));
                return;
            }
            // Array-argument ending: a null name, or a name that is neither a parameter of the
            // annotation class nor the value of an implicit repeatable container, stores nothing.
            default: {
                ArrayList elements = (ArrayList) this.primary;
                AnnotationArgumentVisitor visitor = (AnnotationArgumentVisitor) this.tertiary;
                Name name = (Name) this.secondary;
                if (name != null) {
                    // Reads the annotation class captured by the owning argument visitor. When it
                    // has a parameter with this name, the elements are stored under that name as
                    // one typed array argument with the parameter's declared type.
                    ValueParameterDescriptor parameter = DescriptorResolverUtils.getAnnotationParameterByName(name, (ClassDescriptor) hiddenField(visitor, "$annotationClass"));
                    if (parameter != null) {
                        HashMap arguments = (HashMap) hiddenField(visitor, "arguments");
                        List values = kotlin.reflect.jvm.internal.impl.utils.CollectionsKt.compact(elements);
                        KotlinType type = parameter.getType();
                        arguments.put(name, new TypedArrayValue(values, type));
                    } else if ((Boolean) callHidden(hiddenField(visitor, "this$0"), "isImplicitRepeatableContainer", (ClassId) hiddenField(visitor, "$annotationClassId")) && Intrinsics.areEqual(name.asString(), "value")) {
                        // For the value array of an implicit repeatable container, only nested
                        // annotation elements are kept, and their descriptors go straight into the
                        // visitor's result list, so the repeated annotations appear one by one in
                        // place of the container.
                        ArrayList annotationConstants = new ArrayList<>();
                        for (Object element : elements) {
                            if (element instanceof AnnotationValue) {
                                annotationConstants.add(element);
                            }
                        }
                        Collection repeatedAnnotations = (Collection) (List) hiddenField(visitor, "$result");
                        for (AnnotationValue constant : (ArrayList<AnnotationValue>) annotationConstants) {
                            repeatedAnnotations.add(constant.getValue());
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Finds the framework wrapper for a support ActionMode by identity, creating and remembering
     * one on a miss. The list only grows, and each lookup scans it linearly.
     */
    public SupportActionModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode mode) {
        ArrayList wrappers = (ArrayList) this.secondary;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            // Each entry pairs a support mode with its wrapper (the wrapper keeps the mode to
            // itself).
            Pair entry = (Pair) wrappers.get(i);
            if (entry != null && entry.first == mode) {
                return (SupportActionModeWrapper) entry.second;
            }
        }
        SupportActionModeWrapper wrapper = new SupportActionModeWrapper((Context) this.cache, mode);
        wrappers.add(new Pair(mode, wrapper));
        return wrapper;
    }

    /**
     * Delegates to the NotFoundClasses that the kind 13 constructor built over the same storage
     * manager and module.
     */
    public ClassDescriptor findClassData(ClassId classId, List typeParametersCount) {
        return ((NotFoundClasses) this.tertiary).getClass(classId, typeParametersCount);
    }

    @Override
    public void visitEnum(ClassId enumClassId, Name enumEntryName) {
        ((ArrayList) this.primary).add(new EnumValue(enumClassId, enumEntryName));
    }

    /**
     * Looks up an upload's file name by id, first in the list in primary and then in cache. The
     * first match wins, so an id present in both returns primary's name; an unknown id or two
     * missing lists give an empty string.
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

    /**
     * Walks the chain of parent controllers in primary and returns true when the descriptor in
     * cache at any level equals the given one. The recursion depth equals the chain length, and
     * the chain must not loop.
     */
    public boolean isSubclassOf(DeclarationDescriptor descriptor) {
        GiftVideoController parent = (GiftVideoController) this.primary;
        return Intrinsics.areEqual((DeclarationDescriptor) this.cache, descriptor) || (parent != null ? parent.isSubclassOf(descriptor) : false);
    }

    /**
     * Leaves every other field null. Roles that create state lazily, such as addPair, work from
     * here, but methods that cast a required field fail.
     */
    public GiftVideoController(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Preferences helper: primary is the file name, tertiary the Context, cache the
     * SharedPreferences and secondary the editor once removePreference creates it. With a null
     * context it returns empty strings and ignores edits.
     */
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

    /**
     * cache holds a new Registry with the given name, which registerMap fills.
     */
    public GiftVideoController(Provider provider, String name) {
        kind = 18;
        Registry registry = new Registry();
        registry.setName(name);
        this.primary = provider;
        this.cache = registry;
    }

    /**
     * secondary starts as an empty TextView list for selectTab.
     */
    public GiftVideoController(Context context) {
        kind = 3;
        this.primary = context;
        this.secondary = new ArrayList<>();
        this.tertiary = EmptyList.INSTANCE;
    }

    /**
     * Overlay role: the popup shows a new FrameLayout built on the anchor's context, and it is
     * neither focusable nor touchable, so touches reach the window beneath. Clipping is off, so it
     * may extend past the screen edge. The layout listener is created here but registered only by
     * attachPopup.
     */
    public GiftVideoController(FrameLayout frameLayout) {
        kind = 2;
        this.primary = frameLayout;
        FrameLayout frameLayout2 = new FrameLayout(frameLayout.getContext());
        this.cache = frameLayout2;
        PopupWindow popupWindow = new PopupWindow(frameLayout2);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);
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

    /**
     * primary holds the storage manager and cache the module.
     */
    public GiftVideoController(StorageManager storageManager, ModuleDescriptor module) {
        kind = 13;
        this.primary = storageManager;
        this.cache = module;
        // The library's own not-found classes over the same storage and module: its memoized
        // package fragments and mock classes are private to it.
        this.tertiary = new NotFoundClasses(storageManager, module);
    }

    /**
     * Builds the state for kinds that take no other arguments; any kind not listed gets the
     * default collections.
     */
    public GiftVideoController(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                // Gives topologicalVisit its dependency map in cache, with an empty list in
                // secondary and an empty set in tertiary.
                this.primary = new ObjectPool(10, 2);
                this.cache = new SimpleArrayMap(0);
                this.secondary = new ArrayList<>();
                this.tertiary = new HashSet<>();
                break;
            case 9: {
                // Leaves primary and secondary null; loadUrlToFile creates the executor and memory
                // cache on first use, and resolves the directory itself if no application context
                // existed yet.
                this.tertiary = new Logger2("KitComponent", "GiftCacheService");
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
                this.secondary = EmptyList.INSTANCE;
                break;
            case 21: {
                // Every field the drain task reads is assigned before execute, which passes them
                // to the worker thread with a happens-before edge; the task starts at once on its
                // own thread.
                Executor executor = Executors.newSingleThreadExecutor(new ThreadFactoryImpl(3));
                this.cache = new HashMap<>();
                this.secondary = new ReferenceQueue<>();
                this.primary = executor;
                executor.execute(new QueueDrainTask(19, this));
                break;
            }
            // Any other kind, including values that other constructors also use, gets two
            // ArrayMaps, a SparseArray and a LongSparseArray.
            default:
                this.primary = new ArrayMap(0);
                this.secondary = new SparseArray<>();
                this.tertiary = new LongSparseArray();
                this.cache = new ArrayMap(0);
                break;
        }
    }

    /**
     * Indexes the package fragment's class protos by ClassId, resolved with the fragment's name
     * resolver, so findClassData is a single map lookup.
     */
    public GiftVideoController(ProtoBuf.PackageFragment proto, NameResolver nameResolver, MetadataVersion metadataVersion, Function1 classSource) {
        kind = 5;
        this.primary = nameResolver;
        this.cache = metadataVersion;
        this.secondary = classSource;
        List classList = proto.getClass_List();
        Iterable iterable = (Iterable) classList;
        // Sizes the map for the number of protos, assuming 10 if the iterable is not a Collection,
        // and never below 16. LinkedHashMap keeps proto order, and a repeated ClassId keeps the
        // last proto.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map linkedHashMap = new LinkedHashMap<>(capacity);
        for (Object next : iterable) {
            ProtoBuf.Class classProto = (ProtoBuf.Class) next;
            linkedHashMap.put(NameResolverUtilKt.getClassId((NameResolver) this.primary, classProto.getFqName()), next);
        }
        this.tertiary = linkedHashMap;
    }

    /**
     * The channel capacity Integer.MAX_VALUE is kotlinx's UNLIMITED, so sends never suspend or
     * fail for lack of space.
     */
    public GiftVideoController(CoroutineScope scope, SwitchLambda onComplete, Function2 consumer) {
        kind = 16;
        this.primary = scope;
        this.cache = consumer;
        this.secondary = ChannelKt.Channel(Integer.MAX_VALUE, BufferOverflow.SUSPEND, null);
        this.tertiary = new AtomicInteger(0);
        Job.Key jobKey = Job.Key;
        // The completion hook, which receives onComplete and this controller, is installed only
        // when the scope's context has a Job; a scope without one never triggers it.
        Job job = (Job) scope.getCoroutineContext().get(jobKey);
        if (job != null) {
            job.invokeOnCompletion((kotlin.jvm.functions.Function1) new app.ui.common.DispatchingLambda(25, onComplete, this));
        }
    }

    /**
     * Builds emoji lookup data from the metadata list: tertiary is the typeface, secondary the
     * trie root and cache a char array with two slots per emoji.
     */
    public GiftVideoController(Typeface typeface, MetadataList metadataList) {
        kind = 20;
        this.tertiary = typeface;
        this.primary = metadataList;
        this.secondary = new EmojiNode(1024);
        // The list's length is the number of emojis.
        int charCount = metadataList.listLength();
        this.cache = new char[charCount * 2];
        int length = metadataList.listLength();
        for (int index = 0; index < length; index++) {
            EmojiEntry entry = new EmojiEntry(this, index);
            MetadataItem item = entry.getMetadataItem();
            int codepoint = item.id();
            // Writes the entry's id code point at slot index*2. A supplementary code point fills
            // both slots with a surrogate pair, while a BMP code point fills only the first and
            // leaves the second zero. Example: index 3 writes at 6, and at 7 too for a
            // supplementary code point.
            Character.toChars(codepoint, (char[]) this.cache, index * 2);
            // An entry without code points throws IllegalArgumentException mid-loop, leaving the
            // trie and the array partly filled.
            androidx.core.util.Preconditions.checkArgument(entry.getCodepointsLength() > 0, "invalid metadata codepoint length");
            // The entry is inserted along its code points from index 0 to lastIndex inclusive.
            int lastIndex = entry.getCodepointsLength() - 1;
            ((EmojiNode) this.secondary).put(entry, 0, lastIndex);
        }
    }

    /**
     * secondary and tertiary hold the same storage because findAnnotationList reads tertiary and
     * visitEnd reads secondary; cache collects the member's annotations.
     */
    public GiftVideoController(AnnotationStorage storage, MemberSignature signature) {
        kind = 22;
        this.tertiary = storage;
        this.secondary = storage;
        this.primary = signature;
        this.cache = new ArrayList<>();
    }

    /**
     * Adapts support action-mode callbacks to the framework Callback in primary, with the mode
     * wrappers in secondary and the menu wrappers in tertiary.
     */
    public GiftVideoController(Context context, ActionMode.Callback wrapped) {
        kind = 25;
        this.cache = context;
        this.primary = wrapped;
        this.secondary = new ArrayList<>();
        this.tertiary = new SimpleArrayMap(0);
    }

    /**
     * Collects array elements in primary for the argument named name; tertiary is the owning
     * argument visitor whose captured fields visitEnd reads.
     */
    public GiftVideoController(Object loader, Name name, AnnotationArgumentVisitor visitor) {
        kind = 24;
        this.cache = loader;
        this.secondary = name;
        this.tertiary = visitor;
        this.primary = new ArrayList<>();
    }

    /**
     * The wrapped visitor sits in both primary and cache because the delegating callbacks read
     * primary and visitEnd reads cache; secondary is the array visitor that receives the result.
     */
    public GiftVideoController(AnnotationArgumentVisitor visitor, GiftVideoController parent, ArrayList arrayList) {
        kind = 23;
        this.cache = visitor;
        this.secondary = parent;
        this.tertiary = arrayList;
        this.primary = visitor;
    }

    /**
     * init must run before decryptSegment, which otherwise finds no decrypter in cache.
     */
    public GiftVideoController(AesGcmHkdfStreaming scheme) {
        kind = 8;
        this.tertiary = scheme;
    }

    /**
     * Maps each enum entry name to its proto, then builds a memoized lookup that allows null
     * results (cache) and a lazy value (secondary) from the class's StorageManager, so each is
     * computed on first use and then kept.
     */
    public GiftVideoController(DeserializedClassDescriptor deserializedClass) {
        kind = 6;
        this.tertiary = deserializedClass;
        List enumEntryList = deserializedClass.getClassProto().getEnumEntryList();
        Iterable iterable = (Iterable) enumEntryList;
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map linkedHashMap = new LinkedHashMap<>(capacity);
        for (Object next : iterable) {
            ProtoBuf.EnumEntry entry = (ProtoBuf.EnumEntry) next;
            linkedHashMap.put(NameResolverUtilKt.getName(deserializedClass.getC().getNameResolver(), entry.getName()), next);
        }
        this.primary = linkedHashMap;
        DeserializedClassDescriptor owner = (DeserializedClassDescriptor) this.tertiary;
        StorageManager storageManager = owner.getC().getStorageManager();
        app.ui.common.DispatchingLambda entryLookup = new app.ui.common.DispatchingLambda(14, this, owner);
        this.cache = storageManager.createMemoizedFunctionWithNullableValues(entryLookup);
        StorageManager storageManager2 = ((DeserializedClassDescriptor) this.tertiary).getC().getStorageManager();
        EnumNamesLambda namesLambda = new EnumNamesLambda(3, this);
        this.secondary = storageManager2.createLazyValue(namesLambda);
    }

    /**
     * Both page commands receive this controller, and updateAccessibilityActions attaches them as
     * the handlers for the page actions.
     */
    public GiftVideoController(ViewPager2 viewPager2) {
        kind = 1;
        this.tertiary = viewPager2;
        this.primary = new ForwardPageCommand(6, this);
        this.cache = new BackwardPageCommand(5, this);
    }

    // kotlin-reflect keeps its annotation loader's loading members and its argument visitors'
    // state private or protected, so the kinds 22 to 24 reach them by name; this works while the
    // library keeps those names.
    private static Object hiddenField(Object owner, String name) {
        // Searches the owner's class and then each superclass, returning the first declared field
        // with the name, so a subclass field hides a same-named one above it. If no class in the
        // chain has the field, IllegalStateException is thrown.
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No field " + name + " in " + owner.getClass());
    }

    /**
     * Matches only by name and argument count, skipping synthetic methods, and invokes the first
     * match. getDeclaredMethods returns methods in no defined order, so overloads with equal
     * counts are ambiguous. A primitive result comes back boxed.
     */
    private static Object callHidden(Object owner, String name, Object... args) {
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length && !method.isSynthetic()) {
                    method.setAccessible(true);
                    try {
                        return method.invoke(owner, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        // Rethrows the member's own exception rather than the reflection wrapper,
                        // so callers see what the member threw.
                        throw sneakyThrow(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name + " in " + owner.getClass());
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any throwable passes through as is; callers write
        // throw sneakyThrow(x) only so the compiler sees the method end.
        throw (T) thrown;
    }
}
