package app.config

/** Process-wide switches of the app's helpers; [enabled] gates the cached device strings. */
class AppConfig private constructor() {
    @Volatile
    @JvmField
    var enabled: Boolean = true

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = instance
    }
}
