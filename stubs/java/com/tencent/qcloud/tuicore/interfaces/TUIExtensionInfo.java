// Stand-in for the chat UI kit core (com.tencent.qcloud.tuicore).
package com.tencent.qcloud.tuicore.interfaces;

import java.util.HashMap;
import java.util.Map;

public class TUIExtensionInfo {
    private Map<String, Object> data = new HashMap<>();
    private TUIExtensionEventListener extensionListener;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setExtensionListener(TUIExtensionEventListener extensionListener) {
        this.extensionListener = extensionListener;
    }
}
