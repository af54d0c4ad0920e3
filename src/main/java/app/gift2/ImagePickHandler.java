/*
 * Single-argument callback with two behaviours, chosen by the constructor used. Kind 0 takes a
 * RechargeOrderDto, removes the saved attempt entry for the current card and the order's channel
 * from SharedPreferences, then passes the shared in-flight and done flags and the page views to
 * CommonUtils.launchPurchase. Kind 1 takes a picked file path and acts only if
 * MomentUtils.isDialogCurrent confirms the sheet is still current. It then stops the recorder,
 * stores the path, clears the flag and holder refs, previews the image through Coil and updates
 * the status text. The fields are typed loosely because the two kinds keep different objects in
 * the same slots.
 */
package app.gift2;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.AudioPlayerRecorder;
import app.moment.comment.MomentUtils;
import ui.home.DesignPageFragment;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.RechargeOrderDto;

import java.io.File;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.lifecycle.LifecycleOwner;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ImagePickHandler extends Lambda implements Function1 {
    public final int kind;
    public final ObjectRef state;
    /**
     * SharedPreferences for kind 0, the ObjectRef that receives the picked path for kind 1.
     */
    public final Object prefs;
    public final BooleanRef flag;
    /**
     * BooleanRef done for kind 0, ObjectRef holder for kind 1.
     */
    public final Serializable holder;
    /**
     * DesignPageFragment for kind 0, the preview ImageView for kind 1.
     */
    public final Object view;
    public final TextView textView;
    /**
     * A plain View for kind 0, the BottomSheetDialog for kind 1.
     */
    public final KeyEvent.Callback dialogView;
    public final VoiceApplication application;
    /**
     * A View for kind 0; for kind 1, the String passed to isDialogCurrent.
     */
    public final Object view2;
    public final LifecycleOwner owner;

    public ImagePickHandler(ObjectRef recorderRef, ObjectRef pathRef, BooleanRef flagRef, ObjectRef holderRef, ImageView imageView, TextView textView, BottomSheetDialog dialog, VoiceApplication voiceApplication, String str, LifecycleOwner lifecycleOwner) {
        super(1);
        this.kind = 1;
        this.state = recorderRef;
        this.prefs = pathRef;
        this.flag = flagRef;
        this.holder = holderRef;
        this.view = imageView;
        this.textView = textView;
        this.dialogView = dialog;
        this.application = voiceApplication;
        this.view2 = str;
        this.owner = lifecycleOwner;
    }

    public ImagePickHandler(SharedPreferences sharedPreferences, VoiceApplication voiceApplication, BooleanRef inFlight, BooleanRef done, LifecycleOwner lifecycleOwner, DesignPageFragment designPageFragment, View view, ObjectRef objectRef, TextView textView, View view2) {
        super(1);
        this.kind = 0;
        this.prefs = sharedPreferences;
        this.application = voiceApplication;
        this.flag = inFlight;
        this.holder = done;
        this.owner = lifecycleOwner;
        this.view = designPageFragment;
        this.dialogView = view;
        this.state = objectRef;
        this.textView = textView;
        this.view2 = view2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // Every field is first copied into an Object local. Each branch then casts them back to
        // the types its own constructor stored, so any cast that differs from that constructor
        // fails with ClassCastException.
        int i = this.kind;
        Object statusText = this.textView;
        Object sheet = this.dialogView;
        Object target = this.view;
        Object extra = this.view2;
        Object stateRef = this.state;
        Object holderRef = this.holder;
        Object prefsOrPath = this.prefs;
        Object lifecycleOwner = this.owner;
        Object voiceApp = this.application;
        Object flagRef = this.flag;
        switch (i) {
            case 0:
                RechargeOrderDto rechargeOrderDto = (RechargeOrderDto) obj;
                // The removed key is "attempt_" + current card key + "_" + channel, the same
                // layout PayChannelHandler uses to store its reusable UUID. For example, card "c1"
                // and channel "wechat" remove "attempt_c1_wechat". commit() writes synchronously
                // before the purchase is relaunched.
                Intrinsics.checkNotNullParameter(rechargeOrderDto, "order");
                ((SharedPreferences) prefsOrPath).edit().remove("attempt_" + app.util.CommonUtils.getCurrentCardKey((VoiceApplication) voiceApp) + "_" + rechargeOrderDto.getChannel()).commit();
                app.util.CommonUtils.launchPurchase((BooleanRef) flagRef, (BooleanRef) holderRef, (LifecycleOwner) lifecycleOwner, (DesignPageFragment) target, (View) sheet, (VoiceApplication) voiceApp, (ObjectRef) stateRef, (TextView) statusText, (View) extra);
                return Unit.INSTANCE;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "file");
                // If the sheet is no longer current, the pick is dropped and no shared state
                // changes.
                if (MomentUtils.isDialogCurrent((BottomSheetDialog) sheet, (VoiceApplication) voiceApp, (String) extra, (LifecycleOwner) lifecycleOwner)) {
                    Object recorder = ((ObjectRef) stateRef).element;
                    // A recorder that is still null here throws an uninitialized-property error,
                    // the same way a lateinit property does.
                    if (recorder != null) {
                        ((AudioPlayerRecorder) recorder).stopRecording(false);
                        ((ObjectRef) prefsOrPath).element = str;
                        ((BooleanRef) flagRef).element = false;
                        ((ObjectRef) holderRef).element = null;
                        // The view is made visible first so the asynchronous Coil load from the
                        // local file has somewhere to show.
                        ImageView imageView = (ImageView) target;
                        imageView.setVisibility(View.VISIBLE);
                        File file = new File(str);
                        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                        Builder imageRequestBuilder = new Builder(imageView.getContext());
                        imageRequestBuilder.data(file);
                        imageLoader.enqueue(imageRequestBuilder.target(imageView).build());
                        ((TextView) statusText).setText("图片已选择，确认后发送");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recorder");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
