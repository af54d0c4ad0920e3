package progress;

/** A long-running task's status and progress, as its listeners receive them. */
public interface ProgressListener {
    void onStatusChanged(int status);

    void onProgressChanged(int progress, float isQRcodeAlert);
}
