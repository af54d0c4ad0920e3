package facecamera;

/**
 * Restarts a face-capture camera's preview. stallMonitor is the optional frame-stall monitor,
 * installed with setStallMonitor and told through its notifyFrameStall() method.
 */
public class CameraPreviewer {
    private static Class<?> monitorClass;

    public Object stallMonitor;

    public void setStallMonitor(Object monitor) {
        stallMonitor = monitor;
        monitorClass = monitor != null ? monitor.getClass() : null;
    }

    /** The installed monitor's class, or null when none was installed. */
    public static Class<?> stallMonitorClass() {
        return monitorClass;
    }
}
