package app.callbacks2;

import gift.playback.VideoViewGiftPlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import im.session.UserSession;
import annotations.AnnotationDescriptor;
import app.report.ReportUtils;
import app.room.BaseAuctionPresenter;
import app.room.FloatingWindowManager;
import app.room.RoomManager;
import app.util3.CommonUtils;
import app.util5.StringUtils2;
import app.voice.send.VoiceRecorder;
import app.face.state.LantaRenFunction;
import app.face.state.LantaRenHelper;
import app.lantaren.ui2.ModerationCoroutine;
import app.lantaren.ui2.MuteChatSuspendLambda;
import app.lantaren.ui2.RoomMemberActionSheet;
import app.lantaren.ui2.ViewGroupHelper;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import app.ui.dispatch.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.ui.dispatch.MutableListBase;
import app.dispatch5.CallbackAdapter;
import app.dispatch5.KotlinClassLocator;
import app.resolve.java.ClassAnnotations;
import app.resolve.java.JavaResolveContext;
import audience.AudienceItem;
import audience.AudienceView;
import builders.ListBuilder;
import builtins.AnnotationNames;
import builtins.BuiltInTypes;
import cache.DiskCache;
import callbacks.StoreCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import completion.CompletionHandlerBuilder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import descriptors.PackageFragment;
import descriptors.PropertyDescriptor;
import descriptors.SyntheticClassDescriptor;
import descriptorutil.DescriptorUtils;
import deserialization.DeserializedDescriptorResolver;
import deserializer.ClassData;
import deserializer.DeserializationComponents;
import kotlin.NoWhenBranchMatchedException;
import externals.ExternalAnnotation;
import finders.FindResult;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import app.resolve.java.LazyJavaAnnotations;
import journal.CacheEditor;
import lookup.LookupMode;
import luckywheel.CachedWheelCatalog;
import luckywheel.LuckyWheelAction;
import app.luckywheel.LuckyWheelDialog;
import luckywheel.LuckyWheelStartupJob;
import app.luckywheel.LuckyWheelView;
import metadata.MetadataVersion;
import names.ClassId;
import names.ClassIdName;
import names.NameOfString;
import pickers.ItemCountSetter;
import qualifiers.IndexedQualifiers;
import qualifiers.TypeEnhancementInput;
import qualifiers.TypeQualifiers;
import qualifierutil.AnnotationArguments;
import qualifierutil.QualifierApplicability;
import ranges.IntRangeBase;
import ranges.IntStepIterator;
import ranges.IntStepRange;
import redpacket.RedPacketChoice;
import redpacket.RedPacketPanel;
import reflectjava.JavaClassRecord;
import reflectjava.ReflectClass;
import reflectjava.ReflectClassIdUtils;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;
import reflectkotlin.SourceElement;
import refs.FunctionReference2;
import results.LookupResult;
import scopes.ClassLookupRequest;
import scopes.ClassScope;
import scopes.LazyAnnotationDescriptor;
import scopes.LazyClass;
import scopes.LookupFound;
import scopes.LookupNotFound;
import scopes.LookupSynthetic;
import scopes.PackageScope;
import scopes.ScopeLambda;
import app.auction.queue.CompanionSheets;
import storage.LockBasedStorage;
import storage.StorageValue;
import synthetic.SyntheticClassGenerator;
import typemarkers.TypeMarker;
import types.SimpleTypeBase;
import userinfo.UserInfoListener;
import kotlin.Unit;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.LuckyWheelCatalogDto;
import com.brinobex.voice.core.network.MuteOptionView;
import com.brinobex.voice.core.network.RedPacketConfigDto;
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** One-argument lambda shared by several call sites; {@code caseId} selects the behaviour. */
public final class SwitchLambda extends Lambda implements Function1 {
    /**
     * The types of captured and extra differ per case and are cast inside invoke. Each constructor
     * call must pass the types its caseId expects, or invoke throws ClassCastException.
     */
    public final int caseId;
    public final Object captured;
    public final Object extra;

