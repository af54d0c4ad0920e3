/*
 * Routes callbacks from many unrelated listener interfaces through one class: each instance
 * carries an int kind and an untyped target, and each callback casts target to the object it acts
 * on (a view, a loading step, a network config, a reflection container) and forwards the event
 * there. Callbacks shared by several interfaces, such as onResult, onSuccess and onError, switch
 * on kind to choose the behaviour, so the kind given at construction must match the type stored in
 * target or the casts throw ClassCastException. The face-verification network methods read a
 * NetworkEnv from target, which applyNetworkEnv stores from its params map, so that call has to
 * come first. Static helpers build a byte payload, Lottie cache file names and accessibility
 * collection info wrapped in new instances.
 */
package app.dispatch5;


import tech.sud.gip.R;
import accessibility.ViewCommand;

import animation.KeyframeSource;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

import animators.InfoStage;
import animators.LoadingStage;
import animators.LoadingViewModel;
import animators.LoginStep;

import app.ranges.VoiceUtils;

import asr.AsrListener;

import asrimpl.RealtimeAsr;

import callbacks.PermissionResultListener;
import app.barrage.ResultCallback;

import camera.CameraCallback;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import logging.Logger2;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

import app.game.room.RoomPayController;


import engine.DebugFlags;
import engine.GameEngine;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import facemodel.RequestBuilder;

import facenet.DegradeDeviceCallback;
import facenet.InitDeviceCallback;
import facenet.NetworkHandler;
import facenet.UploadResult;
import facenet.VerifyDeviceCallback;

import app.face.upload.UploadContext;

import app.face.callback.FaceVerifyController;

import faceverify.FaceFlow;
import app.face.sdk.FaceVerifyManager;
import facadeverify.VerifyCallback;

import app.face.state.LantaRenHelper;

import app.lifecycle.ErrorHandler;

import gift.playback.GiftAudioPlayer;
import gift.playback.PlaybackResult;
import gift.playback.GiftEffect;

import app.report.StatUtils;
import helpers.FileLog;
import helpers.ListFormat;

import app.shared.TaggedTask;

import com.airbnb.lottie.value.Keyframe;

import largemodel.LargeModelClient;

import largemodelcfg.LargeModelConfig;

import lifecycle.Lifecycle;

import listeners.EventListener;

import liveroom.ConfirmListener;

import livemore.MorePopoverHandler;

import io.trtc.tuikit.atomicxcore.impl.common.LiveLogger;

import lottiecache.CacheDirProvider;
import com.airbnb.lottie.network.FileExtension;

import menu.MenuCallback;
import androidx.appcompat.view.menu.MenuBuilder;

import overlay.GameController;
import overlay.PlaybackListener;


import app.melrevan.events.MelreVanEventReporter;

import payload.RandomnessPair;

import pay.sdkconfig.SdkConfigLoader;
import pay.PayInfoBean;

import dycall.DyCallState;

import permissions.PermissionRequestCallback;
import com.luck.picture.lib.permissions.PermissionConfig;

import com.luck.picture.lib.basic.PictureCommonFragment;

import playerui.PlayerPanel;

import proxy.ProxyGameApp;

import quality.QualityListener;

import random.SecureRandoms;

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KFunctionImpl;
import kotlin.reflect.jvm.internal.KMutableProperty0Impl;
import kotlin.reflect.jvm.internal.KMutableProperty1Impl;
import kotlin.reflect.jvm.internal.KMutableProperty2Impl;
import kotlin.reflect.jvm.internal.KProperty0Impl;
import kotlin.reflect.jvm.internal.KProperty1Impl;
import kotlin.reflect.jvm.internal.KProperty2Impl;

import reports.LoadReport;

import app.lantaren.store.LantaRenStore;

import kotlin.Unit;

import pay.sdkconfig.SdkConfig;

import security.device.SecurityDeviceBridge;

import statehandler.FsmStateHandler;

import stats.GameHost;
import stats.LoadStatsManager;

import store.ValueStore;

import svga.SvgaCallback;

import tasks.PermissionDialog;

import unitylocal.LocalUnityEngine;

import unityremote.RemoteUnityEngine;

import app.face.verify.FaceUploadManager;
import app.face.verify.UploadFileInfo;

import app.live.useractions.MemberViewModel;

import app.util3.CommonUtils;

import app.verify.VerifyManager;

import androidx.core.view.MenuHostHelper;

import visitors.DescriptorVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

import room.session.RoomSession;

import webengine.WebGameEngine;

import websocket.GameWebSocket;

import wshandlers.SocketMessageHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alipay.face.network.PopNetHelper;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.OssDomain;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.utils.LogUtils;
import com.ss.android.melrevan.api.IMelreVanResultCallback;
import com.ss.android.melrevan.base.ToBAppLogImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMFollowInfo;
import com.tencent.imsdk.v2.V2TIMFollowTypeCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.callanex.uikit.livekit.lantaren.view.preview.LiveInfoEditView;

import io.trtc.tuikit.atomicxcore.api.device.VideoQuality;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import tech.sud.gip.core.GameInfo;
import tech.sud.gip.logger.SudLogger;
import kotlin.ResultKt;

public class CallbackAdapter implements V2TIMValueCallback, ViewCommand, SvgaCallback, EventListener, QualityListener, CameraCallback, NetworkHandler, ConfirmListener, DescriptorVisitor, MenuCallback, PermissionResultListener, ResultCallback, IMelreVanResultCallback, Lifecycle, AsrListener, PermissionRequestCallback, PlaybackListener, KeyframeSource, exitdialog.ExitConfirmListener {

    /**
     * Chooses the branch in the shared callbacks: 4 and 21 for follow-info results, 10 and 11 in
     * onResult, 2 and 15 from the dedicated constructors, 9 and 16 from the static builders; any
     * other value falls to each switch's default branch.
     */
    public final int kind;
    /**
     * The object every callback casts and acts on; its required type depends on kind and on the
     * method called, and applyNetworkEnv can replace it with a NetworkEnv, so one instance should
     * serve one role.
     */
    public Object target;

    /**
     * Leaves target null; any callback that casts and dereferences target throws
     * NullPointerException until a target is set.
     */
    public CallbackAdapter(int kind) { this.kind = kind; }

