// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

public class V2TIMStreamElem extends V2TIMElem {
    String markdown;
    byte[] data;
    boolean streamEnded;

    public String getMarkdown() {
        return markdown;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isStreamEnded() {
        return streamEnded;
    }
}
