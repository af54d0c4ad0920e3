package intercept

/** The cashier settings' duplicate-order interception, as the settings parser names it. */
typealias InterceptConfig = app.style.StyleConfig
