package app.service

/** The verification helpers' shared service object, made on first use. */
class AppService private constructor() {
    companion object {
        @JvmField
        val instance: Lazy<AppService> = lazy { AppService() }
    }
}
