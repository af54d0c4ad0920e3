/*
 * Suspends collecting FeatureFlags.flagC into a CampaignSection at index 1.
 */
package app.dispatch4

import app.feature.FeatureFlags

class DispatchTaskC(private val store: LoginStep) {

    suspend fun run() {
        FeatureFlags.flagC.collect(CampaignSection(store, index = 1))
    }
}
