/*
 * Gathers static helpers for an Android app, plus abstract view-state members left to subclasses.
 * File and stream helpers (a file's MD5, reading bytes or an asset, closing streams quietly, JPEG
 * encoding) report failures through RecordService and return "" or null instead of throwing.
 * checkSoLoaded scans the process memory map for a native library and records an event with its
 * path and MD5. The three picture-selector launchers share one flow: make sure a permission-gate
 * fragment exists, call configurePermissionDialog on the selector's SelectorConfig payload, then
 * apply their own limits and callbacks. The static logFileName, logDir and logHeader are shared
 * state that logException and writeLogToFile read, and nothing is written while
 * StringUtils2.isBlank reports the name or the header blank.
 */
package app.util3;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.gift.video.InsetsListener;

import app.media.ThreadPools;
import app.media.AudioCoverLoader;
import app.media.MediaUploader;

import app.permission.PermissionGateFragment;
import app.permission.PermissionHelper;

import app.bridge.MultiTypeHolder;

import app.ui.FontApplier;
import app.ui.ShowTipAction;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty;
import kotlin.reflect.KType;

import kotlin.reflect.jvm.ReflectJvmMapping;

import app.face.executor.AppHelper;

import ui.home.DesignPageFragment;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

import kotlin.sequences.SequencesKt;

import app.dispatch2.CallbackDispatcher;

import app.callbacks.DynamicHolder;

import app.common.CallbackAdapter;

import app.shared.TaggedTask;

import com.luck.picture.lib.config.SelectorConfig;

import app.account.FragmentParentMapper;

import app.game.room.RoomGameProfile;

import app.tornerix.ClaimDetails;

import app.room.RoomTaskLambda;

import broadcast.SendBroadcastAction;
import broadcast.RestoreFlyAction;

import app.util5.StringUtils2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldavan.face.log.RecordService;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentManager;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.Lazy;

public abstract class CommonUtils {
    public static RestoreFlyAction crashReporter;
    public static ClaimDetails deviceInfo;
    public static ShowTipAction configCache;
    public static SendBroadcastAction userInfo;
    public static RestoreFlyAction reportSender;
    public static RoomTaskLambda sessionHolder;
    public static long lastTime;
    /**
     * Log target read by writeLogToFile: lines go to logDir/logFileName and each starts with
     * logHeader. All three start empty, so they must be assigned before any log line can be
     * written.
     */
    public static String logFileName = "";
    public static String logDir = "";
    public static String logHeader = "";

    /**
     * Tries the attribute's resource id first through AppHelper.loadDrawable. It falls back to the
     * TypedArray's own drawable when the attribute is absent, holds no resource reference (id 0),
     * or the loader returns null.
     */
    public static Drawable resolveDrawable(Context ctx, TypedArray ta, int index) {
        if (ta.hasValue(index)) {
            int resId = ta.getResourceId(index, 0);
            if (resId != 0) {
                Drawable loaded = AppHelper.loadDrawable(ctx, resId);
                if (loaded != null) {
                    return loaded;
                }
            }
        }
        return ta.getDrawable(index);
    }

