/*
 * Turns the TRTC cloud's network-adapter switch events into updates of the store's networkType
 * flow. Every experimental event is logged first, but only OnNetworkAdapterSwitched is parsed.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.trtc.TRTCCloudListener;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.device.NetworkType;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * 专门处理 onExperimentalEvent，解析 OnNetworkAdapterSwitched 事件更新 networkType
 */
public final class DeviceTrtcListener extends TRTCCloudListener {
  public final DeviceStoreImpl store;

  public DeviceTrtcListener(DeviceStoreImpl store) {
    this.store = store;
  }

  @Override
  public final void onExperimentalEvent(String eventName, String params) {
    store.logger.log(0, "onExperimentalEvent: eventName=" + eventName + ", params=" + params);
    if (!Intrinsics.areEqual(eventName, "OnNetworkAdapterSwitched")) {
      return;
    }
    // Any exception in this block is logged and swallowed, leaving networkType unchanged; this
    // includes a JSONException from malformed params.
    try {
      JSONObject json = new JSONObject(params);
      // Missing keys default to empty strings, which are passed to parseNetworkType like any other
      // path.
      String toPath = json.optString("to_path", "");
      String fromPath = json.optString("from_path", "");
      NetworkType newType = DeviceStoreImpl.parseNetworkType(store, toPath);
      NetworkType oldType = DeviceStoreImpl.parseNetworkType(store, fromPath);
      // When both paths resolve to the same NetworkType, nothing is published, so observers see
      // only real type changes.
      if (newType == oldType) {
        return;
      }
      ((MutableStateFlow) store.networkType).setValue(newType);
    } catch (Exception e) {
      store.logger.log(2, "Failed to parse OnNetworkAdapterSwitched event: " + e.getMessage());
    }
  }
}
