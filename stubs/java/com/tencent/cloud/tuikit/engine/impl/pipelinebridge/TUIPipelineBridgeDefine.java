// Stand-in for the room engine's pipeline bridge definitions (TUIPipelineBridgeDefine): the answer
// callback of a bridged API call.
package com.tencent.cloud.tuikit.engine.impl.pipelinebridge;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class TUIPipelineBridgeDefine {
    public interface APICallRespondCallback {
        void onCallback(TUICommonDefine.Error error, String message, String data);
    }
}
