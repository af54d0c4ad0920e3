package app.core2

/**
 * A media pick's settings (modes, limits, engines, listeners): PictureSelector's own SelectorConfig,
 * which the selector activity reads back through its SelectorProviders. Java callers import
 * com.luck.picture.lib.config.SelectorConfig itself.
 */
typealias PickerState = com.luck.picture.lib.config.SelectorConfig
