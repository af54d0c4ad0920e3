/*
 * Each reason carries a fixed Int value, from 0 for Unknown to 9 for EndByServer.
 */
package io.trtc.tuikit.atomicxcore.api.call

/** Why a call ended. */
enum class CallEndReason(val value: Int) {
    Unknown(0),
    Hangup(1),
    LineBusy(2),
    Reject(3),
    NoResponse(4),
    Offline(5),
    Canceled(6),
    OtherDeviceAccepted(7),
    OtherDeviceReject(8),
    EndByServer(9)
}
