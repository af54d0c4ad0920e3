package app.lantaren.ui2

import android.graphics.Bitmap

/**
 * Draws the pair card's left portrait: user A's avatar with A's hat for A's gender and level.
 */
internal class LeftPortraitJob(private val owner: CoupleBadgeDialog) {
    suspend fun invoke(): Bitmap {
        val pair = owner.pairView
        return owner.createAvatarBitmap(pair.avatarA.orEmpty(), owner.leftName, pair.genderA.orEmpty(), pair.hatLevelA ?: 0)
    }
}
