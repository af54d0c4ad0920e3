// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). AndroidClientConfig: the client part of the
// server's verification protocol, as parsed from its JSON.
package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class AndroidClientConfig {
    public String token;
    /** suitableType and the prompt texts of the elderly-suited flow. */
    public HashMap<String, String> suitable;
    public JSONObject clientExtParams;
    public String clientExtParamStr;
    public String faceBeauty;
    public JSONObject algorithm;
    public Coll coll;
    public NavigatePage navi;
    public SceneEnv sceneEnv;
    public ArrayList<SDKAction> sdkActionList;
    public JSONObject simpleFlags;
    public int ui;
    public Upload upload;

    public JSONObject getAlgorithm() {
        return algorithm;
    }

    public Coll getColl() {
        return coll;
    }

    public NavigatePage getNavi() {
        return navi;
    }

    public SceneEnv getSceneEnv() {
        return sceneEnv;
    }

    public ArrayList<SDKAction> getSdkActionList() {
        return sdkActionList;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }

    public int getUi() {
        return ui;
    }

    public Upload getUpload() {
        return upload;
    }

    /** Whether the server asks for the mouth liveness step (its extra params' enableMouthLiveness). */
    public boolean enableMouthLiveness() {
        return clientExtParams != null && clientExtParams.getBooleanValue("enableMouthLiveness");
    }

    /** Whether the server asks for the quality model (its extra params' enableQualityConfig). */
    public boolean enableQualityConfig() {
        return clientExtParams != null && clientExtParams.getBooleanValue("enableQualityConfig");
    }
}
