/*
 * Mixes a small persistent store of statistic records with many standalone helpers. The store is
 * one StatRecordMap serialised into a single encrypted preference. readRecords, saveRecords,
 * appendRecord and removeRecord are static synchronized, so they share the class monitor that
 * RecordPeekTask also locks, and each change reads and rewrites the whole map. The other methods
 * are stateless helpers for HTTP headers and protocols, Kotlin coroutines, descriptor-to-JVM type
 * mapping, text and collections, Android typefaces and colours, and error delivery. switchRoomMode
 * also reads the shared room session and join callback fields.
 */
package app.report;

import app.game.room.RoomActionLambda;
import app.game.room.RoomGameLifecycle;
import app.game.room.RoomQueryLambda;
import app.game.room.RoomSwitchLambda;

import app.lifecycle.ErrorHandler;

import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import app.moment.comment.MomentUtils;
import io.reactivex.exceptions.UndeliverableException;

import app.room.RoomManager;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import util.AppUtils;

import app.util5.StringUtils2;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.jvm.internal.Intrinsics;

import com.ss.android.melrevan.miniapplog.ResultUtils;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.LiveEnterDto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutines2.ContextReceiverBlockCoroutine;
import coroutines2.ReceiverBlockCoroutine;

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

import errors.ErrorFactory;

import kotlin.jvm.functions.Function2;

import okhttp3.Headers;
import okhttp3.internal.Internal;
import okhttp3.Protocol;

import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType;
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt;



import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Named;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

import kotlin.Pair;

