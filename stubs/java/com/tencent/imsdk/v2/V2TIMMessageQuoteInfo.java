// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

public class V2TIMMessageQuoteInfo {
    String msgID;
    long messageTime;
    long messageSequence;

    public String getMsgID() {
        return msgID;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public long getMessageSequence() {
        return messageSequence;
    }
}
