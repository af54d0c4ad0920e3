// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.bean;

public class C2CChatInfo extends ChatInfo {
    public C2CChatInfo() {
        super(TYPE_C2C);
    }
}
