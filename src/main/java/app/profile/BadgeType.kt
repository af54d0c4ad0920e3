package app.profile

/** The two level badges a user wears: wealth (what they spend) and charm (what they receive). */
enum class BadgeType(val label: String) {
    WEALTH("财富"),
    CHARM("魅力"),
}
