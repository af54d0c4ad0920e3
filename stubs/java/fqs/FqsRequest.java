// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// FqsRequest: one service lookup of an SDK init, with its retry count and detection steps.
package fqs;

import android.content.Context;
import detection.DetectionStep;
import sdk.SudSdk;

public class FqsRequest {
    public final SudSdk service;
    public final Context context;
    public final String appId;
    public final String appKey;
    public final boolean isTestEnv;
    public final DetectionStep tokenStep;
    public final int maxRetry;
    public final int retryCount;
    public final DetectionStep fqsStep;

    public FqsRequest(SudSdk service, Context context, String appId, String appKey, boolean isTestEnv,
                      DetectionStep tokenStep, int maxRetry, int retryCount, DetectionStep fqsStep) {
        this.service = service;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.isTestEnv = isTestEnv;
        this.tokenStep = tokenStep;
        this.maxRetry = maxRetry;
        this.retryCount = retryCount;
        this.fqsStep = fqsStep;
    }
}
