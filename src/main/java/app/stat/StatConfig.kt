package app.stat

/**
 * Whether statistics are stashed on the task executor ([isEnabled]) or written at once; off
 * unless a caller turns it on.
 */
class StatConfig private constructor() {
    @Volatile
    var isEnabled: Boolean = false

    companion object {
        private val INSTANCE = StatConfig()

        @JvmStatic
        fun instance(): StatConfig = INSTANCE
    }
}
