/*
 * Receives UI callbacks from the face fragment and pushes their data into the verifier.
 * onElderAudioSwitch copies its flag into session.debugMode. onFaceRegionChange turns the
 * fragment's region strings into a JSON object keyed by liveness action name. It merges any
 * "eleRegion" object into the shared FaceVerifier config through session.pendingParams, then sends
 * the result to the native face service and logs it.
 */
package app.face.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerFaceService;
import app.face.sdk.FaceVerifier;

import java.util.HashMap;
import java.util.Map;

public final class FaceCallBack implements IDTFragment.IDTCallBack {
    public final FaceVerifyController session;

    public FaceCallBack(FaceVerifyController owner) {
        this.session = owner;
    }

    @Override
    public void onElderAudioSwitch(boolean isElderMode) {
        session.debugMode = isElderMode;
    }

    @Override
    public void onFaceRegionChange(Map regionParams) {

        String faceRegion = "faceRegion";

        try {
            JSONObject result = new JSONObject();
            JSONObject innerRegion = new JSONObject();

            if (regionParams.containsKey(faceRegion)) {

                innerRegion.put(faceRegion, JSON.parseArray((String) regionParams.get(faceRegion)));

                int actionCode = this.session.actionCode;

                // actionCode picks the key for the parsed face region. For example, 2 gives
                // "LeftYawLiveness" and 7 gives "NearFarLiveness", while 4 or any unlisted code
                // gives the empty string, so the region is then stored under "".
                String actionName =
                        actionCode == 0 ? "NoLiveness"
                                : actionCode == 1 ? "zfaceBlinkLiveness"
                                : actionCode == 2 ? "LeftYawLiveness"
                                : actionCode == 3 ? "RightYawLiveness"
                                : actionCode == 5 ? "LipMovementLiveness"
                                : actionCode == 6 ? "PhotinusLiveness"
                                : actionCode == 7 ? "NearFarLiveness" : actionCode == 8 ? "EquipmentLiveness" : "";


                result.put(actionName, innerRegion);
            }

            if (regionParams.containsKey("eleRegion")) {
                // eleRegion must parse to an object. If it parses to null the method returns at
                // once, skipping the native update and the log even when a face region was already
                // added.
                JSONObject eleObject = JSON.parseObject((String) regionParams.get("eleRegion"));

                // A non-null eleRegion is stored as "faceArea" in pendingParams, the whole map is
                // logged and merged into toygerConfig, and configSynced is cleared. The same inner
                // region object is then also put under "EquipmentLiveness"; that object is empty
                // when no faceRegion was sent.
                if (eleObject != null) {
                    // Store in the session's parameter map
                    session.pendingParams.put("faceArea", eleObject);

                    // Apply the parameters to the verifier config
                    FaceVerifier verifier = FaceVerifier.INSTANCE;

                    HashMap<String, Object> params = session.pendingParams;

                    if (params != null) {

                        String logMessage = JSON.toJSONString(params);

                        RecordService.getInstance().recordEvent(2, "toygerConfigUpdate", "msg", logMessage);

                        verifier.toygerConfig.putAll(params);

                        verifier.configSynced = false;
                    }

                    result.put("EquipmentLiveness", innerRegion);
                } else {
                    // Stop processing if eleObject is null
                    return;
                }
            }

            String regionJson = result.toJSONString();
            ToygerFaceService faceService = FaceVerifier.INSTANCE.toygerFaceService;
            // Exceptions from updateNativeState are swallowed so the region is still logged. Any
            // other failure, such as a malformed JSON string or a value that is not a String, is
            // caught below and logged as updateFaceCaptureRegionError at level 3.
            if (faceService != null) {
                try {
                    faceService.updateNativeState(102, regionJson);
                } catch (Exception ignored) {
                }
            }

            RecordService.getInstance().recordEvent(2, "updateFaceCaptureRegion", "msg", result.toJSONString());
        } catch (Throwable exception) {

            String stackTrace = RecordService.getStackTraceString(exception);

            RecordService.getInstance().recordEvent(3, "updateFaceCaptureRegionError", "errMsg", stackTrace);
        }
    }
}
