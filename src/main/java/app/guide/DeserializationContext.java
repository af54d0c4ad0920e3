/*
 * Carries two unrelated uses of one set of fields. One builds Kotlin metadata deserialization
 * contexts: the constructor validates its inputs and creates member helpers, and child contexts
 * inherit the parent's tables. The other is a trade and event log: entries are appended to
 * containerSource and memberDeserializer, separated by '^', with delimiter characters escaped, and
 * toTradeLogString wraps the stored strings as '(...)' groups inside '[...]'. A foreground check
 * also lives here: startDelayedCheck either reports at once or starts a watcher that posts to its
 * handler, BoolCallback branch 0 reschedules it, and cancelPending stops both watcher slots and a
 * pending runnable.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;

import Nb.MemberDeserializer;

import app.guide.TopActivityWatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.widget.n1_2;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

import app.task.DispatchTask;

import app.face.task.DispatchRunnable;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.task.LogConfig;

import app.moment.comment.MomentUtils;

import org.json.JSONObject;

import pay.sdkconfig.PageClassifyResult;
import pay.sdkconfig.PageRuleSet;

import app.ui.common.DispatchingLambda;
import app.ui.common.PresenterInvokeAction;
import kotlin.jvm.functions.Function1;

/**
 * Every field is declared Object, and each method casts it to the type it needs. The same field
 * can therefore hold different things: containerSource is a String in appendEvent, a Set in
 * startDelayedCheck and a DeserializedContainerSource in createChildContext. An instance must only be used through
 * methods that match how its fields were filled, or a ClassCastException follows.
 */
public final class DeserializationContext {
    public Object components;
    public Object nameResolver;
    /**
     * In the watcher use this slot holds a TopActivityWatcher, which cancelPending stops and
     * clears.
     */
    public Object containingDeclaration;
    /**
     * In the watcher use this holds the watcher that BoolCallback branch 0 reschedules;
     * cancelPending stops it.
     */
    public Object typeTable;
    /**
     * In the watcher use this holds a DispatchRunnable that may be pending on the Handler kept in
     * components.
     */
    public Object versionRequirementTable;
    public Object metadataVersion;
    public Object containerSource;
    public Object memberDeserializer;
    public Object classDataFinder;

    // Builds the bracketed trade log line from an "&"-separated order string and the stored fields.
    public String toTradeLogString(String paramString) {
        // A null input is treated as empty. That gives one empty segment, which matches no key, so
        // all three IDs stay null and print as empty slots.
        if (paramString == null) {
            paramString = "";
        }
        String[] arrayOfString = paramString.split("&");
        String partner = null;
        String outTradeNo;
        String tradeNo;
        if (arrayOfString != null) {
            outTradeNo = null;
            tradeNo = null;
            for (String str4 : arrayOfString) {
                String[] arrayOfString1 = str4.split("=");
                // Only segments that split into exactly two parts are read. 'k=a=b' gives three
                // parts and is skipped, and 'k=' gives one part because trailing empty strings are
                // dropped. Quotes are stripped from the values that are kept.
                if (arrayOfString1 != null && arrayOfString1.length == 2) {
                    if (arrayOfString1[0].equalsIgnoreCase("partner")) {
                        partner = arrayOfString1[1].replace("\"", "");
                    } else if (arrayOfString1[0].equalsIgnoreCase("out_trade_no")) {
                        outTradeNo = arrayOfString1[1].replace("\"", "");
                    } else if (arrayOfString1[0].equalsIgnoreCase("trade_no")) {
                        tradeNo = arrayOfString1[1].replace("\"", "");
                    } else {
                        // biz_content is decoded by the helper and parsed as JSON. Its
                        // out_trade_no is used only if none has been seen yet, although a later
                        // out_trade_no segment still overwrites it. app_id fills partner only
                        // while partner is empty. Any failure is swallowed, so one bad segment
                        // does not stop the scan.
                        try {
                            if (arrayOfString1[0].equalsIgnoreCase("biz_content")) {
                                JSONObject jSONObject =
                                        new JSONObject(
                                                com.ss.android.melrevan.miniapplog.a_2.J(null, arrayOfString1[1]));
                                if (TextUtils.isEmpty(outTradeNo)) {
                                    outTradeNo = jSONObject.getString("out_trade_no");
                                }
                            } else if (arrayOfString1[0].equalsIgnoreCase("app_id")) {
                                if (TextUtils.isEmpty(partner)) {
                                    partner = arrayOfString1[1];
                                }
                            }
                        } catch (Throwable throwable) {
                        }
                    }
                }
            }
        } else {
            outTradeNo = null;
            tradeNo = null;
        }
        // Example: tradeNo T1, outTradeNo O2 and partner P3 give 'T1,O2,-,P3,-,-,-'. A missing
        // trade number leaves an empty first slot: ',O2,-,P3,-,-,-'.
        String tradeInfo =
                escapeSpecialChars(tradeNo)
                        + ","
                        + escapeSpecialChars(outTradeNo)
                        + ",-,"
                        + escapeSpecialChars(partner)
                        + ",-,-,-";
        // An empty event log or an empty error log is written as '-'.
        String str1 = (String) this.containerSource;
        String str2 = TextUtils.isEmpty(str1) ? "-" : str1;
        String str3 = (String) this.memberDeserializer;
        String str4 = !TextUtils.isEmpty(str3) ? str3 : "-";
        // Every field read below is cast to String, so each one must hold a String or null when
        // this runs.
        StringBuilder stringBuilder = new StringBuilder("[(");
        com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendAll(
                stringBuilder, (String) this.components, "),(", tradeInfo, "),(");
        stringBuilder.append((String) this.nameResolver);
        stringBuilder.append("),(");
        stringBuilder.append((String) this.containingDeclaration);
        stringBuilder.append("),(");
        stringBuilder.append((String) this.typeTable);
        stringBuilder.append("),(");
        stringBuilder.append((String) this.versionRequirementTable);
        stringBuilder.append("),(");
        com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendAll(
                stringBuilder, (String) this.metadataVersion, "),(", str2, "),(");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(
                stringBuilder.append(str4).append("),("), (String) this.classDataFinder, ")]");
    }

