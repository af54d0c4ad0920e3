// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// ProbeTask: one probe of a network detection and the HTTP call it runs (null before it starts).
package app.detection;

import okhttp3.Call;

public class ProbeTask {
    public Call call;
}
