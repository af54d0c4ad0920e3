package facadeverify;

/**
 * The answer to one of the face check's verify requests (NetworkRequestTask): the result code,
 * message, response data and extra detail, on success or on error.
 */
public interface VerifyCallback {
    void onSuccess(int code, String message, Object data, String extra);

    void onError(int code, String message, Object data, String extra);
}
