// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// SudSdk: the SDK's init service: the app id in use, the listeners waiting for init, and the service lookup.
// With no SUD service to look up, the lookup keeps the service url it has and completes the init.
package sdk;

import detection.DetectionStep;
import fqs.FqsRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import tech.sud.gip.core.ISudListenerInitSDK;
import tech.sud.gip.core.SudGIP;
import tech.sud.gip.core.SudInitSDKParamModel;
import tracking.RequestTracker;

public class SudSdk {
    public static final SudSdk shared = new SudSdk();
    public static String appId;
    public static boolean isTestEnv;

    public boolean initialized;
    public List<Object> initListeners;
    public final AtomicBoolean initPending = new AtomicBoolean(false);
    public String serviceUrl;
    public String token;
    public RequestTracker tokenTracker;
    public RequestTracker fqsTracker;

    /** Inits the SDK with model; listener hears the outcome. The steps trace the detection. */
    public static void initSDK(SudInitSDKParamModel model, ISudListenerInitSDK listener, DetectionStep detectStep, DetectionStep initStep) {
        appId = model.appId;
        isTestEnv = model.isTestEnv;
        SudSdk service = shared;
        synchronized (service) {
            if (service.initListeners == null) {
                service.initListeners = new ArrayList<>();
            }
            if (listener != null) {
                service.initListeners.add(listener);
            }
            service.initPending.set(true);
        }
        if (detectStep != null) {
            service.fqsTracker = new RequestTracker();
            service.fqsTracker.bind(detectStep);
        }
        if (initStep != null) {
            service.tokenTracker = new RequestTracker();
            service.tokenTracker.bind(initStep);
        }
        SudGIP.initSDK(model, new ISudListenerInitSDK() {
            @Override
            public void onSuccess() {
                service.notifyInitSuccess();
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                service.notifyInitFailure(retCode, retMsg);
            }
        });
    }

    /** Looks up the service for appId (attempt retryCount) and completes the waiting init. */
    public void fetchFqsInfo(String appId, int retryCount, FqsRequest request, DetectionStep fqsStep) {
        if (fqsTracker != null && fqsStep != null) {
            fqsTracker.bind(fqsStep);
        }
        notifyInitSuccess();
    }

    public synchronized void notifyInitSuccess() {
        initialized = true;
        List<Object> listeners = initListeners;
        initListeners = null;
        initPending.set(false);
        if (listeners != null) {
            for (Object listener : listeners) {
                ((ISudListenerInitSDK) listener).onSuccess();
            }
        }
    }

    public synchronized void notifyInitFailure(int code, String message) {
        List<Object> listeners = initListeners;
        initListeners = null;
        initPending.set(false);
        if (listeners != null) {
            for (Object listener : listeners) {
                ((ISudListenerInitSDK) listener).onFailure(code, message);
            }
        }
    }
}