    public static DeserializationContext childContextOf(
            DeserializationContext paramDeserializationContext,
            ClassDescriptor paramClassDescriptor,
            List paramList) {
        // The child reuses the parent's name resolver, type table, version requirement table and
        // metadata version; only the descriptor and type parameters differ.
        return paramDeserializationContext.createChildContext(
                paramClassDescriptor,
                paramList,
                (NameResolver) paramDeserializationContext.nameResolver,
                (TypeTable) paramDeserializationContext.typeTable,
                (VersionRequirementTable) paramDeserializationContext.versionRequirementTable,
                (BinaryVersion) paramDeserializationContext.metadataVersion);
    }

    public static String currentTimestamp() {
        // Gives the time of day to the millisecond, for example 14:03:07:045. A new formatter is
        // created on each call.
        return new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
    }

    public static String signatureInfo(PackageInfo paramPackageInfo) {
        // Returns '0' when there are no signatures. Otherwise the result is the count, then '-'
        // and eight characters per signature from the two helpers. Example: two signatures give
        // '2-' followed by two eight-character groups joined by '-'.
        if (paramPackageInfo.signatures == null) return "0";
        if ((paramPackageInfo.signatures.length == 0)) return "0";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(paramPackageInfo.signatures.length);
            for (Signature signature : paramPackageInfo.signatures) {
                String str1;
                try {
                    String str = com.ss.android.melrevan.miniapplog.a_2.e(null, signature.toByteArray());
                    if (!TextUtils.isEmpty(str)) {
                        str1 = com.ss.android.melrevan.miniapplog.a_2.M(str).substring(0, 8);
                    } else {
                        str1 = "?";
                    }
                } catch (Throwable throwable) {
                    // An empty digest, a digest shorter than eight characters (substring throws)
                    // or a helper failure puts '?' for that signature alone.
                    str1 = "?";
                }
                stringBuilder.append("-").append(str1);
            }
            return stringBuilder.toString();
        } catch (Throwable throwable) {
            // A failure outside the per-signature step turns the whole result into '?'.
            return "?";
        }
    }

    public TopActivityWatcher startDelayedCheck(
            int paramInt,
            long paramLong,
            Function1 paramc2) {
        // If the supplier in memberDeserializer returns true, the callback runs synchronously with
        // a not-found result and null is returned, with no watcher created.
        if (((Boolean) ((PresenterInvokeAction) this.memberDeserializer).invoke()).booleanValue()) {
            paramc2.invoke(buildEventInfo(false, null, 0, 0L));
            return null;
        }
        Context context = (Context) this.metadataVersion;
        context = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context.applicationContext");
        // In this use containerSource must hold the set of packages to ignore, and metadataVersion
        // must hold a Context.
        Set<String> set = (Set<String>) this.containerSource;
        DispatchingLambda dispatchingLambda = new DispatchingLambda(this, paramc2);
        Intrinsics.checkParameterIsNotNull(set, "ignorePackages");
        Context context1 = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(context1, "appCtx");
        TopActivityWatcher topActivityWatcher =
                new TopActivityWatcher(
                        context1, set, paramInt, paramLong, dispatchingLambda);
        // The counters are reset and the start time recorded. Because finished was just cleared,
        // the first check is always posted, paramLong ms later, on the watcher's handler.
        topActivityWatcher.attempts = 0;
        topActivityWatcher.finished = false;
        topActivityWatcher.startTime = System.currentTimeMillis();
        if (!topActivityWatcher.finished)
            topActivityWatcher.handler.postDelayed(new DispatchTask(6, topActivityWatcher), paramLong);
        return topActivityWatcher;
    }

    public FailureInfo buildEventInfo(
            boolean paramBoolean,
            ComponentName paramComponentName,
            int paramInt,
            long paramLong) {
        // A not-found result gets the type 'other' without consulting the rules. Otherwise the
        // rule set from classDataFinder classifies the component's class name, receiving null when
        // there is no component.
        if (!paramBoolean)
            return new FailureInfo(false, paramComponentName, paramInt, paramLong, "other");
        PageClassifyResult pageClassifyResult =
                ((PageRuleSet) ((PresenterInvokeAction) this.classDataFinder).invoke())
                        .classify((paramComponentName != null) ? paramComponentName.getClassName() : null);
        return new FailureInfo(
                true, paramComponentName, paramInt, paramLong, pageClassifyResult.type);
    }

    public static String stackTraceToString(Throwable paramThrowable) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // The format is 'Class:message 》 frame 》 ...'. A throwable with no frames yields only
            // the header, and a failure part-way returns whatever text was written so far.
            stringBuffer.append(paramThrowable.getClass().getName());
            stringBuffer.append(":").append(paramThrowable.getMessage());
            stringBuffer.append(" 》 ");
            StackTraceElement[] arrayOfStackTraceElement = paramThrowable.getStackTrace();
            if (arrayOfStackTraceElement != null) {
                int i = arrayOfStackTraceElement.length;
                int count = 0;
                for (int j = 0; j < i; j++) {
                    stringBuffer.append(arrayOfStackTraceElement[j].toString());
                    stringBuffer.append(" 》 ");
                    // Only the first six frames are written.
                    if (++count > 5) {
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        return stringBuffer.toString();
    }

    public void cancelPending() {
        // The pending runnable and both watchers are each stopped and then set to null, so a
        // second call does nothing more. components must hold a Handler whenever a runnable is
        // pending.
        DispatchRunnable dispatchRunnable = (DispatchRunnable) this.versionRequirementTable;
        if (dispatchRunnable != null)
            ((Handler) this.components).removeCallbacks(dispatchRunnable);
        this.versionRequirementTable = null;
        TopActivityWatcher topActivityWatcher1 =
                (TopActivityWatcher) this.containingDeclaration;
        if (topActivityWatcher1 != null) topActivityWatcher1.stop();
        this.containingDeclaration = null;
        TopActivityWatcher topActivityWatcher2 = (TopActivityWatcher) this.typeTable;
        if (topActivityWatcher2 != null) topActivityWatcher2.stop();
        this.typeTable = null;
    }

    public DeserializationContext(
            DeserializationComponents components,
            NameResolver nameResolver,
            DeclarationDescriptor containingDeclaration,
            TypeTable typeTable,
            VersionRequirementTable versionRequirementTable,
            BinaryVersion metadataVersion,
            DeserializedContainerSource containerSource,
            n1_2 parentContext,
            List typeParameterProtos) {
        // containerSource and parentContext are the only parameters that may be null.
        Intrinsics.checkNotNullParameter(components, "components");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(containingDeclaration, "containingDeclaration");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        Intrinsics.checkNotNullParameter(versionRequirementTable, "versionRequirementTable");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        Intrinsics.checkNotNullParameter(typeParameterProtos, "typeParameters");
        this.components = components;
        this.nameResolver = nameResolver;
        this
                .containingDeclaration =
                containingDeclaration;
        this.typeTable = typeTable;
        this.versionRequirementTable = versionRequirementTable;
        this.metadataVersion = metadataVersion;
        this.containerSource = containerSource;
        // Example: a declaration named Foo gives 'Deserializer for "Foo"'. A null source, or one
        // whose presentable string is null, gives '[container not found]'.
        String str2 = "Deserializer for \"" + containingDeclaration.getName() + "\"";
        String str1;
        if (containerSource != null) {
            str1 = containerSource.getPresentableString();
        } else {
            str1 = null;
        }
        if (str1 == null) str1 = "[container not found]";
        // Both helpers receive this before construction is finished; classDataFinder is still null
        // when the member deserializer is built.
        this.memberDeserializer =
                new n1_2(this, parentContext, typeParameterProtos, str2, str1);
        this.classDataFinder = new MemberDeserializer(this);
    }

    public static String escapeSpecialChars(String paramString) {
        // Null or empty becomes ''. Otherwise the characters that delimit log entries are swapped
        // for lookalikes so a value cannot break the '[(...),(...)]' layout or the ',' and '^'
        // separators. Example: 'a(b),c' becomes 'a（b），c'.
        return TextUtils.isEmpty(paramString)
                ? ""
                : paramString
                .replace("[", "【")
                .replace("]", "】")
                .replace("(", "（")
                .replace(")", "）")
                .replace(",", "，")
                .replace("^", "~")
                .replace("#", "＃");
    }

    /**
     * Synchronized so that concurrent appends do not lose entries. Each entry has four
     * comma-separated parts, with '-' for an empty third argument and the current time last, and
     * '^' goes in front when the log already holds text. Example: after 'E,m,-,12:00:00:000', the
     * next entry begins with '^'.
     */
    public synchronized void appendError(String paramString1, String paramString2, String paramString3) {
        MomentUtils.reloadConfig("mspl", "err " + paramString1 + " " + paramString2 + " " + paramString3);
        String str = !TextUtils.isEmpty((String) this.memberDeserializer) ? "^" : "";
        str =
                (new StringBuilder())
                        .append(str)
                        .append(paramString1 + "," + paramString2 + "," + (TextUtils.isEmpty(paramString3) ? "-" : escapeSpecialChars(paramString3)) + "," + escapeSpecialChars(currentTimestamp()))
                        .toString();
        paramString2 = (String) this.memberDeserializer;
        str = (paramString2 == null ? "" : paramString2) + str;
        this.memberDeserializer = str;
    }

    /**
     * Synchronized like appendError, and both branches append the same entry. The first slot is
     * always '-', because the value tested is an empty literal, followed by the two escaped
     * arguments, ten '-' placeholders and the time. Example on an empty log:
     * '-,a,b,-,-,-,-,-,-,-,-,-,-,' followed by the time.
     */
    public synchronized void appendEvent(String paramString1, String paramString2) {
        if (LogConfig.debug) {
            MomentUtils.reloadConfig("mspl", "event  " + paramString1 + " " + paramString2);
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty((String) this.containerSource)) {
                stringBuilder.append("^");
            }
            String str2 = "";
            String str1 = str2;
            if (TextUtils.isEmpty(str2)) {
                str1 = "-";
            } else {
                str1 = escapeSpecialChars(str1);
            }

            str1 =
                    stringBuilder
                            .append(str1 + "," + escapeSpecialChars(paramString1) + "," + escapeSpecialChars(paramString2) + ",-,-,-,-,-,-,-,-,-,-,")
                            .append(currentTimestamp())
                            .toString();
            paramString1 = (String) this.containerSource;
            paramString1 = (paramString1 == null ? "" : paramString1) + str1;
            this.containerSource = paramString1;
        } else {
            MomentUtils.reloadConfig("mspl", "event  " + paramString1 + " " + paramString2);
            String str = !TextUtils.isEmpty((String) this.containerSource) ? "^" : "";
            String str1 = "";
            String str2 = str1;
            if (TextUtils.isEmpty(str1)) {
                str1 = "-";
            } else {
                str1 = escapeSpecialChars(str2);
            }

            str =
                    str
                            + str1
                            + ","
                            + escapeSpecialChars(paramString1)
                            + ","
                            + escapeSpecialChars(paramString2)
                            + ",-,-,-,-,-,-,-,-,-,-,"
                            + escapeSpecialChars(currentTimestamp());
            paramString2 = (String) this.containerSource;
            str = (paramString2 == null ? "" : paramString2) + str;
            this.containerSource = str;
        }
    }

    public DeserializationContext createChildContext(
            DeclarationDescriptor descriptor,
            List typeParameterProtos,
            NameResolver nameResolver,
            TypeTable typeTable,
            VersionRequirementTable versionRequirementTable,
            BinaryVersion metadataVersion) {
        Intrinsics.checkNotNullParameter(typeParameterProtos, "typeParameterProtos");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        Intrinsics.checkNotNullParameter(versionRequirementTable, "versionRequirementTable");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        int i = metadataVersion.getMajor();
        // Metadata from version 1.4 onward uses the table passed in, while older metadata keeps
        // the parent's table. Example: 1.3 keeps this.versionRequirementTable, while 1.4 or 2.0
        // uses the argument.
        boolean bool = i == 1 && metadataVersion.getMinor() >= 4 || i > 1;
        BinaryVersion metadataVersion1 = metadataVersion;
        VersionRequirementTable versionRequirementTable1 = bool ? versionRequirementTable : (VersionRequirementTable) this.versionRequirementTable;
        // The parent's member deserializer becomes the child's parent context, and the child
        // inherits the container source.
        n1_2 yieldingContext = (n1_2) this.memberDeserializer;
        return new DeserializationContext((DeserializationComponents) this.components, nameResolver, descriptor, typeTable, versionRequirementTable1, metadataVersion1, (DeserializedContainerSource) this.containerSource, yieldingContext, typeParameterProtos);
    }

    /**
     * Leaves every field null, for the log and watcher uses that fill the fields directly.
     */
    public DeserializationContext() {}
}