    /**
     * Concatenates twelve byte parts in a fixed order into one array held as target of a kind-9
     * instance: version, two device-id bytes, eight timestamp bytes, two random bytes, the pair's
     * first, second and a copy of extra, two userVal bytes, two random bytes, a zero byte, an
     * empty part and four random bytes, so the length is 24 plus extra's length. deviceId needs at
     * least two characters or charAt throws.
     */
    public static CallbackAdapter buildPayload(
            String deviceId, long timestampMs, RandomnessPair randomnessPair,
            short userVal, VerifyManager rng) throws UnsupportedEncodingException {
        SecureRandom rnd = SecureRandoms.SHARED;
        // build byte payload
        byte[] version = {0x01};
        // Each cast keeps only the low eight bits of the char, so the first two characters of the
        // id become one byte each.
        byte[] did = { (byte)deviceId.charAt(0), (byte)deviceId.charAt(1) };
        // Little-endian: the lowest byte comes first, so a timestamp of 0x0102 gives 0x02, 0x01
        // and then six zero bytes.
        byte[] ts = { (byte)timestampMs,(byte)(timestampMs>>8),(byte)(timestampMs>>16),(byte)(timestampMs>>24),
                (byte)(timestampMs>>32),(byte)(timestampMs>>40),(byte)(timestampMs>>48),(byte)(timestampMs>>56) };
        byte[] randBytes = new byte[2]; SecureRandoms.get().nextBytes(randBytes);
        // The pair is refreshed before first, second and extra are read, so the payload carries
        // the values present after the refresh.
        randomnessPair.refresh();
        // extra is cloned, so later changes to the pair's array do not alter the bytes already
        // placed in the payload.
        byte[] r1 = {randomnessPair.first}; byte[] r2 = {randomnessPair.second}; byte[] r3 = randomnessPair.extra.clone();
        // Same little-endian order as the timestamp: userVal 0x0A0B gives 0x0B then 0x0A.
        byte[] uv = {(byte)userVal,(byte)(userVal>>8)};
        byte[] ub =new byte[2]; SecureRandoms.get().nextBytes(ub);
        // A zero-length array; it and its clone add no bytes to the total.
        byte[] empty6 = new byte[0];
        byte[] zero = {0};
        byte[] empty8 = empty6.clone();
        byte[] last4 = new byte[4]; SecureRandoms.get().nextBytes(last4);

        // The order here fixes each field's offset: version at 0, device bytes at 1, timestamp at
        // 3, random bytes at 11, and so on.
        byte[][] parts = {version,did,ts,randBytes,r1,r2,r3,uv,ub,zero,empty8,last4};
        // Sums the part lengths so the result can be allocated once at its final size.
        int total=0; for (int i=0;i<12;i++) total+=parts[i].length;
        byte[] result = null;
        int pos=0;
        for (int i=0;i<12;i++) {
            // The first part is copied with copyOf padded to the full length, which allocates the
            // result; each later part is appended at pos, so with version {0x01} the result starts
            // with 1 and pos becomes 1.
            if (result==null){ result=Arrays.copyOf(parts[i],total); pos=parts[i].length; }
            else { System.arraycopy(parts[i],0,result,pos,parts[i].length); pos+=parts[i].length; }
        }
        // Wraps the finished byte array in a kind-9 instance, with the array stored as target.
        return new CallbackAdapter(9, /* payload holder */ result);
    }

    public static String buildCacheFileName(String key, FileExtension type, boolean temp) {
        String safe = key.replaceAll("\\W+", "");
        String suffix = type.extension;
        return "lottie_cache_" + safe + (temp ? ".temp" + suffix : suffix);
    }

    public static CallbackAdapter createCollectionInfo(int row,int col,int depth,boolean extended) {
        // The arguments go to obtain as rowCount, columnCount, hierarchical and selectionMode, so
        // extended becomes the hierarchical flag and depth the selection mode; the result is kept
        // as target of a kind-16 instance.
        return new CallbackAdapter(16, AccessibilityNodeInfo.CollectionInfo.obtain(row,col,extended,depth));
    }

    private void ignoreEvent(int x, String y) {}

    @Override
    public Object createBinding(ConstructorDescriptor descriptor, Object data) { return createGroupAdapter(descriptor, data); }

    /**
     * Needs a LoginStep target; when its loading view is absent nothing happens, the visible stage
     * text changes only under the debug flag, and the view's title field is updated whenever the
     * view exists.
     */
    public void setTitleText(String title) {
        LoadingViewModel v = ((LoginStep) target).loadingView;
        if (v != null) {
            if (DebugFlags.SHOW_STAGE_TEXT) { v.stageText.setText(title); }
            v.title = title;
        }
    }

    @Override
    public Object createGroupAdapter(FunctionDescriptor descriptor, Object data) { Unit unit = (Unit) data; return new KFunctionImpl(((KDeclarationContainerImpl) target), descriptor); }

    @Override
    public boolean onMenuItemClick(MenuBuilder menu, MenuItem item) { MenuBuilder.Callback listener = toolbarMenuCallback((Toolbar) target); return listener != null && listener.onMenuItemSelected(menu, item); }

    @Override
    public Object createPropertyHandler(PropertyDescriptor descriptor, Object data) {
        Unit unit = (Unit) data;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        int tierCount = 0;
        if (descriptor.getDispatchReceiverParameter() != null) tierCount++;
        if (descriptor.getExtensionReceiverParameter() != null) tierCount++;
        boolean versioned = descriptor.isVar();
        KDeclarationContainerImpl container = (KDeclarationContainerImpl) target;
        if (versioned) {
            if (tierCount == 0) return new KMutableProperty0Impl(container, descriptor);
            if (tierCount == 1) return new KMutableProperty1Impl(container, descriptor);
            if (tierCount == 2) return new KMutableProperty2Impl(container, descriptor);
        } else {
            if (tierCount == 0) return new KProperty0Impl(container, descriptor);
            if (tierCount == 1) return new KProperty1Impl(container, descriptor);
            if (tierCount == 2) return new KProperty2Impl(container, descriptor);
        }
        throw new KotlinReflectionInternalError("Unsupported property: " + descriptor);
    }

    @Override
    public Object skipBinding(ValueParameterDescriptor descriptor, Object data) { return null; }

    @Override
    public List getItems() { return (ArrayList) target; }

    @Override
    public void onPermissionsResult(String[] perms, boolean allGranted) {
        PermissionDialog dlg = (PermissionDialog) target;
        if (allGranted) dlg.proceed();
        else dlg.showDenied(perms);
    }

    @Override
    public Object skipHandler(ReceiverParameterDescriptor descriptor, Object data) { return null; }

    @Override
    public boolean hasSingleReadyItem() {
        ArrayList items = (ArrayList) target;
        return items.size() == 1 && ((Keyframe) items.get(0)).isStatic();
    }

