/*
 * Zero-argument callback that, when its shared flag is false, starts a permission request from the
 * activity. It hands CommonUtils.requestPermissionsFromActivity an ImagePickHandler carrying every
 * holder, view, the sheet, the application, the message and the lifecycle owner it was built with.
 * When the flag is true, the call does nothing.
 */
package app.moment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.VoiceApplication;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function0;
import app.util3.CommonUtils;
import app.gift2.ImagePickHandler;

public final class RecorderSheetOpener extends Lambda implements Function0 {
    /**
     * Read at invocation, not at construction, so any later change by another holder of the same
     * BooleanRef takes effect on the next call.
     */
    public final BooleanRef enabled;
    public final FragmentActivity fragmentManager;
    public final ObjectRef recorderHolder;
    public final ObjectRef stateHolder;
    public final BooleanRef flagHolder;
    public final ObjectRef pathHolder;
    public final ImageView imageView;
    public final TextView textView;
    public final BottomSheetDialog bottomSheet;
    public final VoiceApplication application;
    public final String message;
    public final LifecycleOwner lifecycleOwner;

    public RecorderSheetOpener(BooleanRef enabled, FragmentActivity fragmentManager, ObjectRef recorderHolder, ObjectRef stateHolder, BooleanRef flagHolder, ObjectRef pathHolder, ImageView imageView, TextView textView, BottomSheetDialog bottomSheet, VoiceApplication application, String message, LifecycleOwner lifecycleOwner) {
        super(0);
        this.enabled = enabled;
        this.fragmentManager = fragmentManager;
        this.recorderHolder = recorderHolder;
        this.stateHolder = stateHolder;
        this.flagHolder = flagHolder;
        this.pathHolder = pathHolder;
        this.imageView = imageView;
        this.textView = textView;
        this.bottomSheet = bottomSheet;
        this.application = application;
        this.message = message;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override // Function0
    public final Object invoke() {
        if (!this.enabled.element) {
            // The shared ObjectRef and BooleanRef holders are passed on as references, so whatever
            // ImagePickHandler writes to them is seen by the other code holding them.
            CommonUtils.requestPermissionsFromActivity(this.fragmentManager, new ImagePickHandler(this.recorderHolder, this.stateHolder, this.flagHolder, this.pathHolder, this.imageView, this.textView, this.bottomSheet, this.application, this.message, this.lifecycleOwner));
        }
        return Unit.INSTANCE;
    }
}
