// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DownloadRequest: the request behind one package or core download; the download's listener gets
// it back with the result, and it is reported as the download's trace.
package app.sudnet;

import downloadtrace.DownloadTrace;

public class DownloadRequest extends DownloadTrace {
}
