/*
 * Zero-argument Kotlin function that holds a kind, two untyped values and a flag, and on invoke
 * runs one of four unrelated actions, casting the values to the types that kind expects. Kind 0
 * starts an animation on an AnimPlayerView's player. It creates the decoder and audio player on
 * first use and starts the render and decode threads before posting the start task to the render
 * thread. Kind 1 shows a pop tip and schedules its dismissal, and kind 2 loads a property's
 * backing-field or delegate-field annotations through kotlin-reflect's deserialization components.
 * Any other kind either asks to confirm deleting a moment or opens the moment's page. Every branch
 * except kind 2 returns Unit.
 */
package app.anim;


import com.brinobex.voice.R;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import Nb.MemberDeserializer;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.ui.main.MainActivity;

import app.callbacks.DynamicHolder;
import app.gift.decoder.FrameDecoder;
import app.gift.effect.EvaPlayer;
import app.gift.effect.StartPlayTask;
import app.gift.util.SpeedController;
import app.moment.MomentListController;
import app.moment.RoomActionCallback;
import app.thread.ThreadHelper;
import app.ui.DialogHelper;
import app.ui.PopTip;
import app.beauty.DeferredTask;

import app.guide.DeserializationContext;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Zero-argument action; {@code kind} selects what is run with the captured values.
 */
public final class MultiActionLambda extends Lambda implements Function0 {
    /**
     * Branch selector; the two extra constructors fix it at 2 and 3, and any value not 0, 1 or 2
     * takes the moment branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Kind 0 passes it on to StartPlayTask, and kind 1 passes it as showStatus's second argument.
     * In kind 2, true picks delegate-field annotations; in the moment branch, true asks to confirm
     * deletion.
     */
    public final boolean flag;

