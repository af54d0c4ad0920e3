package io.trtc.tuikit.atomicxcore.api.live

/**
 * The result of a battle request: the battle, and for each invited user ID the code of the
 * invitation (0 for sent).
 */
interface BattleRequestCallback {
    fun onSuccess(battleInfo: BattleInfo, resultMap: Map<String, Int>)
    fun onError(code: Int, desc: String)
}
