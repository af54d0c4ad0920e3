package unpack;

/**
 * The outcome of one step of installing a downloaded game core (the unzip, or the copy of the
 * runtime): code 0 when done, else the failure code with msg saying why.
 */
public final class DownloadResult {
    public int code;
    public String msg;

    public DownloadResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
