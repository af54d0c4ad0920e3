// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// RequestEntry: a queued SDK request and the dispatcher that sends it.
package tasks;

import dispatch.RequestDispatcher;

public class RequestEntry {
    public final RequestDispatcher dispatcher;

    public RequestEntry(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
