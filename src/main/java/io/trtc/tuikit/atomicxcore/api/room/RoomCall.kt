/*
 * Holds one call's caller, callee and mutable status, which defaults to empty users and NONE.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class RoomCall(
    /** Caller */
    var caller: RoomUser = RoomUser(),
    
    /** Callee */
    var callee: RoomUser = RoomUser(),
    
    /** Call status */
    var status: RoomCallStatus = RoomCallStatus.NONE
)
