/*
 * Static helpers used across the app, plus three abstract gift-handling hooks for subclasses to
 * implement. The helpers stand apart from one another: a device id with a random fallback, JSON
 * token extraction, report payload building, seat rank selection, HMAC-based key derivation,
 * validation of room media barrages, member-scope flattening, trace-state probing, reading counted
 * ints, and small Android view builders. The only shared state is the pair of static fields that
 * cache the reflective trace lookup. parseRoomMedia delegates to parseMediaPayload, and readIntSet
 * counts its reads with a ClosedIntRange from this package.
 */
package app.ranges;

import android.content.Context;
import android.graphics.RectF;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import kotlin.reflect.jvm.internal.impl.utils.SmartList;
import com.google.crypto.tink.subtle.EngineFactory;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import app.dispatch5.CallbackAdapter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ChainedMemberScope;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion;
import app.identity.IdentifierInfo;
import app.live.gift2.GiftSendInfo;
import app.report.AppUtils2;
import app.report.ConfigUtils;
import app.report.ReportUtils;
import app.beltavex.Seat;
import app.beltavex.SeatFilter;
import textutil.TextChecks;
import app.ui.FontApplier;
import app.util5.StringUtils2;
import app.verify.VerifyManager;
import app.lantaren.content.FontRegistry;
import app.lantaren.content.RoomMediaContent;
import kotlin.sequences.FilteringSequence;
import app.lantaren.ui.ClickHandler;
import app.lantaren.ui2.RoomViewFunctions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;

import kotlin.jvm.functions.Function1;

