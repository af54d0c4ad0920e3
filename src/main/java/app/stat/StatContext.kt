package app.stat

import app.guide.DeserializationContext

/**
 * The context of one payment or web request: the report helpers of app.report append its events
 * and errors to [statistics].
 */
class StatContext(@JvmField val statistics: DeserializationContext)
