// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// NetworkDetector: the SDK's network detection; it re-runs the init with the params it was given.
package detection;

import tech.sud.gip.core.SudInitSDKParamModel;

public class NetworkDetector {
    public SudInitSDKParamModel paramModel;

    public NetworkDetector(SudInitSDKParamModel paramModel) {
        this.paramModel = paramModel;
    }
}
