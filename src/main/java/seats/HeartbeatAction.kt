package seats

/**
 * The host's steps of a heartbeat round, as EffectController's step 12 takes them (by ordinal):
 * open the picking (INTRO to SELECT), publish the result (SELECT to REVEAL), start the next round,
 * end the heartbeat mode, and refresh the shown result.
 */
enum class HeartbeatAction {
    ENTER_SELECT,
    PUBLISH_RESULT,
    NEXT_ROUND,
    END,
    REFRESH_RESULT,
}
