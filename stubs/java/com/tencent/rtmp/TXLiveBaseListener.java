// Stand-in for the player SDK's licence listener (TXLiveBaseListener).
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {
    public void onLicenceLoaded(int result, String reason) {
    }
}
