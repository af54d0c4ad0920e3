package failures;

/** The text a game command's failure is reported with to the app (ISudListenerNotifyStateChange.onFailure). */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(String message) {
        return "SudGIP: " + message;
    }
}
