// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMergerElem extends V2TIMElem {
    String title;
    List<String> abstractList;
    List<V2TIMMessage> messages;

    public String getTitle() {
        return title;
    }

    public List<String> getAbstractList() {
        return abstractList;
    }

    public void downloadMergerMessage(V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        List<V2TIMMessage> copy = new ArrayList<>(messages);
        V2TIMManager.post(() -> callback.onSuccess(copy));
    }
}
