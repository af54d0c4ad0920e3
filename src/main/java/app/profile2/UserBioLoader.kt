/*
 * Runs ProfileBioFetcher through invokeSafely, so a null from either the wrapper or a nonzero code
 * gives an empty bio.
 */
package app.profile2

import com.brinobex.voice.core.network.RelativeDto

/** 取相关用户的简介，与其 id 成对返回；取不到时简介为空串。 */
internal class UserBioLoader(private val relative: RelativeDto, private val fragment: PublicProfilePresenter) {
    suspend operator fun invoke(): Pair<String, String> = relative.userId to (fragment.invokeSafely { ProfileBioFetcher(fragment, relative)() }.orEmpty())
}