import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public abstract class StatUtils {
    public static volatile ErrorHandler cachedService;
    /**
     * The room session that switchRoomMode may refresh. It is used only when its roomId matches
     * the requested room.
     */
    public static RoomGameLifecycle roomSession;
    public static LiveEnterDto liveEnterInfo;
    /**
     * Asked by switchRoomMode whether a room id may switch mode, and it must answer with a
     * Boolean.
     */
    public static RoomQueryLambda onJoinCallback;
    public static RoomQueryLambda onLeaveCallback;
    public static RoomQueryLambda onCloseCallback;
    public static RoomActionLambda sessionListener;
    public static RoomQueryLambda roomStatus;

    /**
     * A missing or empty preference gives an empty map, and any thrown error is logged and also
     * gives an empty map, so callers never get null. Malformed JSON gives whatever pairs parsed
     * before the error.
     */
    public static synchronized StatRecordMap readRecords(Context context) {
        try {
            String readEncryptedPref = AppUtils.readEncryptedPref(context, null, "alipay_cashier_statistic_record", null);
            if (TextUtils.isEmpty(readEncryptedPref)) {
                return new StatRecordMap();
            }
            return new StatRecordMap(readEncryptedPref);
        } catch (Throwable th) {
            MomentUtils.logStackTrace(th);
            return new StatRecordMap();
        }
    }

    /**
     * Overwrites the stored text with the whole map. A failure is logged and not rethrown.
     */
    public static synchronized void saveRecords(Context context, StatRecordMap statRecordMap) {
        try {
            AppUtils.writeEncryptedPref(context, null, "alipay_cashier_statistic_record", statRecordMap.toJsonString());
        } catch (Throwable th) {
            MomentUtils.logStackTrace(th);
        }
    }

    /**
     * Removes records by value, not by key. Every entry whose record equals str goes, so {k1→A,
     * k2→B, k3→A} with str A leaves {k2→B}. A null context, an empty str or an empty store writes
     * nothing.
     */
    public static synchronized void removeRecord(Context context, String str) {
        ArrayList<String> arrayList;
        MomentUtils.reloadConfig("RecordPref", "stat remove " + str);
        if (context != null) {
            if (!TextUtils.isEmpty(str)) {
                StatRecordMap readRecords = readRecords(context);
                if (!readRecords.entries.isEmpty()) {
                    try {
                        // Keys are collected first and removed afterwards, because removing
                        // entries while iterating the entry set would throw
                        // ConcurrentModificationException.
                        arrayList = new ArrayList();
                        for (Map.Entry entry : (Set<Map.Entry>) readRecords.entries.entrySet()) {
                            if (str.equals(entry.getValue())) {
                                arrayList.add((String) entry.getKey());
                            }
                        }
                        for (String key : arrayList) {
                            readRecords.entries.remove(key);
                        }
                        // Saved even when nothing matched, which rewrites the same content.
                        saveRecords(context, readRecords);
                        arrayList.size();
                    } catch (Throwable th) {
                        MomentUtils.logStackTrace(th);
                        readRecords.entries.size();
                        // Any failure while filtering replaces the stored map with an empty one,
                        // discarding all records.
                        saveRecords(context, new StatRecordMap());
                    }
                }
            }
        }
    }

    /**
     * str is the record and key is its map key. An empty key becomes a random UUID, so keyless
     * calls always add a new entry. Reusing a key replaces its record and keeps its place in the
     * order.
     */
    public static synchronized void appendRecord(Context context, String str, String key) {
        MomentUtils.reloadConfig("RecordPref", "stat append " + key + " , " + str);
        if (context != null && !TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(key)) {
                key = UUID.randomUUID().toString();
            }
            StatRecordMap readRecords = readRecords(context);
            // More than 20 entries wipes the whole store before adding. At 20 entries the put
            // brings the count to 21, and the next append finds 21, clears and leaves 1. A null
            // context or an empty record writes nothing.
            if (readRecords.entries.size() > 20) {
                readRecords.entries.clear();
            }
            readRecords.entries.put(key, str);
            saveRecords(context, readRecords);
        }
    }

    /**
     * Uppercases only a leading 'a' to 'z' ('{' follows 'z'). "abc" gives "Abc", while "Abc", "1a"
     * and "" come back unchanged.
     */
    public static final String capitalize(String str) {
        char c;
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (!(str.length() == 0) && 'a' <= (c = str.charAt(0)) && c < '{') {
            char upperCase = Character.toUpperCase(c);
            String substring = str.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            return upperCase + substring;
        }
        return str;
    }

    /**
     * Probes with Class.forName whether two classes, given by name, can be loaded. Returns the
     * empty string when both load, otherwise the caught exception's message. The second class is
     * not tried if the first fails.
     */
    public static String checkOcrSdkClasses() {
        try {
            StringBuilder sb = new StringBuilder("com.veldavan.face.");
            sb.append("verify.");
            sb.append("IOcrResultCallback");
            Class.forName(sb.toString());
            sb.setLength(0);
            sb.append("com.veldavan.face.");
            sb.append("ocr.");
            sb.append("verify.");
            sb.append("DTFOcrFacade");
            Class.forName(sb.toString());
            return "";
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * There is no check that min <= max. clamp(1300, 1, 1000) gives 1000 and clamp(-5, 1, 1000)
     * gives 1.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    // Combines cached response headers with those of a newer network response
    public static Headers mergeHeaders(Headers cachedHeaders, Headers networkHeaders) {
        // Cached headers that pass come first in their own order, followed by the network headers
        // that pass.
        Headers.Builder headersBuilder = new Headers.Builder();
        int size = cachedHeaders.size();
        for (int i = 0; i < size; i++) {
            String name = cachedHeaders.name(i);
            String value = cachedHeaders.value(i);
            // A cached header is dropped only if it is a Warning whose value starts with 1, or if
            // it is an end-to-end header other than the three content headers that the network
            // response also carries. So a cached ETag and a network ETag leave only the network
            // one, while a cached Content-Type always stays.
            if ((!"Warning".equalsIgnoreCase(name) || !StringUtils2.startsWith(value, "1", false)) && ("Content-Length".equalsIgnoreCase(name) || "Content-Encoding".equalsIgnoreCase(name) || "Content-Type".equalsIgnoreCase(name) || !isEndToEndHeader(name) || networkHeaders.get(name) == null)) {
                Internal.addHeaderLenient(headersBuilder, name, value);
            }
        }
        int networkSize = networkHeaders.size();
        for (int i = 0; i < networkSize; i++) {
            String name = networkHeaders.name(i);
            // Network Content-Length, Content-Encoding and Content-Type are never taken, nor are
            // headers rejected by isEndToEndHeader, so those come only from the cached side.
            if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Encoding".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name) && isEndToEndHeader(name)) {
                Internal.addHeaderLenient(headersBuilder, name, networkHeaders.value(i));
            }
        }
        return headersBuilder.build();
    }

    /**
     * A function that is a BaseContinuationImpl builds its own continuation through
     * create(continuation, completion). Any other function is wrapped in ReceiverBlockCoroutine
     * when the completion has the empty coroutine context, or otherwise in
     * ContextReceiverBlockCoroutine carrying that context.
     */
    public static Continuation createContinuation(Continuation continuation, Continuation completion, Function2 twoArgFunction) {
        Continuation result;
        Intrinsics.checkNotNullParameter(twoArgFunction, "<this>");
        if (twoArgFunction instanceof BaseContinuationImpl) {
            result = ((BaseContinuationImpl) twoArgFunction).create(continuation, completion);
        } else {
            CoroutineContext context = completion.getContext();
            if (context == EmptyCoroutineContext.INSTANCE) {
                result = new ReceiverBlockCoroutine(completion, continuation, twoArgFunction);
            } else {
                result = new ContextReceiverBlockCoroutine(completion, context, twoArgFunction, continuation);
            }
        }
        return result;
    }

    /**
     * Returns true as soon as a paired parameter maps to a JvmType.Primitive on one side but not the
     * other. Returns false otherwise, including for any other pair of descriptor types.
     */
    public static boolean hasSameRawParameterKinds(CallableDescriptor superDescriptor, CallableDescriptor subDescriptor) {
        Intrinsics.checkNotNullParameter(superDescriptor, "superDescriptor");
        Intrinsics.checkNotNullParameter(subDescriptor, "subDescriptor");
        if (subDescriptor instanceof JavaMethodDescriptor && superDescriptor instanceof FunctionDescriptor) {
            JavaMethodDescriptor checkedChangeListener = (JavaMethodDescriptor) subDescriptor;
            checkedChangeListener.getValueParameters().size();
            FunctionDescriptor defaultCallbacks = (FunctionDescriptor) superDescriptor;
            defaultCallbacks.getValueParameters().size();
            List subParameters = checkedChangeListener.getOriginal().getValueParameters();
            Intrinsics.checkNotNullExpressionValue(subParameters, "getValueParameters(...)");
            Iterable iterable = (Iterable) subParameters;
            List superParameters = defaultCallbacks.getOriginal().getValueParameters();
            Intrinsics.checkNotNullExpressionValue(superParameters, "getValueParameters(...)");
            // zip pairs parameters by position and stops at the shorter list, so extra parameters
            // on either side are never compared.
            for (Pair pair : (ArrayList<Pair>) CollectionsKt.zip(iterable, (Iterable) superParameters)) {
                ValueParameterDescriptor subParameter = (ValueParameterDescriptor) pair.getFirst();
                ValueParameterDescriptor superParameter = (ValueParameterDescriptor) pair.getSecond();
                // The sub side is mapped as a FunctionDescriptor, so subDescriptor must implement
                // that too or this cast throws.
                FunctionDescriptor subFunction = (FunctionDescriptor) subDescriptor;
                Intrinsics.checkNotNull(subParameter);
                // Both sides go through mapOverrideParameterType. A parameter mapped to JVM int on
                // one side and to java/lang/Integer on the other therefore counts as a difference.
                boolean subIsPrimitive = mapOverrideParameterType(subFunction, subParameter) instanceof JvmType.Primitive;
                Intrinsics.checkNotNull(superParameter);
                if (subIsPrimitive != mapOverrideParameterType(defaultCallbacks, superParameter) instanceof JvmType.Primitive) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matching is exact and case-sensitive. "h2" gives HTTP_2, but "H2" or "http/2" throws an
     * IOException with the text appended to the message.
     */
    public static Protocol toProtocol(String str) throws IOException {
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        throw new IOException("Unexpected protocol: ".concat(str));
    }

    /**
     * ColorStateListDrawable exists only from API 29, hence the version check before the
     * instanceof. Any other drawable gives null.
     */
    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    /**
     * Counts matches of a % followed by any run of non-% characters ending in a digit. "%1$s and
     * %2$d" gives 2, "%s %d" gives 0 because no digit follows, and "50% of 3" gives 1.
     */
    public static int countFormatSpecifiers(String str) {
        Matcher matcher = Pattern.compile("%[^%]*\\d").matcher(str);
        int i = 0;
        while (matcher.find()) {
            i++;
        }
        return i;
    }

    /**
     * Only a ContinuationImpl is swapped for its intercepted form, and only when that form is
     * non-null. Every other continuation is returned as passed.
     */
    public static Continuation unwrapIntercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl interceptable = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        if (interceptable != null) {
            Continuation intercepted = interceptable.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return continuation;
    }

    /**
     * Case-insensitive. Returns false for the eight connection-scoped names listed and true for
     * everything else, including Content-Type.
     */
    public static boolean isEndToEndHeader(String str) {
        return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
    }

    /**
     * The index comes first. Returns true only for 'A' to 'Z' ('[' follows 'Z'), and an index
     * outside the string throws StringIndexOutOfBoundsException.
     */
    public static final boolean isUpperAsciiAt(int i, String str) {
        char charAt = str.charAt(i);
        return 'A' <= charAt && charAt < '[';
    }

    // A single-argument "remove" taking an int is mapped to a nullable parameter type when it overrides the Object variant
    public static JvmType mapOverrideParameterType(FunctionDescriptor defaultCallbacks, ValueParameterDescriptor lanriTorRequestCancelledEvent) {
        Intrinsics.checkNotNullParameter(defaultCallbacks, "f");
        boolean isRemove = Intrinsics.areEqual(((Named) defaultCallbacks).getName().getIdentifier(), "remove");
        TypeMappingMode mappingMode = TypeMappingMode.DEFAULT;
        ClassDescriptor parameterClass = null;
        // All four conditions must hold before the overridden built-in is looked up: the name
        // remove, exactly one parameter, not declared in a Java class, and not built in. If any
        // fails, control drops to the parameter-count check below.
        if (isRemove && defaultCallbacks.getValueParameters().size() == 1 && !(DescriptorUtilsKt.getPropertyIfAccessor(defaultCallbacks).getContainingDeclaration() instanceof JavaClassDescriptor) && !KotlinBuiltIns.isBuiltIn(defaultCallbacks)) {
            List originalParameters = defaultCallbacks.getOriginal().getValueParameters();
            Intrinsics.checkNotNullExpressionValue(originalParameters, "getValueParameters(...)");
            KotlinType type = ((ValueDescriptor) CollectionsKt.first(originalParameters)).getType();
            Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
            JvmType commentItem = MethodSignatureMappingKt.mapToJvmType(type);
            JvmType.Primitive cardState = commentItem instanceof JvmType.Primitive ? (JvmType.Primitive) commentItem : null;
            if ((cardState != null ? cardState.getJvmPrimitiveType() : null) == JvmPrimitiveType.INT) {
                FunctionDescriptor overridden = BuiltinMethodsWithSpecialGenericSignature.getOverriddenBuiltinFunctionWithErasedValueParametersInJava(defaultCallbacks);
                if (overridden != null) {
                    List overriddenParameters = overridden.getOriginal().getValueParameters();
                    Intrinsics.checkNotNullExpressionValue(overriddenParameters, "getValueParameters(...)");
                    KotlinType overriddenType = ((ValueDescriptor) CollectionsKt.first(overriddenParameters)).getType();
                    Intrinsics.checkNotNullExpressionValue(overriddenType, "getType(...)");
                    JvmType overriddenItem = MethodSignatureMappingKt.mapToJvmType(overriddenType);
                    DeclarationDescriptor declaration = overridden.getContainingDeclaration();
                    Intrinsics.checkNotNullExpressionValue(declaration, "getContainingDeclaration(...)");
                    // The nullable mapping is used only when the overridden function belongs to
                    // kotlin.collections.MutableCollection and takes java/lang/Object. Otherwise
                    // control falls through to the checks below.
                    if (DescriptorUtilsKt.getFqNameUnsafe(declaration).equals(StandardNames.FqNames.mutableCollection.toUnsafe()) && overriddenItem instanceof JvmType.Object
                            && Intrinsics.areEqual(((JvmType.Object) overriddenItem).getInternalName(), "java/lang/Object")) {
                        KotlinType parameterType = ((ValueDescriptor) lanriTorRequestCancelledEvent).getType();
                        Intrinsics.checkNotNullExpressionValue(parameterType, "getType(...)");
                        return MethodSignatureMappingKt.mapToJvmType(TypeUtils.makeNullableAsSpecified(parameterType, true));
                    }
                }
            }
        }
        KotlinType kotlinType;
        // A function with zero or several parameters gets the plain mapping of the given
        // parameter's type.
        if (defaultCallbacks.getValueParameters().size() != 1) {
            kotlinType = ((ValueDescriptor) lanriTorRequestCancelledEvent).getType();
            Intrinsics.checkNotNullExpressionValue(kotlinType, "getType(...)");
            return MethodSignatureMappingKt.mapToJvmType(kotlinType);
        }
        DeclarationDescriptor container = defaultCallbacks.getContainingDeclaration();
        ClassDescriptor classDescriptor2 = container instanceof ClassDescriptor ? (ClassDescriptor) container : null;
        if (classDescriptor2 == null) {
            kotlinType = ((ValueDescriptor) lanriTorRequestCancelledEvent).getType();
            Intrinsics.checkNotNullExpressionValue(kotlinType, "getType(...)");
            return MethodSignatureMappingKt.mapToJvmType(kotlinType);
        }
        List parameters = defaultCallbacks.getValueParameters();
        Intrinsics.checkNotNullExpressionValue(parameters, "getValueParameters(...)");
        ClassifierDescriptor classifier = ((ValueDescriptor) CollectionsKt.first(parameters)).getType().getConstructor().getDeclarationDescriptor();
        if (classifier instanceof ClassDescriptor) {
            parameterClass = (ClassDescriptor) classifier;
        }
        // Second nullable route: the function sits in a built-in primitive class and its first
        // parameter has that same class, such as a member of kotlin.Int taking an Int. Anything
        // else gets the plain mapping.
        if (parameterClass == null || KotlinBuiltIns.getPrimitiveType(classDescriptor2) == null || !DescriptorUtilsKt.getFqNameSafe(classDescriptor2).equals(DescriptorUtilsKt.getFqNameSafe(parameterClass))) {
            kotlinType = ((ValueDescriptor) lanriTorRequestCancelledEvent).getType();
            Intrinsics.checkNotNullExpressionValue(kotlinType, "getType(...)");
            return MethodSignatureMappingKt.mapToJvmType(kotlinType);
        }
        KotlinType parameterType = ((ValueDescriptor) lanriTorRequestCancelledEvent).getType();
        Intrinsics.checkNotNullExpressionValue(parameterType, "getType(...)");
        return MethodSignatureMappingKt.mapToJvmType(TypeUtils.makeNullableAsSpecified(parameterType, true));
    }

    /**
     * Returns null when no adjusted face is needed or possible. That is before API 31, when
     * fontWeightAdjustment is undefined (Integer.MAX_VALUE) or 0, or when the typeface is null.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }
        if (configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int weight = typeface.getWeight();
        // Weights stay within 1 to 1000. A 400 face with +300 becomes 700, and a 900 face with
        // +300 is capped at 1000.
        int clamp = clamp(configuration.fontWeightAdjustment + weight, 1, 1000);
        return Typeface.create(typeface, clamp, typeface.isItalic());
    }

    /**
     * A null argument becomes a NullPointerException, and the listed types pass through as they
     * are. Anything else is wrapped in UndeliverableException (whose message names the original) with the original as its cause.
     */
    public static void deliverUncaughtError(Throwable th) {
        Throwable error;
        if (th == null) {
            error = ErrorFactory.nullPointer("onError called with a null Throwable.");
        } else if ((th instanceof OnErrorNotImplementedException) || (th instanceof MissingBackpressureException) || (th instanceof IllegalStateException) || (th instanceof NullPointerException) || (th instanceof IllegalArgumentException) || (th instanceof CompositeException)) {
            error = th;
        } else {
            error = new UndeliverableException(th);
        }
        // The error is printed and then handed to the current thread's uncaught-exception handler
        // instead of being thrown to the caller.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Any failed precondition ends in the no-permission toast: a null id, an id that is not the
     * current room, a non-owner, a missing join callback or a false answer from it. A permitted
     * switch whose session is absent or belongs to another room shows a still-loading toast
     * instead.
     */
    public static void switchRoomMode(String str) {
        if (str != null) {
            RoomManager roomManager = RoomManager.INSTANCE;
            if (Intrinsics.areEqual(RoomManager.currentRoomId, str) && RoomManager.isRoomOwner()) {
                RoomQueryLambda callback = StatUtils.onJoinCallback;
                if (callback != null && (Boolean) callback.invoke(str)) {
                    RoomGameLifecycle session = roomSession;
                    if (session == null || !Intrinsics.areEqual(session.roomId, str)) {
                        session = null;
                    }
                    if (session == null) {
                        AppToast.INSTANCE.show("房间正在加载，请稍后重试");
                    } else {
                        // Only this branch refreshes the session, using a RoomSwitchLambda bound
                        // to it.
                        RoomGameLifecycle.launchRefresh(session, new RoomSwitchLambda(session, null));
                    }
                    return;
                }
            }
        }
        AppToast.INSTANCE.show("当前无权切换个人房游戏模式");
    }

    /**
     * Returns the name relative to prefix. "a.b.C" under "a.b" gives "C", and "a.b" under itself
     * gives the root name. "a.bc.D" under "a.b" is returned unchanged because the character after
     * the prefix is not a dot.
     */
    public static final FqName stripPackagePrefix(FqName classIdName, FqName prefix) {
        Intrinsics.checkNotNullParameter(classIdName, "<this>");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        // A root prefix skips this test, and the name is then returned as is further down.
        if (!classIdName.equals(prefix) && !prefix.isRoot()) {
            String name = classIdName.asString();
            String prefixName = prefix.asString();
            if (!StringUtils2.startsWith(name, prefixName, false) || name.charAt(prefixName.length()) != '.') {
                return classIdName;
            }
        }
        if (!prefix.isRoot()) {
            if (classIdName.equals(prefix)) {
                FqName root = FqName.ROOT;
                Intrinsics.checkNotNullExpressionValue(root, "ROOT");
                return root;
            }
            FqName root = FqName.ROOT;
            String substring = classIdName.asString().substring(prefix.asString().length() + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            classIdName = new FqName(substring);
        }
        return classIdName;
    }

    /**
     * Sizes 0 and 1 use the shared empty and singleton lists. Larger lists are copied first, so
     * later changes to the argument do not show in the result.
     */
    public static final List toUnmodifiableList(List list) {
        int size = list.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        if (size != 1) {
            return Collections.unmodifiableList(new ArrayList((Collection) list));
        }
        return Collections.singletonList(CollectionsKt.single(list));
    }

    /**
     * Uses the same size split as toUnmodifiableList. The LinkedHashMap copy keeps the argument's
     * iteration order.
     */
    public static final Map toUnmodifiableMap(Map map) {
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return Collections.unmodifiableMap(new LinkedHashMap(map));
            }
            Map.Entry entry = (Map.Entry) CollectionsKt.single(map.entrySet());
            return Collections.singletonMap(entry.getKey(), entry.getValue());
        }
        return MapsKt.emptyMap();
    }

    /**
     * Only 'A' to 'Z' are lowered, so other letters keep their case: "HeLLo-É" gives "hello-É".
     */
    public static final String toLowerAscii(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        StringBuilder sb = new StringBuilder(str.length());
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if ('A' <= charAt && charAt < '[') {
                charAt = Character.toLowerCase(charAt);
            }
            sb.append(charAt);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }
}
