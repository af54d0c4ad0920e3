// Stand-in for the Alipay payment SDK (a billing service, not rebuilt here: nothing is paid).
// Maven Central serves the real SDK, but it pays through Alipay's servers, which no run or test
// here may reach. BugTrackMessageService: the
// service that collects the SDK's error logs.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String payload);
}
