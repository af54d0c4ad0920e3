package pay.sdkconfig

/** The SDK loading page's style: timeout, icons and titles. */
typealias LoadingStyle = PayUiOptions

/** What to do when the paying app is not installed: whether to handle it, and the H5 fallback URL. */
typealias AppUninstalledHandle = ConfigTag
