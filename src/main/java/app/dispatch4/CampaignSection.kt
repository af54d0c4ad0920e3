package app.dispatch4

import kotlinx.coroutines.flow.FlowCollector

/** Writes each value of a feature flag into [store] at [index] (a null value counts as off). */
class CampaignSection(private val store: LoginStep, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        store.flags[index] = value == true
    }
}
