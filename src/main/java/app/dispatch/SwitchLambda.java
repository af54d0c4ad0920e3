/*
 * Holds one Function0 whose invoke runs one of many unrelated actions, chosen by an integer case
 * id and applied to a single captured object. Some cases only act for their side effect:
 * dismissing dialogs, removing views, hiding panels or reporting an error. Others return Boolean
 * readiness checks, and some build objects: a crash uploader, a settings record parsed from JSON
 * with a default for each key, and kotlin-reflect renderers, scopes and member lists. One case
 * walks the class loader's roots and opens each jar that has a manifest as an okio ZipFileSystem,
 * reading the jar's end of central directory records. Both fields are final, so an instance always
 * runs the same case, and any Throwable raised in a case leaves invoke unchanged through
 * sneakyThrow.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;


import app.charge.ChargeDialogFragment;
import app.charge.FirstChargeDialogFragment;

import app.clicks.CancelCoGuestPopover;
import app.clicks.DemandCallback;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.callanex.uikit.livekit.component.gift.GiftListView;
import com.brinobex.voice.ui.game.TreasureActivity;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer;

import filters.PathFilters;


import kotlin.jvm.functions.Function0;

import gift.playback.EffectHost;
import gift.playback.GiftEffect;
import gift.playback.GiftPlaybackQueue;
import gift.playback.PlaybackResult;
import gift.playback.RankStatusController;

import app.guide.GuideOverlayController;


import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoBasedClassDataFinder;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.tornerix.RoomSession;
import app.tornerix.LantaRenSeatController;

import app.media3.MediaHelper;

import app.media4.MediaUtils;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.collections.SetsKt;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.FqName;


import org.json.JSONException;
import org.json.JSONObject;

import app.permission.PermissionResultLambda;

import app.playback.PlayerEvaWrapper;


import kotlin.io.CloseableKt;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import app.game.room.RoomGameLifecycle;
import app.game.room.RoomManagePanel;
import app.game.room.BelmeNexManager;


import scope.ClassContext;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.SubstitutingScope;
import scope.ResultHolder;
import scope.SpecialCallback;
import scope.Success;

import pay.sdkconfig.GuideOverlayConfig;
import pay.sdkconfig.PageClassifyResult;
import pay.sdkconfig.PageRuleSet;
import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SettingsConfig;


import status.StatusCode;

import okio.Okio;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;
import okio.ZipFileSystem;
import okio.FileHandle;

import app.core2.TaggedDispatcher;

import app.util5.StringUtils;
import app.util5.StringUtils2;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import types.TypeNode;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import types.TypeWrapper;

import app.verify.VerifyManager;

import app.ui.DialogHelper;
import app.ui.SheetBackCallback;
import app.ui.WheelSoundPool;

import okio.internal.ZipEntry;
import zip.EndRecord;
import zip.ZipLoader;
import zip.ZipUtil;
import okio.internal.ZipFilesKt;

/**
 * Runs one of many small no-argument actions chosen by caseId. The captured object must be the
 * type the chosen case casts it to, or invoke throws ClassCastException. Any caseId outside 0 to
 * 28 falls through to the class-id branch.
 */
