package listeners;

/**
 * A speech recognition session's listener: recognition started well, a text result (definite or
 * partial, with the raw reply and the audio's start and end times), the connection closed, or
 * the session failed.
 */
public interface StateListener {
    void onRecognizeSuccess();

    void onText(boolean definite, String text, String response, long audioStartTime, long audioEndTime);

    void onClosed();

    void onFailure(Exception exception);
}
