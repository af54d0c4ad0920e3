package app.recruit

import app.events.RecruitRefreshEvent

/** The recruit feature's hook: asked every 30 s for the demand a room's prompt shows. Not set in this tree. */
object RecruitHooks {
    @JvmField
    var onRefresh: ((RecruitRefreshEvent) -> Unit)? = null
}
