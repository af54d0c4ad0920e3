package profile;

import java.io.Serializable;

/**
 * The baseline-profile writer's diagnostics under the names app.livekit.seat.ListenerHolder
 * implements: the compressed notice and each result code with its data. It is a ProfileDiagnostics,
 * so the writer (TreasureRoomOverlay) can report to it.
 */
public interface InstallDiagnosticsCallback extends ProfileDiagnostics {
    void onDiagnosticCompressed();

    void onInstallResult(int code, Serializable data);

    @Override
    default void reportCompressed() {
        onDiagnosticCompressed();
    }

    @Override
    default void onEvent(int code, Serializable data) {
        onInstallResult(code, data);
    }
}
