package login;

/** The outcome of one step of the face SDK's flow: a success message, or a failure code and message. */
public interface LoginStep {
    void onSuccess(String message);

    void onFailure(int code, String message);
}