    /**
     * A plain file occupying the directory name is deleted first so mkdirs can create the
     * directory; the File is returned even if creation fails.
     */
    public File getNetworkCacheDir() {
        CacheDirProvider cache = (CacheDirProvider) target;
        File dir = new File(cache.context.getCacheDir(), "lottie_network_cache");
        if (dir.isFile()) dir.delete();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Writes under the temporary name (temp is true), so the returned file ends in ".temp" plus
     * the extension; copying goes through a 1 KB buffer until read returns -1.
     */
    public File writeStreamToCache(String key, InputStream stream, FileExtension type) throws IOException {
        String fname = buildCacheFileName(key, type, true);
        File dest = new File(getNetworkCacheDir(), fname);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[1024];
                int read;
                while ((read = stream.read(buf)) != -1) out.write(buf,0,read);
                // The nested finally blocks close the output and then the input stream even when
                // reading or writing throws, and the exception still propagates.
                out.flush();
            } finally { out.close(); }
        } finally { stream.close(); }
        return dest;
    }

    @Override
    public void applyNetworkEnv(Context ctx, HashMap params) {
        Object val = ((HashMap)params).get("networkEnv");
        if (val != null && val instanceof NetworkEnv) {
            NetworkEnv env = (NetworkEnv) val;
            this.target = env;
        }
    }

    @Override
    public boolean uploadDeviceInfos(Map logs, APICallback cb) {
        if (logs == null) return false;
        List list = (List) logs.get("logs");
        boolean ok = true;
        try {
            if (com.veldavan.face.utils.LogUtils.needLog()) {
                try {
                    for (String line : (List<String>) list) {
                        // The sixteenth comma-separated field of each line is used as the log tag;
                        // a line with fewer fields throws, which the inner catch records, ending
                        // the logging loop but not the upload.
                        String[] fields = line.split(",");
                        com.veldavan.face.utils.LogUtils.save(FaceVerifyManager.getInstance().certifyId, fields[15], line);
                    }
                } catch (Throwable e2) { RecordService.getInstance().recordException(e2); }
            }
        } catch (Throwable e3) {}
        HashMap apiParams = kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair("BizType","ALIYUN_CLOUD_AUTH"), new kotlin.Pair("AppVersion","2020-11-12"));
        String json = "";
        // If serialization throws, UploadInfos is sent as the empty string.
        try { json = (String) JSON.toJSONString(list); } catch (Throwable _t) {}
        apiParams.put("UploadInfos", json);
        NetworkEnv config = (NetworkEnv)this.target;
        // These are static fields shared by every request, so they are reset from this call's
        // config just before sending.
        PopNetHelper.HOST = config.safHost;
        PopNetHelper.appKey = config.appKey;
        PopNetHelper.appSecret = config.appSecret;
        // The response is handled by a TaggedTask built with tag 12, the caller's callback and the
        // original map.
        PopNetHelper.sendAsynRequest(config, "UploadDeviceInfos", "2020-11-12", apiParams, null, 
                new TaggedTask(12, cb, logs));
        return ok;
    }

    @Override
    public void logRecognizeSuccess() {
        // Logging only; recognition success changes no state on the ASR object.
        RealtimeAsr impl = (RealtimeAsr) target;
        SudLogger.d(impl.tag, "onRecognizeSuccess:");
        tech.sud.logger.LogUtils.file("DoubaoRealSudASRImpl", "onRecognizeSuccess:");
    }

    @Override
    public void onAsrClosed() {
        tech.sud.logger.LogUtils.file("DoubaoRealSudASRImpl", "db asr onClosed");
        RealtimeAsr impl = (RealtimeAsr) target;
        SudLogger.d(impl.tag, "db asr onClosed");
        // stopASR is called with false once the ASR connection reports it has closed.
        impl.stopASR(false);
    }

    @Override
    public Object createFollowAdapter(PropertyGetterDescriptor descriptor, Object data) { return createGroupAdapter(descriptor, data); }

    @Override
    public void finishActivity() {
        // target must be the audience activity; finishing it closes the screen.
        VideoLiveAudienceActivity a = (VideoLiveAudienceActivity) target;
        a.finish();
    }

    @Override
    public boolean goToPreviousPage(View vp) {
        ViewPager2 vpp = (ViewPager2) vp;
        int idx = vpp.getCurrentItem() - 1;
        ViewPager2 v2 = (ViewPager2) target;
        if (v2.isUserInputEnabled()) v2.setCurrentItem(idx, true);
        return true;
    }

    @Override
    public Object skipVisitor(TypeAliasDescriptor descriptor, Object data) { return null; }

    @Override
    public void pausePlayer() {
        // When the panel has no player handle the pause is skipped.
        PlayerPanel panel = (PlayerPanel) target;
        PlayerHandle player = panel.playerHandle;
        if (player != null) player.pause();
    }

    @Override
    public void switchQuality(VideoQuality vq) {
        MorePopoverHandler panel = (MorePopoverHandler) target;
        panel.manager.engineManager.getClass();
        try {
            JSONObject params = new JSONObject();
            params.put("quality", vq.getValue());
            params.put("autoSwitch", false);
            JSONObject root = new JSONObject();
            root.put("api", "switchPlaybackQuality");
            root.put("params", params);
            TUIRoomEngine.sharedInstance().callExperimentalAPI(root.toString(), null);
        } catch (JSONException ex) {
            LiveLogger.create("MorePopoverHandler").error("Failed to build JSON for switchPlaybackQuality: " + ex.getMessage());
        }
    }

    @Override
    public void renderGift(int x) {
        GiftEffect player = (GiftEffect) target;
        try {
            GiftAudioPlayer listener = player.player;
            if (listener != null) listener.syncToFrame(x);
        } catch (Exception e) {
            // A failure of the reporter itself is wrapped by createFailure and discarded, so the
            // effect is still finished below.
            try { ErrorHandler fn = StatUtils.cachedService; if (fn!=null) fn.invoke("gift.svga.render", e); } catch (Throwable ignore) { ResultKt.createFailure(ignore); }
            PlaybackResult r = PlaybackResult.ERROR;
            ExecutorService ex = GiftEffect.decodeExecutor;
            player.finish(r);
        } catch (OutOfMemoryError e) {
            try { ErrorHandler fn = StatUtils.cachedService; if (fn!=null) fn.invoke("gift.svga.oom", e); } catch (Throwable ignore) { ResultKt.createFailure(ignore); }
            PlaybackResult r = PlaybackResult.ERROR;
            ExecutorService ex = GiftEffect.decodeExecutor;
            player.finish(r);
        }
    }

    @Override
    public boolean uploadToOss(HashMap map, APICallback cb) {
        if (!((HashMap)map).containsKey("ossConfig")) {
            if (cb!=null) cb.onError(null, "NULL", null);
            return false;
        }
        Object cfgObj = ((HashMap)map).get("ossConfig");
        if (!(cfgObj instanceof OSSConfig)) {
            if (cb != null) cb.onError(null, "NULL", null);
            return false;
        }
        OSSConfig cfg = (OSSConfig) cfgObj;
        String fileName = (String)((HashMap)map).get("fileName");
        byte[] content = (byte[])((HashMap)map).get("fileContent");
        String fileType = (String)((HashMap)map).get("type");
        OssDomain d = cfg.ossDomain;
        String ip = "";
        // Only the two IP domains need an address; any other domain leaves ip as "" and still
        // uploads.
        if (d == OssDomain.MAIN_IP) {
            ip = cfg.ossIpAddress;
            if (TextUtils.isEmpty(ip)) {
                if (cb!=null) cb.onError(null, "ossIpAddressIsNull", null);
                return false;
            }
        } else if (d == OssDomain.BACKUP_IP) {
            ip = cfg.backupOssIpAddress;
            if (TextUtils.isEmpty(ip)) {
                if (cb!=null) cb.onError(null, "backupOssIpAddressIsNull", null);
                return false;
            }
        }
        // File names containing "chameleon" take the upload variant that takes no IP; all others
        // pass the chosen ip.
        UploadResult r = (fileName != null && fileName.contains("chameleon"))
            ? RequestBuilder.uploadChameleon(cfg.OssEndPoint, cfg.AccessKeyId, cfg.AccessKeySecret,
                cfg.SecurityToken, cfg.BucketName, fileName, fileType, content)
            : RequestBuilder.upload(cfg.OssEndPoint, cfg.AccessKeyId, cfg.AccessKeySecret,
                cfg.SecurityToken, cfg.BucketName, fileName, ip, fileType, content);
        if (cb != null) {
            if (r.success) cb.onSuccess(null);
            else cb.onError(null, (String) r.message, null);
        }
        return true;
    }

    @Override
    public void onValueReceived(Object val) {
        int[] colors = (int[]) val;
        b5.l_2.L((b5.l_2) target, colors);
    }

    @Override
    public Object skipModule(ModuleDescriptor descriptor, Object data) { return null; }

    @Override
    public Object skipClass(ClassDescriptor descriptor, Object data) { return null; }

    @Override
    public boolean verifyDeviceSecurity(HashMap info, APICallback cb) {
        if (info == null) return false;
        SecurityDeviceBridge.invokeLp(-1773006078, null);
        SgomInfoManager.IReport rep = SgomInfoManager.sReportCrash;
        Object dev = SecurityDeviceBridge.instance;
        if (dev != null) {
            Method m = SecurityDeviceBridge.lxMethod;
            if (m != null) {
                // A null argument array means the method is called with no arguments; anything it
                // throws goes to the crash reporter when one is set and does not stop the
                // verification.
                try { m.invoke(dev, null); }
                catch (Throwable t) { if (rep != null) rep.onReport("securityDevcie", "lxError", t); }
            }
        }
        UploadContext verifyParams = (UploadContext) info.get("validateParams");
        // A missing flag is null and counts as no retry.
        Boolean retry = (Boolean) info.get("ossErrorRetry");
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("CertifyId", verifyParams.certifyId);
        apiParams.put("CertifyData", verifyParams.resultData);
        com.alibaba.fastjson.JSONObject ext = new com.alibaba.fastjson.JSONObject();
        OCRInfo ocr = verifyParams.ocrInfo;
        // Name and number from OCR are added only when OCR info exists.
        if (ocr != null) {
            ext.put("confirmCertName", ocr.name);
            ext.put("confirmCertNo", verifyParams.ocrInfo.num);
        }
        // The video name and its MD5 are added together, only when a name is present.
        if (!TextUtils.isEmpty(verifyParams.videoFileName)) {
            ext.put("videoFileName", verifyParams.videoFileName);
            ext.put("videoFileMd5", verifyParams.videoMd5);
        }
        // The bucket the uploads ended in (FaceUploadManager keeps it as lastResult).
        ext.put("finalBucket", FaceVerifyManager.getInstance().lastResult);
        String meta = (String) verifyParams.metaInfo;
        if (!TextUtils.isEmpty(meta)) ext.put("metaInfo", meta);
        AndroidClientConfig cfg = FaceVerifyManager.getInstance().getAndroidClientConfig();
        if (cfg != null && cfg.getNavi() != null && cfg.getNavi().isNeedRareCharUi()) {
            FaceVerifyManager fm = FaceVerifyManager.getInstance();
            ext.put("cert_name", fm.certName);
            // The stored name and number are cleared right after being added, so the next request
            // does not send them again.
            FaceVerifyManager.getInstance().certName = "";
            fm = FaceVerifyManager.getInstance();
            ext.put("cert_no", fm.certNo);
            FaceVerifyManager.getInstance().certNo = "";
        }
        if (retry != null && retry) {
            com.alibaba.fastjson.JSONObject base64 = new com.alibaba.fastjson.JSONObject();
            ArrayList files = FaceUploadManager.INSTANCE.cachedFiles;
            if (files != null && !files.isEmpty()) {
                for (int i = 0; i < files.size(); i++) {
                    int status = ((UploadFileInfo) files.get(i)).type;
                    // Only files of type 0, 3 or 4 whose name ends in ".jpeg" are included.
                    if (status == 0 || status == 3 || status == 4) {
                        String key = ((UploadFileInfo) files.get(i)).name;
                        if (key != null && key.endsWith(".jpeg")) {
                            base64.put(((UploadFileInfo) files.get(i)).name,
                                    android.util.Base64.encodeToString(((UploadFileInfo) files.get(i)).data, android.util.Base64.NO_WRAP));
                        }
                    }
                }
                // Added whenever the cached list is non-empty, so it is "{}" when no file matched.
                apiParams.put("base64Info", base64.toJSONString());
            }
        }
        apiParams.put("ExtInfo", ext.toJSONString());
        NetworkEnv config = (NetworkEnv) target;
        PopNetHelper.HOST = config.safHost;
        PopNetHelper.appKey = config.appKey;
        PopNetHelper.appSecret = config.appSecret;
        String action;
        // Certify ids that PopNetHelper does not consider normal use the security action and add
        // an AppVersion parameter; normal ids use the plain action.
        if (!PopNetHelper.isNormalCertifyId(verifyParams.certifyId)) {
            action = "VerifyDeviceSecurity";
            apiParams.put("AppVersion", "2021-07-01");
        } else {
            action = "VerifyDevice";
        }
        // The start time, parameters, action and caller's callback go to VerifyDeviceCallback,
        // which handles the response.
        long start = System.currentTimeMillis();
        try {
            if (com.veldavan.face.utils.LogUtils.needLog()) {
                com.veldavan.face.utils.LogUtils.save(verifyParams.certifyId, action, apiParams.toString());
            }
        } catch (Throwable _t) {}
        PopNetHelper.sendAsynRequest((NetworkEnv) target, action, "2019-03-07", apiParams, null,
                new VerifyDeviceCallback((long)start, verifyParams, action, cb));
        return true;
    }

    /** Kind 14: the close button of the owner-ended panel leaves the live and closes the audience screen. */
    @Override
    public void onConfirmExit() {
        ((com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity) target).exitLive();
    }

    @Override
    public void onConfirm(String input) {
        // When the session or its store is missing, the new name is dropped without any notice.
        LiveInfoEditView me = (LiveInfoEditView) target;
        RoomSession vrm = me.getLantaRenManager();
        if (vrm != null) {
            LantaRenStore videoMgr = vrm.chatStore;
            if (videoMgr != null) videoMgr.setLiveName(input);
        }
    }

    @Override
    public void onDenied() {
        String[] perms = PermissionConfig.CAMERA;
        PictureCommonFragment dlg = (PictureCommonFragment) target;
        dlg.handlePermissionDenied(perms);
    }

    @Override
    public void onError(int code, String msg) {
        switch (kind) {
            case 4:
                Intrinsics.checkNotNullParameter(msg, "desc");
                MemberViewModel.LOGGER.error("UserInfoDialog getUserFollowInfo failed:errorCode:message:" + msg);
                Set fn = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(code);
                break;
            case 21:
                ((Logger2) ((LantaRenHelper) target).logger).error("checkFollowType failed:errorCode:message:" + msg);
                Set fn2 = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(code);
                break;
            default: break;
        }
    }

    /** The barrage result callback's form of onError: only kinds 4 and 21 react. */
    @Override
    public void notifyResult(int code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onFinished() {
        GiftEffect player = (GiftEffect) target;
        // Completes only while the effect has not finished, so a playback that already ended with
        // an error is not reported as completed.
        if (!player.finished.get()) player.finish(PlaybackResult.COMPLETED);
    }

    @Override
    public void onGranted() {
        PictureCommonFragment dlg = (PictureCommonFragment) target;
        // openImageCamera finds the permission granted now and starts the capture.
        dlg.openImageCamera();
    }

    @Override
    public void onResult(Object val) {
        switch (kind) {
            case 10:
                Boolean b = (Boolean) val;
                if (b == null || !b) {
                    ((FaceFlow)target).onCheckFailed();
                }
                break;
            case 11:
                Camera.Parameters params = (Camera.Parameters) val;
                CameraCallback conAdapter = (CameraCallback) target;
                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                // With null parameters an empty object is still sent, so the target receives "{}".
                if (params != null) {
                    json.put("supportWhiteBalance", (Object) ListFormat.format((List) params.getSupportedWhiteBalance()));
                    json.put("horizontalViewAngle", (Object) params.getHorizontalViewAngle());
                    json.put("verticalViewAngle", (Object) params.getVerticalViewAngle());
                    json.put("supportedfocusModes", (Object) ListFormat.format((List) params.getSupportedFocusModes()));
                    json.put("focusMode", (Object) params.getFocusMode());
                    Camera.Size sz = params.getPreviewSize();
                    // The preview size can be null, in which case width and height are left out.
                    if (sz != null) {
                        json.put("previewWidth", (Object) sz.width);
                        json.put("previewHeight", (Object) sz.height);
                    }
                    json.put("jpegQuality", (Object) params.getJpegQuality());
                    json.put("maxZoom", (Object) params.getMaxZoom());
                }
                conAdapter.onResult(json.toJSONString());
                break;
            default:
                // Unboxing throws NullPointerException when the value is null.
                boolean success = (Boolean) val;
                FaceVerifyController me = (FaceVerifyController) target;
                if (success) {
                    RecordService.getInstance().recordEvent(2, "faceScan", "status", "faceScan init Success");
                    // Success resets the retry count and the start time before the countdown
                    // begins.
                    me.retryCount = 0;
                    me.startTimeMs = System.currentTimeMillis();
                    me.startCountdown();
                } else {
                    RecordService.getInstance().recordEvent(2, "faceScan", "status","init toyger presenter fail");
                    // Failure sends the status code "Z1001" with no extra data instead of starting
                    // the countdown.
                    me.sendStatusMessage("Z1001", null);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object val) {
        switch (kind) {
            case 4: {
                List list = (List) val;
                // An empty or null list leaves the fan count as it was.
                if (list != null && !((Collection)list).isEmpty()) {
                    MemberViewModel icon = (MemberViewModel) target;
                    TextView tv = icon.textFans;
                    // An unset textFans field throws instead of being skipped.
                    if (tv == null) { Intrinsics.throwUninitializedProperty("textFans"); throw null; }
                    V2TIMFollowInfo info = (V2TIMFollowInfo) list.get(0);
                    tv.setText(String.valueOf(info.getFollowersCount()));
                }
                break;
            }
            case 21: {
                List res = (List) val;
                if (res == null || res.isEmpty()) return;
                V2TIMFollowTypeCheckResult tr = (V2TIMFollowTypeCheckResult) res.get(0);
                // Follow types 1 and 3 set the flag; every other type clears it for that user.
                boolean mutual = (1 == tr.getFollowType()) || (3 == tr.getFollowType());
                String uid = tr.getUserID();
                Intrinsics.checkNotNullExpressionValue(uid, "getUserID(...)");
                LantaRenHelper.toggleSetEntry((LantaRenHelper) target, uid, mutual);
                break;
            }
            default: {
                List infoList = (List) val;
                String remark = null;
                if (infoList != null) {
                    V2TIMFriendInfoResult first = (V2TIMFriendInfoResult) CollectionsKt.firstOrNull(infoList);
                    if (first != null) {
                        V2TIMFriendInfo fi = first.getFriendInfo();
                        if (fi != null) remark = fi.getFriendRemark();
                    }
                }
                // A missing result, friend info or remark shows "", so stale text is cleared
                // rather than kept.
                String s = (remark == null) ? "" : remark;
                ((TextView) target).setText(s);
                break;
            }
        }
    }

    @Override
    public void onRecognizingText(boolean isLast, String text, String type, long seq, long cost) {
        FileLog.log("onText:", text, "DoubaoRealSudASRImpl");
        RealtimeAsr impl = (RealtimeAsr) target;
        SudLogger.d(impl.tag, "onText: " + text);
        impl.onRecognizingResult(text);
    }

    @Override
    public Object skipPackageView(PackageViewDescriptor descriptor, Object data) { return null; }

    @Override
    public void dispatchMenu(MenuBuilder menu) {
        Toolbar tb = (Toolbar) target;
        // The menu providers prepare the menu unless its overflow is showing; the toolbar's own
        // menu callback below hears the change in every case.
        if (!tb.isOverflowMenuShowing()) {
            // Read by reflection; null when the field cannot be read, and then the providers are
            // not asked to prepare the menu.
            MenuHostHelper providers = (MenuHostHelper) toolbarField(tb, "mMenuHostHelper");
            if (providers != null) providers.onPrepareMenu(menu);
        }
        MenuBuilder.Callback cb = toolbarMenuCallback(tb);
        if (cb != null) cb.onMenuModeChange(menu);
    }

    @Override
    public Object skipTypeParameter(TypeParameterDescriptor descriptor, Object data) { return null; }

    @Override
    public boolean verifyDegradeDevice(HashMap data, VerifyCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String zimId = (String) data.get("zimId");
        String meta = (String) data.get("metaInfo");
        String token = (String) data.get("deviceToken");
        // Checked before the shared static host, key and secret are changed, so a missing config
        // leaves them untouched.
        if ((NetworkEnv) target == null) return false;
        if (!TextUtils.isEmpty(token)) params.put("DeviceToken", token);
        params.put("CertifyId", zimId);
        params.put("MetaInfo", meta);
        NetworkEnv cfg = (NetworkEnv) target;
        PopNetHelper.HOST = cfg.safHost;
        PopNetHelper.appKey = cfg.appKey;
        PopNetHelper.appSecret = cfg.appSecret;
        long start = System.currentTimeMillis();
        try {
            if (com.veldavan.face.utils.LogUtils.needLog())
                com.veldavan.face.utils.LogUtils.save(zimId, "VerifyDegradeDevice", params.toString());
        } catch (Throwable _t) {}
        PopNetHelper.sendAsynRequest((NetworkEnv) target, "VerifyDegradeDevice", "2019-03-07", params, null,
                new DegradeDeviceCallback((long)start, zimId, callback));
        return true;
    }

    @Override
    public void onAsrFailure(Exception err) {
        String info = tech.sud.logger.LogUtils.getErrorInfo(err);
        tech.sud.logger.LogUtils.file("DoubaoRealSudASRImpl", "db asr onFailure:" + info);
        RealtimeAsr impl = (RealtimeAsr) target;
        SudLogger.d(impl.tag, "db asr onFailure:" + info);
        impl.failed = true;
        impl.stopASR(false);
    }

    @Override
    public boolean initDevice(Map request, APICallback cb) {
        if (request == null) return false;
        String zimId = (String) request.get("zimId");
        String meta = (String) request.get("metaInfo");
        String token = (String) request.get("deviceToken");
        HashMap<String, String> params = new HashMap<>();
        if ((NetworkEnv) target == null) return false;
        if (!TextUtils.isEmpty(token)) params.put("DeviceToken", token);
        params.put("CertifyId", zimId);
        params.put("MetaInfo", meta);
        NetworkEnv cfg = (NetworkEnv) target;
        PopNetHelper.HOST = cfg.safHost;
        PopNetHelper.appKey = cfg.appKey;
        PopNetHelper.appSecret = cfg.appSecret;
        String action;
        if (!PopNetHelper.isNormalCertifyId(zimId)) {
            action = "InitDeviceSecurity";
            params.put("AppVersion", "2021-07-01");
        } else {
            action = "InitDevice";
        }
        long start = System.currentTimeMillis();
        try {
            if (LogUtils.needLog())
                LogUtils.save(zimId, action, params.toString());
        } catch (Throwable _t) {}
        PopNetHelper.sendAsynRequest((NetworkEnv) target, action, "2019-03-07", params, null,
                new InitDeviceCallback((String)zimId, start, action, cb));
        return true;
    }

    /**
     * Advances the LoginStep's stage list. Step 1 reads the game info from the current stage and
     * prepares the app: picture, model config, dynamic config, authorization JSON and an engine
     * for type 1 (web) or 5 (Unity). Then stageIndex moves forward; past the last stage the game
     * is launched, otherwise the next stage is run.
     */
    public void onLoadingProgress(int step) {
        LoginStep me = (LoginStep) target;
        me.loadingView.updateProgress(step, null);
        GameController mgr = me.gameController;
        ArrayList activities = me.stages;
        boolean loaded = false;
        if (1 == step) {
            // Read at the current index, before the increment below, so it comes from the stage
            // that just reported.
            GameInfo info = ((InfoStage) activities.get(me.stageIndex)).gameInfo;
            me.gameInfo = info;
            me.loadingView.setLoadingPicture(info.bigLoadingPic);
            GameInfo resolved = me.gameInfo;
            if (resolved != null) {
                ProxyGameApp sudModel = (ProxyGameApp) mgr.app;
                sudModel.largeModelConfig = resolved.gameLargeModelCfg;
                // The model client is updated only when both the client and the game's model
                // config exist.
                if (sudModel.largeModelClient != null && resolved.gameLargeModelCfg != null) {
                    LargeModelClient vt = sudModel.largeModelClient;
                    vt.modelId = resolved.gameLargeModelCfg.modelId;
                    vt.modelConfig = resolved.gameLargeModelCfg.config;
                }
                sudModel.preparedGame = resolved;
                String dynamic = resolved.dynamicConfig;
                FsmStateHandler stateHandler = sudModel.stateHandler;
                stateHandler.getClass();
                tech.sud.logger.LogUtils.file("SudFSMMGStateHandlerImpl", "setDynamicConfigJson dynamicConfig = " + dynamic);
                SudLogger.d(FsmStateHandler.TAG, "setDynamicConfigJson dynamicConfig = " + dynamic);
                stateHandler.dynamicConfig = dynamic;
                ProxyGameApp sm = (ProxyGameApp) mgr.app;
                FsmStateHandler statusHandler = sm.stateHandler;
                String secret = sm.config.authorizationSecret;
                statusHandler.getClass();
                // For a secret "abc" the handler gets {"authorization_secret":"abc"}; an empty or
                // null secret leaves the stored JSON unchanged.
                if (secret != null && secret.length() > 0) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("authorization_secret", secret);
                        statusHandler.authorizationJson = obj.toString();
                    } catch (Exception e) { e.printStackTrace(); }
                }
                int engine = resolved.engine;
                // Engine 1 builds a web engine; engine 5 builds a Unity engine in a separate
                // process or in this one as the SDK config decides; any other value creates no
                // engine here.
                if (1 == engine) {
                    boolean loadingSync = WebGameEngine.envFlag;
                    ((ProxyGameApp) mgr.app).engine = new WebGameEngine(
                            ((ProxyGameApp) mgr.app).activity,
                            ((ProxyGameApp) mgr.app).appId,
                            ((ProxyGameApp) mgr.app).mgId,
                            ((ProxyGameApp) mgr.app).gameView,
                            ((ProxyGameApp) mgr.app).stateHandler);
                    // The web flag is true only for environments 3 and 4 and is updated after the
                    // engine is built.
                    if (SdkConfig.env == 4 || SdkConfig.env == 3) {
                        WebGameEngine.envFlag = true;
                    } else {
                        WebGameEngine.envFlag = false;
                    }
                } else if (5 == engine) {
                    ((ProxyGameApp) mgr.app).unityMultiProcess = SdkConfig.isUnityMultiProcess();
                    SudLogger.d(ProxyGameApp.TAG, "isOpenUnityMultiProcess:" + ((ProxyGameApp) mgr.app).unityMultiProcess);
                    tech.sud.logger.LogUtils.file("ProxySudFSTAPPImpl", "isOpenUnityMultiProcess:" + ((ProxyGameApp) mgr.app).unityMultiProcess);
                    if (((ProxyGameApp) mgr.app).unityMultiProcess) {
                        ((ProxyGameApp) mgr.app).engine = new RemoteUnityEngine(
                                ((ProxyGameApp) mgr.app).activity,
                                ((ProxyGameApp) mgr.app).mgId,
                                ((ProxyGameApp) mgr.app).fsmMG,
                                ((ProxyGameApp) mgr.app).gameView,
                                ((ProxyGameApp) mgr.app).stateHandler);
                    } else {
                        ((ProxyGameApp) mgr.app).engine = new LocalUnityEngine(
                                ((ProxyGameApp) mgr.app).activity,
                                ((ProxyGameApp) mgr.app).mgId,
                                ((ProxyGameApp) mgr.app).fsmMG,
                                ((ProxyGameApp) mgr.app).gameView,
                                ((ProxyGameApp) mgr.app).stateHandler);
                    }
                }
            } else {
                mgr.getClass();
            }
        }
        // The index is incremented before the check, so with three stages an index of 2 becomes 3
        // and launches the game, while an index of 0 becomes 1 and runs stage 1.
        if (++me.stageIndex >= activities.size()) {
            tech.sud.logger.LogUtils.file("BelmeNexLoadingModel", "loading finish");
            SudLogger.d(LoginStep.TAG, "loading finish");
            Context context = me.context;
            if (context != null) setTitleText(context.getString(R.string.fsm_mgp_game_loading_stage_loadPackage_launch_game));
            if (me.loadingView != null) {
                tech.sud.logger.LogUtils.file("BelmeNexLoadingNormalViewModel", "loading complete");
                SudLogger.d(LoadingViewModel.TAG, "loading complete");
            }
            GameInfo launchGame = me.gameInfo;
            if (launchGame != null) {
                ProxyGameApp sg = (ProxyGameApp) mgr.app;
                String path = launchGame.gamePath;
                sg.startedGame = launchGame;
                sg.gamePath = path;
                tech.sud.logger.LogUtils.file("ProxySudFSTAPPImpl", "_startGame");
                SudLogger.d(ProxyGameApp.TAG, "proxy _startGame");
                // The game starts only when the app is not destroyed, a game was prepared at step
                // 1 and an engine exists.
                if (!sg.destroyed && sg.preparedGame != null) {
                    GameEngine vtb = sg.engine;
                    if (vtb != null) {
                        LoadStatsManager stats = sg.loadStats;
                        vtb.attachStats(stats);
                        int eng = launchGame.engine;
                        if (1 == eng) {
                            sg.engine.startGame(launchGame, path);
                        } else {
                            // Engines other than 1 and 5 return here, skipping the test logo, the
                            // start report and the socket.
                            if (5 != eng) return;
                            SudLogger.d(ProxyGameApp.TAG, "isOpenUnityMultiProcess:" + sg.unityMultiProcess);
                            tech.sud.logger.LogUtils.file("ProxySudFSTAPPImpl", "isOpenUnityMultiProcess:" + sg.unityMultiProcess);
                            // Both branches start the game the same way; only the stats'
                            // multi-process flag differs.
                            if (sg.unityMultiProcess) {
                                stats.multiProcess = true;
                                sg.engine.startGame(launchGame, path);
                            } else {
                                stats.multiProcess = false;
                                sg.engine.startGame(launchGame, path);
                            }
                        }
                        // Environment 2 adds a test label at the bottom end with a 10 dp margin;
                        // at density 2.0 that is (int)(20 + 0.5) = 20 px.
                        if (SdkConfig.env == 2) {
                            View flag = LayoutInflater.from(sg.activity).inflate(R.layout.fsm_mgp_game_running_sud_test_logo, null);
                            ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
                            float dp = sg.activity.getResources().getDisplayMetrics().density;
                            int dpx = (int) (10 * dp + 0.5f);
                            lp.setMargins(0, 0, dpx, dpx);
                            flag.setLayoutParams(lp);
                            TextView tvOnly = (TextView) flag.findViewById(R.id.fsm_mgp_game_running_only_test);
                            String lang = SdkConfig.language;
                            // A language starting with "zh" shows Simplified text only for exactly
                            // "zh-CN" and Traditional text for other Chinese tags; any other
                            // language shows English.
                            String msg = (lang != null && lang.substring(0, 2).equals("zh"))
                                    ? (SdkConfig.language.equals("zh-CN") ? "仅供测试" : "僅供測試")
                                    : "Only Test";
                            tvOnly.setText(msg);
                            sg.gameView.addView(flag);
                        }
                        stats.getClass();
                        tech.sud.logger.LogUtils.file("LoadGameStatsManager", "onStartGame");
                        stats.gameStarted = true;
                        // Marks the game as started before reporting, so the stats carry the
                        // started state.
                        stats.reportStart(true);
                        if (sg.webSocket == null) {
                            LargeModelConfig gmc = launchGame.gameLargeModelCfg;
                            // loaded is still false here, so a socket is opened only when the game
                            // has a model config with enabled set.
                            if (gmc == null ? loaded : gmc.enabled) {
                                String suffix = SdkConfig.webSocketUrl;
                                SocketMessageHandler handler = new SocketMessageHandler(2, sg);
                                sg.webSocket = new GameWebSocket(suffix, sg.roomId, sg.mgId, handler);
                                GameWebSocket ws = sg.webSocket;
                                AtomicBoolean running = ws.running;
                                String line = "start curIsRunning:" + running.get();
                                SudLogger.d(ws.tag, line);
                                tech.sud.logger.LogUtils.file("SudGIPWebSocket", "start curIsRunning:" + running.get());
                                // The running flag is set before connect, so a socket already
                                // running is not connected a second time.
                                if (!running.get()) {
                                    running.set(true);
                                    ws.connect();
                                }
                            }
                        }
                    }
                }
            } else {
                mgr.getClass();
            }
        } else {
            ((LoadingStage) activities.get(me.stageIndex)).run(me.gameInfo, me.stageParam, me.stageListener);
        }
    }

    @Override
    public Object skipPackageFragment(PackageFragmentDescriptor descriptor, Object data) { return null; }

    /**
     * Nothing beyond logging happens when the loading view is absent. code only picks the stage
     * label; duration is what is passed as the error value to notifyLoadingState, showError and
     * the load report.
     */
    public void onLoadFailed(int code, int duration, String msg) {
        FileLog.log("loading failed=", msg, "BelmeNexLoadingModel");
        SudLogger.d(LoginStep.TAG, "loading failed=" + msg);
        LoadingViewModel ref = ((LoginStep) target).loadingView;
        if (ref != null) {
            if (DebugFlags.SHOW_STAGE_TEXT) {
                String stage = null;
                switch (code) {
                    case 1: stage = "GetMGInfo"; break;
                    case 2: stage = "LoadCore"; break;
                    case 3: stage = "LoadPackage"; break;
                    case 4: stage = "LoadPlugin"; break;
                    case 5: stage = "LoadGame"; break;
                    default: stage = "null";
                }
                // For code 3 and msg "timeout" the stage text reads "LoadPackage timeout"; an
                // unknown code gives "null timeout".
                String display = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder(), stage, " ", msg);
                ref.stageText.setText(display);
            }
            GameHost host = (GameHost) ref.host;
            int stageNumber = ref.stageNumber;
            host.app.notifyLoadingState(2, duration, stageNumber, false);
            ref.stopAnimation();
            ref.hideProgress();
            ref.showError(duration, ref.errorTip, true, false);
            // The retry button is shown unless the view was set to keep it hidden.
            if (!ref.retryHidden) ref.retryView.setVisibility(View.VISIBLE);
            ProxyGameApp sm = ((GameHost) ref.host).app;
            sm.loadFailed = true;
            LoadStatsManager stats = sm.loadStats;
            // All three timers are stopped and the stage closed before the error is recorded, so
            // the submitted report holds the final timings.
            stats.coreTimer.stop();
            stats.packageTimer.stop();
            stats.gameTimer.stop();
            stats.finishStage();
            LoadReport entry = stats.report;
            if (entry != null) entry.errorCode = duration;
            // The message is recorded only when both the report and msg exist.
            if (entry != null && msg != null) entry.errorMessage = msg;
            stats.submit();
        }
    }

    @Override
    public Object createKeyAdapter(PropertySetterDescriptor descriptor, Object data) { return createGroupAdapter(descriptor, data); }

    @Override
    public BaseKeyframeAnimation createListAdapter() {
        ArrayList items = (ArrayList) target;
        if (((Keyframe) items.get(0)).isStatic()) {
            return new PointKeyframeAnimation(items);
        }
        return new PathKeyframeAnimation(items);
    }

    /** A private field of appcompat's Toolbar (its menu host helper, its menu callback), or null. */
    private static Object toolbarField(Toolbar toolbar, String name) {
        try {
            java.lang.reflect.Field field = Toolbar.class.getDeclaredField(name);
            // The field is private, so access must be enabled before it can be read.
            field.setAccessible(true);
            return field.get(toolbar);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access yields null, which callers treat as absent.
            return null;
        }
    }

    /**
     * Null when the toolbar has no menu callback set or the field cannot be read.
     */
    private static MenuBuilder.Callback toolbarMenuCallback(Toolbar toolbar) {
        return (MenuBuilder.Callback) toolbarField(toolbar, "mMenuBuilderCallback");
    }

    /**
     * Callers must pair kind with a target of the type that kind's callbacks cast to.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2, with no target yet: store.ValueStore (the saved-id store) is an interface that its
     * owners implement, and no kind-2 callback here reads the target.
     */
    public CallbackAdapter() {
        kind = 2;
        target = null;
    }

    /**
     * For the reflection factory methods, which cast target to this container; a null container
     * throws at once.
     */
    public CallbackAdapter(KDeclarationContainerImpl container) {
        kind = 15;
        Intrinsics.checkNotNullParameter(container, "container");
        target = container;
    }

    @Override
    public void onResult(Map map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        RoomPayController me = (RoomPayController) target;
        // The pay controller (payment mode) keeps the caller's callback in layoutListener, the
        // call's state in roomKey, the order in payContext and the loaded config in layoutParent.
        IMelreVanResultCallback upstream = (IMelreVanResultCallback) me.layoutListener;
        if (upstream != null) upstream.onResult(map);
        DyCallState initialRun = (DyCallState) me.roomKey;
        JSONObject params = new JSONObject();
        Object code = map.get("resultCode");
        // org.json drops a key whose value is null, so a missing result code or message simply
        // leaves that key out of the event.
        try { params.put("code", code); } catch (Exception ignore) {}
        Object msg = map.get("errorMsg");
        try { params.put("msg", msg); } catch (Exception ignore) {}
        MelreVanEventReporter.reportEvent(initialRun, "out_wallet_rd_dy_pay_result_callback", params, -1L);
        SdkConfig managerRef = (SdkConfig) me.layoutParent;
        // The config is loaded once from the order's merchant and app ids and cached in
        // layoutParent, so later results reuse it; if loading returns null the flush is skipped
        // and the next result tries again.
        if (managerRef == null) {
            PayInfoBean envRef = (PayInfoBean) me.payContext;
            managerRef = SdkConfigLoader.loadConfig(envRef.merchantId, envRef.appId);
            me.layoutParent = managerRef;
        }
        // The app log is flushed only when the loaded settings ask for real-time reports
        // (applog_real_time_report, SettingsConfig's tenth value).
        if (managerRef != null && managerRef.getSettings().enableOrder) {
            ToBAppLogImpl log = VoiceUtils.appLog;
            if (log != null) log.flush();
        }
    }
}