    public SwitchLambda(int i, Object obj, Object obj2) {
        super(1);
        this.caseId = i;
        this.captured = obj;
        this.extra = obj2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // Ids 0 to 17 have their own cases; any other id, including negatives, runs the final mute
        // branch.
        switch (this.caseId) {
            case 0:
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "temporary");
                try {
                    // The flag, the optional floats and the PNG bytes are written in sequence, so
                    // a reader must consume them in the same order.
                    DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file), 8192));
                    try {
                        Bitmap bitmap = (Bitmap) this.extra;
                        CouponLoader couponLoader = (CouponLoader) this.captured;
                        // Presence flag and the three floats when present, followed by the PNG data.
                        dataOutputStream.writeBoolean(couponLoader != null);
                        if (couponLoader != null) {
                            dataOutputStream.writeFloat(couponLoader.firstValue);
                            dataOutputStream.writeFloat(couponLoader.secondValue);
                            dataOutputStream.writeFloat(couponLoader.thirdValue);
                        }
                        // A false return from compress becomes IllegalStateException, so an
                        // incomplete file is never reported as written.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, dataOutputStream)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    } catch (Throwable writeFailure) {
                        ReportUtils.closeSuppressed(dataOutputStream, writeFailure);
                        throw writeFailure;
                    }
                    // The success path passes null as the failure.
                    ReportUtils.closeSuppressed(dataOutputStream, null);
                    return Unit.INSTANCE;
                } catch (IOException ioException) {
                    // sneakyThrow always throws, so this outer throw is never reached; it only
                    // ends the branch for the compiler. Callers receive the original IOException,
                    // not a wrapper.
                    throw sneakyThrow(ioException);
                }
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                VoiceRecorder voiceRecorder = (VoiceRecorder) this.captured;
                // The duration has to be read before stopped is cleared below, otherwise a stopped
                // recording would be measured from startTime instead of using its stored
                // durationMs.
                long elapsedRealtime = voiceRecorder.stopped ? voiceRecorder.durationMs : SystemClock.elapsedRealtime() - voiceRecorder.startTime;
                boolean keepRecording = voiceRecorder.saveRecording;
                // Recorder state is reset and the tick callback removed whether or not the file is
                // kept, so the next recording starts clean.
                voiceRecorder.trtcRecorder = null;
                voiceRecorder.stopped = false;
                voiceRecorder.outputFile = null;
                voiceRecorder.handler.removeCallbacks(voiceRecorder.tickRunnable);
                File file2 = (File) this.extra;
                // Kept only if it lasted at least 700 ms and the file exceeds 44 bytes; seconds are rounded up and clamped to 1..30.
                if (keepRecording && booleanValue && elapsedRealtime >= 700 && file2.length() > 44) {
                    // Worked numbers: 700 ms gives (700 + 999) / 1000 = 1 s; 1500 ms gives 2 s;
                    // 45000 ms gives 45, which is clamped to 30.
                    voiceRecorder.onFinished.invoke(file2, Integer.valueOf(CommonUtils.coerceInInt((int) ((elapsedRealtime + 999) / 1000), 1, 30)));
                } else {
                    file2.delete();
                    // A cancelled recording is deleted without showing the retry message.
                    if (!voiceRecorder.cancelled) {
                        voiceRecorder.messageUpdater.invoke("录音未完成，请重新录制");
                    }
                }
                return Unit.INSTANCE;
            case 2:
                NameOfString name = (NameOfString) obj;
                Intrinsics.checkNotNullParameter(name, "accessorName");
                PropertyDescriptor propertyDescriptor = (PropertyDescriptor) this.captured;
                // When the property has the requested name, only that property is returned.
                // Otherwise the result is the scope's functions followed by its properties with
                // that name.
                return Intrinsics.areEqual(propertyDescriptor.getName(), name) ? CollectionsKt.listOf(propertyDescriptor) : CollectionsKt.plus(ClassScope.functionsFor((ClassScope) this.extra, name), ClassScope.propertiesFor((ClassScope) this.extra, name));
            case 3:
                NameOfString name2 = (NameOfString) obj;
                Intrinsics.checkNotNullParameter(name2, "name");
                ClassScope classScope = (ClassScope) this.captured;
                boolean containsFunction = ((Set) classScope.functionNames.invoke()).contains(name2);
                LantaRenHelper lantaRenHelper = (LantaRenHelper) this.extra;
                ClassDescriptor classDescriptor = classScope.ownerDescriptor;
                // The name sets are checked in a fixed order: functions, then properties, then
                // classes. Only the first set that contains the name is consulted, so a
                // function-name hit that fails to load returns null without trying the others.
                if (containsFunction) {
                    JavaResolveContext javaResolveContext = (JavaResolveContext) lantaRenHelper.owner;
                    ClassId classId = DescriptorUtils.classIdOf(classDescriptor);
                    Intrinsics.checkNotNull(classId);
                    ClassId nestedClassId = classId.createNestedClassId(name2);
                    CallbackAdapter callbackAdapter = javaResolveContext.moduleContext;
                    callbackAdapter.getClass();
                    ClassIdName packageFqName = nestedClassId.getPackageFqName();
                    Intrinsics.checkNotNullExpressionValue(packageFqName, "getPackageFqName(...)");
                    // The binary name uses '$' between nesting levels. Package a.b with relative
                    // name Outer.Inner gives "a.b.Outer$Inner"; the root package gives
                    // "Outer$Inner".
                    String className = StringUtils2.replaceChars('.', nestedClassId.getRelativeClassName().asString(), '$');
                    if (!packageFqName.isRoot()) {
                        className = packageFqName.asString() + "." + className;
                    }
                    Class<?> loadedClass = com.bumptech.glide.c_2.C(className, (ClassLoader) callbackAdapter.target);
                    ReflectClass nestedJavaClass = loadedClass != null ? new ReflectClass(loadedClass) : null;
                    if (nestedJavaClass != null) {
                        LazyClass lazyClass = new LazyClass(lantaRenHelper, classDescriptor, nestedJavaClass, null);
                        ((JavaResolveContext) lantaRenHelper.owner).moduleResolver.getClass();
                        return lazyClass;
                    }
                } else if (((Set) classScope.propertyNames.invoke()).contains(name2)) {
                    ListBuilder listBuilder = new ListBuilder();
                    ((SyntheticClassGenerator) ((JavaResolveContext) lantaRenHelper.owner).cache).generateNestedClass(lantaRenHelper, classDescriptor, name2, listBuilder);
                    MutableListBase generated = AppUtils.normalizeBuffer(listBuilder);
                    int generatedCount = generated.getSize();
                    // No generated class gives null and exactly one is returned. Two or more with
                    // the same name throw IllegalStateException.
                    if (generatedCount != 0) {
                        if (generatedCount == 1) {
                            return (ClassDescriptor) CollectionsKt.first(generated);
                        }
                        throw new IllegalStateException(("Multiple classes with same name are generated: " + generated).toString());
                    }
                } else {
                    JavaClassRecord javaClassRecord = (JavaClassRecord) ((Map) classScope.classNames.invoke()).get(name2);
                    if (javaClassRecord != null) {
                        LockBasedStorage storage = ((JavaResolveContext) lantaRenHelper.owner).storage;
                        ScopeLambda scopeLambda = new ScopeLambda(classScope, 2);
                        storage.getClass();
                        StorageValue storageValue = new StorageValue(storage, scopeLambda, 0);
                        JavaResolveContext javaResolveContext2 = (JavaResolveContext) lantaRenHelper.owner;
                        LockBasedStorage storage2 = javaResolveContext2.storage;
                        ClassAnnotations annotations = LazyJavaAnnotations.create(lantaRenHelper, javaClassRecord);
                        SourceElement sourceElement = javaResolveContext2.classFinder.sourceOf(javaClassRecord);
                        return SyntheticClassDescriptor.create(storage2, classScope.ownerDescriptor, name2, storageValue, annotations, sourceElement);
                    }
                }
                return null;
            case 4:
                ClassLookupRequest lookupRequest = (ClassLookupRequest) obj;
                Intrinsics.checkNotNullParameter(lookupRequest, "request");
                PackageScope packageScope = (PackageScope) this.captured;
                ClassIdName scopeFqName = packageScope.packageFragment.fqName;
                NameOfString requestName = lookupRequest.name;
                ClassId classId2 = new ClassId(scopeFqName, requestName);
                LantaRenHelper requestContext = (LantaRenHelper) this.extra;
                LantaRenHelper lantaRenHelper2 = packageScope.resolveContext;
                JavaResolveContext javaResolveContext3 = (JavaResolveContext) requestContext.owner;
                ReflectClass reflectClass = lookupRequest.javaClass;
                FindResult findResult;
                // A request that carries a Java class is looked up by that class's name. Otherwise
                // the id is built from this package and the requested name.
                if (reflectClass != null) {
                    Intrinsics.checkNotNullParameter(((JavaResolveContext) lantaRenHelper2.owner).deserializedResolver.getComponents().configuration, "<this>");
                    MetadataVersion metadataVersion = MetadataVersion.DEFAULT;
                    KotlinClassLocator classLocator = javaResolveContext3.kotlinClassFinder;
                    classLocator.getClass();
                    Intrinsics.checkNotNullParameter(metadataVersion, "jvmMetadataVersion");
                    Class<?> loadedClass2 = com.bumptech.glide.c_2.C(reflectClass.getFqName().asString(), (ClassLoader) classLocator.classLoader);
                    if (loadedClass2 != null) {
                        ReflectKotlinClass kotlinClass = ReflectKotlinClass.Factory.create(loadedClass2);
                        findResult = kotlinClass != null ? new FindResult(4, kotlinClass) : null;
                    } else {
                        findResult = null;
                    }
                } else {
                    Intrinsics.checkNotNullParameter(((JavaResolveContext) lantaRenHelper2.owner).deserializedResolver.getComponents().configuration, "<this>");
                    MetadataVersion metadataVersion2 = MetadataVersion.DEFAULT;
                    findResult = javaResolveContext3.kotlinClassFinder.findKotlinClass(classId2, metadataVersion2);
                }
                ReflectKotlinClass foundKotlinClass = findResult != null ? (ReflectKotlinClass) findResult.value : null;
                ClassId resolvedClassId = foundKotlinClass != null ? ReflectClassIdUtils.classIdOf(foundKotlinClass.getKlass()) : null;
                // Only top-level, non-local classes found through Kotlin metadata are resolved
                // here. A nested or local hit returns null at once, without trying the Java class
                // path.
                if (resolvedClassId == null || (resolvedClassId.relativeName.parent().isRoot() && !resolvedClassId.local)) {
                    LookupResult lookupResult = LookupNotFound.INSTANCE;
                    if (foundKotlinClass != null) {
                        KotlinClassHeader header = foundKotlinClass.getClassHeader();
                        // Only CLASS headers are deserialized. Other kinds become LookupSynthetic,
                        // which ends in null with no Java fallback.
                        if (header.getKind() == KotlinClassHeader.Kind.CLASS) {
                            DeserializedDescriptorResolver descriptorResolver = ((JavaResolveContext) lantaRenHelper2.owner).deserializedResolver;
                            descriptorResolver.getClass();
                            ClassData classData = descriptorResolver.readClassData(foundKotlinClass);
                            ClassDescriptor foundDescriptor;
                            // Unreadable class data, or a failed deserialization, leaves
                            // LookupNotFound, so the Java class lookup below still runs.
                            if (classData == null) {
                                foundDescriptor = null;
                            } else {
                                DeserializationComponents components = descriptorResolver.getComponents();
                                ClassId deserializedClassId = ReflectClassIdUtils.classIdOf(foundKotlinClass.getKlass());
                                foundDescriptor = components.classDeserializer.deserializeClass(deserializedClassId, classData);
                            }
                            if (foundDescriptor != null) {
                                lookupResult = new LookupFound(foundDescriptor);
                            }
                        } else {
                            lookupResult = LookupSynthetic.INSTANCE;
                        }
                    }
                    if (lookupResult instanceof LookupFound) {
                        return ((LookupFound) lookupResult).descriptor;
                    }
                    if (!(lookupResult instanceof LookupSynthetic)) {
                        if (lookupResult instanceof LookupNotFound) {
                            if (reflectClass == null) {
                                CallbackAdapter callbackAdapter2 = javaResolveContext3.moduleContext;
                                callbackAdapter2.getClass();
                                ClassIdName packageFqName2 = classId2.getPackageFqName();
                                Intrinsics.checkNotNullExpressionValue(packageFqName2, "getPackageFqName(...)");
                                String className2 = StringUtils2.replaceChars('.', classId2.getRelativeClassName().asString(), '$');
                                if (!packageFqName2.isRoot()) {
                                    className2 = packageFqName2.asString() + "." + className2;
                                }
                                Class<?> loadedClass3 = com.bumptech.glide.c_2.C(className2, (ClassLoader) callbackAdapter2.target);
                                reflectClass = loadedClass3 != null ? new ReflectClass(loadedClass3) : null;
                            }
                            LookupMode[] lookupModes = LookupMode.values();
                            ClassIdName javaFqName = reflectClass == null ? null : reflectClass.getFqName();
                            // The Java class is accepted only when its direct parent name equals
                            // this package. Classes nested in another class or living in another
                            // package give null.
                            if (javaFqName != null && !javaFqName.isRoot()) {
                                ClassIdName parentFqName = javaFqName.parent();
                                PackageFragment packageFragment = packageScope.packageFragment;
                                if (Intrinsics.areEqual(parentFqName, packageFragment.fqName)) {
                                    LazyClass lazyClass2 = new LazyClass(requestContext, packageFragment, reflectClass, null);
                                    javaResolveContext3.moduleResolver.getClass();
                                    return lazyClass2;
                                }
                            }
                        } else {
                            // This is reached only for a LookupResult that is none of Found,
                            // Synthetic or NotFound.
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                }
                return null;
            case 5:
                // The element is stored by reference in the ref. An index outside the list throws
                // IndexOutOfBoundsException.
                Object selected = ((ArrayList) this.extra).get(((Number) obj).intValue());
                ((ObjectRef) this.captured).element = selected;
                return Unit.INSTANCE;
            case 6:
                Object selected2 = ((List) this.extra).get(((Number) obj).intValue());
                ((ObjectRef) this.captured).element = selected2;
                return Unit.INSTANCE;
            case 7:
                // Both the success and the error handler resume the same continuation.
                CompletionHandlerBuilder handlerBuilder = (CompletionHandlerBuilder) obj;
                Intrinsics.checkNotNullParameter(handlerBuilder, "$this$completionHandler");
                Continuation continuation = (Continuation) this.captured;
                handlerBuilder.onSuccess = new com.ss.android.melrevan.activity.b_2(26, continuation);
                handlerBuilder.onError = new StoreCallback(7, (LiveListStore) this.extra, continuation);
                return Unit.INSTANCE;
            case 8:
                int index = ((Number) obj).intValue();
                IndexedQualifiers indexedQualifiers = (IndexedQualifiers) this.captured;
                // A per-index entry in indexedQualifiers takes precedence over the array.
                if (indexedQualifiers != null) {
                    TypeQualifiers qualifiers = (TypeQualifiers) indexedQualifiers.byIndex.get(index);
                    if (qualifiers != null) {
                        return qualifiers;
                    }
                }
                // Out-of-range indices give NONE instead of throwing. With an array of length 3,
                // the indices -1 and 3 both give NONE.
                if (index < 0 || index > ((TypeQualifiers[]) this.extra).length - 1) {
                    return TypeQualifiers.NONE;
                }
                return ((TypeQualifiers[]) this.extra)[index];
            case 9:
                AnnotationDescriptor annotationDescriptor = (AnnotationDescriptor) obj;
                Intrinsics.checkNotNullParameter(annotationDescriptor, "$this$extractNullability");
                TypeEnhancementInput enhancementInput = (TypeEnhancementInput) this.extra;
                final VideoViewGiftPlayer videoViewGiftPlayer = (VideoViewGiftPlayer) this.captured;
                if (annotationDescriptor instanceof ExternalAnnotation) {
                    final ExternalAnnotation externalAnnotation = (ExternalAnnotation) annotationDescriptor;
                }
                boolean isLazyAnnotation = annotationDescriptor instanceof LazyAnnotationDescriptor;
                LantaRenHelper nullabilityContext = (LantaRenHelper) videoViewGiftPlayer.resolveContext;
                // Lazy annotations that are freshly supported as type-use, or that are applied to
                // type parameter bounds, count as applicable without further checks.
                if (isLazyAnnotation) {
                    ((JavaResolveContext) nullabilityContext.owner).settings.getClass();
                    if (((LazyAnnotationDescriptor) annotationDescriptor).freshlySupportedTypeUse) {
                        return true;
                    }
                    if (((QualifierApplicability) videoViewGiftPlayer.applicability) == QualifierApplicability.TYPE_PARAMETER_BOUNDS) {
                        return true;
                    }
                }
                // Otherwise the annotation applies only to a primitive built-in type, and only
                // when its TARGET argument lists "TYPE". A missing or empty TARGET gives false.
                TypeMarker typeMarker = enhancementInput.type;
                if (typeMarker != null) {
                    SimpleTypeBase simpleType = (SimpleTypeBase) typeMarker;
                    NameOfString builtInName = BuiltInTypes.builtInName;
                    ClassifierDescriptor classifier = simpleType.getConstructor().getDeclarationDescriptor();
                    if (classifier != null && BuiltInTypes.primitiveTypeOf(classifier) != null) {
                        ((JavaResolveContext) nullabilityContext.owner).qualifierResolver.getClass();
                        final Object targetArgument = AnnotationArguments.findArgument(annotationDescriptor, AnnotationNames.TARGET);
                        if (targetArgument != null) {
                            ArrayList targets = AnnotationArguments.enumEntryNames(targetArgument, false);
                            if (!targets.isEmpty()) {
                                Iterator it = targets.iterator();
                                while (it.hasNext()) {
                                    if (Intrinsics.areEqual((String) it.next(), "TYPE")) {
                                        ((JavaResolveContext) nullabilityContext.owner).settings.getClass();
                                        return true;
                                    }
                                }
                                return false;
                            }
                        }
                    }
                }
                return false;
            case 10:
                int index2 = ((Number) obj).intValue();
                // The index must be valid for the captured list, or get throws before any sheet is
                // shown.
                SelectableItem selectableItem = (SelectableItem) ((ArrayList) this.captured).get(index2);
                // The range is inclusive, so the sheet offers ten entries, counts 0 through 9,
                // each with the same suffix.
                IntRangeBase intRange = new IntStepRange(0, 9, 1);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
                IntStepIterator rangeIterator = intRange.iterator();
                while (rangeIterator.hasNext) {
                    arrayList.add(Integer.valueOf(rangeIterator.nextInt()).toString().concat("单"));
                }
                ItemCountSetter countSetter = new ItemCountSetter(3, selectableItem);
                Context context = (Context) this.extra;
                CompanionSheets.showListSheet(context, "单数（0=未选中）", arrayList, countSetter);
                return Unit.INSTANCE;
            case 11:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "room");
                // The wheel opens only when there is a current activity, the room id equals
                // RoomManager.currentRoomId, and no wheel popup is already showing. Every other
                // case is a no-op.
                Activity activity = FloatingWindowManager.currentActivity;
                Unit unit = Unit.INSTANCE;
                if (activity == null) {
                    return unit;
                }
                RoomManager roomManager = RoomManager.INSTANCE;
                if (!str.equals(RoomManager.currentRoomId)) {
                    activity = null;
                } else {
                    BaseAuctionPresenter shownWheel = LuckyWheelDialog.current;
                    if ((shownWheel != null ? shownWheel.popupView : null) != null) {
                        activity = null;
                    }
                }
                if (activity == null) {
                    return unit;
                }
                // A prefetched catalog is reused only for the same room and user within 5 seconds.
                CachedWheelCatalog cachedCatalog = (CachedWheelCatalog) ((ObjectRef) this.captured).element;
                CachedWheelCatalog reusableCatalog = null;
                if (cachedCatalog != null && Intrinsics.areEqual(cachedCatalog.roomId, str)) {
                    String cachedUserId = cachedCatalog.userId;
                    UserSession userSession = ((VoiceApplication) this.extra).getAppContainer().accountStore.currentUser();
                    // Worked numbers: a catalog fetched at 10000 ms is reused up to 14999 ms and
                    // refetched from 15000 ms. With no signed-in user, the ids never match.
                    if (cachedUserId.equals(userSession != null ? userSession.userId : null) && SystemClock.elapsedRealtime() - cachedCatalog.fetchedAt < 5000) {
                        reusableCatalog = cachedCatalog;
                    }
                }
                LuckyWheelDialog wheelDialog = new LuckyWheelDialog(activity, str);
                LuckyWheelCatalogDto luckyWheelCatalogDto = reusableCatalog != null ? reusableCatalog.catalog : null;
                LuckyWheelAction closeAction = new LuckyWheelAction(wheelDialog, 3);
                FrameLayout layout = wheelDialog.layoutBuilder.create(closeAction);
                LuckyWheelView wheelView = wheelDialog.wheelView;
                ViewGroupHelper.attachChild(layout, wheelView, -1);
                wheelView.setOnRetry(new LuckyWheelAction(wheelDialog, 1));
                wheelView.setOnDraw(new FunctionReference2(2, wheelDialog, LuckyWheelDialog.class, "draw", "draw(ILcom/brinobex/voice/core/network/LuckyWheelCatalogDto;)V", 0, 4));
                wheelView.setOnRecharge(new LuckyWheelAction(wheelDialog, 2));
                wheelView.setOnRules(new LantaRenFunction(0, wheelDialog, LuckyWheelDialog.class, "rules", "rules()V", 0, 16));
                wheelView.setOnHistory(new LantaRenFunction(0, wheelDialog, LuckyWheelDialog.class, "history", "history()V", 0, 17));
                BaseAuctionPresenter.showDefault(wheelDialog, layout, false, wheelDialog.wheelView, 6);
                // A dialog that failed to attach is dismissed and is never stored as current.
                if (!wheelDialog.isAttached()) {
                    wheelDialog.dismiss();
                    return unit;
                }
                LuckyWheelDialog.current = wheelDialog;
                LifecycleOwner lifecycleOwner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
                Unit observed = null;
                // The lifecycle observer is preferred. watchActivity is the fallback only when the
                // activity is not a LifecycleOwner or has no lifecycle.
                if (lifecycleOwner != null) {
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    if (lifecycle != null) {
                        lifecycle.a(wheelDialog.lifecycleObserver);
                        observed = unit;
                    }
                }
                if (observed == null) {
                    wheelDialog.watchActivity();
                }
                // The startup job is launched before the catalog is loaded or bound.
                BuildersKt.launch(wheelDialog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LuckyWheelStartupJob(wheelDialog, null));
                if (luckyWheelCatalogDto == null) {
                    wheelDialog.loadCatalog();
                } else {
                    wheelDialog.wheelView.bindCatalog(luckyWheelCatalogDto);
                    // The hint is shown only on the cached-catalog path, and only when
                    // pendingDraw() is non-null.
                    if (wheelDialog.pendingDraw() != null) {
                        wheelDialog.wheelView.showHint("上次抽奖待确认，点击取回结果");
                    }
                }
                return unit;
            case 12:
                Intrinsics.checkNotNullParameter((IOException) obj, "it");
                DiskCache diskCache = (DiskCache) this.captured;
                CacheEditor cacheEditor = (CacheEditor) this.extra;
                // markFailed runs while holding the DiskCache monitor, so it is serialized with
                // other code that synchronizes on the same cache.
                synchronized (diskCache) {
                    cacheEditor.markFailed();
                }
                return Unit.INSTANCE;
            case 13:
                RedPacketChoice choice = (RedPacketChoice) obj;
                Intrinsics.checkNotNullParameter(choice, "choice");
                RedPacketPanel redPacketPanel = (RedPacketPanel) this.captured;
                // The choice is taken only while the panel is active, not sending, not finished
                // and has no pending result. The config must also be the same instance this
                // callback captured, so a callback left over from an earlier config is ignored.
                if (redPacketPanel.isActive() && !redPacketPanel.sending && !redPacketPanel.finished && redPacketPanel.pendingResult() == null && redPacketPanel.config == ((RedPacketConfigDto) this.extra)) {
                    redPacketPanel.selectedChoice = choice;
                    RedPacketPanel.refreshChoice(redPacketPanel);
                    redPacketPanel.render();
                }
                return Unit.INSTANCE;
            case 14:
                Intrinsics.checkNotNullParameter((AudienceItem) obj, "it");
                Intrinsics.checkNotNullParameter((AudienceView) this.captured, "audienceView");
                Intrinsics.checkNotNullParameter((LiveInfo) this.extra, "liveInfo");
                return Unit.INSTANCE;
            case 15:
                UserInfoListener listener = (UserInfoListener) obj;
                Intrinsics.checkNotNullParameter(listener, "listener");
                LiveUserInfo liveUserInfo = (LiveUserInfo) this.extra;
                String userName = liveUserInfo.getUserName();
                String avatarURL = liveUserInfo.getAvatarURL();
                // The captured string is passed first, followed by the name and avatar taken from
                // extra.
                listener.onUserInfo((String) this.captured, userName, avatarURL);
                return Unit.INSTANCE;
            case 16:
                Boolean bool = (Boolean) obj;
                // A toast appears only for true; an empty captured string selects the first
                // message. The downstream callback always receives the value, including false.
                if (bool.booleanValue()) {
                    AppToast.INSTANCE.show(((String) this.captured).length() == 0 ? "房间密码已关闭" : "房间密码已更新");
                }
                ((Function1) this.extra).invoke(bool);
                return Unit.INSTANCE;
            case 17:
                // The index picks a mute option, and its code is sent as a "mute_chat" action.
                String code = ((MuteOptionView) ((List) this.extra).get(((Number) obj).intValue())).getCode();
                int mode = RoomMemberActionSheet.sheetMode;
                RoomMemberActionSheet roomMemberActionSheet = (RoomMemberActionSheet) this.captured;
                roomMemberActionSheet.getClass();
                roomMemberActionSheet.runAction(new ModerationCoroutine("mute_chat", roomMemberActionSheet, code, null));
                return Unit.INSTANCE;
            default:
                // Unlike case 17, here the options list is in captured and the activity in extra.
                String code2 = ((MuteOptionView) ((List) this.captured).get(((Number) obj).intValue())).getCode();
                final LantaRenUserCardActivity lantaRenUserCardActivity = (LantaRenUserCardActivity) this.extra;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lantaRenUserCardActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MuteChatSuspendLambda(lantaRenUserCardActivity, code2, null));
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
