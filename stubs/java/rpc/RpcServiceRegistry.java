// Stand-in for the device-fingerprint SDK's RPC registry (its servers are not rebuilt here).
// RpcServiceRegistry: the services the SDK reaches over RPC; the bug-track log service has no
// server here, so it stays unset and a log upload counts as failed.
package rpc;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;

public class RpcServiceRegistry {
    public static volatile RpcServiceRegistry instance;

    public final Context context;
    public BugTrackMessageService bugTrackService;

    public RpcServiceRegistry(Context context) {
        this.context = context;
    }
}
