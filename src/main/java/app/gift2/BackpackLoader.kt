/*
 * Fetches the user's backpack and rebuilds DressEquipStore from it: giftIds gets every
 * non-animated gift id, and typeToId maps each gift type to its equipped gift. Afterwards onDone
 * runs, but only if the fragment is still attached. load must be called from a coroutine.
 */
package app.gift2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.BackpackItem
import ui.home.DesignPageFragment
import ui.home.DressEquipStore

internal class BackpackLoader(
    private val fragment: DesignPageFragment,
    private val onDone: () -> Unit,
    private val application: VoiceApplication
) {
    suspend fun load() {
        // A failed backpack fetch becomes null, which leaves DressEquipStore's previous sets unchanged.
        // onDone still runs below.
        val backpack = runCatching { application.container.financeApi.backpack() }.getOrNull()
        backpack?.let { envelope ->
            val giftList = (envelope.data ?: emptyList()).filter { item: BackpackItem -> item.giftType != "ANIMATED" }
            DressEquipStore.giftIds = giftList.map(BackpackItem::giftId).toSet()
            DressEquipStore.typeToId = giftList
                .filter { item: BackpackItem -> item.equipped }
                .associate { item: BackpackItem -> item.giftType to item.giftId }
        }
        if (fragment.isAdded) {
            onDone()
        }
    }
}
