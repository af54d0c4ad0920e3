/*
 * Builds the A-side avatar through createAvatarBitmap, defaulting missing pair fields to empty
 * strings and hat level 0.
 */
package app.lantaren.ui2

internal suspend fun fetchPairAvatarA(dialog: CoupleBadgeDialog): Any? =
    dialog.createAvatarBitmap(
        avatarUrl = dialog.pairView.avatarA.orEmpty(),
        displayName = dialog.leftName,
        hatKey = dialog.pairView.genderA.orEmpty(),
        hatCode = dialog.pairView.hatLevelA ?: 0
    )
