package app.events

import com.callanex.uikit.livekit.lantaren.view.LantaRenRecruitView

/**
 * One refresh of a room's recruit prompt: the prompt's request [index] and the [view]. The answer
 * goes back through RecruitResultCallback(index, view), which drops it once a newer refresh ran.
 */
class RecruitRefreshEvent(@JvmField val index: Int, @JvmField val view: LantaRenRecruitView)
