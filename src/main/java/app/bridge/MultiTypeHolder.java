/*
 * Wraps one target object per instance and lets that object serve in many callback and adapter
 * roles: each interface method casts target to the type its role needs, then forwards or reacts to
 * the call, so a holder must only receive the callbacks that match the object it was built around.
 * Static helpers read device facts such as free storage, volumes, boot time, network type, lock
 * screen and battery state, and most of them turn failures into empty or default strings. Instance
 * methods read, check and wrap a Tink keyset, render Kotlin descriptors into a StringBuilder,
 * filter WebView messages, route game core install checks and downloads, route log lines, drive
 * gift animation playback, build live-room views and keep a stored device id. After construction,
 * kind is read only by toString.
 */
package app.bridge;


import com.callanex.uikit.livekit.R;
import com.google.crypto.tink.Aead;

import app.anchorprep.AnchorPrepareView;
import app.anchorprep.LiveOptions;
import app.anchorprep.PrepareListener;
import app.anchorprep.PrepareState;
import app.anchorprep.PrivacyStatus;

import app.animation.AnimationCallback;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import kotlin.jvm.functions.Function1;

import app.belmenex.BelmeNexCoreManager;

import kotlin.collections.CollectionsKt;



import app.belmenex.CoreManagerBase;
import app.coredownload.InstallCoreTask;

import kotlin.coroutines.Continuation;

import com.google.crypto.tink.PrimitiveSet;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeAliasDescriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor;

import detection.DetectionState;

import app.gift.svga.AnimationView;

import kotlin.NoWhenBranchMatchedException;

import app.concurrent.AppExecutors;

import app.obvaria.Flow;
import app.obvaria.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.gift.video.ViewSetupCallback;

import gameloading.LoadCoreStage;

import app.gift.video.InsetsListener;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebViewFeatureInternal;
import app.game.room.TreasureWebView;
import app.game.room.UrlWhitelistChecker;
import app.gift.video.PlatformUtils;

import gift.playback.GiftEffectView;
import gift.playback.PlaybackResult;

import aiagent.TaskCallback;

import com.bumptech.glide.request.RequestOptions;

import okhttp3.Call;

import app.inbox.RoutedClickListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;

import com.google.crypto.tink.CryptoFormat;
import com.google.crypto.tink.KeysetReader;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.Registry;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.live.list.LiveListDoubleColumnItem;

import app.liveviews.LiveViewBinder;
import app.liveviews.LiveViewFactory;

import app.report.StatUtils;
import helpers.FileLog;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.SpecialNames;

import network.NetworkDetector;

import app.permission.PermissionHost;
import permissions.PermissionRequestCallback;

import app.dispatch2.CallbackDispatcher;
import app.download.DownloadProcessor;
import app.preload.GamePreloader;


import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;

import app.lifecycle.ErrorHandler;

import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;

import app.barrage.ResultCallback;

import app.selsara.LanriTorSeatView;

import app.seatlayout.SeatViewFactory;

import app.shared.TaggedTask;

import app.loader.LoadType;

import loading.LoadResultListener;

import app.state.StateCallback;

import store.ValueStore;

import app.sudlog.NativeLogBridge;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.opensource.svgaplayer.utils.SVGARect;

import app.task.CommonUtils;
import app.task.LogConfig;

import app.image.BlurTransformation;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import utgame.UtGameCoreManager;

import app.video.VideoConfig;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import room.session.RoomSession;

import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import io.trtc.tuikit.atomicx.common.FullScreenActivity;
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader;
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate;

import java.io.BufferedReader;
import java.io.CharConversionException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONObject;

import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudListenerGetMGInfo;
import tech.sud.gip.core.network.detection.INetworkDetectionFuture;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import tech.sud.runtime.launcherInterface.ISudNativeLogListener;
import androidx.fragment.app.Fragment;
import kotlin.Result;
import kotlin.ResultKt;

public final class MultiTypeHolder implements WebMessageListenerBoundaryInterface, DeclarationDescriptorVisitor, StateCallback, ValueStore, SVGAParser.ParseCompletion, LoadResultListener, AnimationCallback, INetworkDetectionFuture, ISudListenerGetMGInfo, MenuPresenter.Callback, LiveViewFactory, LiveViewBinder, V2TIMValueCallback, SeatViewFactory, OnApplyWindowInsetsListener, ISudNativeLogListener, Flow, DownloadProcessor {
    public static final int UNSET_KIND = 0;
    /**
     * Shared kind-5 holder made by the marker constructor, so its target is null and any role that
     * dereferences target fails on it.
     */
    public static final MultiTypeHolder EMPTY_HOLDER = new MultiTypeHolder(5, false);
    /**
     * Set once by a constructor; after that only toString reads it, to print a keyset for kind 7.
     */
    public final int kind;
    /**
     * The object each role casts and delegates to; if its runtime type doesn't match the role
     * being called, the cast throws ClassCastException.
     */
    public Object target;
    /** Kind 27 (the media picker's host): the host activity's SoftReference, which the picker opens from. */
    public Object payload;
    /** The screen a control bar's holder belongs to (app.controls.ControlBar's close asks it to close). */
    public Object owner;