    public MultiActionLambda(int kind, Object first, Object second, boolean flag) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity activity = null;
        Object result = null;
        Object first = this.first;
        Object second = this.second;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                {
                    AnimPlayerView animView = (AnimPlayerView) first;
                    // Visibility 0 is View.VISIBLE, so a hidden or gone view starts nothing, and a
                    // player that is already running is left alone.
                    if (animView.getVisibility() == 0) {
                        EvaPlayer player = animView.evaPlayer;
                        if (player == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                            throw null;
                        }
                        if (!player.isRunning()) {
                            DynamicHolder evaFileContainer = (DynamicHolder) second;
                            // The container is stored on the view before the start task is posted,
                            // so the view and the task hold the same container.
                            animView.fileContainer = evaFileContainer;
                            // Set before the threads are created and cleared again if creating
                            // them fails.
                            player.started = true;
                            if (player.decoder == null) {
                                FrameDecoder newDecoder = new FrameDecoder(player);
                                newDecoder.playLoop = player.playLoop;
                                newDecoder.playOption = player.playOption;
                                int fps = player.fps;
                                SpeedController speedController = (SpeedController) newDecoder.speedControl.getValue();
                                // A zero or negative fps keeps the speed controller's default
                                // interval; 25 fps gives 1000000 / 25 = 40000 microseconds per
                                // frame.
                                if (fps > 0) {
                                    speedController.frameIntervalUs = 1000000L / fps;
                                }
                                player.decoder = newDecoder;
                            }
                            // Like the decoder, the audio player is built only when absent and
                            // copies the loop, play and audio options from the player.
                            if (player.audioPlayer == null) {
                                AudioPlayer audioPlayer = new AudioPlayer(player);
                                audioPlayer.playLoop = player.playLoop;
                                audioPlayer.playOption = player.playOption;
                                audioPlayer.audioOption = player.audioOption;
                                player.audioPlayer = audioPlayer;
                            }
                            FrameDecoder decoder = player.decoder;
                            // Both threads must be created. The && means the decode thread is only
                            // attempted after the render thread succeeds, and a null decoder also
                            // takes this branch.
                            if (decoder == null || ThreadHelper.createThread(decoder.renderThread, "anim_render_thread")
                                    && ThreadHelper.createThread(decoder.decodeThread, "anim_decode_thread")) {
                                FrameDecoder currentDecoder = player.decoder;
                                if (currentDecoder != null) {
                                    Handler renderHandler = currentDecoder.renderThread.handler;
                                    // If the render thread has no handler, no start task is
                                    // posted.
                                    if (renderHandler != null) {
                                        renderHandler.post(new StartPlayTask(player, evaFileContainer, flag, 0));
                                    }
                                }
                            } else {
                                // When thread creation fails, the player is reset to not started,
                                // and the decoder reports error 10003 and then an audio state
                                // change with false.
                                player.started = false;
                                FrameDecoder failedDecoder = player.decoder;
                                if (failedDecoder != null) {
                                    failedDecoder.onFailed(10003, "0x3 thread create fail");
                                }
                                FrameDecoder completedDecoder = player.decoder;
                                if (completedDecoder != null) {
                                    completedDecoder.onAudioStateChanged(false);
                                }
                            }
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    Handler handler = PopTip.handler;
                    // Shows the tip, then restarts the dismiss timer. Removing the pending dismiss
                    // task first means each tip stays 1600 ms from its own show, so an earlier
                    // timer cannot close it sooner.
                    PopTip.show((Context) first, (String) second);
                    PopTip.showStatus(false, flag);
                    Handler tipHandler = PopTip.handler;
                    DeferredTask dismissTask = PopTip.dismissAction;
                    tipHandler.removeCallbacks(dismissTask);
                    tipHandler.postDelayed(dismissTask, 1600L);
                    return unit;
                }
            case 2:
                {
                    MemberDeserializer source = (MemberDeserializer) first;
                    // Annotations are only loaded when the declaration maps to a package or
                    // deserialized-class container.
                    ProtoContainer container = protoContainerOf(source.context);
                    if (container != null) {
                        AnnotationAndConstantLoader loader = ((DeserializationComponents) source.context.components).getAnnotationAndConstantLoader();
                        ProtoBuf.Property element = (ProtoBuf.Property) second;
                        // flag true loads delegate-field annotations and false loads backing-field
                        // annotations, each turned into a List.
                        result = flag ? CollectionsKt.toList((Iterable) loader.loadPropertyDelegateFieldAnnotations(container, element))
                                : CollectionsKt.toList((Iterable) loader.loadPropertyBackingFieldAnnotations(container, element));
                    }
                    // Returns EmptyList.INSTANCE instead of null when no container is found.
                    return result == null ? EmptyList.INSTANCE : result;
                }
            default:
                {
                    MomentDto dto = (MomentDto) second;
                    MomentListController controller = (MomentListController) first;
                    // flag true shows a delete confirmation whose callback is a RoomActionCallback
                    // of kind 2 holding the controller and the moment; flag false opens the
                    // moment's page.
                    if (flag) {
                        Context context = controller.fragment.requireContext();
                        DialogHelper.showConfirmDialogByRes(context, R.string.ui_moment_delete_confirm, 0, R.color.voice_danger,
                                new RoomActionCallback(2, controller, dto), 348);
                    } else {
                        String momentId = dto.getMomentId();
                        FragmentActivity hostActivity = controller.fragment.requireActivity();
                        // The page opens only when the host activity is a MainActivity; the
                        // argument is "post|" followed by the moment id, so id 88 gives post|88.
                        if (hostActivity instanceof MainActivity) {
                            activity = (MainActivity) hostActivity;
                            result = activity;
                        }
                        if (result != null) {
                            activity.openDesignPage(141, "post|" + momentId, true);
                        }
                    }
                    return unit;
                }
        }
    }

    /**
     * The proto container of the context's declaration, as kotlin-reflect's member deserializer
     * builds it: a package fragment's package, or a deserialized class's own container; null for
     * anything else.
     */
    private static ProtoContainer protoContainerOf(DeserializationContext context) {
        // Any other kind of owner yields null, which leaves kind 2 with nothing to load.
        Object owner = context.containingDeclaration;
        if (owner instanceof PackageFragmentDescriptor) {
            return new ProtoContainer.Package(((PackageFragmentDescriptor) owner).getFqName(), (NameResolver) context.nameResolver,
                    (TypeTable) context.typeTable, (SourceElement) context.containerSource);
        }
        if (owner instanceof DeserializedClassDescriptor) {
            return ((DeserializedClassDescriptor) owner).getThisAsProtoContainer$deserialization();
        }
        return null;
    }

    /**
     * Builds a kind-2 action with the deserializer as first and the property as second.
     */
    public MultiActionLambda(MemberDeserializer source, boolean flag, ProtoBuf.Property element) {
        super(0);
        kind = 2;
        first = source;
        this.flag = flag;
        second = element;
    }

    /**
     * Builds a kind-3 action with the controller as first and the moment as second.
     */
    public MultiActionLambda(boolean flag, MomentListController controller, MomentDto dto) {
        super(0);
        kind = 3;
        this.flag = flag;
        first = controller;
        second = dto;
    }
}