public final class SwitchLambda extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case, and every other
     * value, negative ones included, runs the default branch that lists class names.
     */
    public final int caseId;
    /**
     * The single receiver that every case works on. Its required type differs per case, for
     * example a CrashReporter for 0, a ZipLoader for 12 and an SdkConfig for 24. A mismatch
     * surfaces only as a ClassCastException when invoke runs, not at construction.
     */
    public final Object captured;

    public SwitchLambda(int caseId, Object captured) {
        // Arity 0 tells the Kotlin Lambda base class that this function takes no arguments,
        // matching Function0.
        super(0);
        this.caseId = caseId;
        this.captured = captured;
    }

    /**
     * Fixes caseId to 11 with the view as the captured object, so invoke takes the gift-list
     * branch.
     */
    public SwitchLambda(GiftListView view, Gift gift) {
        super(0);
        this.caseId = 11;
        this.captured = view;
    }

    @Override
    public Object invoke() {
        // Every case runs inside this try, so any Throwable reaches the single sneakyThrow at the
        // end. That includes checked ones, such as the IOException from the zip reading in case
        // 12.
        try {
            // Cases that act only for their side effect return this Unit instance, which is what a
            // Kotlin caller of a function returning Unit expects.
            Unit unit = Unit.INSTANCE;
            Object target = captured;
            switch (caseId) {
                case 0: {
                    // Builds a new CrashUploader on each call. It shares the reporter's
                    // reportQueue and the client read from lazyEmptyValue, which must hold an
                    // OkHttpClient or the cast fails.
                    CrashReporter outer = (CrashReporter) target;
                    TaggedDispatcher tag = outer.reportQueue;
                    okhttp3.OkHttpClient tc = (okhttp3.OkHttpClient) outer.lazyEmptyValue.getValue();
                    return new CrashUploader(tag, tc);
                }
                case 1:
                    // Wraps an object array in a Kotlin iterator. The array must be a reference
                    // array, since a primitive array such as int[] cannot be cast to Object[].
                    return kotlin.jvm.internal.ArrayIteratorKt.iterator((Object[]) target);
                case 2:
                    // Any Iterable is accepted here, and its own iterator is returned.
                    return ((Iterable) target).iterator();
                case 3: {
                    // kotlin-reflect's renderer for function type annotations: a copy of the
                    // renderer's options that also leaves out the extension-function and
                    // context-parameter annotations, locked before the new renderer gets it.
                    DescriptorRendererImpl renderer = (DescriptorRendererImpl) target;
                    // copy() gives a separate options object, so the renderer passed in keeps its
                    // own settings and only the new renderer sees the widened exclusions.
                    DescriptorRendererOptionsImpl newState = renderer.getOptions().copy();
                    // SetsKt.plus returns a new set holding the existing exclusions plus the two
                    // function-type names. A name already excluded appears only once because the
                    // result is a set.
                    Set set = SetsKt.plus(newState.getExcludedTypeAnnotationClasses(),
                            (Iterable) CollectionsKt.listOf(new FqName[]{StandardNames.FqNames.extensionFunctionType, StandardNames.FqNames.contextFunctionTypeParams}));
                    newState.setExcludedTypeAnnotationClasses(set);
                    // Once locked, the options reject further changes, so the exclusion set
                    // assigned just above is final for the new renderer.
                    newState.lock();
                    return new DescriptorRendererImpl(newState);
                }
                case 4:
                    ((CancelCoGuestPopover) target).audienceStore.seatApplyState.setApplying(false);
                    return unit;
                case 5:
                    ((DemandCallback) target).store.seatApplyState.setApplying(false);
                    return unit;
                case 6:
                    ((PermissionResultLambda) target).invoke("取号失败，请改用验证码登录");
                    return unit;
                case 7: {
                    // Fails with Kotlin's parameter null error when the captured plugin is null.
                    // Otherwise the plugin is not used further, and a new StatusCode(4) is
                    // returned on each call.
                    Intrinsics.checkNotNullParameter((PlayerEvaWrapper) target, "mixAnimPlugin");
                    return new StatusCode(4);
                }
                case 8: {
                    // Returns the projection's type. The check throws if the Java getter yields
                    // null, so callers always receive a non-null KotlinType.
                    KotlinType type2 = ((TypeProjection) target).getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "getType(...)");
                    return type2;
                }
                case 9:
                    ((GuideOverlayController) target).onSceneEnd("unexpected_gone", false);
                    return unit;
                case 10:
                    target.getClass();
                    throw null;
                case 11: {
                    int i = GiftListView.n;
                    GiftListView view = (GiftListView) target;
                    view.getClass();
                    return unit;
                }
                case 12: {
                    // Builds the list of (file system, root path) pairs to read resources from. It
                    // first adds each classpath root served as a plain directory, then each jar
                    // carrying a META-INF/MANIFEST.MF, opened as a read-only zip file system.
                    ZipLoader loader = (ZipLoader) target;
                    ClassLoader classLoader = loader.classLoader;
                    // Asks for the empty resource name, which yields the class loader's root URLs.
                    // Jars are collected separately below from their manifest URLs.
                    Enumeration<URL> dir = classLoader.getResources("");
                    Intrinsics.checkNotNullExpressionValue(dir, "getResources(...)");
                    Iterable directories = Collections.list(dir);
                    Intrinsics.checkNotNullExpressionValue(directories, "list(...)");
                    ArrayList result = new ArrayList<>();
                    Iterator iterator = directories.iterator();
                    FileSystem fs;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // fs is read on every pass and keeps its value after the loop ends; the
                        // jar part below reuses it to open each archive.
                        fs = loader.fileSystem;
                        if (!hasNext) {
                            break;
                        }
                        URL it2 = (URL) iterator.next();
                        Intrinsics.checkNotNull(it2);
                        Pair pair;
                        // Only file: URLs become pairs. Any other protocol, for example a jar: or
                        // http: root, yields null and is dropped by the check below.
                        if (!Intrinsics.areEqual(it2.getProtocol(), "file")) {
                            pair = null;
                        } else {
                            // reading the separator initialises Path before use
                            String separator = Path.DIRECTORY_SEPARATOR;
                            URI uri = it2.toURI();
                            // toURI can throw URISyntaxException for a malformed URL; that leaves
                            // invoke through the sneakyThrow catch.
                            Path toSourcePath2 = Path.get(new File(uri));
                            pair = new Pair(fs, toSourcePath2);
                        }
                        if (pair != null) {
                            result.add(pair);
                        }
                    }
                    // Each jar on the class path that has a manifest appears as one URL of the
                    // form jar:file:/x/app.jar!/META-INF/MANIFEST.MF.
                    Enumeration<URL> jars = classLoader.getResources("META-INF/MANIFEST.MF");
                    Intrinsics.checkNotNullExpressionValue(jars, "getResources(...)");
                    Iterable manifests = Collections.list(jars);
                    Intrinsics.checkNotNullExpressionValue(manifests, "list(...)");
                    ArrayList jarResult = new ArrayList<>();
                    for (URL url : (Iterable<URL>) manifests) {
                        Intrinsics.checkNotNull(url);
                        String name5 = url.toString();
                        Intrinsics.checkNotNullExpressionValue(name5, "toString(...)");
                        Pair pair4 = null;
                        // Manifests that are not inside a local jar, such as those served from
                        // directories or other URL schemes, are skipped and add no pair.
                        if (StringUtils2.startsWith(name5, "jar:file:", false)) {
                            int idx = StringUtils.indexOf(6, name5, "!");
                            if (idx != -1) {
                                String separator = Path.DIRECTORY_SEPARATOR;
                                // strips the leading "jar:" and the entry part after "!"
                                String substring2 = name5.substring(4, idx);
                                Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                                // For jar:file:/x/app.jar!/META-INF/MANIFEST.MF with idx at the
                                // '!', the substring is file:/x/app.jar, which File turns into the
                                // local path /x/app.jar.
                                URI jarUri = URI.create(substring2);
                                Path path = Path.get(new File(jarUri));
                                // The handle stays open only while the zip's directory is read,
                                // and the finally below closes it. The ZipFileSystem built
                                // afterwards is given the path and fs, not this handle.
                                FileHandle handle = fs.openReadOnly(path);
                                ZipFileSystem zipFileSystem;
                                Throwable handleError = null;
                                try {
                                    // The end of central directory record is 22 bytes without its
                                    // comment, so a shorter file cannot be a zip. The scan begins
                                    // at the last offset where a whole record fits.
                                    long cursor = handle.size() - 22;
                                    if (cursor < 0L) {
                                        throw new IOException("not a zip: size=" + handle.size());
                                    }
                                    // The trailing comment is at most 65535 bytes, so the
                                    // signature can lie no further back than that, and stop is
                                    // clamped at 0. A 100-byte file starts at 78 and may scan down
                                    // to 0. A 1,000,000-byte file starts at 999,978 and stops at
                                    // 934,442.
                                    long stop = Math.max(cursor - 65536L, 0L);
                                    BufferedSource input;
                                    int diskEntries;
                                    int diskStart;
                                    long entryCount;
                                    short totalCount;
                                    // scans backwards for the end of central directory record
                                    while (true) {
                                        // Each step opens a fresh source at the current offset and
                                        // closes it on every path, whether the signature matches,
                                        // misses or reading throws.
                                        input = Okio.buffer(handle.source(cursor));
                                        try {
                                            if (input.readIntLe() == 101010256) {
                                                // Shorts are read unsigned by masking with 0xffff.
                                                // The four fields after the signature are, in order:
                                                // this disk's number, the directory's disk, this
                                                // disk's entry count and the total entry count.
                                                diskEntries = input.readShortLe() & 0xffff;
                                                diskStart = input.readShortLe() & 0xffff;
                                                entryCount = input.readShortLe() & 0xffff;
                                                // totalCount is kept signed here and masked to
                                                // unsigned only at the comparison below.
                                                totalCount = input.readShortLe();
                                                break;
                                            }
                                        } catch (Throwable t) {
                                            input.close();
                                            throw t;
                                        }
                                        input.close();
                                        cursor--;
                                        if (cursor < stop) {
                                            throw new IOException("not a zip: end of central directory signature not found");
                                        }
                                    }
                                    EndRecord record;
                                    int commentLen;
                                    try {
                                        // Archives split across disks are refused. The per-disk
                                        // and total counts must match, and both disk numbers must
                                        // be 0.
                                        if (entryCount != (totalCount & 0xffff) || diskEntries != 0 || diskStart != 0) {
                                            throw new IOException("unsupported zip: spanned");
                                        }
                                        // Skips the 4-byte central directory size; the entry count
                                        // alone bounds the directory read below.
                                        input.skip(4L);
                                        // Masking makes the 32-bit offset unsigned, so offsets up
                                        // to 4,294,967,295 stay positive in the long.
                                        long directoryOffset = input.readIntLe() & 0xffffffffL;
                                        commentLen = input.readShortLe() & 0xffff;
                                        record = new EndRecord(entryCount, directoryOffset, commentLen);
                                        input.skip(commentLen);
                                    } catch (Throwable t) {
                                        input.close();
                                        throw t;
                                    }
                                    input.close();
                                    // A zip64 locator, when present, is 20 bytes and sits directly
                                    // before the end record. It is only looked for when that
                                    // position is above 0.
                                    long locatorOffset = cursor - 20;
                                    if (locatorOffset > 0L) {
                                        BufferedSource locator = Okio.buffer(handle.source(locatorOffset));
                                        Throwable locatorError = null;
                                        try {
                                            // zip64 end of central directory locator
                                            if (locator.readIntLe() == 117853008) {
                                                int zip64Disk = locator.readIntLe();
                                                long zip64Offset = locator.readLongLe();
                                                // The locator must name exactly one disk, and that
                                                // disk must be 0; this again refuses split archives.
                                                if (locator.readIntLe() != 1 || zip64Disk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // The locator's offset points at the zip64 end
                                                // record. Its 64-bit counts and offset replace the
                                                // 32-bit ones read from the classic record.
                                                BufferedSource zip64 = Okio.buffer(handle.source(zip64Offset));
                                                Throwable zip64Error = null;
                                                try {
                                                    int signature = zip64.readIntLe();
                                                    if (signature != 101075792) {
                                                        throw new IOException("bad zip: expected "
                                                                + ZipUtil.toHexString(101075792) + " but was "
                                                                + ZipUtil.toHexString(signature));
                                                    }
                                                    // Skips the 8-byte record size and the two 2-byte
                                                    // version fields.
                                                    zip64.skip(12L);
                                                    int diskNumber = zip64.readIntLe();
                                                    int directoryDisk = zip64.readIntLe();
                                                    long zip64EntryCount = zip64.readLongLe();
                                                    if (zip64EntryCount != zip64.readLongLe() || diskNumber != 0 || directoryDisk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    // Skips the 8-byte central directory size, leaving
                                                    // the 64-bit directory offset next.
                                                    zip64.skip(8L);
                                                    long zip64DirectoryOffset = zip64.readLongLe();
                                                    // The zip64 values replace the classic record, but
                                                    // the comment length read from the classic record is
                                                    // kept.
                                                    record = new EndRecord(zip64EntryCount, zip64DirectoryOffset, commentLen);
                                                } catch (Throwable t) {
                                                    zip64Error = t;
                                                    throw t;
                                                } finally {
                                                    // closeFinally closes the source. When an error is
                                                    // already in flight, it attaches any close failure
                                                    // to that error as suppressed instead of hiding it.
                                                    CloseableKt.closeFinally(zip64, zip64Error);
                                                }
                                            }
                                        } catch (Throwable t) {
                                            locatorError = t;
                                            throw t;
                                        } finally {
                                            CloseableKt.closeFinally(locator, locatorError);
                                        }
                                    }
                                    long cdOffset = record.cdOffset;
                                    ArrayList centralDirectoryEntries = new ArrayList<>();
                                    BufferedSource it10 = Okio.buffer(handle.source(cdOffset));
                                    Throwable directoryError = null;
                                    try {
                                        long total = record.entryCount;
                                        // Reads exactly entryCount entries starting at the
                                        // directory offset; a directory shorter than that fails
                                        // while reading past its end.
                                        for (long j3 = 0L; j3 < total; j3++) {
                                            ZipEntry entry = ZipFilesKt.readEntry(it10);
                                            // Each local header must start before the central
                                            // directory. One entry pointing at or past it makes
                                            // the whole archive fail.
                                            if (entry.getOffset() >= cdOffset) {
                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                            }
                                            Path root = ZipLoader.ROOT;
                                            // Only entries whose canonical path passes
                                            // PathFilters.isIncluded are kept. The others are
                                            // still read, so the stream advances to the next
                                            // entry.
                                            if (PathFilters.isIncluded(entry.getCanonicalPath())) {
                                                centralDirectoryEntries.add(entry);
                                            }
                                        }
                                    } catch (Throwable t) {
                                        directoryError = t;
                                        throw t;
                                    } finally {
                                        CloseableKt.closeFinally(it10, directoryError);
                                    }
                                    // Indexes the kept entries for lookup. The ZipFileSystem
                                    // receives the archive path, the outer file system, this
                                    // index, and null as its last argument.
                                    LinkedHashMap lookup = ZipUtil.buildIndex(centralDirectoryEntries);
                                    zipFileSystem = new ZipFileSystem(path, fs, lookup, null);
                                } catch (Throwable t) {
                                    handleError = t;
                                    throw t;
                                } finally {
                                    CloseableKt.closeFinally(handle, handleError);
                                }
                                // Each jar's file system is paired with ZipLoader.ROOT, so paths
                                // inside a jar are taken from the archive root.
                                pair4 = new Pair(zipFileSystem, ZipLoader.ROOT);
                            }
                        }
                        if (pair4 != null) {
                            jarResult.add(pair4);
                        }
                    }
                    // Directory pairs come first, then jar pairs, each group in the order the
                    // class loader returned them.
                    return CollectionsKt.plus(result, jarResult);
                }
                case 13: {
                    EffectHost host = (EffectHost) target;
                    // Returns true only when the container is attached to a window and has
                    // visibility 0, which is View.VISIBLE. INVISIBLE or GONE give false.
                    return host.container.isAttachedToWindow() && host.container.getVisibility() == 0;
                }
                case 14: {
                    PlaybackResult playbackResult = PlaybackResult.ARRIVED;
                    ((RankStatusController) target).finish(playbackResult);
                    return unit;
                }
                case 15: {
                    GiftPlaybackQueue queue = (GiftPlaybackQueue) target;
                    return queue.getContainer().isAttachedToWindow()
                            && queue.owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
                }
                case 16: {
                    GiftEffect effect = (GiftEffect) target;
                    // Does nothing once the effect is finished, so a late call cannot mark it
                    // attached or render. Otherwise attached is set before flushPendingRender
                    // runs, so it is already true during the flush.
                    if (!effect.finished.get()) {
                        effect.attached = true;
                        effect.flushPendingRender();
                    }
                    return unit;
                }
                // Cases 17 and 18 only dismiss their dialog fragment and return Unit.
                case 17:
                    ((ChargeDialogFragment) target).dismiss();
                    return unit;
                case 18:
                    ((FirstChargeDialogFragment) target).dismiss();
                    return unit;
                case 19: {
                    // Lists the class's declared members followed by overrides generated from its
                    // supertypes. Each callable member of each direct supertype's scope is grouped
                    // by name, then split into functions and other callables, and each group goes
                    // through OverridingUtil with this class as owner.
                    ClassContext outer2 = (ClassContext) target;
                    List kc = outer2.declaredMembers();
                    Collection declared = kc;
                    // result2 receives nothing directly here. It is handed to every
                    // SpecialCallback together with outer2.
                    ArrayList result2 = new ArrayList<>(3);
                    ClassDescriptor p = outer2.module;
                    // A type constructor's getSupertypes gives the direct supertypes only, so each
                    // contributes its whole member scope once.
                    Collection allSupertypesOf = p.getTypeConstructor().getSupertypes();
                    Intrinsics.checkNotNullExpressionValue(allSupertypesOf, "getSupertypes(...)");
                    ArrayList contributed = new ArrayList<>();
                    for (KotlinType supertype : (Iterable<KotlinType>) allSupertypesOf) {
                        CollectionsKt.addAll(contributed,
                                (Iterable) supertype.getMemberScope().getContributedDescriptors(DescriptorKindFilter.ALL, MemberScope.Companion.getALL_NAME_FILTER()));
                    }
                    ArrayList otherCandidates = new ArrayList<>();
                    for (Object candidate : contributed) {
                        // Keeps only callable members; other descriptors from the supertype
                        // scopes, such as classes, are dropped.
                        if (candidate instanceof CallableMemberDescriptor) {
                            otherCandidates.add(candidate);
                        }
                    }
                    // LinkedHashMap keeps names in first-seen order, so name groups are processed
                    // in supertype and scope order.
                    LinkedHashMap byName = new LinkedHashMap<>();
                    for (Object candidate : otherCandidates) {
                        Name name = ((CallableMemberDescriptor) candidate).getName();
                        Object bucket = byName.get(name);
                        if (bucket == null) {
                            bucket = new ArrayList<>();
                            byName.put(name, bucket);
                        }
                        ((List) bucket).add(candidate);
                    }
                    for (Map.Entry entry2 : (Set<Map.Entry>) byName.entrySet()) {
                        Name candidateNameForBindings = (Name) entry2.getKey();
                        Iterable memberCandidates = (List) entry2.getValue();
                        LinkedHashMap byKind = new LinkedHashMap<>();
                        for (Object candidate : memberCandidates) {
                            // The key is whether the candidate is a FunctionDescriptor: true for
                            // functions, false for properties and other callables.
                            Boolean isExtension = candidate instanceof FunctionDescriptor;
                            Object bucket = byKind.get(isExtension);
                            if (bucket == null) {
                                bucket = new ArrayList<>();
                                byKind.put(isExtension, bucket);
                            }
                            ((List) bucket).add(candidate);
                        }
                        for (Map.Entry entry3 : (Set<Map.Entry>) byKind.entrySet()) {
                            boolean isExtensionBinding = (Boolean) entry3.getKey();
                            List candidateDescriptors = (List) entry3.getValue();
                            OverridingUtil resolver = OverridingUtil.DEFAULT;
                            Collection matching;
                            if (isExtensionBinding) {
                                ArrayList sameName = new ArrayList<>();
                                // For function groups, the class's own declared members with the
                                // same name are passed as current members, so OverridingUtil can
                                // match them against inherited ones. Each element of
                                // declaredMembers must be a FunctionDescriptor, or this cast
                                // throws. Non-function groups get an empty list instead.
                                for (Object element : (Iterable) kc) {
                                    if (Intrinsics.areEqual(((DeclarationDescriptor) (FunctionDescriptor) element).getName(), candidateNameForBindings)) {
                                        sameName.add(element);
                                    }
                                }
                                matching = sameName;
                            } else {
                                matching = (Collection) EmptyList.INSTANCE;
                            }
                            // Results for this name and kind are reported to a new SpecialCallback
                            // built on result2 and the outer context.
                            resolver.generateOverridesInFunctionGroup(candidateNameForBindings, candidateDescriptors, matching, p,
                                    new SpecialCallback(result2, outer2));
                        }
                    }
                    // Declared members come first, then the generated ones, with result2 compacted
                    // before the two are joined.
                    return CollectionsKt.plus(declared, (Iterable) kotlin.reflect.jvm.internal.impl.utils.CollectionsKt.compact(result2));
                }
                case 20: {
                    // Runs the captured function. A Success is unwrapped to its value; any other
                    // holder, or null, is returned as it is, so callers must check which they
                    // received.
                    ResultHolder holder = (ResultHolder) ((Function0) target).invoke();
                    return holder instanceof Success ? ((Success) holder).getValue() : holder;
                }
                case 21: {
                    // kotlin-reflect's SubstitutingScope: every descriptor of its worker scope,
                    // substituted (its own substitute is private; getContributedDescriptors hands
                    // out the same collection).
                    SubstitutingScope parameterClass2 = (SubstitutingScope) target;
                    return parameterClass2.getContributedDescriptors(DescriptorKindFilter.ALL, MemberScope.Companion.getALL_NAME_FILTER());
                }
                case 22: {
                    // Wraps the wrapper's node in a new TypeWrapper. getClass throws
                    // NullPointerException first if the node is null.
                    TypeNode node = ((TypeWrapper) target).getNode();
                    node.getClass();
                    return new TypeWrapper(node);
                }
                case 23: {
                    WheelSoundPool wheelSoundPool = (WheelSoundPool) target;
                    // Drops the back-press callback when one is registered. It then removes the
                    // host view from its container and clears the shared previewOpen flag.
                    SheetBackCallback callback = wheelSoundPool.backCallback;
                    if (callback != null) {
                        callback.remove();
                    }
                    wheelSoundPool.getContainer().removeView(wheelSoundPool.getHost());
                    DialogHelper.previewOpen = false;
                    return unit;
                }
                case 24: {
                    // Turns the raw JSON config into a SettingsConfig, with a default for each key
                    // that is absent. A null config, or a JSONException anywhere outside the
                    // page-rule parse, gives null. The block below then replaces it with a default
                    // SettingsConfig, so this case never returns null.
                    JSONObject jSONObject = ((SdkConfig) target).rawConfig;
                    SettingsConfig settings;
                    if (jSONObject != null) {
                        try {
                            // lets the checked JSONException below be caught although no call here declares it
                            if (false) {
                                throw (JSONException) null;
                            }
                            // The key is read exactly as spelled, so config data must use
                            // "ues_explicit_intent" for this flag to take effect.
                            boolean useExplicitIntent = MediaHelper.getJsonBoolean("ues_explicit_intent", jSONObject, true);
                            boolean disableBackPressed2 = MediaHelper.getJsonBoolean("disable_back_pressed", jSONObject, false);
                            String enableOptCall2;
                            // enable_opt_call defaults to "1" only when the key is absent; a key
                            // present with an empty value stays "".
                            if (jSONObject.has("enable_opt_call")) {
                                enableOptCall2 = jSONObject.optString("enable_opt_call");
                                Intrinsics.checkExpressionValueIsNotNull(enableOptCall2, "optString(key)");
                            } else {
                                enableOptCall2 = "1";
                            }
                            boolean tryContinuePay2 = MediaHelper.getJsonBoolean("try_continue_pay", jSONObject, true);
                            boolean startActivityContinuePay2 = MediaHelper.getJsonBoolean("start_activity_continue_pay", jSONObject, true);
                            boolean enableNoResultRetry2 = MediaHelper.getJsonBoolean("enable_no_result_retry", jSONObject, true);
                            MediaHelper.getJsonBoolean("enable_activity_monitor", jSONObject, false);
                            MediaHelper.getJsonBoolean("enable_fail_check", jSONObject, false);
                            // org.json's optString returns "" for a missing key, so heartbeat
                            // interval, heartbeat duration and invoke order default to empty
                            // strings.
                            String heartBeatInterval2 = jSONObject.optString("heart_beat_interval");
                            Intrinsics.checkExpressionValueIsNotNull(heartBeatInterval2, "data.optString(KEY_HEART_BEAT_INTERVAL)");
                            String heartBeatDuration2 = jSONObject.optString("heart_beat_duration");
                            Intrinsics.checkExpressionValueIsNotNull(heartBeatDuration2, "data.optString(KEY_HEART_BEAT_DURATION)");
                            boolean useVersionControl2 = MediaHelper.getJsonBoolean("use_version_control", jSONObject, true);
                            boolean applogRealTimeReport2 = MediaHelper.getJsonBoolean("applog_real_time_report", jSONObject, false);
                            String invokeOrder2 = jSONObject.optString("invoke_order");
                            Intrinsics.checkExpressionValueIsNotNull(invokeOrder2, "data.optString(KEY_INVOKE_ORDER)");
                            boolean enableInstallingCheck = MediaHelper.getJsonBoolean("enable_installing_check", jSONObject, false);
                            String loadingStyleType2;
                            if (jSONObject.has("loading_style_type")) {
                                loadingStyleType2 = jSONObject.optString("loading_style_type");
                                Intrinsics.checkExpressionValueIsNotNull(loadingStyleType2, "optString(key)");
                            } else {
                                loadingStyleType2 = "0";
                            }
                            // guide_overlay_config is handed to parseGuideConfig as a string,
                            // which is "" when the key is absent.
                            GuideOverlayConfig guideOverlayConfig = util.AppUtils.INSTANCE.parseGuideConfig(jSONObject.optString("guide_overlay_config"));
                            PageClassifyResult pageClassifyResult = PageRuleSet.defaultResult;
                            String rulesJson = jSONObject.optString("unexpected_page_config");
                            PageRuleSet pageRuleSet;
                            // The page rules come from the JSON string nested under
                            // unexpected_page_config. An empty value, invalid JSON or an empty
                            // rules list each give an empty PageRuleSet. A parse error here is
                            // caught locally, so it does not discard the rest of the config.
                            if (rulesJson != null && rulesJson.length() != 0) {
                                try {
                                    List rules = MediaUtils.parsePatterns(new JSONObject(rulesJson).optJSONArray("page_rules"));
                                    pageRuleSet = rules.isEmpty() ? new PageRuleSet() : new PageRuleSet(rules);
                                } catch (JSONException e) {
                                    pageRuleSet = new PageRuleSet();
                                }
                            } else {
                                pageRuleSet = new PageRuleSet();
                            }
                            Boolean enableCapture3;
                            // Three states: an absent key gives null, "1" gives TRUE, and any
                            // other value gives FALSE.
                            if (jSONObject.has("enable_h5_video_capture_permission_dialog")) {
                                enableCapture3 = Intrinsics.areEqual(jSONObject.optString("enable_h5_video_capture_permission_dialog"), "1");
                            } else {
                                enableCapture3 = null;
                            }
                            // The constructor arguments are positional, so the fallback below must
                            // list the same fields in the same order.
                            settings = new SettingsConfig(useExplicitIntent, disableBackPressed2, enableOptCall2, tryContinuePay2,
                                    startActivityContinuePay2, enableNoResultRetry2, heartBeatInterval2, heartBeatDuration2,
                                    useVersionControl2, applogRealTimeReport2, invokeOrder2, enableInstallingCheck,
                                    loadingStyleType2, guideOverlayConfig, pageRuleSet, enableCapture3);
                        } catch (JSONException exception3) {
                            settings = null;
                        }
                    } else {
                        settings = null;
                    }
                    if (settings == null) {
                        // For each simple field, the fallback uses the same values as the
                        // missing-key paths above. Heartbeat and invoke order become "",
                        // enable_opt_call "1" and loading style "0". A fresh guide config, an
                        // empty rule set and a null capture setting complete it.
                        GuideOverlayConfig guideOverlayConfig2 = new GuideOverlayConfig();
                        PageRuleSet unexpectedPageRuleSet = new PageRuleSet();
                        settings = new SettingsConfig(true, false, "1", true, true, true, "", "", true, false, "", false, "0",
                                guideOverlayConfig2, unexpectedPageRuleSet, null);
                    }
                    return settings;
                }
                case 25: {
                    RoomManagePanel panel = (RoomManagePanel) target;
                    // Skips hide when the panel is already dismissed, so hide is not called on a
                    // closed panel.
                    if (!panel.dismissed) {
                        panel.hide();
                    }
                    return unit;
                }
                case 26: {
                    BelmeNexManager belmeNexManager = (BelmeNexManager) target;
                    // Reports the fixed code "START_FAILED" through the manager's onError
                    // callback.
                    belmeNexManager.getOnError().invoke("START_FAILED");
                    return unit;
                }
                case 27:
                    ((TreasureActivity) target).finish();
                    return unit;
                case 28: {
                    RoomGameLifecycle lifecycle = (RoomGameLifecycle) target;
                    // Returns true only when the lifecycle is not released, voice is enabled and
                    // the current session belongs to this room. With no current session, the
                    // comparison is null against roomId and gives false. checkNotNullParameter
                    // throws if roomId is null.
                    if (!lifecycle.released && lifecycle.voiceEnabled) {
                        String roomId = lifecycle.roomId;
                        Intrinsics.checkNotNullParameter(roomId, "roomId");
                        RoomSession roomSession = LantaRenSeatController.currentSession;
                        return Intrinsics.areEqual(roomSession != null ? roomSession.roomId : null, roomId);
                    }
                    return false;
                }
                default: {
                    // Lists class names that are in the root package and not in the deserializer's black list,
                    // in the index's key order.
                    Iterable keys = ((ProtoBasedClassDataFinder) target).getAllClassIds();
                    ArrayList filtered = new ArrayList<>();
                    for (Object element : keys) {
                        ClassId classId = (ClassId) element;
                        // A ClassId with an empty package passes the first test, while one in
                        // kotlin.collections fails it. Black-listed ids are dropped even from the
                        // root package.
                        if (classId.getPackageFqName().toUnsafe().isRoot() && !ClassDeserializer.Companion.getBLACK_LIST().contains(classId)) {
                            filtered.add(element);
                        }
                    }
                    // Since filtered is a Collection, the capacity is its exact size; the 10
                    // applies only to iterables that are not collections.
                    int capacity = CollectionsKt.collectionSizeOrDefault(filtered, 10);
                    ArrayList names = new ArrayList<>(capacity);
                    for (ClassId classId : (ArrayList<ClassId>) filtered) {
                        names.add(classId.asString());
                    }
                    return names;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement is never reached. It only lets
            // the catch block end in a throw under Java's flow rules.
            throw SwitchLambda.<RuntimeException>sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged, as the Kotlin source did
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at run time. The Throwable is rethrown with its
        // own type and stack trace.
        throw (T) thrown;
    }
}
