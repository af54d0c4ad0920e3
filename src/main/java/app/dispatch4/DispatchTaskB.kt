/*
 * Suspends collecting FeatureFlags.flagB into a CampaignSection at index 2.
 */
package app.dispatch4

import app.feature.FeatureFlags

class DispatchTaskB(private val store: LoginStep) {

    suspend fun run() {
        FeatureFlags.flagB.collect(CampaignSection(store, index = 2))
    }
}
