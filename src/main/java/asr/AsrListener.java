package asr;

/** Hears a speech recognition session: its text as it comes, a success, a failure and the close. */
public interface AsrListener {
    void logRecognizeSuccess();

    void onAsrClosed();

    void onRecognizingText(boolean isLast, String text, String type, long seq, long cost);

    void onAsrFailure(Exception error);
}
