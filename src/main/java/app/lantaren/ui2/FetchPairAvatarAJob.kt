package app.lantaren.ui2

/**
 * Builds the left avatar. A missing hat level counts as 0.
 */
suspend fun fetchPairAvatarA(dialog: CoupleBadgeDialog): Any? =
    CoupleBadgeDialog.createAvatarBitmap(
        dialog = dialog,
        avatarUrl = dialog.pairView.avatarA,
        name = dialog.leftName,
        gender = dialog.pairView.genderA,
        hatLevel = dialog.pairView.hatLevelA ?: 0
    )
