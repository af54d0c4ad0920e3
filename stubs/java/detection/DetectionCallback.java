// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DetectionCallback: told the outcome of one detection step.
package detection;

public interface DetectionCallback {
    void onStepResult(DetectionStep step, int code, String message);
}
