package app.oaid

/**
 * The OAID (advertising id) settings the log's common parameters read; reading it first makes
 * sure it is loaded before the oaid entry of the device info is used.
 */
object OaidConfig {
    /** The version of the OAID helper that the reported ids come from. */
    @JvmStatic
    val version: String = "1"
}
