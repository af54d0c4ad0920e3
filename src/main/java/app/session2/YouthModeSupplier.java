/*
 * BooleanSupplier over YouthModeGate: kind 0 reports whether youth mode is enabled, any other kind
 * whether interaction is blocked; AppContainer installs one of each on YouthModeGuard.
 */
package app.session2;

import com.brinobex.voice.core.common.YouthModeGate;

import java.util.function.BooleanSupplier;

public final class YouthModeSupplier implements BooleanSupplier {
    public final int kind;

    public YouthModeSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final boolean getAsBoolean() {
        switch (kind) {
            case 0:
                return YouthModeGate.INSTANCE.enabled();
            default:
                return YouthModeGate.INSTANCE.blockInteraction();
        }
    }
}
