/*
 * Holds a required EvaPlayer together with a dedicated lock object for callers to synchronize on.
 * The constructor throws if the player is null.
 */
package app.playback;

import app.dispatch.SwitchLambda;

import app.gift.effect.EvaPlayer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class PlayerEvaWrapper {
    public final EvaPlayer player;
    public final Object lock;

    public PlayerEvaWrapper(EvaPlayer playerEva) {
        Intrinsics.checkNotNullParameter(playerEva, "playerEva");
        this.player = playerEva;
        LazyKt.lazy(new SwitchLambda(7, this));
        this.lock = new Object();
    }
}