import identifier.ContextStore;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public abstract class AppUtils {

    /**
     * Value of the TRACE_TAG_APP constant, read reflectively by isTraceEnabled and reused on every
     * later call; it stays zero until that lookup succeeds.
     */
    public static long traceTagAppValue;
    /**
     * Cached isTagEnabled(long) method. Once it is non-null, isTraceEnabled skips the direct
     * Trace.isEnabled call and always takes the reflective path.
     */
    public static Method isTagEnabledMethod;

    public abstract void handleAction(GiftSendInfo giftSendInfo);

    public abstract void handleMessage(GiftSendInfo giftSendInfo);

    public abstract void release();

    /**
     * Tries two system properties, then a reflective call to an optional platform class. A missing
     * class or any failed call becomes an empty string, so the random fallback below runs.
     */
    public static String getCloudUuid() {
        int i11 = TextChecks.mode;
        String systemProperty = VoiceUtils.getSystemProperty("ro.aliyun.clouduuid");
        if (TextUtils.isEmpty(systemProperty)) {
            systemProperty = VoiceUtils.getSystemProperty("ro.sys.aliyun.clouduuid");
        }
        if (TextUtils.isEmpty(systemProperty)) {
            try {
                Class<?> cls = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID");
                systemProperty = (String) cls.getMethod("getCloudUUID", new Class[0]).invoke(cls, new Object[0]);
            } catch (Exception unused) {
                systemProperty = "";
            }
        }
        // With no id found, builds 16 bytes from four 4-byte chunks (seconds since epoch, the low
        // 32 bits of nanoTime, two random ints) in that order and returns them through
        // base64EncodeToString, so this value differs on each call.
        if (TextChecks.isEmptyValue(systemProperty)) {
            int i12 = (int) (System.currentTimeMillis() / 1000);
            int nanoTime = (int) System.nanoTime();
            int nextInt = new Random().nextInt();
            int nextInt2 = new Random().nextInt();
            byte[] intToBytes = AppUtils2.intToBytes(i12);
            byte[] intToBytes2 = AppUtils2.intToBytes(nanoTime);
            byte[] intToBytes3 = AppUtils2.intToBytes(nextInt);
            byte[] intToBytes4 = AppUtils2.intToBytes(nextInt2);
            byte[] bArr = new byte[16];
            System.arraycopy(intToBytes, 0, bArr, 0, 4);
            System.arraycopy(intToBytes2, 0, bArr, 4, 4);
            System.arraycopy(intToBytes3, 0, bArr, 8, 4);
            System.arraycopy(intToBytes4, 0, bArr, 12, 4);
            return app.report.AppUtils.base64EncodeToString(bArr);
        }
        return systemProperty;
    }

    /**
     * Returns the token field only when the input is a JSON object whose pay_source equals the
     * expected value and whose token is non-empty. In every other case, including unparsable
     * input, the original string comes back unchanged.
     */
    public static String extractToken(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (Intrinsics.areEqual(jSONObject.optString("pay_source"), "outer_bdpay")) {
                String optString = jSONObject.optString("token");
                Intrinsics.checkExpressionValueIsNotNull(optString, "token");
                if (optString.length() > 0) {
                    return optString;
                }
            }
            return str;
        } catch (JSONException unused) {
            return str;
        }
    }

    /**
     * Builds an NP payload from the current time, the stored identifier and a per-context sequence
     * number. The number is read while holding the ConfigUtils class lock, so callers that also
     * lock that class can't interleave with the read.
     */
    public static CallbackAdapter buildSequenceRecord() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            IdentifierInfo applicationIdentifierImpl = new IdentifierInfo(ContextStore.getInstance().getIdentifier());
            Context context = ContextStore.getInstance().context;
            long nextSequenceNumber;
            synchronized (ConfigUtils.class) {
                nextSequenceNumber = ReportUtils.nextSequenceNumber(context, "alipay_cashier_ap_seq_v");
            }
            // The sequence number is narrowed to a short, which keeps only its low 16 bits: 65537
            // becomes 1 and 40000 becomes -25536.
            return CallbackAdapter.buildPayload("NP", currentTimeMillis, applicationIdentifierImpl, (short) ((int) nextSequenceNumber), new VerifyManager(9));
        } catch (Exception unused) {
            try {
                // Any failure above yields an EX payload with zero time, an empty identifier and
                // sequence 0. The caller gets null only if that also throws.
                return CallbackAdapter.buildPayload("EX", 0L, new IdentifierInfo(""), (short) 0, new VerifyManager(9));
            } catch (Exception unused2) {
                return null;
            }
        }
    }


    /**
     * Returns the smallest rank among the seats that SeatFilter accepts for the given flag. It
     * returns null when selfId is blank, when the user already sits in one of the seats, or when
     * no seat passes the filter.
     */
    public static Integer pickLowestRank(String str, ArrayList arrayList, boolean z11) {
        Intrinsics.checkNotNullParameter(str, "selfId");
        if (StringUtils2.isBlank(str)) {
            return null;
        }
        // Nothing to pick when the user already holds a seat
        for (Object item : arrayList) {
            if (((Seat) item).userId.equals(str)) {
                return null;
            }
        }
        kotlin.sequences.Sequence c02 = CollectionsKt.asSequence(arrayList);
        SeatFilter filterFunc = new SeatFilter(z11);
        // With sendWhen set to true, FilteringSequence keeps only the seats the predicate accepts,
        // and it pulls them lazily as the loop below asks.
        Iterator iterator = new FilteringSequence(c02, true, filterFunc).iterator();
        Seat lowest = null;
        if (iterator.hasNext()) {
            lowest = (Seat) iterator.next();
            int lowestRank = lowest.rank;
            while (iterator.hasNext()) {
                Seat seat = (Seat) iterator.next();
                // Strict comparison keeps the first seat on ties. For ranks 3, 1, 1 the second
                // seat wins, though only its rank, 1, is returned.
                if (lowestRank > seat.rank) {
                    lowest = seat;
                    lowestRank = seat.rank;
                }
            }
        }
        return lowest != null ? Integer.valueOf(lowest.rank) : null;
    }

    /**
     * Derives i11 bytes in two steps. First, the MAC keyed with salt bArr2 over input bArr gives a
     * pseudorandom key. Then blocks T(n) = MAC(key, T(n-1) || bArr3 || n), with n counting from 1,
     * are concatenated and cut to length. str names the MAC algorithm for the engine and for every
     * key.
     */
    public static byte[] hkdfExpand(int i11, String str, byte[] bArr, byte[] bArr2, byte[] bArr3) throws GeneralSecurityException {
        Object obj = EngineFactory.MAC.getInstance(str);
        // Output is capped at 255 blocks so the one-byte counter never wraps. With a 32-byte MAC
        // the limit is 8160 bytes; a larger request throws.
        if (i11 <= ((Mac) obj).getMacLength() * 255) {
            // An empty salt is replaced by an all-zero key as long as one MAC output.
            if (bArr2.length == 0) {
                ((Mac) obj).init(new SecretKeySpec(new byte[((Mac) obj).getMacLength()], str));
            } else {
                ((Mac) obj).init(new SecretKeySpec(bArr2, str));
            }
            byte[] doFinal = ((Mac) obj).doFinal(bArr);
            byte[] bArr4 = new byte[i11];
            ((Mac) obj).init(new SecretKeySpec(doFinal, str));
            byte[] bArr5 = new byte[0];
            int i12 = 0;
            int i13 = 1;
            while (true) {
                ((Mac) obj).update(bArr5);
                ((Mac) obj).update(bArr3);
                ((Mac) obj).update((byte) i13);
                byte[] doFinal2 = ((Mac) obj).doFinal();
                // Last block: copy only what is still needed. Example with a 32-byte MAC and i11 =
                // 40: block 1 fills bytes 0 to 31, and block 2 gives its first 8 bytes. For i11 =
                // 0 the first block copies nothing and an empty array is returned.
                if (doFinal2.length + i12 >= i11) {
                    System.arraycopy(doFinal2, 0, bArr4, i12, i11 - i12);
                    return bArr4;
                }
                System.arraycopy(doFinal2, 0, bArr4, i12, doFinal2.length);
                i12 += doFinal2.length;
                i13++;
                // Each block feeds the next one; on the first pass this input is empty.
                bArr5 = doFinal2;
            }
        } else {
            throw new GeneralSecurityException("size too large");
        }
    }

    /**
     * Only barrages with the room-media business id and a non-blank sender user id are parsed. The
     * live id is passed on as the room that the payload must name.
     */
    public static RoomMediaContent parseRoomMedia(Barrage barrage) {
        Intrinsics.checkNotNullParameter(barrage, "barrage");
        if (Intrinsics.areEqual(barrage.getBusinessID(), "yd.room_media.v1") && !StringUtils2.isBlank(barrage.getSender().getUserID())) {
            return parseMediaPayload(barrage.getData(), barrage.getLiveID());
        }
        return null;
    }

    /**
     * Flattens the given scopes. Empty ones are dropped and chained ones are replaced by the
     * scopes they join, so nesting never builds up. Zero survivors give Empty, one is returned as
     * is, and two or more are chained under str as the debug name.
     */
    public static MemberScope combineNamed(String str, Iterable iterable) {
        Intrinsics.checkNotNullParameter(str, "debugName");
        SmartList arrayList = new SmartList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            MemberScope hVar = (MemberScope) it.next();
            if (hVar != MemberScope.Empty.INSTANCE) {
                if (hVar instanceof ChainedMemberScope) {
                    MemberScope[] elements = chainedScopes((ChainedMemberScope) hVar);
                    Intrinsics.checkNotNullParameter(elements, "elements");
                    arrayList.addAll((Collection) ArraysKt.asList(elements));
                } else {
                    arrayList.add(hVar);
                }
            }
        }
        int size = arrayList.size();
        if (size == 0) {
            return MemberScope.Empty.INSTANCE;
        }
        if (size != 1) {
            return ChainedMemberScope.Companion.createOrSingle$descriptors(str, arrayList);
        }
        return (MemberScope) arrayList.get(0);
    }

    /**
     * The scopes a ChainedMemberScope joins: kotlin-reflect keeps them in a private field and
     * hands them out to nothing public, so they are read reflectively.
     */
    private static MemberScope[] chainedScopes(ChainedMemberScope scope) {
        try {
            java.lang.reflect.Field field = ChainedMemberScope.class.getDeclaredField("scopes");
            field.setAccessible(true);
            return (MemberScope[]) field.get(scope);
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as an unchecked exception, so combineNamed needs no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Validates a JSON media payload against roomId and returns it as RoomMediaContent, or null
     * when any check fails. Missing numbers read as 0 and missing strings as empty, so absent
     * fields fail the range checks below.
     */
    public static RoomMediaContent parseMediaPayload(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "roomId");
        Object obj = null;
        if (str == null) {
            return null;
        }
        try {
            // Payloads longer than 8192 chars are rejected before any parsing.
            if (StringUtils2.isBlank(str) || str.length() > 8192 || StringUtils2.isBlank(str2)) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(str);
            String optString = jSONObject.optString("id");
            String optString2 = jSONObject.optString("url");
            String optString3 = jSONObject.optString("kind");
            // The version must be exactly 1, and the payload's roomId must equal the room the
            // payload arrived in.
            if (jSONObject.optInt("v") != 1 || !Intrinsics.areEqual(jSONObject.optString("roomId"), str2)) {
                return null;
            }
            int length = optString.length();
            boolean z11 = false;
            // id must be 1 to 80 chars long and url 1 to 4096 chars long.
            if (1 <= length && length < 81) {
                int length2 = optString2.length();
                if (1 <= length2 && length2 < 4097) {
                    z11 = true;
                }
                if (z11) {
                    URI uri = new URI(optString2);
                    // Only https URLs with a non-blank host and no user-info part continue, and
                    // the URL must then also pass fontCallback.
                    if (!Intrinsics.areEqual(uri.getScheme(), "https")) {
                        return null;
                    }
                    String host = uri.getHost();
                    if (host != null && !StringUtils2.isBlank(host) && uri.getUserInfo() == null) {
                        if (((Boolean) ((Function1) FontRegistry.fontCallback).invoke(optString2)).booleanValue()) {
                            int optInt = jSONObject.optInt("durationSec");
                            int optInt2 = jSONObject.optInt("width");
                            int optInt3 = jSONObject.optInt("height");
                            // kind must be image or voice. Voice needs durationSec in 1..60; image
                            // needs width and height in 1..20000. Example: a voice payload whose
                            // durationSec is 61, or missing, returns null.
                            if (!CollectionsKt.listOf("image", "voice").contains(optString3)
                                    || (Intrinsics.areEqual(optString3, "voice") && (1 > optInt || optInt >= 61))
                                    || (Intrinsics.areEqual(optString3, "image") && (1 > optInt2 || optInt2 >= 20001 || 1 > optInt3 || optInt3 >= 20001))) {
                                return null;
                            }
                            Intrinsics.checkNotNull(optString3);
                            return new RoomMediaContent(optInt, optInt2, optString, optInt3, str2, optString3, optString2);
                        }
                    }
                    return null;
                }
            }
            return null;
        } catch (Throwable th2) {
            // createFailure always wraps the throwable in a Result.Failure, so obj stays null and
            // any exception, such as bad JSON or a malformed URL, ends in null.
            Object result = ResultKt.createFailure(th2);
            if (!(result instanceof Failure)) {
                obj = result;
            }
            return (RoomMediaContent) obj;
        }
    }

    /**
     * Returns at most the first two rooms that isOpenFilter accepts, in list order. The lazy
     * sequence stops scanning once it has found two.
     */
    public static final List toFlowList(List list) {
        Intrinsics.checkNotNullParameter(list, "rooms");
        kotlin.sequences.Sequence sequence = new FilteringSequence(CollectionsKt.asSequence((Iterable) list), true, RoomViewFunctions.isOpenFilter);
        return SequencesKt.toList(SequencesKt.take(sequence, 2));
    }

    /**
     * Reports whether app tracing is on. It calls Trace.isEnabled directly while no method is
     * cached; otherwise it calls isTagEnabled with TRACE_TAG_APP, both looked up reflectively once
     * and then kept in the static fields.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError unused) {
            // Not available on this platform: fall back to reflection
        }
        // Reached when the direct call is missing on this platform, or on every call once the
        // method is cached.
        try {
            if (isTagEnabledMethod == null) {
                traceTagAppValue = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
            }
            return ((Boolean) isTagEnabledMethod.invoke(null, new Object[]{Long.valueOf(traceTagAppValue)})).booleanValue();
        } catch (Exception e11) {
            // An exception thrown inside isTagEnabled is rethrown as is when it is unchecked, and
            // wrapped otherwise. Only lookup and access failures are logged and reported as false.
            if (e11 instanceof InvocationTargetException) {
                Throwable cause = e11.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e11);
            return false;
        }
    }

    /**
     * Reads a big-endian int count followed by that many ints and wraps them in a
     * BuiltInsBinaryVersion. A count of 0 or less gives an empty array; for a stream encoding 2,
     * 7, 9 the result holds 7 and 9. A short stream or any other failure is rethrown unchecked.
     */
    public static BuiltInsBinaryVersion readIntSet(InputStream inputStream) {
        try {
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            IntRange range = new ClosedIntRange(1, dataInputStream.readInt(), 1);
            ArrayList arrayList = new ArrayList();
            IntProgressionIterator it = range.iterator();
            while (it.hasNext) {
                it.advance();
                arrayList.add(Integer.valueOf(dataInputStream.readInt()));
            }
            int[] values = CollectionsKt.toIntArray(arrayList);
            int[] copyOf = Arrays.copyOf(values, values.length);
            return new BuiltInsBinaryVersion(copyOf);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Wraps onClick in a ClickHandler, giving it a fresh time holder and a 1000 ms interval.
     */
    public static void setDebouncedClickListener(View view, Function1 onClick) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        LongRef lastClickTime = new LongRef();
        // Each call gets a new LongRef, so no state is shared between listeners.
        view.setOnClickListener(new ClickHandler(lastClickTime, 1000L, onClick));
    }

    /**
     * Scales by display density and truncates toward zero: 3 dp at density 2.75 gives 8.25, which
     * is returned as 8.
     */
    public static final int dpToPx(int i11, Context context) {
        return (int) (((float) i11) * context.getResources().getDisplayMetrics().density);
    }

    /** dpToPx under the name the room sheets (app.lantaren.ui.RoomActionClickListener) call. */
    public static final int dp(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * Builds a white label sized f in sp with no extra font padding; z11 switches the current
     * typeface to style 1, which is bold.
     */
    public static final TextView createTextView(Context context, String str, float f, boolean z11) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(f);
        textView.setTextColor(-1);
        textView.setIncludeFontPadding(false);
        if (z11) {
            textView.setTypeface(textView.getTypeface(), 1);
        }
        return textView;
    }

    /**
     * Treats the array as x, y pairs, rounds each coordinate to one decimal and returns the box
     * that encloses them; an odd trailing value is ignored. Example: [1.26, 2.0, -0.04, 5.0] gives
     * left 0.0, top 2.0, right 1.3, bottom 5.0.
     */
    public static RectF computeBounds(float[] fArr) {
        float f11;
        // The box starts inverted, so the first point sets all four edges.
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i11 = 1; i11 < fArr.length; i11 += 2) {
            float round3 = ((float) Math.round(fArr[i11 - 1] * 10.0f)) / 10.0f;
            float round4 = ((float) Math.round(fArr[i11] * 10.0f)) / 10.0f;
            float f12 = rectF.left;
            if (round3 < f12) {
                f12 = round3;
            }
            rectF.left = f12;
            float f13 = rectF.top;
            if (round4 < f13) {
                f13 = round4;
            }
            rectF.top = f13;
            float f14 = rectF.right;
            if (round3 > f14) {
                f11 = round3;
            } else {
                f11 = f14;
            }
            rectF.right = f11;
            float f15 = rectF.bottom;
            if (!(round4 > f15)) {
                round4 = f15;
            }
            rectF.bottom = round4;
        }
        // sort() swaps inverted edges. With fewer than two values the box is still inverted here,
        // so it comes back spanning negative to positive infinity on both axes.
        rectF.sort();
        return rectF;
    }

    /**
     * Builds a single-line title in dark grey (0xFF333333) sized i11 sp. Its weight is 700 when
     * z11 is set and 500 otherwise, and its text is ellipsized at the end when it doesn't fit.
     */
    public static final TextView createTitleView(Context context, int i11, boolean z11) {
        TextView textView = new TextView(context);
        textView.setTextSize((float) i11);
        FontApplier fontApplier = FontApplier.INSTANCE;
        int i12 = 500;
        if (z11) {
            i12 = 700;
        }
        textView.setTypeface(FontApplier.typefaceFor(i12, false));
        textView.setIncludeFontPadding(false);
        textView.setTextColor(-13421773);
        textView.setSingleLine(true);
        textView.setHorizontallyScrolling(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. The unchecked cast lets a checked throwable pass without a throws clause,
        // and the RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
