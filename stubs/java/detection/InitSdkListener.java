// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// InitSdkListener: the init answer of a network detection; reports it to the detect and init steps' callbacks.
package detection;

import network.NetworkDetector;
import tech.sud.gip.core.ISudListenerInitSDK;

public class InitSdkListener implements ISudListenerInitSDK {
    public final NetworkDetector detector;
    public final DetectionCallback detectCallback;
    public final DetectionStep detectStep;
    public final DetectionCallback initCallback;
    public final DetectionStep initStep;

    public InitSdkListener(NetworkDetector detector, DetectionCallback detectCallback, DetectionStep detectStep,
                           DetectionCallback initCallback, DetectionStep initStep) {
        this.detector = detector;
        this.detectCallback = detectCallback;
        this.detectStep = detectStep;
        this.initCallback = initCallback;
        this.initStep = initStep;
    }

    @Override
    public void onSuccess() {
        report(0, "success");
    }

    @Override
    public void onFailure(int retCode, String retMsg) {
        report(retCode, retMsg);
    }

    private void report(int code, String message) {
        if (detectCallback != null) {
            detectCallback.onStepResult(detectStep, code, message);
        }
        if (initCallback != null) {
            initCallback.onStepResult(initStep, code, message);
        }
    }
}
