/*
 * Runnable that carries two ints and one target object and, when run, hands the ints to the target
 * in the way its kind selects. Kind 0 sends a new viewport size to the native renderer of an
 * AnimPlayerView's player. Kind 1 stores a size on a GlRenderer. Kind 2 reports game-load progress
 * or failure through a BelmeNexManager's error callback. Kind 3 passes the ints and a string to
 * ChatFileDownloadProxy.c, and any other kind aligns a heat bar view. The target must have the
 * type its kind expects, or the cast throws ClassCastException.
 */
package app.anim;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.presenter.ChatFileDownloadProxy;
import com.yy.yyeva.util.EvaJniUtil;

import app.game.room.BelmeNexManager;
import app.gift.decoder.FrameDecoder;
import app.gift.effect.EvaPlayer;
import app.text.StringFormatter;
import app.lantaren.pk.PkManager;

import gift.playback.GlRenderer;

/**
 * Passes two int values to a target; {@code kind} selects the target type.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run; any value other than 0 to 3 falls through to the heat-bar branch.
     */
    public final int kind;
    public final int first;
    public final int second;
    public final Object target;

    /**
     * Both constructors set the same four fields and differ only in argument order.
     */
    public DispatchTask(int first, int second, Object target, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    int width = this.first;
                    int height = this.second;
                    AnimPlayerView animView = (AnimPlayerView) target;
                    EvaPlayer player = animView.evaPlayer;
                    // A player that was never set raises the Kotlin uninitialized-property
                    // exception naming playerEva; the throw null after it only ends the branch.
                    if (player == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerEva");
                        throw null;
                    }
                    FrameDecoder decoder = player.decoder;
                    // Without a decoder the size is dropped, because the render id comes from the
                    // decoder's player; with first 720 and second 1280, updateViewPoint receives
                    // 720, 1280.
                    if (decoder != null) {
                        EvaJniUtil.a.updateViewPoint(decoder.player.renderId, width, height);
                        Log.i("EvaAnimPlayer.Decoder", "updateViewPoint " + width + ", " + height);
                    }
                    return;
                }
            case 1:
                {
                    GlRenderer renderer = (GlRenderer) target;
                    renderer.width = this.first;
                    renderer.height = this.second;
                    return;
                }
            case 2:
                {
                    BelmeNexManager manager = (BelmeNexManager) target;
                    // Nothing is reported once the manager is released or already in the room. An
                    // error code of 0 builds a progress text from second and a percent sign, and
                    // any other code builds a failure text that encloses the code.
                    if (!manager.released && !manager.inRoom) {
                        int errorCode = this.first;
                        String text = errorCode == 0
                                ? StringFormatter.formatProgress(new StringBuilder("游戏加载中 "), this.second, "%")
                                : StringFormatter.formatFailure(errorCode, "游戏加载失败（", "）");
                        manager.getOnError().invoke(text);
                    }
                    return;
                }
            case 3:
                {
                    String fileTarget = (String) target;
                    ChatFileDownloadProxy.c(this.first, this.second, fileTarget);
                    return;
                }
            default:
                {
                    View marker = (View) target;
                    PkManager.alignHeatBar(marker, this.first, this.second);
                    return;
                }
        }
    }

    public DispatchTask(Object target, int first, int second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }
}
