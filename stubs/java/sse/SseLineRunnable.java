// Stand-in for the SUD game SDK's AI model http service (its servers are not rebuilt here).
// SseLineRunnable: hands one line of a streamed (SSE) AI answer to the request's listener on the
// thread it runs on: kind 0 a line of the stream, kind 1 an error line (the request failed).
package sse;

import aihttp.PendingJoin;

public class SseLineRunnable implements Runnable {
    public final PendingJoin pendingJoin;
    public final String line;
    public final int kind;

    public SseLineRunnable(PendingJoin pendingJoin, String line, int kind) {
        this.pendingJoin = pendingJoin;
        this.line = line;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (pendingJoin == null) {
            return;
        }
        if (kind == 0) {
            pendingJoin.onResult(line);
        } else {
            pendingJoin.onFailure(-1, line);
        }
    }
}