    /**
     * Returns the lowercase hex MD5 of the whole file. It returns "" when the file does not exist,
     * when one read does not fill the buffer, or when anything throws; a throwable is recorded
     * before "" is returned.
     */
    public static String fileMd5(String path) {
        FileInputStream fileInputStream = null;
        String result = "";
        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            // The file is read into one buffer sized from its length, so memory use grows with the
            // file. An empty file gives a zero-length buffer, read(bytes, 0, 0) returns 0, and the
            // MD5 of no bytes is returned.
            int length = (int) file.length();
            byte[] bytes = new byte[length];
            fileInputStream = new FileInputStream(file);
            // A single read must return exactly length bytes. A shorter read leaves result as "",
            // so a partially filled buffer is never hashed.
            if (fileInputStream.read(bytes, 0, length) == length) {
                result = md5(bytes);
            }
            // Closes the stream on the success path; the catch path closes it in its finally
            // block. On the early return for a missing file the stream is still null, so there is
            // nothing to close.
            closeInputStreamQuietly(fileInputStream);
            return result;
        } catch (Throwable th) {
            try {
                RecordService.getInstance().recordException(th);
                result = "";
                return result;
            } finally {
                closeInputStreamQuietly(fileInputStream);
            }
        }
    }

    /**
     * Returns null when the function has no Java constructor behind it.
     */
    public static final Constructor toJavaConstructor(KFunction function) {
        // Rejects a null function with the parameter name "<this>", the same message style as a
        // Kotlin extension receiver. It then asks Kotlin's ReflectJvmMapping for the matching Java
        // constructor.
        Intrinsics.checkNotNullParameter(function, "<this>");
        return ReflectJvmMapping.getJavaConstructor(function);
    }

    /**
     * Maps a Kotlin property to its JVM backing field through ReflectJvmMapping.getJavaField,
     * which gives null when the property has no backing field.
     */
    public static final Field toJavaField(KProperty property) {
        Intrinsics.checkNotNullParameter(property, "<this>");
        return ReflectJvmMapping.getJavaField(property);
    }

    /**
     * Returns null when the function has no Java method behind it.
     */
    public static final Method toJavaMethod(KFunction function) {
        // Same null check as toJavaConstructor, then ReflectJvmMapping resolves the Java method.
        Intrinsics.checkNotNullParameter(function, "<this>");
        return ReflectJvmMapping.getJavaMethod(function);
    }

    /** toJavaField under the name the callable-access checks (util2.AppUtils) call. */
    public static Field findJavaField(KProperty property) {
        return toJavaField(property);
    }

    /** toJavaMethod under the name the callable-access checks (util2.AppUtils) call. */
    public static Method findJavaMethod(KFunction function) {
        return toJavaMethod(function);
    }

    /** toJavaConstructor under the name the callable-access checks (util2.AppUtils) call. */
    public static Constructor findJavaConstructor(KFunction function) {
        return toJavaConstructor(function);
    }

    /**
     * Whether the media store takes a LIMIT ... OFFSET query argument (API 30 and later), as the
     * album query (util2.AppUtils.buildQueryArgs) asks.
     */
    public static boolean supportsSqlLimitArgs() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Converts a Kotlin KType to a java.lang.reflect.Type through ReflectJvmMapping, after the
     * same receiver-style null check.
     */
    public static final Type toJavaType(KType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        return ReflectJvmMapping.getJavaType(type);
    }

    /**
     * Returns the path from the first /proc/self/maps line containing soName + ".so". It returns
     * "" when that line has no space, and null when no line matches or reading fails before a
     * match. Because the test is contains, soName "foo" matches a mapping of "libfoo.so" as well
     * as "foo.so". Every call, whatever the outcome, records one event holding the error's stack
     * trace, the name, whether a path was found, the path and the MD5.
     */
    public static String checkSoLoaded(String soName, Throwable error) {
        BufferedReader bufferedReader = null;
        String path = null;
        String fileMd5 = "NULL";
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (!line.contains(soName + ".so")) {
                    continue;
                }
                // The first mapping of the library decides the result.
                path = "";
                // 32 is the space character. The mapped file path is the last space-separated
                // field of a maps line, so everything after the last space is taken.
                int lastSpace = line.lastIndexOf(32);
                if (lastSpace != -1) {
                    path = line.substring(lastSpace + 1);
                    if (!TextUtils.isEmpty(path)) {
                        // The library file on disk is hashed. fileMd5 gives "" on any failure, and
                        // then fileMd5 keeps its "NULL" default.
                        String md5 = fileMd5(path);
                        if (!TextUtils.isEmpty(md5)) {
                            fileMd5 = md5;
                        }
                    }
                }
                break;
            }
        } catch (Throwable th) {
            // Any throwable in the scan resets the MD5 to "NULL", even one already found; path
            // keeps whatever value it had reached.
            fileMd5 = "NULL";
            RecordService.getInstance().recordException(th);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    RecordService.getInstance().recordException(e);
                }
            }
        }
        // isLoaded is derived from path being non-null. A matched line with no space still counts
        // as loaded with an empty path.
        RecordService.getInstance().recordEvent(4, "isSoLoadedCheck", "errMsg", error != null ? Log.getStackTraceString(error) : "NULL", "fileName",
                soName, "isLoaded", String.valueOf(path != null), "path", path, "fileMd5", fileMd5);
        return path;
    }

    /**
     * Formats each of the 16 digest bytes as two lowercase hex digits, giving 32 characters. On
     * any throwable it records it and returns "".
     */
    public static String md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            if (digest == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < digest.length; i++) {
                // & 255 turns the signed byte into 0..255 before formatting. Byte -1 becomes 255
                // and then "ff"; byte 10 becomes "a", which the next step pads to "0a".
                String hexString = Integer.toHexString(digest[i] & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString().trim();
        } catch (Throwable th) {
            RecordService.getInstance().recordException(th);
            return "";
        }
    }

    /**
     * Builds a chip holding a 12dp icon and a text label and appends it to parent. All dp sizes
     * are multiplied by the caller's density, so density 3 gives 24px side padding, 6px top and
     * bottom padding and a 36px icon.
     */
    public static final void addCountItem(Context context, LinearLayout parent, int index, float density, int iconRes, String valueText, String statsTag) {
        LinearLayout linearLayoutCreateRoundedBackground = new LinearLayout(context);
        linearLayoutCreateRoundedBackground.setGravity(Gravity.CENTER_VERTICAL);
        // The chip background is one of two colors, chosen by whether index is at most 3.
        linearLayoutCreateRoundedBackground.setBackground(createRoundedBackground(index <= 3 ? 218103808 : 234881023));
        int horizontalPadding = (int) (8 * density);
        int verticalPadding = (int) (2 * density);
        linearLayoutCreateRoundedBackground.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Accessibility text is statsTag followed directly by valueText, with no separator.
        linearLayoutCreateRoundedBackground.setContentDescription(statsTag + valueText);
        // The tag depends only on the icon: the guild_count_room drawable tags the chip as a room
        // count, and any other icon tags it as a member count.
        linearLayoutCreateRoundedBackground.setTag(iconRes == R.drawable.guild_count_room ? "guild_room_count" : "guild_member_count");
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(iconRes);
        linearLayoutCreateRoundedBackground.addView(imageView, new LinearLayout.LayoutParams((int) (12 * density), (int) (12 * density)));
        TextView textViewCreateLabelText = createLabelText(context, density, valueText, 12.0f, false, -1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) (4 * density);
        linearLayoutCreateRoundedBackground.addView(textViewCreateLabelText, layoutParams);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only chips added after the first get a left margin equal to the horizontal padding, so
        // the first chip sits flush with parent's start.
        if (parent.getChildCount() > 0) {
            itemLayoutParams.leftMargin = horizontalPadding;
        }
        parent.addView(linearLayoutCreateRoundedBackground, itemLayoutParams);
    }

    /**
     * Builds a single-line label that ends in an ellipsis. The weight passed to
     * FontApplier.typefaceFor is 800 when bold is true and 500 otherwise.
     */
    public static final TextView createLabelText(Context context, float density, String text, float textSizeSp, boolean bold, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // setTextSize(float) takes sp, so the size is scaled by the ratio of the caller's density
        // to the display's. With equal densities, 12 * 3 / 3 stays 12sp; passing density 2 on a
        // density-3 display gives 8sp.
        textView.setTextSize((textSizeSp * density) / context.getResources().getDisplayMetrics().density);
        textView.setTypeface(FontApplier.typefaceFor(bold ? 800 : 500, false));
        textView.setTextColor(textColor);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * The name check against the special short names comes first; on a miss the method returns false without
     * walking anything. A descriptor that does not match directly is tested through each
     * overridden descriptor recursively, but only when it is a built-in. Any one match returns true,
     * and an empty overridden list gives false.
     */
    public static boolean isBuiltinOverride(CallableMemberDescriptor callableMemberDescriptor) {
        Intrinsics.checkNotNullParameter(callableMemberDescriptor, "callableMemberDescriptor");
        if (BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES().contains(callableMemberDescriptor.getName())) {
            // Direct match: the fully qualified name must be in SPECIAL_FQ_NAMES and the member
            // must take no value parameters. A same-named member that takes arguments falls
            // through to the built-in check.
            if (CollectionsKt.contains(BuiltinSpecialProperties.INSTANCE.getSPECIAL_FQ_NAMES(), DescriptorUtilsKt.fqNameOrNull(callableMemberDescriptor)) && callableMemberDescriptor.getValueParameters().isEmpty()) {
                return true;
            }
            if (KotlinBuiltIns.isBuiltIn(callableMemberDescriptor)) {
                Collection overriddenDescriptors = callableMemberDescriptor.getOverriddenDescriptors();
                Intrinsics.checkNotNullExpressionValue(overriddenDescriptors, "getOverriddenDescriptors(...)");
                if (!overriddenDescriptors.isEmpty()) {
                    Iterator it = overriddenDescriptors.iterator();
                    while (it.hasNext()) {
                        CallableMemberDescriptor overridden = (CallableMemberDescriptor) it.next();
                        Intrinsics.checkNotNull(overridden);
                        // Each overridden descriptor is checked from the top again, including the
                        // short-name test, so the walk stops at any ancestor whose name is not
                        // special.
                        if (isBuiltinOverride(overridden)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * True from a 130% system font scale upward: 1.3 gives true and 1.15 gives false.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * True on API level 29 and above.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * True on API level 30 and above, the same test as supportsSqlLimitArgs.
     */
    public static boolean isAndroidR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Opens the picture selector for one item from a DesignPageFragment, with the camera shown and
     * MediaUploader as the compression engine. The selection is handed to oneArgFunction through a
     * CallbackAdapter of kind 1, paired with the fragment.
     */
    public static void requestPermissionsFromHost(DesignPageFragment designPageFragment, Function1 oneArgFunction) {
        FragmentActivity activity = designPageFragment.getActivity();
        // The gate step runs only while the fragment is attached to an activity; the selector
        // setup below runs either way.
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
            // At most one gate is looked up per activity, under the fixed tag
            // "yd_permission_gate". A fragment of another type under that tag counts as absent,
            // and a new PermissionGateFragment is added under the same tag.
            Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("yd_permission_gate");
            if (!(findFragmentByTag instanceof PermissionGateFragment)) {
                findFragmentByTag = null;
            }
            PermissionGateFragment permissionGateFragment = (PermissionGateFragment) findFragmentByTag;
            if (permissionGateFragment == null) {
                PermissionGateFragment gateFragment = new PermissionGateFragment();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(gateFragment, "yd_permission_gate");
                transaction.commit();
            }
        }
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(designPageFragment.getActivity(), designPageFragment);
        TaggedTask taggedTaskPreloadPages = new TaggedTask(multiTypeHolder, 1);
        // configurePermissionDialog must run first. It and the lines below treat payload as a
        // SelectorConfig.
        configurePermissionDialog(taggedTaskPreloadPages);
        // Read after configurePermissionDialog, so the settings below are layered over the
        // orientation, permission listener and insets listener set there.
        SelectorConfig pickerState = (SelectorConfig) taggedTaskPreloadPages.payload;
        pickerState.imageEngine = AudioCoverLoader.INSTANCE;
        ThreadPools threadPools = ThreadPools.INSTANCE;
        taggedTaskPreloadPages.applyEnabledState();
        // Limit 1 means a single selection.
        taggedTaskPreloadPages.setLimit(1);
        pickerState.isDisplayCamera = true;
        pickerState.compressFileEngine = new MediaUploader();
        CallbackAdapter callbackAdapter = new CallbackAdapter(1, oneArgFunction);
        // The caller's fragment and the wrapped callback travel together in a TaggedTask, which
        // openPictureSelector receives as its result target.
        TaggedTask taggedTask = new TaggedTask(designPageFragment, callbackAdapter);
        taggedTaskPreloadPages.openPictureSelector(taggedTask);
    }

    /**
     * The activity variant of the same flow. The holder gets no fragment (null), no compression
     * engine is set, and results reach oneArgFunction through a CallbackDispatcher bound to the
     * activity.
     */
    public static void requestPermissionsFromActivity(FragmentActivity activity, Function1 oneArgFunction) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("yd_permission_gate");
        if (!(findFragmentByTag instanceof PermissionGateFragment)) {
            findFragmentByTag = null;
        }
        PermissionGateFragment permissionGateFragment = (PermissionGateFragment) findFragmentByTag;
        if (permissionGateFragment == null) {
            PermissionGateFragment gateFragment = new PermissionGateFragment();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(gateFragment, "yd_permission_gate");
            transaction.commit();
        }
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(activity, null);
        TaggedTask taggedTaskPreloadPages = new TaggedTask(multiTypeHolder, 1);
        configurePermissionDialog(taggedTaskPreloadPages);
        SelectorConfig pickerState = (SelectorConfig) taggedTaskPreloadPages.payload;
        pickerState.imageEngine = AudioCoverLoader.INSTANCE;
        ThreadPools threadPools = ThreadPools.INSTANCE;
        taggedTaskPreloadPages.applyEnabledState();
        taggedTaskPreloadPages.setLimit(1);
        pickerState.isDisplayCamera = true;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(activity, oneArgFunction);
        taggedTaskPreloadPages.openPictureSelector(callbackDispatcher);
    }

    /**
     * The fragment variant allows several selections and sets full-screen preview. Results go
     * through a CallbackAdapter of kind 2 paired with the fragment.
     */
    public static void requestPermissionsFromFragment(Fragment fragment, int maxCount, Function1 oneArgFunction) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
            Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("yd_permission_gate");
            if (!(findFragmentByTag instanceof PermissionGateFragment)) {
                findFragmentByTag = null;
            }
            PermissionGateFragment permissionGateFragment = (PermissionGateFragment) findFragmentByTag;
            if (permissionGateFragment == null) {
                PermissionGateFragment gateFragment = new PermissionGateFragment();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(gateFragment, "yd_permission_gate");
                transaction.commit();
            }
        }
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(fragment.getActivity(), fragment);
        TaggedTask taggedTaskPreloadPages = new TaggedTask(multiTypeHolder, 1);
        configurePermissionDialog(taggedTaskPreloadPages);
        SelectorConfig pickerState = (SelectorConfig) taggedTaskPreloadPages.payload;
        pickerState.imageEngine = AudioCoverLoader.INSTANCE;
        ThreadPools threadPools = ThreadPools.INSTANCE;
        taggedTaskPreloadPages.applyEnabledState();
        // The limit is never below 1: maxCount 0 or -3 gives 1, and 9 stays 9.
        int iCoerceAtLeast = maxCount < 1 ? 1 : maxCount;
        taggedTaskPreloadPages.setLimit(iCoerceAtLeast);
        pickerState.isDisplayCamera = true;
        pickerState.isPreviewFullScreenMode = true;
        CallbackAdapter callbackAdapter = new CallbackAdapter(2, oneArgFunction);
        TaggedTask taggedTask = new TaggedTask(fragment, callbackAdapter);
        taggedTaskPreloadPages.openPictureSelector(taggedTask);
    }

    /**
     * Only the label color depends on selected. The underline, when present, always gets the same
     * color and a size of 20 by 4 dp, whether the tab is selected or not.
     */
    public static void setTabSelected(View view, boolean selected) {
        Intrinsics.checkNotNullParameter(view, "item");
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_label);
        if (textView != null) {
            textView.setTextColor(selected ? -1 : -5395011);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab_underline);
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(-16725761));
            // The underline must already have layout params, as an inflated child does; null
            // params would throw on the next line.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = (int) (20 * imageView.getResources().getDisplayMetrics().density);
            layoutParams.height = (int) (4 * imageView.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the asset text read in 1024-byte chunks, or "" if opening or reading throws. The
     * in-loop return still runs the finally block, so the stream is closed on both paths.
     */
    public static String readBidLogKey(Context context) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        InputStream inputStreamOpen = null;
        try {
            inputStreamOpen = context.getResources().getAssets().open("bid-log-key-public.key");
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStreamOpen.read(buffer);
                if (-1 == read) {
                    return sb.toString();
                }
                // Each chunk is decoded as a String with the platform default charset before it is
                // appended.
                sb.append(new String(buffer, 0, read));
            }
        } catch (Throwable th) {
            RecordService.getInstance().recordException(th);
        } finally {
            if (inputStreamOpen != null) {
                try {
                    inputStreamOpen.close();
                } catch (Throwable unused) {
                }
            }
        }
        return result;
    }

    /**
     * Returns the whole file's bytes read in 1024-byte chunks, or null if opening or any read
     * throws.
     */
    public static byte[] readFileBytes(String path) {
        ByteArrayOutputStream byteArrayOutputStream;
        byte[] bytes;
        FileInputStream fileInputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
        } catch (Throwable th) {
            return null;
        }
        try {
            byte[] buffer = new byte[1024];
            fileInputStream = new FileInputStream(path);
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                if (-1 == read) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            bytes = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            bytes = null;
        }
        // Both streams are closed on every path that reaches here. Closing a ByteArrayOutputStream
        // has no effect on its data, so the array returned from toByteArray stays valid.
        closeInputStreamQuietly(fileInputStream);
        closeOutputStreamQuietly(byteArrayOutputStream);
        return bytes;
    }

    /**
     * Accepts null and swallows anything close throws, so it can be called from cleanup paths that
     * must not throw.
     */
    public static void closeOutputStreamQuietly(ByteArrayOutputStream byteArrayOutputStream) {
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Same contract as closeOutputStreamQuietly, for file input streams.
     */
    public static void closeInputStreamQuietly(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Writes the full multi-line stack trace as one field of one log line. A null throwable writes
     * an empty field. Being static synchronized, it shares the class lock with writeLogToFile.
     */
    public static synchronized void logException(Throwable th) {
        ArrayList arrayList = new ArrayList();
        String stackTraceString = "";
        if (th != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stackTraceString = stringWriter.toString();
        }
        arrayList.add(stackTraceString);
        writeLogToFile(arrayList);
    }

    public static synchronized void writeLogToFile(ArrayList<String> arrayList) {
        if (StringUtils2.isBlank(logFileName) || StringUtils2.isBlank(logHeader)) {
            return;
        }
        // Line layout is the header, then ", " before each item, then a newline. Header "H" with
        // items "a" and "b" gives "H, a, b\n".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(logHeader);
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            stringBuffer.append(", " + it.next());
        }
        stringBuffer.append("\n");
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Append while the file stays within 50 KB, otherwise start it over.
            FileWriter fileWriter = logFile.length() + ((long) stringBuffer.length()) <= 51200L ? new FileWriter(logFile, true) : new FileWriter(logFile);
            fileWriter.write(stringBuffer.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception unused) {
        }
    }

    /**
     * Writes key inside double quotes and percent-escapes line feed, carriage return and the
     * quote. The value therefore stays on one line and the closing quote is unambiguous: a"b
     * becomes "a%22b". Every other character, including % itself, is copied unchanged.
     */
    public static void appendQuotedValue(StringBuilder sb, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        sb.append('\"');
        int length = key.length();
        for (int i = 0; i < length; i++) {
            char charAt = key.charAt(i);
            if (charAt == '\n') {
                sb.append("%0A");
            } else if (charAt == '\r') {
                sb.append("%0D");
            } else if (charAt == '\"') {
                sb.append("%22");
            } else {
                sb.append(charAt);
            }
        }
        sb.append('\"');
    }

    public static boolean isSpecialFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Walks fragment and then each ancestor given by
        // FragmentParentMapper.parentFragmentGetter; generateSequence ends the walk at the first
        // null. typeFilter must pass only DesignPageFragment instances, since each kept item is
        // cast to that type.
        kotlin.sequences.Sequence parents = SequencesKt.generateSequence(fragment, FragmentParentMapper.parentFragmentGetter);
        kotlin.sequences.Sequence filtered = SequencesKt.filter(parents, FragmentParentMapper.typeFilter);
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            DesignPageFragment designPageFragment = (DesignPageFragment) iterator.next();
            // True as soon as one kept fragment has a design-page serial in this set and a target
            // id other than "talent". If no fragment in the chain qualifies, the result is false.
            if (SetsKt.setOf(new Integer[]{103, 125, 126, 128}).contains(designPageFragment.getDesignPage().getSerial()) && !Intrinsics.areEqual(designPageFragment.getTargetId(), "talent")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the output has no line breaks. getBytes uses the platform
     * default charset, so "hi" encodes to "aGk=". A null text, or anything else that throws, gives
     * "".
     */
    public static String base64Encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes(), 2);
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Same NO_WRAP encoding for raw bytes; any throwable gives "".
     */
    public static String base64EncodeBytes(byte[] bytes) {
        try {
            return Base64.encodeToString(bytes, 2);
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * step must be positive. The sign of the new step follows range.getStep(): when c is zero or below,
     * step 2 becomes -2.
     */
    public static IntProgression stepBy(int step, IntRange range) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        // fromClosedRange moves the last element onto the step. 1..10 with step 3 gives 1, 4, 7,
        // 10; with step 4 it gives 1, 5, 9, so last becomes 9.
        return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), range.getStep() <= 0 ? -step : step);
    }

    /**
     * Compresses to JPEG at quality 80 in memory. It returns the bytes, or null after recording
     * the throwable; the stream is closed on both paths.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] bytes;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            try {
                RecordService.getInstance().recordException(th);
            } finally {
                closeOutputStreamQuietly(byteArrayOutputStream);
            }
            return null;
        }
        closeOutputStreamQuietly(byteArrayOutputStream);
        return bytes;
    }

    /** The ints from start up to endExclusive as the tree's own range: until(0, 3) is 0, 1, 2. */
    public static app.ranges.IntRange until(int start, int endExclusive) {
        // A start above the computed last, such as until(5, 5) giving 5..4, also makes an empty
        // range.
        return endExclusive > Integer.MIN_VALUE ? new app.ranges.IntRange(start, endExclusive - 1, 1)
                : new app.ranges.IntRange(1, 0, 1);
    }

    public static IntRange createIntRange(int start, int endExclusive) {
        // endExclusive - 1 would overflow for Integer.MIN_VALUE, so that case returns IntRange.Companion.getEMPTY()
        // instead. createIntRange(0, 5) builds (0, 4, 1).
        if (endExclusive > Integer.MIN_VALUE) {
            return new IntRange(start, endExclusive - 1);
        }
        IntRange intRange2 = IntRange.Companion.getEMPTY();
        return IntRange.Companion.getEMPTY();
    }

    /**
     * Corner radius is 16dp, computed from the system display density rather than a Context, so no
     * per-context density applies.
     */
    public static GradientDrawable createRoundedBackground(int color) {
        GradientDrawable gradientDrawableCreateSolidBackground = app.task.CommonUtils.createSolidBackground(color);
        gradientDrawableCreateSolidBackground.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 16.0f);
        return gradientDrawableCreateSolidBackground;
    }

    /**
     * taggedTask.payload must be a SelectorConfig, or the cast throws ClassCastException.
     */
    public static void configurePermissionDialog(TaggedTask taggedTask) {
        // Settings made here reach every selector the three request methods launch, because each
        // calls this before its own settings.
        SelectorConfig pickerState = (SelectorConfig) taggedTask.payload;
        pickerState.requestedOrientation = 1;
        pickerState.onPermissionsEventListener = PermissionHelper.instance;
        pickerState.viewLifecycle = new InsetsListener(5);
    }

    /**
     * Selected tags get one fill color and text color -1; unselected ones get fill 0 and the same
     * grey text color used by setTabSelected.
     */
    public static void setTagBackground(TextView textView, boolean selected) {
        textView.setBackground(createRoundedBackground(selected ? -8365577 : 0));
        textView.setTextColor(selected ? -1 : -5395011);
    }

    /**
     * Returns minimumValue when value is below it, else value: (0.5, 1.0) gives 1.0.
     */
    public static float coerceAtLeastFloat(float value, float minimumValue) {
        if (value < minimumValue) {
            return minimumValue;
        }
        return value;
    }

    /**
     * Lower clamp for longs: (-4, 0) gives 0 and (7, 0) gives 7.
     */
    public static long coerceAtLeastLong(long value, long minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    /**
     * Upper clamp for doubles: (9.5, 5.0) gives 5.0.
     */
    public static double coerceAtMostDouble(double value, double maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    /**
     * Upper clamp for floats; a value equal to the maximum is returned as is.
     */
    public static float coerceAtMostFloat(float value, float maximumValue) {
        if (value > maximumValue) {
            return maximumValue;
        }
        return value;
    }

    /**
     * Upper clamp for longs: (120, 100) gives 100.
     */
    public static long coerceAtMostLong(long value, long maximumValue) {
        if (value > maximumValue) {
            return maximumValue;
        }
        return value;
    }

    /**
     * The lower bound is fixed at 0.0, so only the maximum is passed. A negative maximum throws;
     * otherwise (-2, 5) gives 0, (7, 5) gives 5 and (3, 5) gives 3.
     */
    public static double coerceInDouble(double value, double maximumValue) {
        if (maximumValue < 0.0d) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + 0.0d + ".");
        }
        return value < 0.0d ? 0.0d : value > maximumValue ? maximumValue : value;
    }

    /**
     * Both bounds may be equal, which pins every value to that bound; a minimum above the maximum
     * throws.
     */
    public static float coerceInFloat(float value, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    /**
     * Two-sided clamp for ints: (15, 0, 10) gives 10 and (-1, 0, 10) gives 0.
     */
    public static int coerceInInt(int value, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        if (value < minimumValue) {
            return minimumValue;
        }
        return value > maximumValue ? maximumValue : value;
    }

    /**
     * Throws on an empty range; otherwise clamps between range.getFirst() and range.getLast().
     */
    public static int coerceInIntRange(int value, IntRange range) {
        // For 3..8, value 1 gives 3, value 9 gives 8 and value 5 gives 5. A range such as 5..4 is
        // empty and throws.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        return value < Integer.valueOf(range.getFirst()).intValue() ? Integer.valueOf(range.getFirst()).intValue() : value > Integer.valueOf(range.getLast()).intValue() ? Integer.valueOf(range.getLast()).intValue() : value;
    }

    // The same clamp over the project's own range copy (app.ranges.IntRange, e.g. indicesOf's).
    public static int coerceInIntRange(int value, app.ranges.IntRange range) {
        // Reads first and last as fields of app.ranges.IntRange, so the clamp matches the overload
        // above: for first 0 and last 2, value 7 gives 2.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        return value < range.first ? range.first : value > range.last ? range.last : value;
    }

    /**
     * Two-sided clamp for longs: (50, 10, 40) gives 40. Equal bounds are allowed.
     */
    public static long coerceInLong(long value, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        }
        return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
    }

    /**
     * Builds a substitution that replaces each of from's type parameters with the default type of
     * the parameter at the same position in to. zip stops at the shorter list, so for from<A, B>
     * and to<X> only A maps to X and B has no entry.
     */
    public static final TypeConstructorSubstitution buildTypeSubstitution(ClassDescriptor from, ClassDescriptor to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        from.getDeclaredTypeParameters().size();
        to.getDeclaredTypeParameters().size();
        List declaredTypeParameters = from.getDeclaredTypeParameters();
        Intrinsics.checkNotNullExpressionValue(declaredTypeParameters, "getDeclaredTypeParameters(...)");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(declaredTypeParameters, 10));
        Iterator it = declaredTypeParameters.iterator();
        while (it.hasNext()) {
            arrayList.add(((TypeParameterDescriptor) it.next()).getTypeConstructor());
        }
        List targetTypeParameters = to.getDeclaredTypeParameters();
        Intrinsics.checkNotNullExpressionValue(targetTypeParameters, "getDeclaredTypeParameters(...)");
        ArrayList targetTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(targetTypeParameters, 10));
        Iterator targetIterator = targetTypeParameters.iterator();
        while (targetIterator.hasNext()) {
            SimpleType defaultType = ((TypeParameterDescriptor) targetIterator.next()).getDefaultType();
            Intrinsics.checkNotNullExpressionValue(defaultType, "getDefaultType(...)");
            targetTypes.add(TypeUtilsKt.asTypeProjection(defaultType));
        }
        Map mapping = MapsKt.toMap(CollectionsKt.zip(arrayList, targetTypes));
        // false is passed as approximateCapturedTypes, so captured types are not approximated.
        return TypeConstructorSubstitution.Companion.createByConstructorsMap(mapping, false);
    }

    /**
     * Shows the account_empty image above centered grey text. setCompoundDrawables uses the bounds
     * set beforehand, so those bounds fix the image size: unit 2 gives 694 by 464 pixels and a
     * 24-pixel gap.
     */
    public static void setEmptyPlaceholder(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "label");
        textView.setTextColor(-5395011);
        textView.setGravity(Gravity.CENTER);
        float unit = AppViewport.unit(textView.getResources());
        Drawable drawable = textView.getContext().getDrawable(R.drawable.account_empty);
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) (347 * unit), (int) (unit * 232));
        }
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding((int) (unit * 12));
    }

    // Stack blur over the RGB channels; alpha is kept as it is.
    public static void blurBitmap(Bitmap bitmap, int radius) {
        // A radius below 1 leaves the bitmap unchanged. The bitmap must be mutable, since
        // setPixels on an immutable bitmap throws.
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The pixel array and the three channel arrays each hold width * height ints, so memory
        // grows with the image size.
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int diameter = radius + radius;
        int stackSize = diameter + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] edgeIndex = new int[Math.max(width, height)];
        // halfSum is radius + 1, and divisor, its square, equals the sum of the triangle weights.
        // For radius 2 the weights 1, 2, 3, 2, 1 sum to 9, and the table has 9 * 256 = 2304
        // entries.
        int halfSum = (diameter + 2) >> 1;
        int divisor = halfSum * halfSum;
        int tableSize = divisor * 256;
        int[] divideTable = new int[tableSize];
        // divideTable[s] is s / divisor, so each weighted sum becomes an average by lookup instead
        // of a division per pixel. The largest sum, 255 * divisor, stays inside the table.
        for (int k = 0; k < tableSize; k++) {
            divideTable[k] = k / divisor;
        }
        int[][] stack = (int[][]) Array.newInstance(int.class, stackSize, 3);
        int weightBase = radius + 1;
        int rowIndex = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            for (int k = -radius; k <= radius; k++) {
                // Positions left of column 0 repeat column 0's pixel, so the first window is
                // padded with the edge color.
                int pixel = pixels[Math.min(maxX, Math.max(k, 0)) + rowIndex];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = weightBase - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                // Entries right of the center go into the in-sums and the center and left entries
                // into the out-sums; the sliding step later moves values between them.
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // Writes the current average, drops the out-sum, then overwrites the oldest stack
                // slot with the next incoming pixel. After adding the in-sum it advances the
                // pointer, and the entry reaching the center moves from the in-sums to the
                // out-sums.
                reds[rowIndex] = divideTable[redSum];
                greens[rowIndex] = divideTable[greenSum];
                blues[rowIndex] = divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                // Incoming column indexes depend only on x, so they are computed on the first row
                // and reused for every later row, clamped at the last column.
                if (y == 0) {
                    edgeIndex[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[rowOffset + edgeIndex[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] next = stack[stackPointer];
                redOutSum += next[0];
                greenOutSum += next[1];
                blueOutSum += next[2];
                redInSum -= next[0];
                greenInSum -= next[1];
                blueInSum -= next[2];
                rowIndex++;
            }
            rowOffset += width;
        }
        for (int x = 0; x < width; x++) {
            // The vertical window starts radius rows above the top; Math.max(0, offset) repeats
            // row 0 for those positions.
            int offset = -radius * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            for (int k = -radius; k <= radius; k++) {
                int index = Math.max(0, offset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = weightBase - Math.abs(k);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // offset stops advancing once k reaches maxY, so short images repeat their last
                // row. With height 3 and radius 5, offset advances seven times from -5 rows and
                // stops at row 2.
                if (k < maxY) {
                    offset += width;
                }
            }
            int stackPointer = radius;
            int index = x;
            for (int y = 0; y < height; y++) {
                // The mask keeps the original alpha byte and replaces only the red, green and blue
                // bytes with the blurred averages.
                pixels[index] = (pixels[index] & ~0xffffff) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (x == 0) {
                    // Stores the start of row y + radius + 1, clamped to the last row, as an array
                    // offset. It is filled on the first column and reused for the others.
                    edgeIndex[y] = Math.min(y + weightBase, maxY) * width;
                }
                int source = edgeIndex[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] next = stack[stackPointer];
                redOutSum += next[0];
                greenOutSum += next[1];
                blueOutSum += next[2];
                redInSum -= next[0];
                greenInSum -= next[1];
                blueInSum -= next[2];
                index += width;
            }
        }
        // Writes the blurred pixels back over the whole bitmap in place; nothing is returned.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static RoomGameProfile findMgInfo(String mgId) {
        Intrinsics.checkNotNullParameter(mgId, "mgId");
        // Returns the profile stored under mgId in the static RoomGameProfile.profilesById map,
        // cast to RoomGameProfile.
        return (RoomGameProfile) RoomGameProfile.profilesById.get(mgId);
    }

    /**
     * Joins timestamp, name and the last four hex digits of a random UUID with underscores, then
     * adds the extension. For ("t", "n", "jpg") this gives a name such as t_n_1a2b.jpg. The suffix
     * has 65,536 possible values.
     */
    public static String buildUniqueFileName(String timestamp, String name, String extension) {
        String string = UUID.randomUUID().toString();
        return timestamp + "_" + name + "_" + string.substring(string.length() - 4) + "." + extension;
    }

    /**
     * dynamicHolder.secondary must be a TypedArray. A resolvable resource id wins; otherwise
     * the TypedArray's own color state list is used.
     */
    public static ColorStateList resolveColorStateList(Context context, DynamicHolder dynamicHolder, int index) {
        // The cast throws ClassCastException if secondary holds anything other than a TypedArray.
        TypedArray typedArray = (TypedArray) dynamicHolder.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                // ContextCompat resolves the list against the given context's theme, so
                // theme-dependent colors in the resource resolve here.
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Same lookup as resolveColorStateList for a TypedArray passed directly: a resolvable resource
     * id wins, otherwise the array's own color state list is returned.
     */
    public static ColorStateList getColorStateListFromArray(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Does nothing with value.
     */
    public void setReserved(final boolean value) {}

    /**
     * The abstract members from here to setTransformationMethod have no behaviour in this class;
     * each concrete subclass must supply them.
     */
    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    public abstract void setMaxLinesValue(int value);

    public abstract boolean isEnabledState();

    public abstract boolean isCheckedState();

    public abstract void setPressedState(boolean value);

    public abstract void setSelectedState(boolean value);

    public abstract void setActivatedState(boolean value);

    public abstract void resetState();

    public abstract TransformationMethod setTransformationMethod(TransformationMethod transformationMethod);

    /**
     * Readies the face check's cache folder before a verify request is built: the request reads
     * the liveness video from its "Phontinus" folder. Nothing is done without a context.
     */
    public static void prepareContext(android.content.Context context) {
        if (context != null) {
            new java.io.File(context.getCacheDir(), "Phontinus").mkdirs();
        }
    }

    /**
     * Redraws a view that a lifecycle owner resumes (LifecycleEventHandler kind 3): it may have
     * missed changes while paused.
     */
    public static void refreshView(View view) {
        // invalidate only schedules a redraw and must be called on the thread that owns the view.
        view.invalidate();
    }
}
