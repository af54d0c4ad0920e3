package app.callbacks

import com.brinobex.voice.VoiceApplication
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The peer card's slides for [userId] (AccountRoomStatusProvider.querySlides runs it through
 * DispatchRunnable kind 1): the voice room the user is in now, if any, as the default deck builds it,
 * then one slide per skill the user takes orders for, with its price (the talent id is the user id,
 * as on the public profile). A failed lookup throws; the caller then shows no slides.
 */
class SkillPriceLoader(
    val application: VoiceApplication,
    val userId: String?,
) : suspend (CoroutineScope) -> Any? {
    /** The form Java callers build it in, with the (unused) completion last. */
    constructor(application: VoiceApplication, userId: String?, completion: Continuation<*>?) : this(application, userId)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val slides = ArrayList<LantaRenStatusProvider.PeerSlide>()
        val room = LoginManager.fetchUser(application, userId)
        LantaRenStatusProvider.buildRoomSlides({ slides.addAll(it) }, room)
        if (userId.isNullOrBlank()) return slides
        val envelope = application.container.talentApi.talentSkillPrices(userId)
        if (envelope.code != 0) return slides
        for (skill in envelope.data.orEmpty()) {
            val slide = LantaRenStatusProvider.PeerSlide()
            slide.kind = LantaRenStatusProvider.PeerSlide.SKILL
            slide.title = skill.skillName
            // The price as the order dialog's skill list shows it.
            slide.subtitle = "${skill.priceCoin} 金币/局"
            slide.actionText = "下单"
            // The skill to preselect when the order dialog opens.
            slide.payload = skill.skillId
            slides.add(slide)
        }
        return slides
    }
}
