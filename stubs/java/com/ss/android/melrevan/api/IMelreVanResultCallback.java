// Stand-in for the Douyin pay SDK's result callback interface (com.ss.android.melrevan.api), which the host app
// implements and hands to the pay flow: the flow answers each payment with a map holding "resultCode" and "errorMsg".
package com.ss.android.melrevan.api;

import java.util.Map;

public interface IMelreVanResultCallback {
    void onResult(Map<String, String> result);
}
