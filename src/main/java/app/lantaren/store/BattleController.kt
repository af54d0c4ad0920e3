package app.lantaren.store

import kotlinx.coroutines.flow.MutableStateFlow

/** The battle request the room has out: its id and the users asked. */
class BattleFlows {
    @JvmField val battleId = MutableStateFlow<String?>(null)
    @JvmField val requestedUserIds = MutableStateFlow<List<String>>(emptyList())
}

/** Keeps the room's outstanding battle request. */
class BattleController {
    @JvmField val flows = BattleFlows()

    fun clearRequest() {
        flows.battleId.value = null
        flows.requestedUserIds.value = emptyList()
    }
}
