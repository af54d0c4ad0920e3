/*
 * Integer status codes compared against ApiEnvelope.code, grouped by feature area. OK is 0 and is
 * the only value ApiEnvelope.isOk accepts. Codes in one area share a numeric prefix, such as 2009x
 * for heartbeat and 3003x for red packets.
 */
package com.brinobex.voice.core.common

object ApiCodes {
    const val OK = 0

    /**
     * These three codes share the 100xx range with AppError's private session-expired code 10001.
     */
    const val SMS_SEND_TOO_FREQUENT = 10018
    const val REFRESH_INVALID = 10019
    const val UNAUTHORIZED = 80011

    const val FLY_PROTECTED = 30040
    const val FLY_PRICE_CHANGED = 30041
    const val FLY_LEVEL_REQUIRED = 30042
    const val FLY_TEXT_INVALID = 30043

    const val FEATURE_NOT_OPEN = 70050

    const val REALNAME_REQUIRED = 40010
    const val TALENT_GUILD_REQUIRED = 40009

    const val ROOM_BLACKLISTED = 20051
    const val ROOM_MUTED = 20052
    const val ROOM_NO_EMPTY_SEAT = 20046
    const val ROOM_SEAT_APPLY_EXISTS = 20047

    const val HEARTBEAT_NOT_OPEN = 20090
    const val HEARTBEAT_PHASE_INVALID = 20091
    const val HEARTBEAT_NOT_CONTROLLER = 20092
    const val HEARTBEAT_NEED_SEAT0 = 20093
    const val HEARTBEAT_CANNOT_CHOOSE = 20094
    const val HEARTBEAT_TARGET_INVALID = 20095

    /**
     * Red packet codes run in order from 30030 to 30037.
     */
    const val RED_PACKET_NOT_FOUND = 30030
    const val RED_PACKET_EMPTY = 30031
    const val RED_PACKET_ALREADY_GRABBED = 30032
    const val RED_PACKET_PARAM_INVALID = 30033
    const val RED_PACKET_BELOW_MIN = 30034
    const val RED_PACKET_SELF = 30035
    const val RED_PACKET_EXPIRED = 30036
    const val RED_PACKET_NOT_IN_ROOM = 30037
}