    /**
     * Stores the object the roles will cast; nothing here checks that its type fits the callbacks
     * the holder is later given.
     */
    public MultiTypeHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * PackageManager returns 0 (PERMISSION_GRANTED) for a granted permission; any other result,
     * including -1 for denied, counts as denied and makes this return true.
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        return !(context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0);
    }

    public static String getInternalStorageAvailable() {
        // Free bytes on the data partition are available blocks times block size; blockSize is a
        // long, so the product is computed in long arithmetic and doesn't overflow int. Any
        // failure leaves the count at 0 before it is turned into a string.
        long available = 0L;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            available = statFs.getAvailableBlocks() * blockSize;
        } catch (Throwable ignored) {
        }
        return CommonUtils.concatWithLong(available, "");
    }

    public static String getSdcardAvailable() {
        // Same computation for the /sdcard path; the cast to long before multiplying keeps, e.g.,
        // 4096-byte blocks times 1,000,000 blocks (about 4 GB) from overflowing int. A missing
        // path or other failure reports 0.
        long available = 0L;
        try {
            StatFs statFs = new StatFs("/sdcard");
            available = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        } catch (Throwable ignored) {
        }
        return CommonUtils.concatWithLong(available, "");
    }

    public static String getAirplaneMode(Context context) {
        // Reports "1" only when the setting is exactly 1; any other value, a missing setting
        // (default 0) or a read failure gives "0".
        int airplaneMode = 0;
        try {
            airplaneMode = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
        } catch (Throwable ignored) {
        }
        return airplaneMode == 1 ? "1" : "0";
    }

    public static String getAudioVolumes(Context context) {
        // Builds a JSON object whose values are strings: a ringer flag that is 1 when the ringer
        // mode is 0 (silent), and the current volumes of streams 0 to 4 under call, system, ring,
        // music and alarm. On a failure the keys put so far are kept, so a null AudioManager
        // yields "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            int silent = audioManager.getRingerMode() == 0 ? 1 : 0;
            int callVolume = audioManager.getStreamVolume(0);
            int systemVolume = audioManager.getStreamVolume(1);
            int ringVolume = audioManager.getStreamVolume(2);
            int musicVolume = audioManager.getStreamVolume(3);
            int alarmVolume = audioManager.getStreamVolume(4);
            jsonObject.put("ringermode", "" + silent);
            jsonObject.put("call", "" + callVolume);
            jsonObject.put("system", "" + systemVolume);
            jsonObject.put("ring", "" + ringVolume);
            jsonObject.put("music", "" + musicVolume);
            jsonObject.put("alarm", "" + alarmVolume);
        } catch (Throwable ignored) {
        }
        return jsonObject.toString();
    }

    // Returns the value of the first line of /proc/cpuinfo, or "" on failure.
    public static String getBootTimeCpuInfo() {
        Reader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            // The first line is split at the first colon followed by whitespace, into at most two
            // parts: a line "name\t: value" gives "value". A line without such a colon yields one
            // part and "" is returned; an empty file makes readLine return null, and the resulting
            // exception lands in the catch block.
            String[] split = bufferedReader.readLine().split(":\\s+", 2);
            if (split != null && split.length > 1) {
                String value = split[1];
                try {
                    fileReader.close();
                } catch (Throwable ignored) {
                }
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
                return value;
            }
            // No value found: the FileReader is closed here, the BufferedReader after the try, and
            // "" is returned.
            try {
                fileReader.close();
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
            // On any failure the FileReader is closed if it was opened; when the BufferedReader
            // was never created nothing else needs closing, otherwise execution falls through to
            // close it and return "".
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable ignored2) {
                }
            }
            if (bufferedReader == null) {
                return "";
            }
        }
        try {
            bufferedReader.close();
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Locale.toString of the default locale, such as "en_US"; a failure or a null result yields
     * "".
     */
    public static String getLocale() {
        String str = "";
        try {
            str = Locale.getDefault().toString();
        } catch (Throwable ignored) {
        }
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Short (style 0, TimeZone.SHORT) non-daylight display name of the default time zone in the
     * default locale, such as "PST"; a failure or a null result yields "".
     */
    public static String getTimeZoneName() {
        String str = "";
        try {
            str = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Throwable ignored) {
        }
        if (str == null) {
            return "";
        }
        return str;
    }

    public static String getBootTime() {
        String bootTime = "";
        try {
            // The boot instant in epoch milliseconds is the wall clock minus the time since boot,
            // then rounded down to whole seconds: 12,345 ms becomes 12,000. Because it is derived
            // from the wall clock, the result shifts if the clock is changed. A failure returns
            // "".
            long bootMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            bootTime = "" + (bootMillis - bootMillis % 1000L);
        } catch (Throwable ignored) {
        }
        return bootTime;
    }

    /**
     * Returns "" without ACCESS_NETWORK_STATE, "WIFI" for network type 1, a generation label for
     * type 0 (mobile), and null when there is no active network, the type is neither, or the
     * lookup throws; callers must handle null.
     */
    public static String getNetworkType(Context context) {
        if (isPermissionDenied(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        }
        String networkType = null;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == 1) {
                    networkType = "WIFI";
                } else if (activeNetworkInfo.getType() == 0) {
                    // Mobile subtype numbers are grouped into generations: for example 2 gives
                    // "2G", 3 gives "3G", 13 gives "4G", and any number not listed, such as 20,
                    // gives "UNKNOW".
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            networkType = "2G";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            networkType = "3G";
                            break;
                        case 13:
                            networkType = "4G";
                            break;
                        default:
                            networkType = "UNKNOW";
                            break;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return networkType;
    }

    // "0:0" without a secure lock screen, otherwise "1:" plus the newest modification time of the lock key files.
    public static String getLockScreenState(Context context) {
        try {
            // Without a secure keyguard the state is "0:0" and no files are touched.
            if (!((KeyguardManager) context.getSystemService("keyguard")).isKeyguardSecure()) {
                return "0:0";
            }
            String[] keyFiles = {"/data/system/password.key", "/data/system/gesture.key", "/data/system/gatekeeper.password.key", "/data/system/gatekeeper.gesture.key", "/data/system/gatekeeper.pattern.key"};
            long lastModified = 0L;
            // File.lastModified returns 0 for a missing file and a thrown error leaves -1; since
            // the running maximum starts at 0, the result is never negative, e.g. "1:0" when none
            // of the files can be read.
            for (int i = 0; i < 5; i++) {
                String path = keyFiles[i];
                long fileModified = -1L;
                try {
                    fileModified = new File(path).lastModified();
                } catch (Throwable ignored) {
                }
                lastModified = Math.max(fileModified, lastModified);
            }
            return "1:" + lastModified;
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static String getBatteryState(Context context) {
        try {
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            Intent batteryIntent;
            // From API 33 the sticky broadcast is fetched through
            // PlatformUtils.registerReceiverSticky; earlier, registerReceiver with a null receiver
            // returns the last sticky battery intent without registering anything.
            if (Build.VERSION.SDK_INT >= 33) {
                batteryIntent = PlatformUtils.registerReceiverSticky(context, filter);
            } else {
                batteryIntent = context.registerReceiver(null, filter);
            }
            int level = batteryIntent.getIntExtra("level", -1);
            int status = batteryIntent.getIntExtra("status", -1);
            // Status 2 (charging) and 5 (full) both count as charging, so status 5 at level 80
            // gives "1:80" and a discharging battery at 15 gives "0:15"; a missing level extra
            // shows as -1. A null intent or other failure returns "".
            boolean charging = status == 2 || status == 5;
            return new StringBuilder().append(charging ? "1" : "0").append(":").append(level).toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Reads an encrypted keyset, decrypts it with the given Aead and empty associated data, and
     * returns a kind-7 holder around the parsed Keyset, the form getPrimitive and toString expect.
     */
    public static final MultiTypeHolder fromEncryptedKeyset(KeysetReader keysetSource, Aead aead) throws java.io.IOException, GeneralSecurityException {
        EncryptedKeyset encryptedKeyset = keysetSource.readEncrypted();
        // An empty ciphertext is rejected before decryption is tried.
        if (encryptedKeyset.getEncryptedKeyset().size() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        Keyset keyset;
        try {
            // A wrong Aead key makes decrypt throw GeneralSecurityException, which passes straight
            // through; bytes that decrypt but don't parse as a Keyset become the "corrupted key
            // material" error.
            keyset = Keyset.parseFrom(aead.decrypt(encryptedKeyset.getEncryptedKeyset().toByteArray(), new byte[0]), ExtensionRegistryLite.getEmptyRegistry());
            // A keyset with no keys fails here; this GeneralSecurityException isn't caught by the
            // protobuf catch below, so it reaches the caller with its own message.
            if (keyset.getKeyCount() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("invalid keyset, corrupted key material");
        }
        return new MultiTypeHolder(7, keyset);
    }

    /**
     * Descriptor visitor roles: target must be a DescriptorRenderer and data the StringBuilder
     * receiving the output; each visit appends rendered text and returns Unit.INSTANCE. Getters
     * and setters go through renderAccessor, functions through renderFunction.
     */
    @Override
    public Object visitPropertyGetterDescriptor(PropertyGetterDescriptor getter, Object data) {
        renderAccessor(getter, (StringBuilder) data, "getter");
        return Unit.INSTANCE;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        // AppBarLayout stores the insets (only when it fits system windows) and requests layout
        // when they change; the insets are returned unchanged, so they are not consumed.
        ViewCompat.onApplyWindowInsets(appBarLayout, insets);
        return insets;
    }

    @Override
    public Object visitFunctionDescriptor(FunctionDescriptor function, Object data) {
        renderFunction(function, (StringBuilder) data);
        return Unit.INSTANCE;
    }

    // Scales the SVGA view to the available width while keeping the video's aspect ratio.
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // target must be the AnimationView that started the parse.
        AnimationView effectView = (AnimationView) this.target;
        int width = effectView.getWidth();
        Integer measuredWidth = width;
        // A width of 0 or less (view not laid out yet) falls back to the screen width in pixels.
        if (width <= 0) {
            measuredWidth = null;
        }
        int targetWidth;
        if (measuredWidth != null) {
            targetWidth = measuredWidth;
        } else {
            targetWidth = effectView.getResources().getDisplayMetrics().widthPixels;
        }
        SVGARect videoSize = videoItem.getVideoSize();
        float videoWidth = (float) videoSize.width;
        float videoHeight = (float) videoSize.height;
        SVGAImageView imageView = effectView.imageView;
        // Height keeps the video's aspect ratio: a 750 x 1334 video in a 1080-pixel-wide view gets
        // (int)(1334 * 1080 / 750) = 1920 pixels, centred by gravity 17. A zero-size video or a
        // zero target width leaves the existing layout params alone.
        if (targetWidth > 0 && !(videoWidth <= 0.0F) && !(videoHeight <= 0.0F)) {
            effectView.setClipChildren(true);
            int scaledHeight = (int) (videoHeight * targetWidth / videoWidth);
            // Truncation can reach 0 for very wide videos: a 2000 x 1 video at width 1080 gives
            // (int)0.54 = 0, which is raised to 1 so the view is not collapsed.
            int height = scaledHeight >= 1 ? scaledHeight : 1;
            imageView.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, height, 17));
        }
        // Visibility, scale type and the video item are set in every case, including when the size
        // was unusable.
        imageView.setVisibility(View.VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVideoItem(videoItem);
        imageView.f();
    }

    /**
     * Property, variable, type parameter, type alias, class, constructor, module, package and
     * value parameter visits all append renderer.render of the descriptor in the same way.
     */
    @Override
    public Object visitPropertyDescriptor(PropertyDescriptor property, Object data) {
        StringBuilder builder = (StringBuilder) data;
        builder.append(((DescriptorRenderer) this.target).render(property));
        return Unit.INSTANCE;
    }

    public Object visitVariable(VariableDescriptor variable, Object data) {
        StringBuilder builder = (StringBuilder) data;
        builder.append(((DescriptorRenderer) this.target).render(variable));
        return Unit.INSTANCE;
    }

    @Override
    public Object visitTypeParameterDescriptor(TypeParameterDescriptor typeParameter, Object data) {
        ((StringBuilder) data).append(((DescriptorRenderer) this.target).render(typeParameter));
        return Unit.INSTANCE;
    }

    /**
     * The permissions array is ignored; only the combined granted flag picks onGranted or onDenied
     * on the PermissionRequestCallback held in target.
     */
    public void onPermissionResult(String[] permissions, boolean granted) {
        PermissionRequestCallback requester = (PermissionRequestCallback) this.target;
        if (granted) {
            requester.onGranted();
        } else {
            requester.onDenied();
        }
    }

    @Override
    public Object visitTypeAliasDescriptor(TypeAliasDescriptor typeAlias, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        builder.append(renderer.render(typeAlias));
        return Unit.INSTANCE;
    }

    /**
     * A finished video ends the gift effect with COMPLETED; onVideoDestroy and onFailed end it
     * with ERROR instead.
     */
    @Override
    public void onVideoComplete(boolean completed) {
        PlaybackResult result = PlaybackResult.COMPLETED;
        ((GiftEffectView) this.target).finish(result);
    }

    /**
     * Builds one seat view for a LantaRenRootView target: the seat info and the root view's
     * manager go in as stores, a seat store is created for the current live's ID, the avatar and a
     * blurred copy of it as background are loaded, and the name is shown.
     */
    public LanriTorSeatView createSeatView(SeatInfo seatInfo) {
        LantaRenRootView rootView = (LantaRenRootView) this.target;
        Context context = rootView.getContext();
        LanriTorSeatView seatView = new LanriTorSeatView(context);
        RoomSession lantaRenManager = rootView.getLantaRenManager();
        seatView.seatInfo = seatInfo;
        seatView.selsaRaStore = lantaRenManager;
        // The live ID comes from LiveListStore's current live, so a live must be in progress; the
        // cast fails if that value is not a LiveInfo.
        seatView.seatStore = SelsaRaStore.Companion.create(((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion)).getLiveID());
        AtomicAvatar imageAvatar = seatView.avatarView;
        String avatarURL = seatView.seatInfo.getUserInfo().getAvatarURL();
        imageAvatar.setContent(new AtomicAvatar.AvatarContent.URL(avatarURL, R.drawable.livekit_ic_avatar));
        Context seatContext = seatView.getContext();
        ImageLoader.load(seatContext, seatView.avatarBackground, seatView.seatInfo.getUserInfo().getAvatarURL(), R.drawable.livekit_ic_avatar);
        // The background request uses the avatar drawable both as placeholder and on error, and
        // applies a BlurTransformation built with 25f before loading into avatarBackground.
        RequestManager requestManager = Glide.with(seatView);
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) requestManager.load(seatView.seatInfo.getUserInfo().getAvatarURL()).placeholder(R.drawable.livekit_ic_avatar)).error(R.drawable.livekit_ic_avatar);
        BlurTransformation transformation = new BlurTransformation(seatContext, 25f);
        RequestBuilder transformedBuilder = requestBuilder.apply(new RequestOptions().transform(transformation));
        transformedBuilder.into(seatView.avatarBackground);
        TextView textName = seatView.nameView;
        String userName = seatView.seatInfo.getUserInfo().getUserName();
        // An empty user name falls back to the user ID, so a seat whose user has no name shows its
        // ID rather than a blank label.
        if (userName.length() == 0) {
            userName = seatView.seatInfo.getUserInfo().getUserID();
        }
        textName.setText(userName);
        View layoutRoot = seatView.rootLayout;
        layoutRoot.setOnClickListener(new RoutedClickListener(7, seatView));
        // The seat store is set now, so the view starts its speaking-users collector (if attached).
        seatView.rebindLifecycle();
        return seatView;
    }

    // Pushes the pieces of a rope onto the stack held in target so that the stack stays balanced.
    public void balance(ByteString byteString) {
        // target must be the Stack the int constructor gives kinds other than 25. Example: pushing
        // "ab" onto an empty stack leaves ["ab"]; pushing "cd" then pops it and pushes "abcd", so
        // the stack never holds more than one element.
        Stack stack = (Stack) this.target;
        // ByteString.concat joins and rebalances the rope itself, so the stack holds one balanced
        // piece with every piece pushed so far, in byte order.
        if (stack.isEmpty()) {
            stack.push(byteString);
            return;
        }
        stack.push(((ByteString) stack.pop()).concat(byteString));
    }

    // Validates the keyset held in target and wraps all enabled keys into a primitive of the given class.
    public Object getPrimitive(Class primitiveClass) throws GeneralSecurityException {
        // The wrapper registered for primitiveClass tells which class each key's primitive must
        // be; with none registered the call fails before the keyset is examined.
        Class inputClass = Registry.getInputPrimitive(primitiveClass);
        if (inputClass == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(primitiveClass.getName()));
        }
        Keyset keyset = (Keyset) this.target;
        int primaryKeyId = keyset.getPrimaryKeyId();
        Iterator iterator = keyset.getKeyList().iterator();
        // Validation pass over ENABLED keys only; disabled or destroyed keys are skipped, even if
        // they lack key data.
        boolean allPublicKeys = true;
        int enabledKeys = 0;
        boolean hasPrimary = false;
        KeyStatusType enabled = KeyStatusType.ENABLED;
        while (iterator.hasNext()) {
            Keyset.Key key = (Keyset.Key) iterator.next();
            if (key.getStatus() != enabled) {
                continue;
            }
            // Each enabled key needs key data and a known output prefix, else the whole call fails
            // with a message naming its key id.
            if (!key.hasKeyData()) {
                throw new GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.getKeyId())));
            }
            if (key.getOutputPrefixType() == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(key.getKeyId())));
            }
            if (key.getStatus() == KeyStatusType.UNKNOWN_STATUS) {
                throw new GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(key.getKeyId())));
            }
            // The primary id may match only one enabled key: two enabled keys that both carry the
            // primary id fail with "multiple primary keys".
            if (key.getKeyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw new GeneralSecurityException("keyset contains multiple primary keys");
                }
                hasPrimary = true;
            }
            // allPublicKeys stays true only while every enabled key holds asymmetric public
            // material.
            if (key.getKeyData().getKeyMaterialType() != KeyMaterialType.ASYMMETRIC_PUBLIC) {
                allPublicKeys = false;
            }
            enabledKeys++;
        }
        if (enabledKeys == 0) {
            throw new GeneralSecurityException("keyset must contain at least one ENABLED key");
        }
        // A missing primary is tolerated only for public-key-only keysets. Example: primary id 2,
        // key 1 ENABLED with symmetric material and key 2 DISABLED gives enabledKeys 1 and
        // hasPrimary false, so this throws; if key 1 were ASYMMETRIC_PUBLIC the keyset would pass.
        if (!hasPrimary && !allPublicKeys) {
            throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
        }
        // Second pass: each enabled key's primitive is created through the Registry from its type
        // URL and serialized value, then added to a set typed by the input class.
        PrimitiveSet primitiveSet = PrimitiveSet.newPrimitiveSet(inputClass);
        for (Keyset.Key key : keyset.getKeyList()) {
            if (key.getStatus() == enabled) {
                Object primitive = Registry.getPrimitive(key.getKeyData().getTypeUrl(), key.getKeyData().getValue(), inputClass);
                if (key.getStatus() != enabled) {
                    throw new GeneralSecurityException("only ENABLED key is allowed");
                }
                byte[] identifier;
                switch (key.getOutputPrefixType().ordinal()) {
                    case 1:
                        identifier = ByteBuffer.allocate(5).put((byte) 1).putInt(key.getKeyId()).array();
                        break;
                    case 2:
                    case 4:
                        identifier = ByteBuffer.allocate(5).put((byte) 0).putInt(key.getKeyId()).array();
                        break;
                    case 3:
                        identifier = CryptoFormat.RAW_PREFIX;
                        break;
                    default:
                        throw new GeneralSecurityException("unknown output prefix type");
                }
                // The set files the entry under its identifier; keys sharing a prefix are all kept.
                PrimitiveSet.Entry entry = primitiveSet.addPrimitive(primitive, key);
                // The entry for the primary id becomes the set's primary, after checks that it is
                // enabled and that the set holds entries under its identifier.
                if (key.getKeyId() == keyset.getPrimaryKeyId()) {
                    if (entry.getStatus() != enabled) {
                        throw new IllegalArgumentException("the primary entry has to be ENABLED");
                    }
                    if (primitiveSet.getPrimitive(entry.getIdentifier()).isEmpty()) {
                        throw new IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set");
                    }
                    primitiveSet.setPrimary(entry);
                }
            }
        }
        // The wrapper's input class must equal the class the set was built for; Registry.wrap then
        // combines all entries into one object of primitiveClass.
        Class registeredInput = Registry.getInputPrimitive(primitiveClass);
        Class setClass = primitiveSet.getPrimitiveClass();
        if (registeredInput == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(setClass.getName()));
        }
        if (!registeredInput.equals(setClass)) {
            throw new GeneralSecurityException("Wrong input primitive class, expected " + registeredInput + ", got " + setClass);
        }
        return Registry.wrap(primitiveSet, primitiveClass);
    }

    // Delivers the event to every live listener and drops the references that were collected.
    public void submit(InsetsListener event) {
        // target must be the CopyOnWriteArrayList the int constructor gives kind 25, holding
        // WeakReferences to listeners; every live listener is cast to VideoLiveAnchorActivity.
        ArrayList staleReferences = new ArrayList<>();
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        // The list's iterator walks a snapshot, so cleared references are gathered here and
        // removed in one removeAll after the loop.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            PrepareListener listener = (PrepareListener) reference.get();
            if (listener == null) {
                staleReferences.add(reference);
                continue;
            }
            switch (event.kind) {
                // Event kind 21 finishes the activity; every other kind runs the default branch.
                case 21:
                    ((VideoLiveAnchorActivity) listener).finish();
                    continue;
                default: {
                    VideoLiveAnchorActivity activity = (VideoLiveAnchorActivity) listener;
                    AnchorPrepareView prepareView = activity.c;
                    if (prepareView != null) {
                        prepareView.removeListener(activity);
                    }
                    AnchorPrepareView currentView = activity.c;
                    if (currentView != null) {
                        PrepareState state = currentView.getState();
                        if (state != null) {
                            // When a prepare state exists, its current flow values are copied into
                            // the activity's liveInfo: the live name, public visibility (true only
                            // for PrivacyStatus.PUBLIC) and the cover URL, which is used for both
                            // cover and background.
                            activity.liveInfo.setLiveName((String) ((MutableStateFlow) state.liveName).getValue());
                            activity.liveInfo.setPublicVisible(((MutableStateFlow) state.privacyStatus).getValue() == PrivacyStatus.PUBLIC);
                            LiveInfo liveInfo = activity.liveInfo;
                            MutableStateFlow coverUrl = (MutableStateFlow) state.coverUrl;
                            liveInfo.setCoverURL((String) coverUrl.getValue());
                            activity.liveInfo.setBackgroundURL((String) coverUrl.getValue());
                            LiveInfo templateLiveInfo = activity.liveInfo;
                            int templateId = ((Number) ((MutableStateFlow) state.templateId).getValue()).intValue();
                            SeatLayoutTemplate template;
                            // Template ids map to seat layouts: 50 gives Karaoke(0), 800 gives
                            // VideoFixedGrid9Seats, and any id not listed, such as 999, gives
                            // VideoDynamicGrid9Seats.
                            switch (templateId) {
                                case 50:
                                    template = new SeatLayoutTemplate.Karaoke(0);
                                    break;
                                case 70:
                                    template = new SeatLayoutTemplate.AudioSalon(0);
                                    break;
                                case 200:
                                    template = SeatLayoutTemplate.VideoLandscape4Seats.INSTANCE;
                                    break;
                                case 601:
                                    template = SeatLayoutTemplate.VideoDynamicFloat7Seats.INSTANCE;
                                    break;
                                case 800:
                                    template = SeatLayoutTemplate.VideoFixedGrid9Seats.INSTANCE;
                                    break;
                                case 801:
                                    template = SeatLayoutTemplate.VideoFixedFloat7Seats.INSTANCE;
                                    break;
                                default:
                                    template = SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE;
                                    break;
                            }
                            templateLiveInfo.setSeatTemplate(template);
                            activity.h = (LiveOptions) ((MutableStateFlow) state.options).getValue();
                        }
                    }
                    activity.b.removeAllViews();
                    activity.f();
                    continue;
                }
            }
        }
        listeners.removeAll(staleReferences);
    }

    /**
     * Failure of the core install check: logged, then reported as a failure of stage 2 with code
     * -1 unless the stage is already destroyed, so a torn-down stage gets no callback.
     */
    @Override
    public void onCheckFailed(String error) {
        FileLog.log("isCoreInstalled error:", error, "BelmeNexLoadingStageLoadCore");
        LoadCoreStage stage = (LoadCoreStage) this.target;
        if (!stage.isDestroyed) {
            stage.listener.onStageFailed(2, -1, error);
        }
    }

    /**
     * For a submenu, its root menu is closed too (close(false)) before the presenter's callback,
     * if any, is told of the close.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.target).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Appends the renderer's text for the function to builder; target must be a
     * DescriptorRenderer.
     */
    public void renderFunction(FunctionDescriptor function, StringBuilder builder) {
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        builder.append(renderer.render(function));
    }

    /**
     * No-op: a state change has no effect on this holder.
     */
    @Override
    public void onStateChanged(boolean changed) {
    }

    /**
     * Appends the rendered getter or setter text to builder, with target as the
     * DescriptorRenderer.
     */
    public void renderAccessor(PropertyAccessorDescriptor accessor, StringBuilder builder, String kindName) {
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        builder.append(renderer.render(accessor));
    }

    /**
     * Cancels the NetworkDetector in target only once: the flag turns repeat calls into no-ops.
     * Callback and listener are cleared, and each probe's OkHttp call that exists and isn't
     * already cancelled is cancelled.
     */
    @Override
    public void cancel() {
        NetworkDetector future = (NetworkDetector) this.target;
        if (!future.canceled) {
            future.canceled = true;
            future.callback = null;
            future.listener = null;
            for (Object item : future.probes) {
                DetectionState probe = (DetectionState) item;
                Call call = probe.call;
                if (call != null && !call.isCanceled()) {
                    probe.call.cancel();
                }
            }
        }
    }

    /**
     * Kind 17 role: the ContentInfoCompat.Builder made by the ClipData constructor takes flags,
     * extras and a link URI through setFlags, setExtras and setLinkUri, and build produces the
     * result.
     */
    public ContentInfoCompat build() {
        return ((ContentInfoCompat.Builder) this.target).build();
    }

    @Override
    public Object visitConstructorDescriptor(ConstructorDescriptor constructor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        builder.append(renderer.render(constructor));
        return Unit.INSTANCE;
    }

    public void setExtras(Bundle bundle) {
        ((ContentInfoCompat.Builder) this.target).setExtras(bundle);
    }

    /**
     * Returns false once the GiftEffectView's cancelled flag is set, and true before that.
     */
    @Override
    public boolean onVideoConfigReady(VideoConfig videoConfig) {
        return !((GiftEffectView) this.target).cancelled.get();
    }

    /**
     * Feature names this listener reports across the WebView support-library boundary: the message
     * listener itself and ArrayBuffer message payloads.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public Object visitClassDescriptor(ClassDescriptor classDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        builder.append(renderer.render(classDescriptor));
        return Unit.INSTANCE;
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfoCompat.Builder) this.target).setLinkUri(uri);
    }

    /**
     * Reads the flag that cancel sets.
     */
    @Override
    public boolean isCanceled() {
        return ((NetworkDetector) this.target).canceled;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        boolean handled;
        BaseMenuPresenter presenter = (BaseMenuPresenter) this.target;
        // The presenter's own (root) menu is not handled here and yields false.
        if (subMenu == subMenu.getRootMenu()) {
            handled = false;
        } else {
            // Any other submenu is left to the presenter's callback; with no callback it is not
            // handled.
            MenuPresenter.Callback callback = presenter.getCallback();
            if (callback != null) {
                handled = callback.onOpenSubMenu(subMenu);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public void onVideoStart() {
    }

    /**
     * target must be a PermissionHost, and value an int[] of per-permission results, which are
     * passed on unchanged.
     */
    public void accept(Object value) {
        int[] results = (int[]) value;
        PermissionHost.onPermissionResults((PermissionHost) this.target, results);
    }

    @Override
    public Object visitModuleDeclaration(ModuleDescriptor module, Object data) {
        ((StringBuilder) data).append(((DescriptorRenderer) this.target).render(module));
        return Unit.INSTANCE;
    }

    /**
     * Delegates collection to the Flow in target and returns its result.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return ((Flow) this.target).collect(collector, continuation);
    }

    /**
     * Receiver parameters are not rendered: only their Name is appended, through
     * StringBuilder.append(Object), i.e. the Name's toString.
     */
    @Override
    public Object visitReceiverParameterDescriptor(ReceiverParameterDescriptor receiverParameter, Object data) {
        ((StringBuilder) data).append(receiverParameter.getName());
        return Unit.INSTANCE;
    }

    public void setFlags(int flags) {
        ((ContentInfoCompat.Builder) this.target).setFlags(flags);
    }

    /**
     * Failure of the V2TIMValueCallback: the Function1 in target is invoked with null, so it must
     * treat null as failure; onSuccess passes a Long instead.
     */
    @Override
    public void onError(int code, String desc) {
        ((Function1) this.target).invoke(null);
    }

    /**
     * YYEVA playback failure: an IllegalStateException carrying the code and message, with a null
     * message passed as empty, is reported under "gift.alpha.yyeva" when a reporter is cached, and
     * then the effect ends with ERROR.
     */
    @Override
    public void onFailed(int code, String msg) {
        IllegalStateException error = new IllegalStateException(androidx.security.crypto.a_2.i(code, "YYEVA error ", ": ", msg == null ? "" : msg));
        try {
            ErrorHandler reporter = StatUtils.cachedService;
            if (reporter != null) {
                reporter.invoke("gift.alpha.yyeva", error);
            }
        } catch (Throwable throwable) {
            // A throwing reporter is wrapped as a Result failure and discarded, so reporting can't
            // keep the effect from finishing.
            ResultKt.createFailure(throwable);
        }
        ((GiftEffectView) this.target).finish(PlaybackResult.ERROR);
    }

    /**
     * The game info lookup failed: it is logged and passed to the preloader's failure handler with
     * the same code and message.
     */
    @Override
    public void onFailure(int retCode, String retMsg) {
        SudLogger.e(GamePreloader.TAG, "preload getMGInfo failure retCode=" + retCode + " retMsg=" + retMsg);
        ((GamePreloader) this.target).notifyFailure(retCode, retMsg);
    }

    /**
     * The line is always written to the file log with its level. For the console, debug mode maps
     * level 4 to info, 6 to error and everything else, 5 and levels such as 3 included, to
     * warning; outside debug only level 6 is printed, as an error.
     */
    @Override
    public void onJavaLog(int level, String tag, String message) {
        ((NativeLogBridge) this.target).getClass();
        LogUtils.file(level, tag, message);
        if (LogConfig.debug) {
            if (level != 4) {
                if (level != 5) {
                    if (level != 6) {
                        SudLogger.w(tag, message);
                        return;
                    } else {
                        SudLogger.e(tag, message);
                        return;
                    }
                }
                SudLogger.w(tag, message);
                return;
            }
            SudLogger.i(tag, message);
            return;
        }
        if (level == 6) {
            SudLogger.e(tag, message);
        }
    }

    @Override
    public void onLog(int code, int level, String tag, String module, String message) {
        ((NativeLogBridge) this.target).getClass();
        Locale locale = Locale.US;
        // Same routing as onJavaLog, with the line built as code:module:message, e.g. code 12,
        // module "net" and message "ok" give "12:net:ok".
        String line = code + ":" + module + ":" + message;
        LogUtils.file(level, tag, line);
        if (LogConfig.debug) {
            if (level != 4) {
                if (level != 5) {
                    if (level != 6) {
                        SudLogger.w(tag, line);
                        return;
                    } else {
                        SudLogger.e(tag, line);
                        return;
                    }
                }
                SudLogger.w(tag, line);
                return;
            }
            SudLogger.i(tag, line);
            return;
        }
        if (level == 6) {
            SudLogger.e(tag, line);
        }
    }

    // Accepts string messages from the main frame only when both the sender origin and the page URL are allowed.
    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        // Web message role: target is a ViewSetupCallback whose target, extra and owner are the
        // TreasureWebView, its WebView and the UrlWhitelistChecker.
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        MultiTypeHolder[] portHolders = new MultiTypeHolder[ports.length];
        // Each transferred port is wrapped in a kind-6 holder.
        for (int i = 0; i < ports.length; i++) {
            portHolders[i] = new MultiTypeHolder(6, (WebMessagePortBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, ports[i]));
        }
        WebMessageCompat payload;
        // With ArrayBuffer support, payload type 0 is a string and 1 an ArrayBuffer, and any other
        // type leaves payload null so the message is dropped; without it only string data is read.
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int payloadType = webMessagePayloadBoundaryInterface.getType();
            if (payloadType != 0) {
                if (payloadType != 1) {
                    payload = null;
                } else {
                    payload = new WebMessageCompat(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
                }
            } else {
                payload = new WebMessageCompat(webMessagePayloadBoundaryInterface.getAsString());
            }
        } else {
            payload = new WebMessageCompat(webMessageBoundaryInterface.getData());
        }
        if (payload != null) {
            JavaScriptReplyProxyImpl replyProxyImpl = JavaScriptReplyProxyImpl.forInvocationHandler(replyProxy);
            ViewSetupCallback listenerState = (ViewSetupCallback) this.target;
            TreasureWebView owner = (TreasureWebView) listenerState.getTarget();
            WebView webView = (WebView) listenerState.getExtra();
            int type = payload.getType();
            // Only string messages from the main frame are handled, and only while the page is
            // visible and reported ready; everything else is dropped without a reply.
            if (type == 0 && isMainFrame && owner.getVisible() && owner.pageReady) {
                String origin = sourceOrigin.toString();
                UrlWhitelistChecker originChecker = (UrlWhitelistChecker) listenerState.getOwner();
                // Both the sender's origin and the WebView's current URL, with null treated as "",
                // must pass the whitelist check.
                if (originChecker.isAllowedUrl(origin)) {
                    String url = webView.getUrl();
                    String text = "";
                    if (originChecker.isAllowedUrl(url == null ? "" : url)) {
                        if (type != 0) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("Wrong data accessor type detected. "), type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String"));
                        }
                        String payloadData = payload.getData();
                        if (payloadData != null) {
                            text = payloadData;
                        }
                        // Size and rate limits: a message over 8192 characters is dropped, as is
                        // any message arriving while 8 or more requests are pending.
                        if (text.length() <= 8192) {
                            Map pendingRequests = owner.pendingMessages;
                            if (pendingRequests.size() < 8) {
                                Object parsed;
                                // Unparseable JSON is caught and turned into a Result failure,
                                // which becomes null and drops the message.
                                try {
                                    parsed = new JSONObject(text);
                                } catch (Throwable throwable) {
                                    parsed = ResultKt.createFailure(throwable);
                                }
                                JSONObject jsonMessage = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
                                if (jsonMessage != null) {
                                    Object idValue = jsonMessage.opt("id");
                                    String id;
                                    // The id must be a JSON string: {"id":5} is dropped, while
                                    // {"id":"req_1"} goes on when it passes the
                                    // [A-Za-z0-9_-]{1,80} check and isn't already pending; an id
                                    // such as "a.b", or one of 81 characters, fails the pattern.
                                    if (idValue instanceof String) {
                                        id = (String) idValue;
                                    } else {
                                        id = null;
                                    }
                                    if (id != null && CommonUtils.matchesPattern("[A-Za-z0-9_-]{1,80}", "compile(...)", id) && !pendingRequests.containsKey(id)) {
                                        int generation = owner.generation;
                                        // The id is reserved with a null value before
                                        // launchRequest runs, so a repeat of the same id is
                                        // refused by containsKey while the first is still pending;
                                        // the generation read just before goes with the request.
                                        pendingRequests.put(id, null);
                                        owner.launchRequest(id, jsonMessage, generation);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(GameInfo gameInfo) {
        GamePreloader preloader = (GamePreloader) this.target;
        // Results arriving after the preloader stopped being active are ignored.
        if (!preloader.active) {
            return;
        }
        if (gameInfo == null) {
            preloader.notifyFailure(-10100, "gameInfo is null");
            return;
        }
        int engine = gameInfo.engine;
        int unityFrameworkType = gameInfo.unityFrameworkType;
        // Supported runtimes are engine 1, or engine 5 with unityFrameworkType 4; engine 5 with
        // framework type 3, for example, falls through to the "not support engine" failure.
        if (1 == engine || 5 == engine && 4 == unityFrameworkType) {
            SudLogger.d(GamePreloader.TAG, "preload getMGInfo success " + gameInfo.toString());
            int gameEngine = gameInfo.engine;
            // The install check goes to the core manager for the engine, the one in
            // coreManagers.payload for engine 1 and the one in coreManagers.target for engine 5,
            // with a kind-16 TaggedTask carrying the preloader and game info as its callback.
            TaggedTask checkCallback = new TaggedTask(16, preloader, gameInfo, false);
            TaggedTask coreManagers = preloader.coreManagers;
            if (1 == gameEngine) {
                ((BelmeNexCoreManager) coreManagers.payload).checkInstalled(gameEngine, checkCallback);
                return;
            }
            if (5 == gameEngine) {
                ((UtGameCoreManager) coreManagers.target).checkInstalled(gameEngine, checkCallback);
                return;
            }
            checkCallback.onCheckFailed("\u4e0d\u652f\u6301engine=" + gameEngine);
            return;
        }
        preloader.notifyFailure(-10100, "This sdk not support engine=" + gameInfo.engine + " of game runtime.");
    }

    @Override
    public void onVideoDestroy() {
        PlaybackResult result = PlaybackResult.ERROR;
        ((GiftEffectView) this.target).finish(result);
    }

    /**
     * Only the call that flips started from false to true posts to the main thread; every later
     * frame does nothing here.
     */
    @Override
    public void onVideoRender(int frameIndex, VideoConfig videoConfig) {
        GiftEffectView giftEffectView = (GiftEffectView) this.target;
        if (giftEffectView.started.compareAndSet(false, true)) {
            // The first frame is reported to the effect's listener, which stops the first-frame timeout.
            giftEffectView.mainHandler.post(() -> giftEffectView.listener.invoke());
        }
    }

    @Override
    public Object visitPackageViewDescriptor(PackageViewDescriptor packageView, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        builder.append(renderer.render(packageView));
        return Unit.INSTANCE;
    }

    /**
     * Download finished: when a file arrived and its tag belongs to the CoreManagerBase in target,
     * the install runs on AppExecutors.executor with the same dispatcher; any other case completes
     * the dispatcher at once with null.
     */
    @Override
    public void onDownloadSuccess(File file, long size, Object tag, CallbackDispatcher callback) {
        if (file != null && ((CoreManagerBase) this.target).isInfo(tag)) {
            String absolutePath = file.getAbsolutePath();
            FileLog.log("processor onDownloadSuccess:", absolutePath, "RealBelmeNexCoreManager");
            AppExecutors.executor.execute(new InstallCoreTask(this, absolutePath, file, size, tag, callback));
            return;
        }
        callback.onProcessCompleted(null);
    }

    @Override
    public Object visitValueParameterDescriptor(ValueParameterDescriptor valueParameter, Object data) {
        ((StringBuilder) data).append(((DescriptorRenderer) this.target).render(valueParameter));
        return Unit.INSTANCE;
    }

    /**
     * Result of the core install check for stage 2: nothing happens once the stage is destroyed,
     * and an installed core records its path in the game info and finishes the stage.
     */
    @Override
    public void onCoreInstallChecked(String abi, String etCorePath, boolean installed) {
        LogUtils.file("BelmeNexLoadingStageLoadCore", "isCoreInstalled isInstalled=" + installed + "  abi:" + abi);
        SudLogger.d(LoadCoreStage.TAG, "isCoreInstalled isInstalled=" + installed + "  abi:" + abi);
        LoadCoreStage stage = (LoadCoreStage) this.target;
        if (stage.isDestroyed) {
            return;
        }
        if (installed) {
            stage.gameInfo.etCorePath = etCorePath;
            stage.listener.onStageFinished(2);
            return;
        }
        // Missing core: the download goes to the manager for the engine, split as in the preload
        // path, and its id is stored on the stage; any other engine fails through the download
        // callback right away and stores id 0.
        int engine = stage.gameInfo.engine;
        LoadType loadStage = LoadType.LoadMGPackageCore;
        CallbackDispatcher downloadCallback = (CallbackDispatcher) stage.downloadCallback;
        TaggedTask coreManagers = (TaggedTask) stage.coreManagers;
        long downloadId;
        if (1 == engine) {
            downloadId = ((BelmeNexCoreManager) coreManagers.payload).download(loadStage, abi, downloadCallback);
        } else if (5 == engine) {
            downloadId = ((UtGameCoreManager) coreManagers.target).download(loadStage, abi, downloadCallback);
        } else {
            downloadCallback.onDownloadFailure(-1, "\u4e0d\u652f\u6301engine=" + engine, null);
            downloadId = 0L;
        }
        stage.downloadId = downloadId;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                // The keyset's info (ids, types, statuses, no key material), as KeysetHandle prints it.
                try {
                    return CleartextKeysetHandle.fromKeyset((Keyset) this.target).getKeysetInfo().toString();
                } catch (GeneralSecurityException e) {
                    // A keyset Tink rejects becomes an unchecked IllegalStateException, because
                    // toString cannot throw a checked exception.
                    throw new IllegalStateException(e);
                }
            default:
                return super.toString();
        }
    }

    /**
     * List-card roles: createView builds a LiveListDoubleColumnItem on the FullScreenActivity in
     * target and binds it; bindView rebinds a reused card, which must be of that type.
     */
    @Override
    public View createView(LiveInfo liveInfo) {
        LiveListDoubleColumnItem liveCardView = new LiveListDoubleColumnItem((FullScreenActivity) this.target);
        liveCardView.bindData(liveInfo);
        return liveCardView;
    }

    /**
     * TextUtils.equals treats two nulls as equal and a null against a string as different.
     */
    @Override
    public boolean isSame(Object first, Object second) {
        return TextUtils.equals((String) first, (String) second);
    }

    @Override
    public void bindView(View view, LiveInfo liveInfo) {
        ((LiveListDoubleColumnItem) view).bindData(liveInfo);
    }

    @Override
    public Object visitPackageFragmentDescriptor(PackageFragmentDescriptor packageFragment, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        builder.append(renderer.render(packageFragment));
        return Unit.INSTANCE;
    }

    /**
     * Device id store role: save writes the id under "device_id" through the CallbackDispatcher,
     * load reads that key from its SharedPreferences (null when absent), and isValid accepts only
     * non-null, non-empty strings.
     */
    @Override
    public void save(Object value) {
        String deviceId = (String) value;
        ((CallbackDispatcher) this.target).putString("device_id", deviceId);
    }

    @Override
    public Object visitPropertySetterDescriptor(PropertySetterDescriptor setter, Object data) {
        renderAccessor(setter, (StringBuilder) data, "setter");
        return Unit.INSTANCE;
    }

    /**
     * Marker constructor: the boolean is ignored and target stays null, as for EMPTY_HOLDER.
     */
    public MultiTypeHolder(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * SVGA URL decode failure: logged, then passed to the view's callback, which must be a
     * TaskCallback; with no callback only the log entry remains.
     */
    @Override
    public void onError() {
        Log.e("SVGAAnimationView", "decodeFromURL onError");
        app.gift.svga.AnimationCallback callback = ((AnimationView) this.target).getCallback();
        if (callback != null) {
            // As when the stream decode fails (gift.playback.DeferredAction), the gift player is told to retry with -1.
            ((TaskCallback) callback).onRetry(-1);
        }
    }

    /**
     * Kind 13 holder around the activity that createView builds list cards on.
     */
    public MultiTypeHolder(FullScreenActivity fullScreenActivity) {
        this.kind = 13;
        this.target = fullScreenActivity;
    }

    /**
     * Kind 27: target and payload share one SoftReference to the activity, so the activity can
     * still be collected while the holder lives and callers must expect get() to return null.
     */
    public MultiTypeHolder(FragmentActivity fragment, Fragment other) {
        this.kind = 27;
        this.target = new SoftReference<>(fragment);
        new SoftReference<>(other);
        this.payload = this.target;
    }

    @Override
    public boolean isValid(Object value) {
        return !TextUtils.isEmpty((String) value);
    }

    @Override
    public String load() {
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
        return ((SharedPreferences) callbackDispatcher.getPrefs()).getString("device_id", null);
    }

    /**
     * Kind 25 gets the CopyOnWriteArrayList that submit expects. Every other kind gets
     * the Stack that balance expects.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                this.target = new CopyOnWriteArrayList<>();
                return;
            default:
                this.target = new Stack<>();
                return;
        }
    }

    @Override
    public void onJavaLog(int level, String tag, String message, Throwable throwable) {
        ((NativeLogBridge) this.target).getClass();
        Locale locale = Locale.US;
        // Same routing as onJavaLog, with the throwable's error info appended to the message after
        // a colon.
        String line = message + ":" + LogUtils.getErrorInfo(throwable);
        LogUtils.file(level, tag, line);
        if (LogConfig.debug) {
            if (level != 4) {
                if (level != 5) {
                    if (level != 6) {
                        SudLogger.w(tag, line);
                        return;
                    } else {
                        SudLogger.e(tag, line);
                        return;
                    }
                }
                SudLogger.w(tag, line);
                return;
            }
            SudLogger.i(tag, line);
            return;
        }
        if (level == 6) {
            SudLogger.e(tag, line);
        }
    }

    /**
     * Kind 17: wraps a new ContentInfoCompat.Builder for the clip and its source, which setFlags,
     * setExtras, setLinkUri and build then use.
     */
    public MultiTypeHolder(ClipData clipData, int source) {
        this.kind = 17;
        this.target = new ContentInfoCompat.Builder(clipData, source);
    }

    /**
     * Success of the V2TIMValueCallback: the Long result goes to the Function1 in target, with
     * null passed on as 0, so null gives 0 and 42 gives 42.
     */
    @Override
    public void onSuccess(Object value) {
        Long result = (Long) value;
        Long time = result != null ? result.longValue() : 0L;
        ((Function1) this.target).invoke(time);
    }
}
