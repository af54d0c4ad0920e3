/*
 * Serves many unrelated callback roles in one class: the constructor used fills the slots first
 * and second with role-specific objects, and each method casts those slots to the types it needs.
 * Roles include resolving names from a metadata string table and qualified-name table, finding
 * class data, recording method enhancement signatures, adding emoji spans to text, releasing keyed
 * write locks backed by a small lock pool, surfacing stream errors after a bitmap decode, and
 * handling unfollow, battle-request and live-list results. Each method assumes its slots were
 * filled for its own role. Among the methods here, only onError reads kind, to pick its branch.
 */
package app.meta;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;

import aiagent.TaskCallback;
import app.auction.battle.AnchorBattleController;
import app.barrage.ResultCallback;
import app.live2.AnchorBattleState;
import com.bumptech.glide.load.engine.cache.WriteLocks;
import app.live2.FollowManager;
import roomevent.AudienceListState;
import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;
import app.moment.SwitchLambda;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable.QualifiedName.Kind;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable.QualifiedName;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.StringTable;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Triple;
import com.bumptech.glide.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.EmojiSpanCallbacks;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import java.util.Queue;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.EnhancementBuilders;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo;
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class MultiCallback implements PosterHolder, V2TIMValueCallback, BattleRequestCallback, ClassDataFinder,
        ResultCallback, NameResolver, Downsampler.DecodeCallbacks {
    // Selects which role this instance plays.
    public final int kind;
    /**
     * first is not final because handleEmoji fills it on demand with the spannable text when the
     * first emoji span is added.
     */
    public Object first;
    public final Object second;
    /**
     * The owner that the game view's attach step (app.tasks.TaskRunner kind 17: the game room) and the
     * AI stream's callback entries (app.ui.support.TaskRunnable: the host of the callback list) read;
     * none of the constructors here sets it.
     */
    public Object owner;

    /**
     * General constructor; for onError, kind 1 expects a FollowManager in first, kind 2 an
     * AnchorBattleController in first, and any other kind a TaskCallback in second.
     */
    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public String getQualifiedClassName(int nameIndex) {
        // Joins package parts with '/' and class parts with '.', so packages [kotlin, collections]
        // and classes [Map, Entry] give kotlin/collections/Map.Entry; with no package parts only
        // the class part is returned.
        Triple qualifiedName = toNameParts(nameIndex);
        List segments = (List) qualifiedName.getFirst();
        String joinToString$default = CollectionsKt.joinToString((Iterable) (List) qualifiedName.getSecond(), ".", "", "", -1, "...", null);
        return !segments.isEmpty() ? CollectionsKt.joinToString((Iterable) segments, "/", "", "", -1, "...", null) + "/" + joinToString$default : joinToString$default;
    }

    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
        try {
            // second must be the stream that the decoder read from; an IOException recorded on it
            // is surfaced here once decoding has finished.
            IOException iOException = ((ExceptionPassthroughInputStream) this.second).getException();
            if (iOException != null) {
                // The decoded bitmap goes back to the pool before the throw, because the caller
                // receives the exception instead of the bitmap.
                if (bitmap != null) {
                    pool.put(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            // sneakyThrow rethrows the original IOException unchanged, although this method
            // declares no throws clause.
            throw sneakyThrow(th);
        }
    }

    @Override
    public ClassData findClassData(ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        DeserializedDescriptorResolver components = (DeserializedDescriptorResolver) this.second;
        MetadataVersion version = MetadataVersion.INSTANCE;
        // Looks up the binary class for classId through the finder in first, using the current
        // metadata version; when nothing is found, the result is null.
        KotlinJvmBinaryClass classKey = KotlinClassFinderKt.findKotlinClass((KotlinClassFinder) this.first, classId, version);
        if (classKey == null) {
            return null;
        }
        classKey.getClassId().equals(classId);
        // The resolver in second reads the class data from the binary class that was found.
        return components.readClassData$descriptors_jvm(classKey);
    }

    /**
     * Returns whatever first holds; in the emoji role this is the spannable built by handleEmoji,
     * or null if no emoji received a span.
     */
    public Object getResult() {
        return this.first;
    }

    @Override
    public boolean isLocalClassName(int i) {
        // True when the parent chain walked by toNameParts passed through a local-class entry.
        return (Boolean) toNameParts(i).getThird();
    }

    /**
     * Runs initializer on a new function builder for the class named in first, then stores the
     * finished signature and its type qualifiers in the signature map of second. The parameters
     * and return type are read only after initializer has filled the builder.
     */
    public void defineMethod(String name, Function1 initializer) {
        Map functions = EnhancementBuilders.signatures(this.second);
        Object builder = EnhancementBuilders.newFunction(this.second, (String) this.first, name);
        initializer.invoke(builder);
        ArrayList parameters = (ArrayList) EnhancementBuilders.parameters(builder);
        ArrayList parameterTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
        // Parameter descriptors (the first element of each pair) are kept in declaration order,
        // which the JVM descriptor depends on.
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterTypes.add((String) pair.getFirst());
        }
        String ret = (String) EnhancementBuilders.returnType(builder).getFirst();
        String methodName = EnhancementBuilders.functionName(builder);
        Intrinsics.checkNotNullParameter(ret, "ret");
        String jvmDescriptor = SignatureBuildingComponents.INSTANCE.jvmDescriptor(methodName, parameterTypes, ret);
        String owner = (String) this.first;
        Intrinsics.checkNotNullParameter(owner, "internalName");
        Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
        // The key has the form internalName.descriptor, for example
        // java/util/Map.get(Ljava/lang/Object;)Ljava/lang/Object;.
        String signature = owner + "." + jvmDescriptor;
        TypeEnhancementInfo returnQualifier = (TypeEnhancementInfo) EnhancementBuilders.returnType(builder).getSecond();
        ArrayList parameterQualifiers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterQualifiers.add((TypeEnhancementInfo) pair.getSecond());
        }
        // The qualifier list follows the same order as the parameters; putting the same signature
        // again replaces the earlier entry.
        functions.put(signature, new PredefinedFunctionEnhancementInfo(returnQualifier, parameterQualifiers, null));
    }

    public boolean handleEmoji(CharSequence charSequence, int i, int i2, TypefaceEmojiRasterizer metadata) {
        // An emoji the system prefers to render itself (the exclusion flag) gets no span, but true is still returned.
        if (metadata.isPreferredSystemRender()) {
            return true;
        }
        // Text that is already Spannable is passed to wrap as is; any other text is first copied
        // into a SpannableString.
        if (this.first == null) {
            this.first = EmojiSpanCallbacks.wrap(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        EmojiCompat.SpanFactory spanFactory = (EmojiCompat.SpanFactory) this.second;
        // spanFactory in second creates the span, which is then set over the range i to i2 of the
        // wrapped text.
        EmojiSpan span = spanFactory.createSpan(metadata);
        ((Spannable) this.first).setSpan(span, i, i2, 33);
        return true;
    }

    @Override
    public String getString(int index) {
        // Reads from the metadata string table in first; index must lie within that table.
        String str = ((StringTable) this.first).getString(index);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        return str;
    }

    @Override
    public void onObtainBounds() {
        ((RecyclableBufferedInputStream) this.first).fixMarkLimit();
    }

    /**
     * Takes away one holder count for safeKey and unlocks that key's lock. The last release also
     * removes the map entry and offers the lock object to the pool, which keeps at most 10
     * objects.
     */
    public void releaseLock(String safeKey) {
        Object lock;
        synchronized (this) {
            // A key with no entry fails here, before any count changes.
            Object safeKeyLock = ((HashMap) this.first).get(safeKey);
            Preconditions.checkNotNull(safeKeyLock, "Argument must not be null");
            lock = safeKeyLock;
            int interested = WriteLocks.interested(lock);
            // A count below 1 means more releases than acquires, so it fails instead of letting
            // the count go negative.
            if (interested < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + WriteLocks.interested(lock));
            }
            // Example: a count of 2 drops to 1 and the entry stays; a count of 1 drops to 0 and
            // the entry is removed.
            if (WriteLocks.setInterested(lock, interested - 1) == 0) {
                Object removed = ((HashMap) this.first).remove(safeKey);
                // The removed entry must be the same object that was read at the start of this
                // block; otherwise the map and the counts disagree.
                if (!removed.equals(lock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                Queue pool = WriteLocks.pool(this.second);
                synchronized (pool) {
                    // Lock objects beyond the tenth are not pooled.
                    if (pool.size() < 10) {
                        pool.offer(removed);
                    }
                }
            }
        }
        // The unlock runs after the synchronized block has been left, on the lock object captured
        // inside it.
        WriteLocks.lock(lock).unlock();
    }

    /**
     * Follows parent links from index until the parent is -1, putting each short name at the
     * front, so both lists run outermost first. Kind ordinal 0 adds a class part, 1 adds a package
     * part, and 2 adds a class part and sets the local flag; other ordinals add nothing. Example:
     * Entry, whose parent is Map, whose parent is collections, whose parent is kotlin, gives
     * ([kotlin, collections], [Map, Entry], false).
     */
    public Triple toNameParts(int index) {
        LinkedList qualifierNames = new LinkedList<>();
        LinkedList classNames = new LinkedList<>();
        boolean local = false;
        QualifiedName qualifiedName;
        for (int currentIndex = index; currentIndex != -1; currentIndex = qualifiedName.getParentQualifiedName()) {
            qualifiedName = ((QualifiedNameTable) this.second).getQualifiedName(currentIndex);
            String string = ((StringTable) this.first).getString(qualifiedName.getShortName());
            Kind nameKind = qualifiedName.getKind();
            Intrinsics.checkNotNull(nameKind);
            int ordinal = nameKind.ordinal();
            if (ordinal == 0) {
                classNames.addFirst(string);
            } else if (ordinal == 1) {
                qualifierNames.addFirst(string);
            } else if (ordinal == 2) {
                classNames.addFirst(string);
                local = true;
            }
        }
        return new Triple(qualifierNames, classNames, local);
    }

    @Override
    public void onError(int code, String message) {
        switch (this.kind) {
            case 1: {
                Intrinsics.checkNotNullParameter(message, "message");
                ((FollowManager) this.first).logger.error(hashCode() + " unfollowUser:[onSuccess:[code:" + code + ",message:" + message + "]]");
                Set set = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(code);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(message, "desc");
                androidx.security.crypto.a_2.t("requestBattle failed:code:", code, ",desc:", message, ((AnchorBattleController) this.first).logger);
                Set set2 = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(code);
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(message, "message");
                // Logs the failure, then forwards the same code and message to the TaskCallback in
                // second.
                androidx.security.crypto.a_2.t("fetchLiveList onError. code:", code, ",message:", message, AudienceListState.LOGGER);
                ((TaskCallback) this.second).onError(code, message);
                return;
        }
    }

    /** ResultCallback's result: the same code and message path as onError. */
    @Override
    public void notifyResult(int code, String message) {
        onError(code, message);
    }

    @Override
    public void onSuccess(BattleInfo battleInfo, Map resultMap) {
        Intrinsics.checkNotNullParameter(battleInfo, "battleInfo");
        Intrinsics.checkNotNullParameter(resultMap, "resultMap");
        // Records the battle id, sets isInWaiting to true and appends the users in second to
        // sentBattleRequests, updating each flow through a compare-and-set loop.
        AnchorBattleState battleState = ((AnchorBattleController) this.first).battleConfig;
        String battleID = battleInfo.getBattleID();
        Intrinsics.checkNotNullParameter(battleID, "battleId");
        ArrayList newUsers = (ArrayList) this.second;
        battleState.battleId = battleID;
        MutableStateFlow inBattle;
        Object current;
        // The target value is TRUE whatever the old value was, so the loop repeats only when
        // another thread changes the value between the read and the swap.
        do {
            inBattle = battleState.isInWaiting;
            current = inBattle.getValue();
        } while (!inBattle.compareAndSet(current, Boolean.TRUE));
        MutableStateFlow battleUsers = battleState.sentBattleRequests;
        ArrayList users;
        Object currentUsers;
        // The appended list is rebuilt from the value read on each attempt, so every retry writes
        // a list based on that same read.
        do {
            currentUsers = battleUsers.getValue();
            users = (ArrayList) CollectionsKt.toMutableList((Collection) currentUsers);
            // Example: current users [a] plus new users [b, c] gives [a, b, c]; duplicates are
            // kept.
            users.addAll(newUsers);
        } while (!battleUsers.compareAndSet(currentUsers, users));
    }

    /**
     * Stores the same fields as the general constructor but takes them in the order second, then
     * first; the boolean only selects this overload and is never stored.
     */
    public MultiCallback(int kind, Object second, Object first, boolean swapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Name-resolver role: first is the string table and second the qualified-name table, both read
     * by getString, toNameParts, getQualifiedClassName and isLocalClassName.
     */
    public MultiCallback(StringTable strings, QualifiedNameTable qualifiedNames) {
        this.kind = 10;
        Intrinsics.checkNotNullParameter(strings, "strings");
        Intrinsics.checkNotNullParameter(qualifiedNames, "qualifiedNames");
        this.first = strings;
        this.second = qualifiedNames;
    }

    /**
     * Lock role for releaseLock: first maps keys to lock objects and second holds the pool of
     * spare lock objects.
     */
    public MultiCallback() {
        this.kind = 8;
        this.first = new HashMap<>();
        this.second = WriteLocks.newPool();
    }

    public MultiCallback(Map states) {
        this.kind = 0;
        this.first = states;
        // second becomes a memoized function, built from SwitchLambda with this instance, whose
        // cache also keeps null results.
        this.second = new LockBasedStorageManager("Java nullability annotation states").createMemoizedFunctionWithNullableValues(new SwitchLambda(12, this));
    }

    /**
     * Signature role for defineMethod: first is the class name used as the internal name, and
     * second is the object whose signature map receives the entries.
     */
    public MultiCallback(Object annotationNamespace, String className) {
        this.kind = 6;
        Intrinsics.checkNotNullParameter(className, "className");
        this.second = annotationNamespace;
        this.first = className;
    }

    @Override
    public void onSuccess(Object res) {
        List results = (List) res;
        Intrinsics.checkNotNullParameter(results, "results");
        FollowManager followManager = (FollowManager) this.first;
        // Logs the results as JSON and then marks the user id in second as not followed.
        followManager.logger.info(hashCode() + " unfollowUser:[onSuccess:[results:" + new Gson().toJson(results) + "]]");
        FollowManager.updateFollowState(followManager, (String) this.second, false);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable, checked or not, is thrown as it
        // is; the RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
