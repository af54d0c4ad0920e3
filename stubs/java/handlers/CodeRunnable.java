// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// CodeRunnable: hands a failed game info request's code to its listener on the thread it is posted to.
package handlers;

import tech.sud.gip.core.ISudListenerGetMGInfo;

public class CodeRunnable implements Runnable {
    public final ISudListenerGetMGInfo listener;
    public final int code;
    public final int kind;

    public CodeRunnable(ISudListenerGetMGInfo listener, int code, int kind) {
        this.listener = listener;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onFailure(code, "getMGInfo failed, retCode=" + code);
    }
}
