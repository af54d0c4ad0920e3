package lanritor;

/** Told that the live it belongs to has ended, so its screen closes. */
public interface LanriTorManager {
    void onFinish();
}
