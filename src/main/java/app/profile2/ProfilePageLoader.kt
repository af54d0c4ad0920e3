/*
 * Fills a user's profile page from several backend calls and then renders its feed. `load` starts
 * four fetches at once: own profile, other-user profile, videos and moments. It waits only for the
 * two profile results before filling the header. For each header field it takes the other-user
 * value first and the own-profile value second. It then fills the region, tags, intro voice, guild
 * card and follow button, waiting on two more requests along the way. Only then does it await
 * moments and videos, store them in the shared `PageState` and call `renderFeed`.
 */
package app.profile2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.guild.MultiActionClickListener
import app.media.OssUrlUtils
import app.realname.ActionClickListener
import app.ui.AvatarBinder
import app.ui.DialogHelper
import app.ui.FetchResultFactory
import app.lantaren.ui.ClickDispatcher
import com.bumptech.glide.c_2
import com.opensource.svgaplayer.SVGAImageView
import com.ss.android.melrevan.miniapplog.a_2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import image.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.cancellation.CancellationException
import ui.home.DesignPageFragment

/**
 * Implements a suspend function type, so an instance can be passed wherever a `suspend
 * (CoroutineScope) -> Unit` block is expected.
 */
internal class ProfilePageLoader(
    private val host: DesignPageFragment,
    private val isOwn: Boolean,
    private val rootView: View,
    private val userId: String,
    private val state: PageState,
    private val container: VoiceApplication
) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates straight to `load`.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        load(scope)
    }

    suspend fun load(scope: CoroutineScope) = with(ProfileViewBinder) {
        // The four `async` children start right away, so their requests overlap; the profile
        // results are awaited first and the feed results only at the end.
        val selfProfileTask = scope.async { UserProfileFetcher(container, userId).fetch() }
        val otherProfileTask = scope.async { OtherProfileFetcher(container, userId).fetch() }
        val videosTask = scope.async { UserVideosFetcher(container, userId).fetch() }
        val momentsTask = scope.async { AuthorMomentsFetcher(container, userId).fetch() }

        val selfProfile = selfProfileTask.await()
        val otherProfile = otherProfileTask.await()
        // Stops before touching any view if the fragment is no longer added; in that case the
        // videos and moments tasks are never awaited here.
        if (!host.isAdded) return@with

        // A page counts as the user's own if the constructor flag says so or the fetched own
        // profile reports `self == true`; own pages hide the action bar.
        val resolvedIsOwn = isOwn || (selfProfile?.self == true)
        val barActions = rootView.findViewById<android.view.View?>(R.id.bar_actions)
        barActions?.visibility = if (resolvedIsOwn) View.GONE else View.VISIBLE

        // Treats blank strings like null, so a whitespace-only value falls through to the next
        // source in each `?:` chain.
        fun sp(v: String?): String? = if (v.isNullOrBlank()) null else v
        // Example: other nickname "  " becomes null, so own nickname "Ann" is used; if both are
        // blank, the fixed placeholder text is shown.
        val nickname = sp(otherProfile?.nickname) ?: sp(selfProfile?.nickname) ?: "\u7528\u6237\u6635\u79f0"
        // Falls back to the raw `userId` when neither profile has a non-blank show ID.
        val showId = sp(otherProfile?.showId) ?: sp(selfProfile?.showId) ?: userId
        val gender = otherProfile?.gender ?: selfProfile?.gender
        val avatarUrl = otherProfile?.avatarUrl ?: selfProfile?.avatarUrl

        rootView.findViewById<TextView?>(R.id.tv_nickname)?.text = nickname
        val idView = rootView.findViewById<TextView?>(R.id.tv_user_id)
        idView?.text = "ID $showId"
        a_2.y(rootView.findViewById<View>(R.id.btn_copy_id), idView, showId)
        // Matches "FEMALE" or "F" in any case to the female icon; any other value, including null,
        // gets the male icon.
        rootView.findViewById<ImageView?>(R.id.iv_gender)?.setImageResource(
            if (gender.equals("FEMALE", ignoreCase = true) || gender.equals("F", ignoreCase = true)) R.drawable.ic_common_female else R.drawable.ic_common_male
        )

        rootView.findViewById<ImageView?>(R.id.iv_avatar)?.let { iv -> iv as? View }?.let { ivView ->
            c_2.v(ivView as ImageView, OssUrlUtils.normalizeUrl(avatarUrl), true, 0.0f, 4)
        }
        avatarUrl?.let {
            val resolved = OssUrlUtils.normalizeUrl(it) ?: it
            rootView.findViewById<ImageView?>(R.id.iv_avatar)?.let { iv ->
                if (selfProfile?.self == true) {
                    iv.foreground = null
                    iv.setOnClickListener(ImageClickListener(host, resolved, iv, 0))
                } else {
                    AvatarBinder.bindAvatar(iv, userId, it, null, true)
                }
            }
        }
        val wearingFrame = otherProfile?.wearing?.avatarFrame ?: selfProfile?.wearing?.avatarFrame
        /* 功能：个人主页头部头像框 */
        DialogHelper.bindAnimatedCoverWithDefaults(
            rootView.findViewById<ImageView>(R.id.iv_avatar),
            rootView.findViewById<ImageView>(R.id.iv_avatar_frame),
            rootView.findViewById<SVGAImageView>(R.id.svga_avatar_frame),
            wearingFrame?.iconUrl,
            wearingFrame?.animUrl, 0f, 0,
            avatarUrl, 0x60
        )

        // The cover comes only from the other-user profile, with no fallback to the own profile.
        rootView.findViewById<ImageView?>(R.id.iv_cover)?.let { coverView ->
            val cover = otherProfile?.coverUrl
            val resolved = cover?.let { OssUrlUtils.normalizeUrl(it) }
            // With no usable cover, the view shows the default header and the click listener is
            // removed, so no listener from an earlier load remains.
            if (resolved.isNullOrBlank()) {
                coverView.setImageResource(R.drawable.img_w3_092_header)
                coverView.setOnClickListener(null)
            } else {
                // The default header drawable also serves as placeholder, error and fallback, so
                // every failed or empty load shows the same image.
                ImageLoaderProvider.get(coverView.context).enqueue(
                    ImageRequestBuilder(coverView.context).apply {
                        data = resolved
                        target(coverView)
                        crossfade(true)
                        resultFactory = FetchResultFactory(3)
                        placeholder(R.drawable.img_w3_092_header)
                        error(R.drawable.img_w3_092_header)
                        fallback(R.drawable.img_w3_092_header)
                    }.build()
                )
                coverView.setOnClickListener(ImageClickListener(host, resolved, coverView, 1))
            }
        }

        // A non-blank IP region gets a fixed label prefix; a missing or blank one leaves `region`
        // null.
        val region = otherProfile?.ipRegion?.takeIf { !it.isBlank() }?.let { "IP\u5c5e\u5730\uff1a$it" }
        val tags = otherProfile?.tags ?: emptyList()
        // An empty result makes the view show a fixed "not set" placeholder text.
        val regionText = region?.trim() ?: ""
        rootView.findViewById<TextView?>(R.id.tv_region)?.text =
            if (regionText.isBlank()) "\u672a\u8bbe\u7f6e" else regionText

        rootView.findViewById<android.widget.LinearLayout?>(R.id.list_tags)?.let { container ->
            container.removeAllViews()
            // Example: [" a ", "", "b", "#c", "d"] becomes ["a", "b", "#c", "d"] after trimming
            // and dropping blanks. `takeLast(3)` keeps ["b", "#c", "d"], which show as "#b", "#c"
            // and "#d".
            val displayTags = tags.map { it.trim() }
                .filter { !it.isBlank() }.takeLast(3)
            displayTags.forEachIndexed { i, raw ->
                val text = if (raw.startsWith("#")) raw else "#$raw"
                val tv = TextView(container.context).apply {
                    this.text = text
                    setTextColor(ContextCompat.getColor(this.context, R.color.voice_primary))
                    textSize = 10f
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.bg_w2_card_tag_pink)
                    // Converts dp to pixels with truncation: at density 2.75, 8dp padding is 22px
                    // and the 20dp height is 55px.
                    setPadding((8 * resources.displayMetrics.density).toInt(), 0, (8 * resources.displayMetrics.density).toInt(), 0)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (20 * resources.displayMetrics.density).toInt()
                    ).apply {
                        marginStart = (6 * resources.displayMetrics.density).toInt()
                        if (i < displayTags.lastIndex) marginEnd = 0
                    }
                }
                container.addView(tv)
            }
        }

        // Any failure of the intro-voice call becomes a null intro, which hides the voice bar
        // below.
        val intro = runCatching { container.appContainer.talentApi.introVoice(userId) }.getOrNull()?.data
        val introUrl = intro?.voiceUrl
        // A missing duration is treated as 0 seconds.
        val introSec = intro?.durationSec ?: 0

        val voiceBar = rootView.findViewById<View?>(R.id.bar_cover_voice)
        voiceBar?.let { bar ->
            val url = introUrl?.trim()
            // The URL is trimmed, and an empty string becomes null, so "  " hides the bar. If
            // `normalizeUrl` returns null, the trimmed raw URL is used.
            val effective = url?.ifEmpty { null }?.let { OssUrlUtils.normalizeUrl(it) ?: it }
            if (effective.isNullOrBlank()) {
                bar.visibility = View.GONE
            } else {
                val durationText = rootView.findViewById<TextView?>(R.id.tv_cover_voice_sec)
                val playIcon = rootView.findViewById<android.widget.ImageView?>(R.id.btn_cover_voice)
                setDurationText(durationText, introSec)
                bar.visibility = View.VISIBLE
                // The controller is cached in the bar's tag, so a repeated load reuses it instead
                // of adding a second lifecycle observer.
                val holder = bar.tag as? VoicePlayerController ?: VoicePlayerController(bar).also {
                    bar.tag = it
                    host.viewLifecycleOwner.lifecycle.addObserver(it)
                }
                bar.setOnClickListener(
                    ActionClickListener(
                        holder,
                        effective,
                        playIcon,
                        introSec,
                        durationText
                    )
                )
            }
        }

        // Cancellation is rethrown so the coroutine can still be cancelled; any other failure
        // yields a null guild, which hides the card.
        val guild = runCatching { (container.appContainer.configLazy.value as app.lantaren.continuations.GuildRepository).findUserGuild(userId) }
            .onFailure { if (it is CancellationException) throw it }.getOrNull()
        val cardGuild = rootView.findViewById<View?>(R.id.card_guild)
        // The card is hidden when the view is missing, there is no guild, or the guild ID is
        // blank.
        if (cardGuild == null || guild == null || guild.guildId.isBlank()) {
            cardGuild?.visibility = View.GONE
        } else {
            cardGuild.visibility = View.VISIBLE
            rootView.findViewById<TextView?>(R.id.tv_guild_name)?.text =
                if (guild.name.isBlank()) "\u516c\u4f1a\u540d\u79f0" else guild.name
            // A null or blank guild show ID is displayed as an em dash.
            rootView.findViewById<TextView?>(R.id.tv_guild_id)?.text =
                "ID ${guild.guildShowId?.takeIf { !it.isBlank() } ?: "\u2014"}"
            val introText = guild.intro?.trim() ?: ""
            rootView.findViewById<TextView?>(R.id.tv_guild_intro)?.text =
                if (introText.isBlank()) "" else "\u5bb6\u65cf\u4ecb\u7ecd\uff1a$introText"
            rootView.findViewById<TextView?>(R.id.tv_guild_rank)?.let { rankView ->
                if (guild.rank > 0) {
                    rankView.text = guild.rank.toString()
                    val color = when (guild.rank) {
                        1 -> R.color.voice_guild_rank_1
                        2 -> R.color.voice_guild_rank_2
                        3 -> R.color.voice_guild_rank_3
                        else -> R.color.voice_guild_rank_n
                    }
                    rankView.setTextColor(
                        ContextCompat.getColor(rootView.context, color)
                    )
                } else {
                    rankView.text = "\u2014"
                }
            }
            guild.avatarUrl?.let { avatar ->
                rootView.findViewById<ImageView?>(R.id.iv_guild_avatar)?.let {
                    c_2.v(it, OssUrlUtils.normalizeUrl(avatar) ?: avatar, false, 8.0f, 2)
                }
            }
            cardGuild.setOnClickListener(ClickDispatcher(23, host, guild))
        }

        // The user counts as followed if either profile source reports it.
        val followed = (selfProfile?.following == true) || (otherProfile?.followed == true)
        state.isLoading = followed
        // The follow button is only labelled and wired on other users' pages, since the action bar
        // is hidden on one's own.
        if (!resolvedIsOwn) {
            updateFollowText(rootView, followed)
            rootView.findViewById<android.view.View?>(R.id.btn_follow)?.let { btn ->
                btn.setOnClickListener(MultiActionClickListener(host, rootView, userId, state, 10))
            }
        }

        // Moments are awaited before videos, and both are stored in `state` before `renderFeed`
        // reads it.
        val momentsPayload = momentsTask.await()
        state.items = momentsPayload
        val videosPayload = videosTask.await()
        state.extras = videosPayload
        renderFeed(host, rootView, state)
    }
}
