package facenet;

/** The outcome of one file upload to OSS: whether it went through, and the error message if not. */
public final class UploadResult {
    public final boolean success;
    public final Object message;

    public UploadResult(boolean success, Object message) {
        this.success = success;
        this.message = message;
    }
}
