// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// TokenResultTask: hands an access token request's outcome to its listener on the UI thread.
package tasks;

import holders.ValueHolder;
import listeners.TokenListener;

public class TokenResultTask implements Runnable {
    public final int retCode;
    public final TokenListener listener;
    public final ValueHolder result;
    public final String retMsg;

    public TokenResultTask(int retCode, TokenListener listener, ValueHolder result, String retMsg) {
        this.retCode = retCode;
        this.listener = listener;
        this.result = result;
        this.retMsg = retMsg;
    }

    @Override
    public void run() {
        Object token = result.value;
        listener.onTokenResult(retCode, retMsg, token == null ? null : token.toString());
    }
}
