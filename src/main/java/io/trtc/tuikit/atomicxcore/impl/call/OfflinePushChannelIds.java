/*
 * Mutable holder for the per-vendor notification channel ids that are copied into offline push
 * info. It compares and hashes by value across its three fields.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import kotlin.jvm.internal.Intrinsics;

public final class OfflinePushChannelIds {
  /**
   * All three ids default to "", so an unconfigured vendor channel is sent as an empty string
   * rather than null.
   */
  public String xiaomiChannelId = "";
  public String oppoChannelId = "";
  public String fcmChannelId = "";

  public OfflinePushChannelIds() {
  }

  @Override
  public final int hashCode() {
    // The hash is computed from the current field values with the usual multiply-by-31 combining
    // step, so it changes when a field is reassigned.
    int result = xiaomiChannelId.hashCode();
    result = 31 * result + oppoChannelId.hashCode();
    result = 31 * result + fcmChannelId.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "OfflinePushChannelIDs(xiaomiChannelID=" + xiaomiChannelId + ", oppoChannelID=" + oppoChannelId + ", fcmChannelID=" + fcmChannelId + ')';
  }

  @Override
  public final boolean equals(Object other) {
    // Two holders are equal exactly when all three ids match. Any object that is not an
    // OfflinePushChannelIds is unequal.
    if (this == other) return true;
    if (!(other instanceof OfflinePushChannelIds)) return false;
    OfflinePushChannelIds that = (OfflinePushChannelIds) other;
    if (!Intrinsics.areEqual(xiaomiChannelId, that.xiaomiChannelId)) return false;
    if (!Intrinsics.areEqual(oppoChannelId, that.oppoChannelId)) return false;
    if (!Intrinsics.areEqual(fcmChannelId, that.fcmChannelId)) return false;
    return true;
  }
}
