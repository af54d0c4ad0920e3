package app.bridge;


import com.callanex.uikit.livekit.R;
import app.aead.Aead;

import app.anchorprep.AnchorPrepareView;
import app.anchorprep.LiveOptions;
import app.anchorprep.PrepareListener;
import app.anchorprep.PrepareState;
import app.anchorprep.PrivacyStatus;

import app.animation.AnimationCallback;

import app.boundary.BoundaryInterfaceReflectionUtil;

import app.builtins.KotlinBuiltIns;
import app.builtins.StandardNames;

import app.bytes.ByteString;
import app.bytes.RopeNode;

import app.callbacks.ResultHandler;

import app.cocos.CocosCoreManager;

import app.collections.CollectionsKt;

import app.compat.ContentInfoBuilders;

import app.contentinfo.ContentInfoImpl;

import app.coredownload.CoreDownloadProcessor;
import app.coredownload.InstallCoreTask;

import app.coroutines.Continuation;

import app.crypto.PrimitiveSet;

import app.deserialized.DeserializedTypeAlias;

import app.descriptors.AccessorDescriptor;
import app.descriptors.ClassDescriptor;
import app.descriptors.ClassKind;
import app.descriptors.ConstructorDescriptor;
import app.descriptors.DeclarationDescriptor;
import app.descriptors.DeclarationVisitor;
import app.descriptors.FunctionDescriptor;
import app.descriptors.Modality;
import app.descriptors.PropertyDescriptor;
import app.descriptors.TypeAliasDescriptor;
import app.descriptors.Visibility;

import app.descriptorsimpl.AccessorDescriptorImpl;
import app.descriptorsimpl.ClassDescriptorImpl;
import app.descriptorsimpl.ConstructorDescriptorImpl;
import app.descriptorsimpl.FunctionDescriptorImpl;
import app.descriptorsimpl.GetterDescriptorImpl;
import app.descriptorsimpl.ModuleDescriptorImpl;
import app.descriptorsimpl.PackageFragmentDescriptorImpl;
import app.descriptorsimpl.PackageViewDescriptorImpl;
import app.descriptorsimpl.PropertyDescriptorImpl;
import app.descriptorsimpl.ReceiverParameterDescriptorImpl;
import app.descriptorsimpl.SetterDescriptorImpl;
import app.descriptorsimpl.TypeAliasDescriptorImpl;
import app.descriptorsimpl.ValueParameterDescriptorImpl;
import app.descriptorsimpl.VariableDescriptorImpl;

import app.detection.ProbeTask;

import app.effects.EffectCallback;
import app.effects.SvgaEffectView;

import app.errors.WhenBranchException;

import app.executors.AppExecutors;

import app.flow.EquivalencePolicy;
import app.obvaria.Flow;
import app.obvaria.FlowCollector;
import app.flow.FlowSource;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.game.room.HandleMessageBlock;
import app.game.room.OriginChecker;
import app.game.room.TreasureWebView;

import app.gameload.LoadCoreStage;

import app.gift.video.ActivityEvent;
import app.gift.video.MessageListenerState;
import app.gift.video.PlatformUtils;

import app.gifteffect.EffectRunnable;
import gift.playback.GiftEffectView;
import gift.playback.PlaybackResult;

import app.giftplayer.GiftPlayerCallback;

import app.glideoptions.ImageRequestOptions;

import app.http.HttpCall;

import app.inbox.RoutedClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.keysetproto.KeyEntry;
import app.keysetproto.KeyMaterialType;
import app.keysetproto.KeyStatus;
import app.keysetproto.KeysetMessage;
import app.keysetproto.KeysetProto;
import app.keysetproto.OutputPrefixType;

import app.keysets.CryptoFormat;
import app.keysets.KeysetUtil;
import app.keysets.Prefix;
import app.keysets.PrimitiveEntry;
import app.keysets.PrimitiveWrapper;
import app.keysets.Registry;

import app.kotlinrt.ResultFailure;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.live.list.LiveListDoubleColumnItem;

import app.liveviews.LiveViewBinder;
import app.liveviews.LiveViewFactory;

import app.logging.ErrorReporting;
import app.logging.LogHelper;

import app.menu.MenuBuilder;
import app.menu.MenuCallback;
import app.menu.SubMenuBuilder;

import app.names.Name;
import app.names.SpecialNames;

import app.netdetect.DetectionFuture;

import app.permission.PermissionHost;
import app.permission.PermissionRequester;

import app.dispatch2.CallbackDispatcher;
import app.preload.GamePreloader;

import app.reflect.PropertyRef;

import app.renderer.AccessorRenderingPolicy;
import app.renderer.DescriptorRenderer;
import app.renderer.ParameterNameRenderer;
import app.renderer.RendererModifier;
import app.renderer.RendererOptions;
import app.renderer.SupertypeRenderer;

import app.report.ErrorReporter;

import app.resolve.DescriptorUtils;

import app.barrage.ResultCallback;

import app.seat.SeatView;

import app.seatlayout.SeatViewFactory;

import app.shared.TaggedTask;

import app.stage.LoadStage;

import app.start.StartCallback;

import app.state.StateCallback;

import app.store.ValueStore;

import app.sudlog.NativeLogBridge;

import app.svga.ParseCompletion;
import app.svga.SvgaVideoEntity;

import app.svgamodel.SvgaSize;

import app.task.CommonUtils;
import app.task.SdkConfig;

import app.transform.AvatarTransformation;

import app.types.KotlinType;

import app.unity.UnityCoreManager;

import app.video.VideoConfig;

import app.viewcompat.ContentInfoBuilder;
import app.viewcompat.ContentInfoCompat;
import app.viewcompat.OnApplyWindowInsetsListener;
import app.viewcompat.ViewCompat;
import app.viewcompat.WindowInsetsCompat;

import app.lantaren.LantaRenManager;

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

import androidx.appcompat.widget.ActionMenuPresenter;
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
import kotlin.ResultKt;

/**
 * Each instance serves one role, chosen by kind and the constructor used. target holds the object
 * for that role. Every method casts target to the type it expects, so calling a method meant for
 * another kind fails with ClassCastException.
 */
public final class MultiTypeHolder implements WebMessageListenerBoundaryInterface, DeclarationVisitor, StateCallback, ValueStore, ResultCallback, ParseCompletion, StartCallback, AnimationCallback, INetworkDetectionFuture, ISudListenerGetMGInfo, ContentInfoBuilder, MenuCallback, LiveViewFactory, LiveViewBinder, V2TIMValueCallback, SeatViewFactory, OnApplyWindowInsetsListener, ISudNativeLogListener, Flow, EquivalencePolicy {
    public static final int UNSET_KIND = 0;
    /**
     * Built with kind 5 and no target, so target stays null.
     */
    public static final MultiTypeHolder EMPTY_HOLDER = new MultiTypeHolder(5, false);
    public final int kind;
    public Object target;
    /** Kind 27 (the media picker's host): the host activity's SoftReference, which the picker opens from. */
    public Object payload;

