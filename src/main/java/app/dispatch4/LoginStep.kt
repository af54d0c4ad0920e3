package app.dispatch4

/**
 * The feature switches that the dispatch tasks mirror (app.feature.FeatureFlags): DispatchTaskD,
 * DispatchTaskC and DispatchTaskB keep flags D, C and B at index 0, 1 and 2 as they change.
 */
class LoginStep {
    @JvmField
    val flags = BooleanArray(3)
}
