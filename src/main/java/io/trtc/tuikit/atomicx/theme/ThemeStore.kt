package io.trtc.tuikit.atomicx.theme

import android.content.Context
import io.trtc.tuikit.atomicx.theme.tokens.ColorTokens
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The design tokens of a theme. */
data class DesignTokens(val color: ColorTokens)

/** One theme: its design tokens. */
data class Theme(val tokens: DesignTokens)

/** Which theme is in use. */
data class ThemeState(val currentTheme: Theme)

/**
 * Holds the theme the kit's views draw with; there is one, shared by the whole app.
 */
class ThemeStore private constructor() {
    private val _themeState = MutableStateFlow(ThemeState(Theme(DesignTokens(ColorTokens()))))
    val themeState: StateFlow<ThemeState> = _themeState.asStateFlow()

    companion object {
        private val instance by lazy { ThemeStore() }

        @JvmStatic
        fun shared(context: Context): ThemeStore = instance
    }
}
