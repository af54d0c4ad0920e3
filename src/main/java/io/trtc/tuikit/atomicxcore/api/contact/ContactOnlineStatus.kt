/*
 * Maps each contact online status to an integer code; UNKNOWN is 0 and is the default in
 * ContactInfo.
 */
package io.trtc.tuikit.atomicxcore.api.contact

enum class ContactOnlineStatus(val value: Int) {
    UNKNOWN(0),
    ONLINE(1),
    OFFLINE(2)
}