    public MultiTypeHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; every other result counts as denied.
        return !(context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0);
    }

    public static String getInternalStorageAvailable() {
        long available = 0L;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // blockSize is already a long, so the product is computed in long. On failure,
            // available stays 0.
            long blockSize = statFs.getBlockSize();
            available = statFs.getAvailableBlocks() * blockSize;
        } catch (Throwable ignored) {
        }
        return CommonUtils.concatWithLong(available, "");
    }

    public static String getSdcardAvailable() {
        long available = 0L;
        try {
            StatFs statFs = new StatFs("/sdcard");
            // Block size is widened to long before multiplying. 4096-byte blocks times 1,000,000
            // free blocks is 4,096,000,000, past the int range.
            available = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        } catch (Throwable ignored) {
        }
        return CommonUtils.concatWithLong(available, "");
    }

    public static String getAirplaneMode(Context context) {
        int airplaneMode = 0;
        try {
            airplaneMode = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
        } catch (Throwable ignored) {
        }
        // Any value other than 1, including a failed read, is reported as "0".
        return airplaneMode == 1 ? "1" : "0";
    }

    public static String getAudioVolumes(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Streams 0 to 4 are voice call, system, ring, music and alarm; ringer mode 0 is
            // silent. All values are stored as strings. If a call throws midway, the keys put so
            // far are kept and the partial object is returned.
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
            // Only the first line is read, split at the first colon followed by whitespace. A line
            // without that separator gives "". An empty file makes readLine return null, and the
            // resulting exception also gives "".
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
            try {
                fileReader.close();
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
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

    public static String getTimeZoneName() {
        String str = "";
        try {
            // Display name without daylight saving, in short style, since 0 is TimeZone.SHORT.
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
            // Boot time is the wall clock minus the time since boot, truncated to whole seconds.
            // For example, 1234567 ms becomes 1234000.
            long bootMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            bootTime = "" + (bootMillis - bootMillis % 1000L);
        } catch (Throwable ignored) {
        }
        return bootTime;
    }

    /**
     * Returns "" when the permission is missing. Returns null when there is no active network,
     * when it is neither Wi-Fi nor mobile, or when the lookup throws.
     */
    public static String getNetworkType(Context context) {
        if (isPermissionDenied(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return "";
        }
        String networkType = null;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Type 1 is Wi-Fi and type 0 is mobile. The mobile subtype picks the generation:
                // 13 is the only 4G value, and unlisted subtypes give "UNKNOW".
                if (activeNetworkInfo.getType() == 1) {
                    networkType = "WIFI";
                } else if (activeNetworkInfo.getType() == 0) {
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
            if (!((KeyguardManager) context.getSystemService("keyguard")).isKeyguardSecure()) {
                return "0:0";
            }
            String[] keyFiles = {"/data/system/password.key", "/data/system/gesture.key", "/data/system/gatekeeper.password.key", "/data/system/gatekeeper.gesture.key", "/data/system/gatekeeper.pattern.key"};
            long lastModified = 0L;
            // File.lastModified gives 0 for a missing or unreadable file, and a throwing call
            // leaves -1. The maximum starts at 0, so the result is never negative and is "1:0"
            // when no file gives a time.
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
            // From API 33 the sticky broadcast is read through
            // PlatformUtils.registerReceiverSticky. Below that, a null receiver returns the
            // current sticky intent without registering anything.
            if (Build.VERSION.SDK_INT >= 33) {
                batteryIntent = PlatformUtils.registerReceiverSticky(context, filter);
            } else {
                batteryIntent = context.registerReceiver(null, filter);
            }
            // A missing extra gives -1, so the level part can be -1. If no sticky intent comes
            // back, the null dereference is caught and "" is returned.
            int level = batteryIntent.getIntExtra("level", -1);
            int status = batteryIntent.getIntExtra("status", -1);
            // Status 2 is charging and 5 is full; both count as charging. The result is
            // "charging:level", for example "1:85".
            boolean charging = status == 2 || status == 5;
            return new StringBuilder().append(charging ? "1" : "0").append(":").append(level).toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Reads an encrypted keyset, decrypts it and returns a kind 7 holder whose target is the plain
     * keyset. getPrimitive and toString rely on that kind and target type.
     */
    public static final MultiTypeHolder fromEncryptedKeyset(TaggedTask keysetSource, Aead aead) throws InvalidProtocolBufferException, CharConversionException, FileNotFoundException, GeneralSecurityException {
        KeysetMessage encryptedKeyset = KeysetMessage.parseFrom(keysetSource.read(), ExtensionRegistryLite.a());
        if (encryptedKeyset.getEncryptedKeyset().size() == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        KeysetProto keyset;
        try {
            // Decryption uses empty associated data, so the keyset must have been encrypted with
            // empty associated data too. A parse failure becomes GeneralSecurityException, so
            // callers handle one error type for corrupt material.
            keyset = KeysetProto.parseFrom(aead.decrypt(encryptedKeyset.getEncryptedKeyset().toByteArray(), new byte[0]), ExtensionRegistryLite.a());
            if (keyset.getKeyCount() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("invalid keyset, corrupted key material");
        }
        return new MultiTypeHolder(7, keyset);
    }

    @Override
    public Object visitGetter(GetterDescriptorImpl getter, Object data) {
        renderAccessor(getter, (StringBuilder) data, "getter");
        return Unit.INSTANCE;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WeakHashMap animatorMap = ViewCompat.animatorMap;
        WindowInsetsCompat newInsets;
        // Insets are kept only when the app bar fits system windows. Otherwise null is stored, so
        // no top inset applies.
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        // Layout is requested only when the stored insets change, not on every dispatch. The
        // insets are returned unchanged, so they are not consumed for other views.
        if (!Objects.equals(appBarLayout.g_2, newInsets)) {
            appBarLayout.g_2 = newInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.u != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public Object visitFunction(FunctionDescriptor function, Object data) {
        renderFunction(function, (StringBuilder) data);
        return Unit.INSTANCE;
    }

    // Scales the SVGA view to the available width while keeping the video's aspect ratio.
    @Override
    public void onComplete(SvgaVideoEntity videoItem) {
        SvgaEffectView effectView = (SvgaEffectView) this.target;
        int width = effectView.getWidth();
        Integer measuredWidth = width;
        // A width of 0 or less, as before the first layout, falls back to the screen width.
        if (width <= 0) {
            measuredWidth = null;
        }
        int targetWidth;
        if (measuredWidth != null) {
            targetWidth = measuredWidth;
        } else {
            targetWidth = effectView.getResources().getDisplayMetrics().widthPixels;
        }
        SvgaSize videoSize = videoItem.videoSize;
        float videoWidth = (float) videoSize.width;
        float videoHeight = (float) videoSize.height;
        SVGAImageView imageView = effectView.imageView;
        // If either video dimension is not positive, the layout params are left unchanged, but the
        // video is still shown.
        if (targetWidth > 0 && !(videoWidth <= 0.0F) && !(videoHeight <= 0.0F)) {
            effectView.setClipChildren(true);
            // Height follows the video aspect ratio at the target width. For example, a 750 by
            // 1334 video at width 1080 gives 1334 * 1080 / 750 = 1920.96, truncated to 1920.
            int scaledHeight = (int) (videoHeight * targetWidth / videoWidth);
            // Clamped to at least 1, so a very wide video never gets a zero height.
            int height = scaledHeight >= 1 ? scaledHeight : 1;
            // 17 is Gravity.CENTER, so the view is centred in its frame.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, height, 17));
        }
        imageView.setVisibility(0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVideoItem(videoItem);
        imageView.f();
    }

    @Override
    public Object visitProperty(PropertyDescriptorImpl property, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer.renderProperty((DescriptorRenderer) this.target, property, builder);
        return Unit.INSTANCE;
    }

    @Override
    public Object visitVariable(VariableDescriptorImpl variable, Object data) {
        StringBuilder builder = (StringBuilder) data;
        ((DescriptorRenderer) this.target).renderVariable(variable, builder, true);
        return Unit.INSTANCE;
    }

    @Override
    public void onPermissionResult(String[] permissions, boolean granted) {
        PermissionRequester requester = (PermissionRequester) this.target;
        if (granted) {
            requester.onGranted();
        } else {
            requester.onDenied(permissions);
        }
    }

    @Override
    public Object visitTypeAlias(TypeAliasDescriptorImpl typeAlias, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        renderer.renderAnnotations(builder, typeAlias, null);
        Visibility visibility = typeAlias.visibility;
        renderer.renderVisibility(visibility, builder);
        renderer.renderMemberModifiers(typeAlias, builder);
        builder.append(renderer.renderKeyword("typealias"));
        builder.append(" ");
        renderer.renderName(typeAlias, builder, true);
        renderer.renderTypeParameters(typeAlias.getDeclaredTypeParameters(), builder, false);
        renderer.renderCapturedTypeParametersIfRequired(typeAlias, builder);
        builder.append(" = ").append(renderer.renderType(((DeserializedTypeAlias) typeAlias).getUnderlyingType()));
        return Unit.INSTANCE;
    }

    @Override
    public void onVideoComplete(boolean completed) {
        PlaybackResult result = PlaybackResult.COMPLETED;
        ((GiftEffectView) this.target).finish(result);
    }

    public SeatView createSeatView(SeatInfo seatInfo) {
        LantaRenRootView rootView = (LantaRenRootView) this.target;
        Context context = rootView.getContext();
        SeatView seatView = new SeatView(context);
        LantaRenManager lantaRenManager = rootView.getLantaRenManager();
        seatView.seatInfo = seatInfo;
        seatView.lantaRenManager = lantaRenManager;
        seatView.seatStore = SelsaRaStore.Companion.create(((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.a_2.g(LiveListStore.Companion)).getLiveID());
        AtomicAvatar imageAvatar = seatView.imageAvatar;
        String avatarURL = seatView.seatInfo.getUserInfo().getAvatarURL();
        int defaultAvatar = R.drawable.livekit_ic_avatar;
        imageAvatar.setContent(new AtomicAvatar.AvatarContent.URL(avatarURL, defaultAvatar));
        Context seatContext = seatView.getContext();
        ImageLoader.load(seatContext, seatView.imageAvatarBg, seatView.seatInfo.getUserInfo().getAvatarURL(), R.drawable.livekit_ic_avatar);
        RequestManager requestManager = Glide.with(seatView);
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) requestManager.load(seatView.seatInfo.getUserInfo().getAvatarURL()).k(R.drawable.livekit_ic_avatar)).g(R.drawable.livekit_ic_avatar);
        AvatarTransformation transformation = new AvatarTransformation();
        RequestBuilder transformedBuilder = requestBuilder.apply((ImageRequestOptions) new ImageRequestOptions().transform(transformation, true));
        transformedBuilder.into(seatView.imageAvatarBg);
        TextView textName = seatView.textName;
        String userName = seatView.seatInfo.getUserInfo().getUserName();
        // An empty user name falls back to the user id.
        if (userName.length() == 0) {
            userName = seatView.seatInfo.getUserInfo().getUserID();
        }
        textName.setText(userName);
        View layoutRoot = seatView.layoutRoot;
        layoutRoot.setOnClickListener(new RoutedClickListener(7, seatView));
        seatView.refresh();
        return seatView;
    }

    // Pushes the pieces of a rope onto the stack held in target so that the stack stays balanced.
    public void balance(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            int[] minLengthByDepth = RopeNode.MIN_LENGTH_BY_DEPTH;
            // A negative result encodes the insertion point. Turning it into insertion point minus
            // one gives the index of the largest table entry not above size. For example, -4 means
            // insertion point 3, so the depth index is 2.
            int binarySearch = Arrays.binarySearch(minLengthByDepth, size);
            if (binarySearch < 0) {
                binarySearch = (-(binarySearch + 1)) - 1;
            }
            int binEnd = minLengthByDepth[binarySearch + 1];
            Stack stack = (Stack) this.target;
            // If the top piece is at least as long as the next bin boundary, the new piece can sit
            // on it without merging.
            if (stack.isEmpty() || ((ByteString) stack.peek()).size() >= binEnd) {
                stack.push(byteString);
                return;
            }
            int binStart = minLengthByDepth[binarySearch];
            ByteString newTree = (ByteString) stack.pop();
            // Shorter pieces on top are joined first. Each popped piece goes on the left because
            // it came earlier in the byte order.
            while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binStart) {
                newTree = new RopeNode((ByteString) stack.pop(), newTree);
            }
            RopeNode ropeNode = new RopeNode(newTree, byteString);
            // The new node keeps absorbing the stack top while that piece is shorter than the
            // node's own next boundary. This keeps sizes growing from top to bottom.
            while (!stack.isEmpty()) {
                int[] lengths = RopeNode.MIN_LENGTH_BY_DEPTH;
                int ropeDepth = Arrays.binarySearch(lengths, ropeNode.totalLength);
                if (ropeDepth < 0) {
                    ropeDepth = (-(ropeDepth + 1)) - 1;
                }
                if (((ByteString) stack.peek()).size() < lengths[ropeDepth + 1]) {
                    ropeNode = new RopeNode((ByteString) stack.pop(), ropeNode);
                } else {
                    stack.push(ropeNode);
                    return;
                }
            }
            stack.push(ropeNode);
            return;
        }
        if (byteString instanceof RopeNode) {
            RopeNode rope = (RopeNode) byteString;
            balance(rope.left);
            balance(rope.right);
            return;
        }
        // Any other unbalanced ByteString type is rejected, since only a RopeNode can be split.
        String className = String.valueOf(byteString.getClass());
        throw new IllegalArgumentException(com.tencent.qcloud.tuikit.tuicontact.model.a_2.p(new StringBuilder(className.length() + 49), "Has a new type of ByteString been created? Found ", className));
    }

    // Validates the keyset held in target and wraps all enabled keys into a primitive of the given class.
    public Object getPrimitive(Class primitiveClass) throws GeneralSecurityException {
        // The wrapper registered for the requested class decides which input primitive each key
        // becomes. Without one, no key is looked at.
        PrimitiveWrapper wrapper = (PrimitiveWrapper) Registry.WRAPPERS.get(primitiveClass);
        Class inputClass;
        if (wrapper == null) {
            inputClass = null;
        } else {
            inputClass = wrapper.getInputPrimitiveClass();
        }
        if (inputClass == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(primitiveClass.getName()));
        }
        int initMarker = KeysetUtil.INIT_MARKER;
        KeysetProto keyset = (KeysetProto) this.target;
        int primaryKeyId = keyset.getPrimaryKeyId();
        // The first pass only validates. Keys that are not ENABLED are skipped entirely, including
        // their data.
        Iterator iterator = keyset.getKeyList().iterator();
        boolean allPublicKeys = true;
        int enabledKeys = 0;
        boolean hasPrimary = false;
        KeyStatus enabled = KeyStatus.ENABLED;
        while (iterator.hasNext()) {
            KeyEntry key = (KeyEntry) iterator.next();
            if (key.getStatus() != enabled) {
                continue;
            }
            if (!key.hasKeyData()) {
                throw new GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.getKeyId())));
            }
            if (key.getOutputPrefixType() == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException(String.format("key %d has unknown prefix", Integer.valueOf(key.getKeyId())));
            }
            if (key.getStatus() == KeyStatus.UNKNOWN_STATUS) {
                throw new GeneralSecurityException(String.format("key %d has unknown status", Integer.valueOf(key.getKeyId())));
            }
            // The primary id may match at most one ENABLED key. A key with that id in another
            // status is not counted.
            if (key.getKeyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw new GeneralSecurityException("keyset contains multiple primary keys");
                }
                hasPrimary = true;
            }
            if (key.getKeyData().getKeyMaterialType() != KeyMaterialType.ASYMMETRIC_PUBLIC) {
                allPublicKeys = false;
            }
            enabledKeys++;
        }
        if (enabledKeys == 0) {
            throw new GeneralSecurityException("keyset must contain at least one ENABLED key");
        }
        // A keyset made only of public keys may have no primary; any other keyset needs one.
        if (!hasPrimary && !allPublicKeys) {
            throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
        }
        PrimitiveSet primitiveSet = new PrimitiveSet(inputClass);
        // The second pass builds the set in keyset order, which is also the order inside each
        // prefix list.
        for (KeyEntry key : (List<KeyEntry>) keyset.getKeyList()) {
            if (key.getStatus() == enabled) {
                Object primitive = Registry.getPrimitive(key.getKeyData().getTypeUrl(), key.getKeyData().getValue(), inputClass);
                if (key.getStatus() != enabled) {
                    throw new GeneralSecurityException("only ENABLED key is allowed");
                }
                byte[] identifier;
                // The identifier is 5 bytes: a marker byte, then the key id in big-endian order.
                // For key id 0x01020304, ordinal 1 gives 01 01 02 03 04, and ordinal 2 or 4 gives
                // 00 01 02 03 04. Ordinal 3 uses the raw prefix.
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
                KeyStatus status = key.getStatus();
                OutputPrefixType prefixType = key.getOutputPrefixType();
                PrimitiveEntry entry = new PrimitiveEntry(primitive, identifier, status, prefixType);
                ArrayList list = new ArrayList<>();
                list.add(entry);
                byte[] entryIdentifier = entry.getIdentifier();
                Prefix prefix = new Prefix(entryIdentifier);
                ConcurrentHashMap entries = (ConcurrentHashMap) primitiveSet.entries;
                // Each prefix maps to an unmodifiable list that is replaced, never edited. When a
                // list already exists it is copied and extended, so keys sharing a prefix are all
                // kept.
                List previous = (List) entries.put(prefix, Collections.unmodifiableList(list));
                if (previous != null) {
                    ArrayList merged = new ArrayList<>();
                    merged.addAll(previous);
                    merged.add(entry);
                    entries.put(prefix, Collections.unmodifiableList(merged));
                }
                // The primary is set only after its entry is in the map, because the check below
                // looks it up by identifier.
                if (key.getKeyId() == keyset.getPrimaryKeyId()) {
                    if (entry.status != enabled) {
                        throw new IllegalArgumentException("the primary entry has to be ENABLED");
                    }
                    if (primitiveSet.getPrimitive(entry.getIdentifier()).isEmpty()) {
                        throw new IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set");
                    }
                    primitiveSet.primary = entry;
                }
            }
        }
        // The wrapper is looked up again so the set's input class can be checked against it before
        // wrapping.
        PrimitiveWrapper registeredWrapper = (PrimitiveWrapper) Registry.WRAPPERS.get(primitiveClass);
        Class setClass = (Class) primitiveSet.primitiveClass;
        if (registeredWrapper == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(setClass.getName()));
        }
        if (!registeredWrapper.getInputPrimitiveClass().equals(setClass)) {
            throw new GeneralSecurityException("Wrong input primitive class, expected " + registeredWrapper.getInputPrimitiveClass() + ", got " + setClass);
        }
        return registeredWrapper.wrap(primitiveSet);
    }

    // Delivers the event to every live listener and drops the references that were collected.
    public void notifyListeners(ActivityEvent event) {
        // Dead references are collected and removed after the loop. The iterator walks a snapshot,
        // so listeners added or removed during delivery do not affect this pass.
        ArrayList staleReferences = new ArrayList<>();
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            PrepareListener listener = (PrepareListener) reference.get();
            if (listener == null) {
                staleReferences.add(reference);
                continue;
            }
            // Kind 21 finishes the activity. Every other kind copies the prepare state into the
            // live info and rebuilds the container.
            switch (event.kind) {
                case 21:
                    ((VideoLiveAnchorActivity) listener).finish();
                    continue;
                default: {
                    VideoLiveAnchorActivity activity = (VideoLiveAnchorActivity) listener;
                    AnchorPrepareView prepareView = activity.c;
                    // The activity stops listening to this prepare view before its state is read.
                    if (prepareView != null) {
                        prepareView.removeListener(activity);
                    }
                    AnchorPrepareView currentView = activity.c;
                    if (currentView != null) {
                        PrepareState state = currentView.getState();
                        if (state != null) {
                            activity.g_2.setLiveName((String) ((MutableStateFlow) state.liveName).getValue());
                            activity.g_2.setPublicVisible(((MutableStateFlow) state.privacyStatus).getValue() == PrivacyStatus.PUBLIC);
                            LiveInfo liveInfo = activity.g_2;
                            MutableStateFlow coverUrl = (MutableStateFlow) state.coverUrl;
                            // The cover URL is used for both the cover and the background.
                            liveInfo.setCoverURL((String) coverUrl.getValue());
                            activity.g_2.setBackgroundURL((String) coverUrl.getValue());
                            LiveInfo templateLiveInfo = activity.g_2;
                            int templateId = ((Number) ((MutableStateFlow) state.templateId).getValue()).intValue();
                            SeatLayoutTemplate template;
                            // Template ids not listed here fall back to VideoDynamicGrid9Seats.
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
                    // The container is cleared and rebuilt even when no prepare view or state is
                    // present.
                    ViewGroup container = activity.b;
                    container.removeAllViews();
                    activity.f();
                    continue;
                }
            }
        }
        listeners.removeAll(staleReferences);
    }

    @Override
    public void onCheckError(String error) {
        LogHelper.fileLog("isCoreInstalled error:", error, "BelmeNexLoadingStageLoadCore");
        LoadCoreStage stage = (LoadCoreStage) this.target;
        // A destroyed stage reports nothing. Otherwise stage 2 fails with code -1.
        if (!stage.destroyed) {
            stage.listener.onStageFailed(2, -1, error);
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its whole root menu before the callback is forwarded.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionMenuPresenter) this.target).e;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Annotations and modifiers are rendered only when neither startFromName nor
     * startFromDeclarationKeyword is set. The fun keyword, type parameters and receiver are
     * skipped only by startFromName. Name, parameters, return type and where clause are always
     * rendered.
     */
    public void renderFunction(FunctionDescriptor function, StringBuilder builder) {
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        boolean startFromName = renderer.getStartFromName();
        RendererOptions options = renderer.options;
        if (!startFromName) {
            PropertyRef[] properties = RendererOptions.PROPERTIES;
            if (!(Boolean) options.startFromDeclarationKeyword.getValue(properties[5], options)) {
                renderer.renderAnnotations(builder, function, null);
                List contextReceivers = function.getContextReceiverParameters();
                renderer.renderContextReceivers(builder, contextReceivers);
                Visibility visibility = function.getVisibility();
                renderer.renderVisibility(visibility, builder);
                renderer.renderModalityForCallable(function, builder);
                if ((Boolean) options.includeAdditionalModifiers.getValue(properties[43], options)) {
                    renderer.renderMemberModifiers(function, builder);
                }
                renderer.renderOverride(function, builder);
                if ((Boolean) options.includeAdditionalModifiers.getValue(properties[43], options)) {
                    // An operator or infix modifier is shown only when no overridden function has it already.
                    boolean isOperator = false;
                    if (function.isOperator()) {
                        boolean overridesOperator = false;
                        for (Object overridden : function.getOverriddenDescriptors()) {
                            if (((FunctionDescriptor) overridden).isOperator()) {
                                overridesOperator = true;
                                break;
                            }
                        }
                        // alwaysRenderModifiers forces the modifier even when an overridden
                        // function already has it.
                        isOperator = !overridesOperator || (Boolean) options.alwaysRenderModifiers.getValue(RendererOptions.PROPERTIES[39], options);
                    }
                    boolean isInfix = false;
                    if (function.isInfix()) {
                        boolean overridesInfix = false;
                        for (Object overridden : function.getOverriddenDescriptors()) {
                            if (((FunctionDescriptor) overridden).isInfix()) {
                                overridesInfix = true;
                                break;
                            }
                        }
                        isInfix = !overridesInfix || (Boolean) options.alwaysRenderModifiers.getValue(RendererOptions.PROPERTIES[39], options);
                    }
                    // The call order sets the output order: tailrec, suspend, inline, infix,
                    // operator.
                    renderer.renderModifier(builder, function.isTailrec(), "tailrec");
                    renderer.renderModifier(builder, function.isSuspend(), "suspend");
                    renderer.renderModifier(builder, function.isInline(), "inline");
                    renderer.renderModifier(builder, isInfix, "infix");
                    renderer.renderModifier(builder, isOperator, "operator");
                } else {
                    // Without additional modifiers, suspend is still printed because it changes
                    // the signature.
                    renderer.renderModifier(builder, function.isSuspend(), "suspend");
                }
                renderer.renderMemberKind(function, builder);
                if (renderer.getVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }
            builder.append(renderer.renderKeyword("fun"));
            builder.append(" ");
            List typeParameters = function.getTypeParameters();
            renderer.renderTypeParameters(typeParameters, builder, true);
            renderer.renderReceiver(function, builder);
        }
        renderer.renderName(function, builder, true);
        List valueParameters = function.getValueParameters();
        renderer.renderValueParameters((Collection) valueParameters, function.hasSynthesizedParameterNames(), builder);
        renderer.renderReceiverAfterName(function, builder);
        KotlinType returnType = function.getReturnType();
        PropertyRef[] properties = RendererOptions.PROPERTIES;
        // withoutReturnType adds nothing. Otherwise a Unit return type is left out unless
        // unitReturnType is set, and a null type prints "[NULL]".
        if (!(Boolean) options.withoutReturnType.getValue(properties[10], options)) {
            if (!(Boolean) options.unitReturnType.getValue(properties[9], options) && returnType != null) {
                Name builtInsPackageName = KotlinBuiltIns.BUILT_INS_PACKAGE_NAME;
                if (!KotlinBuiltIns.isConstructedFromGivenClass(returnType, StandardNames.UNIT)) {
                    builder.append(": ");
                    builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
                }
            } else {
                builder.append(": ");
                builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
            }
        }
        List typeParameters = function.getTypeParameters();
        renderer.renderWhereSuffix(builder, typeParameters);
    }

    @Override
    public void onStateChanged(boolean changed) {
    }

    public void renderAccessor(AccessorDescriptor accessor, StringBuilder builder, String kindName) {
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        RendererOptions options = renderer.options;
        PropertyRef policyProperty = RendererOptions.PROPERTIES[32];
        // Ordinal 0 prints modifiers, "getter for" or "setter for", then the property. Ordinal 1
        // prints the accessor as a function. Any other value prints nothing.
        int ordinal = ((AccessorRenderingPolicy) options.propertyAccessorRenderingPolicy.getValue(policyProperty, options)).ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                renderFunction(accessor, builder);
            }
        } else {
            renderer.renderMemberModifiers(accessor, builder);
            builder.append(kindName.concat(" for "));
            PropertyDescriptor property = ((AccessorDescriptorImpl) accessor).getCorrespondingProperty();
            DescriptorRenderer.renderProperty(renderer, property, builder);
        }
    }

    @Override
    public void cancel() {
        DetectionFuture future = (DetectionFuture) this.target;
        // Runs only once; later calls do nothing. Callback and listener are cleared before the
        // probes are cancelled. Probes with no call, or an already cancelled one, are skipped.
        if (!future.canceled) {
            future.canceled = true;
            future.callback = null;
            future.listener = null;
            for (Object item : future.probes) {
                ProbeTask probe = (ProbeTask) item;
                HttpCall call = probe.call;
                if (call != null && !call.canceled.get()) {
                    probe.call.cancel();
                }
            }
        }
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat(new ContentInfoImpl(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public Object visitConstructor(ConstructorDescriptorImpl constructor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        renderer.renderAnnotations(builder, constructor, null);
        RendererOptions options = renderer.options;
        PropertyRef[] properties = RendererOptions.PROPERTIES;
        boolean visibilityRendered;
        // Visibility is skipped for constructors of sealed classes unless default visibility is
        // requested.
        if ((Boolean) options.renderDefaultVisibility.getValue(properties[13], options) || constructor.getConstructedClass().getModality() != Modality.SEALED) {
            Visibility visibility = constructor.getVisibility();
            visibilityRendered = renderer.renderVisibility(visibility, builder);
        } else {
            visibilityRendered = false;
        }
        renderer.renderMemberKind(constructor, builder);
        boolean renderConstructorKeyword = (Boolean) options.renderConstructorKeyword.getValue(properties[40], options);
        boolean isPrimary = constructor.isPrimary;
        // The keyword is printed when asked for, for secondary constructors, and after a printed
        // visibility, since Kotlin needs "constructor" after a visibility modifier.
        boolean keywordRendered = renderConstructorKeyword || !isPrimary || visibilityRendered;
        if (keywordRendered) {
            builder.append(renderer.renderKeyword("constructor"));
        }
        ClassDescriptor containingClass = constructor.getContainingDeclaration();
        if ((Boolean) options.secondaryConstructorsAsPrimary.getValue(properties[25], options)) {
            if (keywordRendered) {
                builder.append(" ");
            }
            renderer.renderName(containingClass, builder, true);
            renderer.renderTypeParameters(constructor.getTypeParameters(), builder, false);
        }
        List valueParameters = constructor.getValueParameters();
        renderer.renderValueParameters((Collection) valueParameters, constructor.hasSynthesizedParameterNames(), builder);
        // Only for secondary constructors: the primary's parameters without default and not vararg
        // are listed as ": this(a, b)". Nothing is printed if none qualify.
        if ((Boolean) options.renderConstructorDelegation.getValue(properties[15], options) && !isPrimary) {
            ConstructorDescriptorImpl primaryConstructor = containingClass.getUnsubstitutedPrimaryConstructor();
            if (primaryConstructor != null) {
                List primaryParameters = ((FunctionDescriptorImpl) primaryConstructor).getValueParameters();
                ArrayList requiredParameters = new ArrayList<>();
                for (Object parameter : (Iterable) primaryParameters) {
                    ValueParameterDescriptorImpl valueParameter = (ValueParameterDescriptorImpl) parameter;
                    if (!valueParameter.declaresDefaultValue() && valueParameter.varargElementType == null) {
                        requiredParameters.add(parameter);
                    }
                }
                if (!requiredParameters.isEmpty()) {
                    builder.append(" : ");
                    builder.append(renderer.renderKeyword("this"));
                    builder.append(CollectionsKt.joinToString(requiredParameters, ", ", "(", ")", ParameterNameRenderer.INSTANCE, 24));
                }
            }
        }
        if ((Boolean) options.secondaryConstructorsAsPrimary.getValue(RendererOptions.PROPERTIES[25], options)) {
            renderer.renderWhereSuffix(builder, constructor.getTypeParameters());
        }
        return Unit.INSTANCE;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public boolean onVideoConfigReady(VideoConfig videoConfig) {
        // Returns false once the view has been released.
        return !((GiftEffectView) this.target).released.get();
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public Object visitClass(ClassDescriptorImpl classDescriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        boolean isEnumEntry = classDescriptor.getKind() == ClassKind.ENUM_ENTRY;
        if (!renderer.getStartFromName()) {
            renderer.renderAnnotations(builder, classDescriptor, null);
            List contextReceivers = classDescriptor.getContextReceivers();
            renderer.renderContextReceivers(builder, contextReceivers);
            if (!isEnumEntry) {
                Visibility visibility = classDescriptor.getVisibility();
                renderer.renderVisibility(visibility, builder);
            }
            // Modality is left out where implied: abstract for interfaces and final for
            // singletons.
            if ((classDescriptor.getKind() != ClassKind.INTERFACE || classDescriptor.getModality() != Modality.ABSTRACT) && (!classDescriptor.getKind().isSingleton() || classDescriptor.getModality() != Modality.FINAL)) {
                Modality modality = classDescriptor.getModality();
                renderer.renderModality(modality, builder, DescriptorRenderer.getDefaultModality(classDescriptor));
            }
            renderer.renderMemberModifiers(classDescriptor, builder);
            renderer.renderModifier(builder, renderer.getModifiers().contains(RendererModifier.INNER) && classDescriptor.isInner(), "inner");
            renderer.renderModifier(builder, renderer.getModifiers().contains(RendererModifier.DATA) && classDescriptor.isData(), "data");
            renderer.renderModifier(builder, renderer.getModifiers().contains(RendererModifier.INLINE) && classDescriptor.isInline(), "inline");
            renderer.renderModifier(builder, renderer.getModifiers().contains(RendererModifier.VALUE) && classDescriptor.isValue(), "value");
            renderer.renderModifier(builder, renderer.getModifiers().contains(RendererModifier.FUN) && classDescriptor.isFun(), "fun");
            String keyword;
            if (classDescriptor instanceof TypeAliasDescriptor) {
                keyword = "typealias";
            } else if (classDescriptor.isCompanionObject()) {
                keyword = "companion object";
            } else {
                // Kind ordinals 0 to 5 map to the keywords below; any other ordinal throws.
                switch (classDescriptor.getKind().ordinal()) {
                    case 0:
                        keyword = "class";
                        break;
                    case 1:
                        keyword = "interface";
                        break;
                    case 2:
                        keyword = "enum class";
                        break;
                    case 3:
                        keyword = "enum entry";
                        break;
                    case 4:
                        keyword = "annotation class";
                        break;
                    case 5:
                        keyword = "object";
                        break;
                    default:
                        throw new WhenBranchException(13, false);
                }
            }
            builder.append(renderer.renderKeyword(keyword));
        }
        boolean isCompanion = DescriptorUtils.isCompanionObject(classDescriptor);
        RendererOptions options = renderer.options;
        if (!isCompanion) {
            if (!renderer.getStartFromName()) {
                DescriptorRenderer.renderSpaceIfNeeded(builder);
            }
            renderer.renderName(classDescriptor, builder, true);
        } else {
            if ((Boolean) options.renderCompanionObjectName.getValue(RendererOptions.PROPERTIES[31], options)) {
                if (renderer.getStartFromName()) {
                    builder.append("companion object");
                }
                DescriptorRenderer.renderSpaceIfNeeded(builder);
                DeclarationDescriptor container = classDescriptor.getContainer();
                if (container != null) {
                    builder.append("of ");
                    Name name = container.getName();
                    builder.append(renderer.renderNameText(name, false));
                }
            }
            // A companion's own name is printed only in verbose mode or when it is not the no-name
            // placeholder.
            if (renderer.getVerbose() || !Intrinsics.areEqual(classDescriptor.getName(), SpecialNames.NO_NAME_PROVIDED)) {
                if (!renderer.getStartFromName()) {
                    DescriptorRenderer.renderSpaceIfNeeded(builder);
                }
                Name name = classDescriptor.getName();
                builder.append(renderer.renderNameText(name, true));
            }
        }
        // Enum entries get no type parameters, constructor or supertypes.
        if (!isEnumEntry) {
            List typeParameters = classDescriptor.getDeclaredTypeParameters();
            renderer.renderTypeParameters(typeParameters, builder, false);
            renderer.renderCapturedTypeParametersIfRequired(classDescriptor, builder);
            if (!classDescriptor.getKind().isSingleton()) {
                if ((Boolean) options.renderPrimaryConstructor.getValue(RendererOptions.PROPERTIES[7], options)) {
                    ConstructorDescriptor primaryConstructor = classDescriptor.getUnsubstitutedPrimaryConstructor();
                    if (primaryConstructor != null) {
                        builder.append(" ");
                        renderer.renderAnnotations(builder, primaryConstructor, null);
                        FunctionDescriptorImpl constructorImpl = (FunctionDescriptorImpl) primaryConstructor;
                        Visibility visibility = constructorImpl.getVisibility();
                        renderer.renderVisibility(visibility, builder);
                        builder.append(renderer.renderKeyword("constructor"));
                        List valueParameters = constructorImpl.getValueParameters();
                        renderer.renderValueParameters((Collection) valueParameters, primaryConstructor.hasSynthesizedParameterNames(), builder);
                    }
                }
            }
            if (!(Boolean) options.withoutSuperTypes.getValue(RendererOptions.PROPERTIES[22], options) && !KotlinBuiltIns.isSpecialClassWithNoSupertypes(classDescriptor.getDefaultType())) {
                Collection supertypes = classDescriptor.getTypeConstructor().getSupertypes();
                // A lone supertype of Any is not printed, and nothing is printed for special
                // built-ins without supertypes.
                if (!supertypes.isEmpty() && (supertypes.size() != 1 || !KotlinBuiltIns.isAnyOrNullableAny((KotlinType) supertypes.iterator().next()))) {
                    DescriptorRenderer.renderSpaceIfNeeded(builder);
                    builder.append(": ");
                    CollectionsKt.joinTo((Iterable) supertypes, builder, ", ", null, null, new SupertypeRenderer(renderer, 1), 60);
                }
            }
            renderer.renderWhereSuffix(builder, typeParameters);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public boolean isCanceled() {
        return ((DetectionFuture) this.target).canceled;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        boolean handled;
        ActionMenuPresenter presenter = (ActionMenuPresenter) this.target;
        // The presenter's own menu is not handled here and yields false.
        if (subMenu == presenter.c) {
            handled = false;
        } else {
            presenter.y = ((SubMenuBuilder) subMenu).item.itemId;
            MenuCallback callback = presenter.e;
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

    @Override
    public void accept(Object value) {
        int[] results = (int[]) value;
        PermissionHost.onPermissionResults((PermissionHost) this.target, results);
    }

    @Override
    public Object visitModule(ModuleDescriptorImpl module, Object data) {
        ((DescriptorRenderer) this.target).renderName(module, (StringBuilder) data, true);
        return Unit.INSTANCE;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return ((FlowSource) this.target).collect(collector, continuation);
    }

    @Override
    public Object visitReceiverParameter(ReceiverParameterDescriptorImpl receiverParameter, Object data) {
        ((StringBuilder) data).append(receiverParameter.getName());
        return Unit.INSTANCE;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void onError(int code, String desc) {
        ((ResultHandler) this.target).invoke(null);
    }

    @Override
    public void onFailed(int code, String msg) {
        IllegalStateException error = new IllegalStateException(androidx.security.crypto.a_2.i(code, "YYEVA error ", ": ", msg == null ? "" : msg));
        // Reporting errors are caught, so finish still runs.
        try {
            ErrorReporter reporter = ErrorReporting.reporter;
            if (reporter != null) {
                reporter.invoke("gift.alpha.yyeva", error);
            }
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }
        ((GiftEffectView) this.target).finish(PlaybackResult.ERROR);
    }

    @Override
    public void onFailure(int retCode, String retMsg) {
        SudLogger.e(GamePreloader.TAG, "preload getMGInfo failure retCode=" + retCode + " retMsg=" + retMsg);
        ((GamePreloader) this.target).notifyFailure(retCode, retMsg);
    }

    @Override
    public void onJavaLog(int level, String tag, String message) {
        ((NativeLogBridge) this.target).getClass();
        // Every line goes to the log file. With SdkConfig.debug, levels 4, 5 and 6
        // (android.util.Log info, warn, error) map to info, warn and error, and any other level to
        // warn. Otherwise only level 6 reaches the console.
        LogUtils.file(level, tag, message);
        if (SdkConfig.debug) {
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
        // Same routing as onJavaLog, with the line built as code:module:message, for example
        // "12:net:timeout".
        String line = code + ":" + module + ":" + message;
        LogUtils.file(level, tag, line);
        if (SdkConfig.debug) {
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
        // Each transferred port is wrapped as a kind 6 holder.
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        MultiTypeHolder[] portHolders = new MultiTypeHolder[ports.length];
        for (int i = 0; i < ports.length; i++) {
            portHolders[i] = new MultiTypeHolder(6, (WebMessagePortBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, ports[i]));
        }
        WebMessageCompat payload;
        // Without payload support in the WebView, the message data is read as a plain string.
        if (WebViewFeatures.MESSAGE_PAYLOAD.isSupportedByWebView()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int payloadType = webMessagePayloadBoundaryInterface.getType();
            // Type 0 is a string and type 1 an array buffer. Any other type leaves the payload
            // null, and the message is dropped.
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
            IsomorphicObjectBoundaryInterface replyProxyBoundary = (JsReplyProxyBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, replyProxy);
            JsReplyProxyImpl replyProxyImpl = (JsReplyProxyImpl) replyProxyBoundary.getOrCreatePeer(new ReplyProxyFactory(0, replyProxyBoundary));
            MessageListenerState listenerState = (MessageListenerState) this.target;
            TreasureWebView owner = (TreasureWebView) listenerState.owner;
            WebView webView = (WebView) listenerState.webView;
            int type = payload.type;
            // Only string payloads from the main frame pass, and only while the owner has
            // messaging enabled and its page loaded. Array buffer messages stop here.
            if (type == 0 && isMainFrame && owner.messagingEnabled && owner.pageLoaded) {
                String origin = sourceOrigin.toString();
                OriginChecker originChecker = (OriginChecker) listenerState.originChecker;
                // Both the sender origin and the URL currently shown must pass the checker. A null
                // URL is checked as an empty string.
                if (originChecker.isAllowed(origin)) {
                    String url = webView.getUrl();
                    String text = "";
                    if (originChecker.isAllowed(url == null ? "" : url)) {
                        if (type != 0) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.a_2.q(new StringBuilder("Wrong data accessor type detected. "), type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String"));
                        }
                        String payloadData = payload.data;
                        if (payloadData != null) {
                            text = payloadData;
                        }
                        // Messages longer than 8192 characters are dropped without a reply.
                        if (text.length() <= 8192) {
                            Map pendingRequests = owner.pendingRequests;
                            // At most 8 requests may be pending. Further messages are dropped
                            // while the map holds 8 entries.
                            if (pendingRequests.size() < 8) {
                                Object parsed;
                                // Invalid JSON does not throw. The failure is turned into a result
                                // object, and the message is dropped.
                                try {
                                    parsed = new JSONObject(text);
                                } catch (Throwable throwable) {
                                    parsed = ResultKt.createFailure(throwable);
                                }
                                JSONObject jsonMessage = (JSONObject) (parsed instanceof ResultFailure ? null : parsed);
                                if (jsonMessage != null) {
                                    Object idValue = jsonMessage.opt("id");
                                    String id;
                                    if (idValue instanceof String) {
                                        id = (String) idValue;
                                    } else {
                                        id = null;
                                    }
                                    // The id must be a string of 1 to 80 letters, digits,
                                    // underscores or hyphens, not already pending. A numeric or
                                    // repeated id is ignored.
                                    if (id != null && CommonUtils.matchesPattern("[A-Za-z0-9_-]{1,80}", "compile(...)", id) && !pendingRequests.containsKey(id)) {
                                        int generation = owner.generation;
                                        // The id is reserved before the handler starts, so a
                                        // second message with the same id fails the containsKey
                                        // check meanwhile. The owner's generation at arrival
                                        // travels with the request.
                                        pendingRequests.put(id, null);
                                        HandleMessageBlock block = new HandleMessageBlock(id, owner, jsonMessage, generation, null);
                                        BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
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
        // Results arriving after the preloader became inactive are ignored.
        if (!preloader.active) {
            return;
        }
        if (gameInfo == null) {
            preloader.notifyFailure(-10100, "gameInfo is null");
            return;
        }
        int engine = gameInfo.engine;
        int unityFrameworkType = gameInfo.unityFrameworkType;
        // Supported are engine 1, and engine 5 only with unity framework type 4. Everything else
        // fails with -10100.
        if (1 == engine || 5 == engine && 4 == unityFrameworkType) {
            SudLogger.d(GamePreloader.TAG, "preload getMGInfo success " + gameInfo.toString());
            int gameEngine = gameInfo.engine;
            TaggedTask checkCallback = new TaggedTask(16, preloader, gameInfo, false);
            TaggedTask coreManagers = preloader.coreManagers;
            // Engine 1 uses the first core manager and engine 5 the second.
            if (1 == gameEngine) {
                ((CocosCoreManager) coreManagers.first).checkInstalled(gameEngine, checkCallback);
                return;
            }
            if (5 == gameEngine) {
                ((UnityCoreManager) coreManagers.second).checkInstalled(gameEngine, checkCallback);
                return;
            }
            checkCallback.onError("\u4e0d\u652f\u6301engine=" + gameEngine);
            return;
        }
        preloader.notifyFailure(-10100, "This sdk not support engine=" + gameInfo.engine + " of game runtime.");
    }

    @Override
    public void onVideoDestroy() {
        PlaybackResult result = PlaybackResult.ERROR;
        ((GiftEffectView) this.target).finish(result);
    }

    @Override
    public void onVideoRender(int frameIndex, VideoConfig videoConfig) {
        GiftEffectView giftEffectView = (GiftEffectView) this.target;
        // compareAndSet lets only the first rendered frame post the runnable, even when frames
        // arrive on several threads.
        if (giftEffectView.renderStarted.compareAndSet(false, true)) {
            giftEffectView.mainHandler.post(new EffectRunnable(giftEffectView, 1));
        }
    }

    @Override
    public Object visitPackageView(PackageViewDescriptorImpl packageView, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        renderer.renderPackageHeader(packageView.fqName, "package", builder);
        if (renderer.options.getDebugMode()) {
            StringBuilder contextBuilder = builder.append(" in context of ");
            renderer.renderName(packageView.module, contextBuilder, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onDownloadSuccess(File file, long size, Object tag, CallbackDispatcher callback) {
        // A null file, or a tag no longer active, completes the callback with null. Installation
        // runs on the background executor.
        if (file != null && ((CoreDownloadProcessor) this.target).isActive(tag)) {
            String absolutePath = file.getAbsolutePath();
            LogHelper.fileLog("processor onDownloadSuccess:", absolutePath, "RealBelmeNexCoreManager");
            AppExecutors.BACKGROUND.execute(new InstallCoreTask(this, absolutePath, file, size, tag, callback));
            return;
        }
        callback.onComplete(null);
    }

    @Override
    public Object visitValueParameter(ValueParameterDescriptorImpl valueParameter, Object data) {
        ((DescriptorRenderer) this.target).renderValueParameter(valueParameter, true, (StringBuilder) data, true);
        return Unit.INSTANCE;
    }

    @Override
    public void onCoreInstalled(String abi, String etCorePath, boolean installed) {
        LogUtils.file("BelmeNexLoadingStageLoadCore", "isCoreInstalled isInstalled=" + installed + "  abi:" + abi);
        SudLogger.d(LoadCoreStage.TAG, "isCoreInstalled isInstalled=" + installed + "  abi:" + abi);
        LoadCoreStage stage = (LoadCoreStage) this.target;
        // Results after the stage is destroyed are ignored.
        if (stage.destroyed) {
            return;
        }
        if (installed) {
            // The core path is stored before the stage reports completion.
            stage.gameInfo.etCorePath = etCorePath;
            stage.listener.onStageCompleted(2);
            return;
        }
        int engine = stage.gameInfo.engine;
        LoadStage loadStage = LoadStage.LoadMGPackageCore;
        CallbackDispatcher downloadCallback = stage.downloadCallback;
        TaggedTask coreManagers = stage.coreManagers;
        long downloadId;
        // An unsupported engine reports an error and stores download id 0.
        if (1 == engine) {
            downloadId = ((CocosCoreManager) coreManagers.first).download(loadStage, abi, downloadCallback);
        } else if (5 == engine) {
            downloadId = ((UnityCoreManager) coreManagers.second).download(loadStage, abi, downloadCallback);
        } else {
            downloadCallback.onError(-1, "\u4e0d\u652f\u6301engine=" + engine, null);
            downloadId = 0L;
        }
        stage.downloadId = downloadId;
    }

    @Override
    public String toString() {
        // Only kind 7 has its own form, built from the keyset in target.
        switch (this.kind) {
            case 7:
                return KeysetUtil.getKeysetInfo((KeysetProto) this.target).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public View createView(LiveInfo liveInfo) {
        LiveListDoubleColumnItem liveCardView = new LiveListDoubleColumnItem((FullScreenActivity) this.target);
        liveCardView.bindData(liveInfo);
        return liveCardView;
    }

    @Override
    public boolean areEquivalent(Object first, Object second) {
        return TextUtils.equals((String) first, (String) second);
    }

    @Override
    public void bindView(View view, LiveInfo liveInfo) {
        ((LiveListDoubleColumnItem) view).bindData(liveInfo);
    }

    @Override
    public Object visitPackageFragment(PackageFragmentDescriptorImpl packageFragment, Object data) {
        StringBuilder builder = (StringBuilder) data;
        DescriptorRenderer renderer = (DescriptorRenderer) this.target;
        renderer.renderPackageHeader(packageFragment.fqName, "package-fragment", builder);
        if (renderer.options.getDebugMode()) {
            StringBuilder contextBuilder = builder.append(" in ");
            renderer.renderName(packageFragment.getContainer(), contextBuilder, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void save(Object value) {
        String deviceId = (String) value;
        ((CallbackDispatcher) this.target).putString("device_id", deviceId);
    }

    @Override
    public Object visitSetter(SetterDescriptorImpl setter, Object data) {
        renderAccessor(setter, (StringBuilder) data, "setter");
        return Unit.INSTANCE;
    }

    /**
     * The marker argument is not stored, and target stays null.
     */
    public MultiTypeHolder(int kind, boolean marker) {
        this.kind = kind;
    }

    @Override
    public void onError() {
        Log.e("SVGAAnimationView", "decodeFromURL onError");
        EffectCallback callback = ((SvgaEffectView) this.target).getCallback();
        if (callback != null) {
            ((GiftPlayerCallback) callback).onPlayFailed(-1);
        }
    }

    public MultiTypeHolder(FullScreenActivity fullScreenActivity) {
        this.kind = 13;
        this.target = fullScreenActivity;
    }

    public MultiTypeHolder(FragmentActivity fragment, Fragment other) {
        this.kind = 27;
        // The fragment is held through a SoftReference, so it can be cleared under memory
        // pressure.
        this.target = new SoftReference<>(fragment);
        new SoftReference<>(other);
        this.payload = this.target;
    }

    @Override
    public boolean isValid(Object value) {
        // Null or empty ids are invalid.
        return !TextUtils.isEmpty((String) value);
    }

    /**
     * Returns null when no device id has been saved.
     */
    @Override
    public String load() {
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
        return ((SharedPreferences) callbackDispatcher.getPrefs()).getString("device_id", null);
    }

    /**
     * Kind 25 gets the CopyOnWriteArrayList that notifyListeners expects. Every other kind gets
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
        // Same routing, with the error details appended after a colon.
        String line = message + ":" + LogUtils.getErrorInfo(throwable);
        LogUtils.file(level, tag, line);
        if (SdkConfig.debug) {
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

    public MultiTypeHolder(ClipData clipData, int source) {
        this.kind = 17;
        this.target = ContentInfoBuilders.create(clipData, source);
    }

    @Override
    public void onSuccess(Object value) {
        Long result = (Long) value;
        // A null result is passed on as 0.
        Long time = result != null ? result.longValue() : 0L;
        ((ResultHandler) this.target).invoke(time);
    }
}
