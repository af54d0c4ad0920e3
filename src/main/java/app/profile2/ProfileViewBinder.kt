/*
 * Wires a design page's root view to click handlers, system bar styling and data loading, choosing
 * the path by the page's serial number, and builds the rows of a profile feed. bindPage is the
 * entry point: serials 36, 58 and 90 get small dedicated bindings, and 33 and 98 go to a profile
 * path. That path either hands a PublicProfileView to a PublicProfilePresenter, or, for any other
 * layout, styles the bars and starts ProfilePageLoader on the view lifecycle. The loader shares
 * one PageState with the tab handlers, and renderFeed rebuilds the feed list from such a state
 * through createMomentItem and createVideoItem.
 */
package app.profile2

import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.media.OssUrlUtils
import app.realname.ProfileClickListener
import app.realname.StatusBarStyleRunnable
import app.talent.ClickHandler
import app.ui.TimeFormats
import app.ui.support.TopInsetsListener
import app.task.CommonUtils
import app.util5.StringUtils
import app.util5.StringUtils2
import app.liveroom.CallbackAdapter
import aiagent.TaskCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import image.lifecycle.ImageRequestBuilder
import image.loader.ImageLoaderProvider
import image.util.ListUtils as ImageLists
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import androidx.activity.ComponentActivity
import usercard.UserCards
import cardui.CardClickListener
import actions.ActionClickListener
import app.rank.RankPages
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.VideoDto
import com.brinobex.voice.ui.square.NineGridView
import ui.home.DesignPageFragment

object ProfileViewBinder {
    /**
     * Serials this binder accepts. bindPage has a branch for every value except 127, which reaches
     * the serial != 90 check and returns with nothing bound.
     */
    @JvmField val supportedSerials = setOf(33, 36, 58, 90, 98, 127)

    /**
     * Returns the same set instance as supportedSerials, so Kotlin callers and Java callers of the
     * field see one set.
     */
    val SUPPORTED_SERIALS: Set<Int>
        get() = ProfileViewBinder.supportedSerials

    /**
     * Reads profile.serial once and takes exactly one path. Serial 36 delegates entirely to
     * RankPages, 58 builds a user card, 90 wires two buttons, and 33 or 98 fall through to the
     * profile binding. Any other value returns without touching the view.
     */
    fun bindPage(fragment: DesignPageFragment, root: View, profile: DesignPage) {
        val serial = profile.serial
        // Serials 33 and 98 fall through to the profile page binding below.
        if (serial != 33 && serial != 98) {
            if (serial == 36) {
                // Nothing else is bound for this serial; the early return skips all profile and
                // insets work below.
                RankPages.bindAppScoped(fragment, root, true)
                return
            }
            if (serial == 58) {
                // One card is created per bind, and every listener in this branch holds that same
                // instance.
                val card = UserCards.create(fragment)
                root.findViewById<View?>(R.id.btn_close)?.setOnClickListener(CardClickListener(card, 8))
                root.findViewById<View?>(R.id.overlay_root)?.setOnClickListener(CardClickListener(card, 9))
                val btnGift = root.findViewById<View?>(R.id.btn_gift)
                // The same value feeds the gift and chat listeners and gates the loader below, so
                // an absent or empty value still wires all buttons but loads nothing.
                val cardUserId = card.d as String?
                btnGift?.setOnClickListener(ActionClickListener(24, cardUserId, card))
                root.findViewById<View?>(R.id.btn_follow)?.setOnClickListener(ProfileActionClick(18))
                root.findViewById<View?>(R.id.btn_at)?.setOnClickListener(ProfileActionClick(17))
                root.findViewById<View?>(R.id.btn_chat)?.setOnClickListener(ClickHandler(cardUserId, root, card, 7))
                root.findViewById<View?>(R.id.btn_report)?.setOnClickListener(CardClickListener(card, 7))
                if (cardUserId != null && !StringUtils2.isEmpty(cardUserId)) {
                    val cardApplication = (card.b as ComponentActivity).application as VoiceApplication
                    // The loader object is itself the coroutine body, cast to a suspend lambda and
                    // launched in the scope taken from the card rather than the fragment's view
                    // lifecycle.
                    val cardLoader = CardProfileLoader(cardApplication, cardUserId, root, card, null)
                    (card.c as CoroutineScope).launch(block = cardLoader as suspend CoroutineScope.() -> Unit)
                }
                return
            }
            if (serial != 90) {
                return
            }
            val userId = fragment.targetId
            // A single listener instance serves both buttons, built with the fragment's targetId,
            // which may be null here.
            val clickListener = ProfileClickListener(userId, fragment, 6)
            root.findViewById<View?>(R.id.btn_join_room)?.setOnClickListener(clickListener)
            root.findViewById<View?>(R.id.btn_follow)?.setOnClickListener(clickListener)
            return
        }
        // A PublicProfileView delegates all behaviour to one presenter. The integer passed to each
        // action class selects which presenter action it triggers, so the same class with
        // different numbers means different actions.
        if (root is PublicProfileView) {
            val presenter2 = PublicProfilePresenter(fragment, root)
            root.back.setOnClickListener(ProfileActionClickListener(presenter2, 0))
            root.menu.setOnClickListener(ProfileActionClickListener(presenter2, 1))
            root.onRetry = PageActions(presenter2, 0)
            root.onImage = ImageLoadAction(presenter2, 0)
            root.onSelectSkill = PageActions(presenter2, 1)
            val sections3 = root.sections
            // When the view has no sections, the section callbacks and the initial loadSection
            // call below are both skipped.
            if (sections3 != null) {
                sections3.onGifts = PageActions(presenter2, 2)
                sections3.onGuild = RowActionHandler(presenter2, 5)
                sections3.onAlbum = PageActions(presenter2, 3)
                sections3.onSkill = PageActions(presenter2, 4)
                sections3.onTab = RowActionHandler(presenter2, 6)
                sections3.onMore = SelectionAction(presenter2, sections3, 0)
                sections3.onRetry = SelectionAction(presenter2, sections3, 1)
                sections3.onMoment = RowActionHandler(presenter2, 7)
                sections3.onVideo = RowActionHandler(presenter2, 8)
                sections3.onLike = RowActionHandler(presenter2, 1)
                sections3.onImage = ImageLoadAction(presenter2, 1)
                sections3.onProfile = RowActionHandler(presenter2, 2)
                sections3.onChat = RowActionHandler(presenter2, 3)
                sections3.onRelation = RowActionHandler(presenter2, 4)
            }
            root.chat.setOnClickListener(ProfileActionClickListener(presenter2, 2))
            root.order.setOnClickListener(ProfileActionClickListener(presenter2, 3))
            root.follow.setOnClickListener(ProfileActionClickListener(presenter2, 4))
            root.voice.setOnClickListener(ProfileActionClickListener(presenter2, 5))
            root.avatar.setOnClickListener(ProfileActionClickListener(presenter2, 6))
            // requestApplyInsets forces a fresh insets dispatch, so the listener runs even if the
            // view already received insets before it was set.
            ViewCompat.setOnApplyWindowInsetsListener(root, CallbackAdapter(9, presenter2))
            ViewCompat.requestApplyInsets(root)
            // Back presses on the fragment are routed to the presenter while this binding is
            // active.
            fragment.onBackListener = RowActionHandler(presenter2, 0)
            // The observer is tied to the view lifecycle, not the fragment's, so it follows this
            // root view's lifetime.
            fragment.getViewLifecycleOwner().lifecycle.addObserver(StatusBarObserver(presenter2))
            val activity2 = fragment.requireActivity()
            val window2 = activity2.window
            val decorView2 = activity2.window.decorView
            val keyboard2 = TaskCallback(decorView2)
            val sdk2 = Build.VERSION.SDK_INT
            // Pick the system bar controller matching the running API level.
            val insetsController2: WindowInsetsControllerCompat
            if (sdk2 >= 30) {
                val api30Controller2 = WindowInsetsControllerCompat(window2, decorView2)
                insetsController2 = api30Controller2
            } else {
                insetsController2 = WindowInsetsControllerCompat(window2, decorView2)
            }
            // True asks for dark status bar icons on a light background; the plain profile path
            // below sets false instead.
            insetsController2.isAppearanceLightStatusBars = true
            // The profile loads first, then the section that is currently selected, so a restored
            // selection is loaded instead of a default one.
            presenter2.loadProfile()
            val sections4 = root.sections
            if (sections4 != null) {
                presenter2.loadSection(sections4.selected)
            }
            return
        }
        // Plain profile layout: the back button's original top margin is read before any insets
        // arrive and handed to TopInsetsListener.
        val btnBack = root.findViewById<View?>(R.id.btn_back)
        val backParams = btnBack?.getLayoutParams() as? ViewGroup.MarginLayoutParams
        // Falls back to 0 when btn_back is missing or its layout params carry no margins.
        val backBaseTop = backParams?.topMargin ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(root, TopInsetsListener(backBaseTop, btnBack))
        ViewCompat.requestApplyInsets(root)
        // getActivity can be null when the fragment is not attached; the status bar styling is
        // then skipped while the rest of the binding continues.
        val activity = fragment.getActivity()
        if (activity != null) {
            val window3 = activity.window
            val decorView3 = activity.window.decorView
            val keyboard3 = TaskCallback(decorView3)
            val sdk3 = Build.VERSION.SDK_INT
            val insetsController3: WindowInsetsControllerCompat
            if (sdk3 >= 30) {
                val api30Controller3 = WindowInsetsControllerCompat(window3, decorView3)
                insetsController3 = api30Controller3
            } else {
                insetsController3 = WindowInsetsControllerCompat(window3, decorView3)
            }
            insetsController3.isAppearanceLightStatusBars = false
        }
        // A status bar runnable is posted 240 ms later on the root view, after the immediate
        // styling above.
        root.postDelayed(StatusBarStyleRunnable(fragment, 1), 240L)
        val targetId = fragment.targetId
        // Without a target id, only insets and bar styling are applied: no action buttons, tab
        // listeners or loader are set up.
        if (targetId == null || StringUtils2.isEmpty(targetId)) {
            return
        }
        val application =
            CommonUtils.requireApplication(fragment, "null cannot be cast to non-null type com.brinobex.voice.VoiceApplication") as VoiceApplication
        val session = application.getContainer().sessionStore.session
        val currentUserId = session?.userId
        // Example: session userId "u1" and targetId "u1" give true, which hides bar_actions and
        // leaves add-friend unwired. No session, an empty id or a different id gives false.
        val isSelf = currentUserId != null && !StringUtils2.isEmpty(currentUserId) && targetId == currentUserId
        val barActions = root.findViewById<View?>(R.id.bar_actions)
        barActions?.setVisibility(if (isSelf) View.GONE else View.VISIBLE)
        if (!isSelf) {
            root.findViewById<View?>(R.id.btn_add_friend)
                ?.setOnClickListener(ProfileClickListener(fragment, targetId, 4))
        }

        // The same PageState goes to the moment tab handler and the loader, and it starts with
        // empty lists, so anything reading it before loading sees no feed entries.
        val pageState = PageState()
        pageState.items = emptyList()
        pageState.extras = emptyList()
        root.findViewById<View?>(R.id.tab_moment)
            ?.setOnClickListener(ClickHandler(pageState, root, fragment, 8))
        root.findViewById<View?>(R.id.tab_gift_wall)
            ?.setOnClickListener(ProfileClickListener(fragment, targetId, 5))

        // The moment tab starts out as the selected tab, matching the moment tab handler wired
        // above.
        ProfileViewBinder.updateTabs(root)
        val loaderApplication = fragment.requireActivity().application as VoiceApplication
        val loadHandler = ProfilePageLoader(fragment, isSelf, root, targetId, pageState, loaderApplication)
        val viewLifecycleOwner =
            CommonUtils.requireViewLifecycle(fragment, "getViewLifecycleOwner(...)")
        // The loader runs as a coroutine in the view lifecycle scope.
        viewLifecycleOwner.launch(block = loadHandler as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Clears the list and refills it, so repeated calls with new state never duplicate rows.
     * Example: two items and one extra add three rows, moments first, then videos. With both lists
     * empty, only the empty text is shown. If list_feed is missing, nothing changes, not even the
     * empty view.
     */
    @JvmStatic
    fun renderFeed(fragment: DesignPageFragment, root: View, state: PageState) {
        val feedList = root.findViewById<LinearLayout?>(R.id.list_feed)
        if (feedList == null) {
            return
        }
        val emptyView = root.findViewById<TextView?>(R.id.tv_feed_empty)
        feedList.removeAllViews()
        // The empty text is reset on every call, even when rows follow and the view is hidden.
        emptyView?.setText(R.string.ui_moment_empty)
        if (state.items.isEmpty() && state.extras.isEmpty()) {
            emptyView?.setVisibility(View.VISIBLE)
            return
        }
        emptyView?.setVisibility(View.GONE)
        for (moment in state.items) {
            feedList.addView(ProfileViewBinder.createMomentItem(fragment, feedList, moment))
        }
        for (video in state.extras) {
            feedList.addView(ProfileViewBinder.createVideoItem(fragment, feedList, video))
        }
    }

    /**
     * Inflates a row without attaching it, so the caller must add it, as renderFeed does. Each
     * field falls back when data is missing: a fixed nickname text, a hidden content line, and a
     * hidden location icon.
     */
    fun createMomentItem(fragment: DesignPageFragment, container: LinearLayout, moment: MomentDto): View {
        val item = LayoutInflater.from(container.getContext()).inflate(
            R.layout.item_w2_098_moment, container, false
        )
        val author = moment.author
        val tvNickname = item.findViewById<TextView?>(R.id.tv_nickname)
        tvNickname?.setText(author?.nickname?.takeUnless { StringUtils2.isEmpty(it) } ?: "用户昵称")
        val tvTime = item.findViewById<TextView?>(R.id.tv_time)
        tvTime?.setText(TimeFormats.formatFull(moment.createdAt))
        // Content is trimmed before the emptiness check, so whitespace-only content hides the text
        // view.
        val contentText = moment.content?.let { StringUtils.trim(it).toString() } ?: ""
        val tvContent = item.findViewById<TextView?>(R.id.tv_content)
        tvContent?.setText(contentText)
        val finalContent = contentText
        tvContent?.setVisibility(if (!StringUtils2.isEmpty(finalContent)) View.VISIBLE else View.GONE)
        val gender = author?.gender
        val ivGender = item.findViewById<ImageView?>(R.id.iv_gender)
        // Only "FEMALE" or "F", in any letter case, select the female icon; every other value,
        // null included, shows the male icon.
        ivGender?.setImageResource(
            if (StringUtils2.equalsIgnoreCase(gender, "FEMALE") || StringUtils2.equalsIgnoreCase(gender, "F")) R.drawable.ic_common_female else R.drawable.ic_common_male
        )
        val avatarUrl = author?.avatarUrl
        if (avatarUrl != null) {
            val ivAvatar = item.findViewById<ImageView?>(R.id.iv_avatar)
            if (ivAvatar != null) {
                // The raw URL is used when normalizeUrl returns null.
                val avatarSource = OssUrlUtils.normalizeUrl(avatarUrl) ?: avatarUrl
                val avatarLoader = ImageLoaderProvider.get(ivAvatar.context)
                val avatarRequest = ImageRequestBuilder(ivAvatar.context)
                avatarRequest.data = avatarSource
                avatarRequest.transformations = ImageLists.toImmutableList(
                    arrayOf<Transformation>(CircleCropTransformation()).toList()
                )
                avatarLoader.enqueue(avatarRequest.build())
            }
        }
        val rowImages = item.findViewById<NineGridView?>(R.id.row_images)
        rowImages?.imageKeys = moment.imageKeys
        val location =
            moment.locationText?.let { if (StringUtils2.isEmpty(it)) null else it } ?: moment.ipRegion?.let { if (StringUtils2.isEmpty(it)) null else it }
        item.findViewById<TextView?>(R.id.tv_location)?.setText(location ?: "")
        item.findViewById<View?>(R.id.iv_location)?.setVisibility(if (location != null && !StringUtils2.isEmpty(location)) View.VISIBLE else View.GONE)
        val status = moment.status
        // Only "pending" and "rejected" produce a label; any other status, null included, leaves
        // the time text as formatted.
        val statusLabel = if (status == "pending") "审核中" else if (status == "rejected") "审核失败" else null
        if (tvTime != null && statusLabel != null) {
            // The label is appended after two spaces to the time text already set above, so it
            // must run after the time is written.
            tvTime.setText("${tvTime.getText()}  $statusLabel")
        }
        item.findViewById<TextView?>(R.id.tv_like_count)?.setText(moment.likeCount.toString())
        item.findViewById<TextView?>(R.id.tv_comment_count)?.setText(moment.commentCount.toString())
        // The extra action text is added only when the inflated root is a LinearLayout. Its
        // padding is 12 raw pixels and its text size is 13 sp.
        if (moment.status == "rejected") {
            (item as? LinearLayout)?.let { container2 ->
                val retry = TextView(container2.getContext())
                retry.setText("再次提交")
                retry.setTextColor(container2.getContext().getColor(R.color.voice_primary))
                retry.setTextSize(13.0f)
                retry.setPadding(0, 12, 0, 0)
                retry.setOnClickListener(MomentItemClickListener(fragment, moment))
                container2.addView(retry)
            }
        }
        item.setOnClickListener(MomentItemClickListener(moment, fragment))
        return item
    }

    /**
     * Builds a video row the same way as createMomentItem, except for content, cover image and
     * location.
     */
    fun createVideoItem(fragment: DesignPageFragment, container: LinearLayout, video: VideoDto): View {
        val item = LayoutInflater.from(container.getContext()).inflate(
            R.layout.item_w2_098_video, container, false
        )
        val author = video.author
        val tvNickname = item.findViewById<TextView?>(R.id.tv_nickname)
        tvNickname?.setText(author?.nickname?.takeUnless { StringUtils2.isEmpty(it) } ?: "用户昵称")
        val tvTime = item.findViewById<TextView?>(R.id.tv_time)
        tvTime?.setText(TimeFormats.formatFull(video.createdAt))
        // The trimmed description is preferred, and the trimmed title is used only when the
        // description is null or empty after trimming.
        var contentText = video.description?.let { StringUtils.trim(it).toString() } ?: ""
        if (StringUtils2.isEmpty(contentText)) {
            contentText = video.title?.let { StringUtils.trim(it).toString() } ?: ""
        }
        val finalContent = contentText
        val tvContent = item.findViewById<TextView?>(R.id.tv_content)
        tvContent?.setText(finalContent)
        tvContent?.setVisibility(if (!StringUtils2.isEmpty(finalContent)) View.VISIBLE else View.GONE)
        val gender = author?.gender
        val ivGender = item.findViewById<ImageView?>(R.id.iv_gender)
        ivGender?.setImageResource(
            if (StringUtils2.equalsIgnoreCase(gender, "FEMALE") || StringUtils2.equalsIgnoreCase(gender, "F")) R.drawable.ic_common_female else R.drawable.ic_common_male
        )
        val avatarUrl = author?.avatarUrl
        if (avatarUrl != null) {
            val ivAvatar = item.findViewById<ImageView?>(R.id.iv_avatar)
            if (ivAvatar != null) {
                val avatarSource = OssUrlUtils.normalizeUrl(avatarUrl) ?: avatarUrl
                val avatarLoader = ImageLoaderProvider.get(ivAvatar.context)
                val avatarRequest = ImageRequestBuilder(ivAvatar.context)
                avatarRequest.data = avatarSource
                avatarRequest.transformations = ImageLists.toImmutableList(
                    arrayOf<Transformation>(CircleCropTransformation()).toList()
                )
                avatarLoader.enqueue(avatarRequest.build())
            }
        }
        val coverKey = video.coverKey
        // A normalized cover key wins. Otherwise a snapshot URL is derived from videoKey, and the
        // cover is skipped when both give null or an empty string.
        val snapshotParams = OssUrlUtils.normalizeUrl(coverKey) ?: OssUrlUtils.withSnapshotParams(video.videoKey)
        if (snapshotParams != null && !StringUtils2.isEmpty(snapshotParams)) {
            val ivCover = item.findViewById<ImageView?>(R.id.iv_cover)
            if (ivCover != null) {
                val coverLoader = ImageLoaderProvider.get(ivCover.context)
                val coverRequest = ImageRequestBuilder(ivCover.context)
                coverRequest.data = snapshotParams
                CommonUtils.loadInto(coverRequest, ivCover, coverLoader)
            }
        }
        // Unlike moments, videos take their location only from ipRegion.
        val location = video.ipRegion?.let { if (StringUtils2.isEmpty(it)) null else it }
        item.findViewById<TextView?>(R.id.tv_location)?.setText(location ?: "")
        item.findViewById<View?>(R.id.iv_location)?.setVisibility(if (location != null && !StringUtils2.isEmpty(location)) View.VISIBLE else View.GONE)
        val status = video.status
        val statusLabel = if (status == "pending") "审核中" else if (status == "rejected") "审核失败" else null
        if (tvTime != null && statusLabel != null) {
            tvTime.setText("${tvTime.getText()}  $statusLabel")
        }
        item.findViewById<TextView?>(R.id.tv_like_count)?.setText(video.likeCount.toString())
        item.findViewById<TextView?>(R.id.tv_comment_count)?.setText(video.commentCount.toString())
        if (video.status == "rejected") {
            (item as? LinearLayout)?.let { container2 ->
                val retry = TextView(container2.getContext())
                retry.setText("再次提交")
                retry.setTextColor(container2.getContext().getColor(R.color.voice_primary))
                retry.setTextSize(13.0f)
                retry.setPadding(0, 12, 0, 0)
                retry.setOnClickListener(VideoClickListener(fragment, video))
                container2.addView(retry)
            }
        }
        item.setOnClickListener(VideoClickListener(video, fragment))
        return item
    }

    // Shows a duration given in seconds as m:ss.
    fun setDurationText(view: TextView?, seconds: Int) {
        // Negative input is clamped before formatting, and minutes are not capped. Examples: 125
        // gives "2:05", 3725 gives "62:05", and -3 gives "0:00".
        val safeSeconds = if (seconds < 0) 0 else seconds
        if (view == null) {
            return
        }
        view.setText(String.format("%d:%02d", safeSeconds / 60, safeSeconds % 60))
    }

    /**
     * Returns at once while state.isError is set, and sets it before launching, so a second tap
     * during a request starts no second FollowUser coroutine. The follow button is disabled here,
     * and FollowUser receives it along with followAfter and the state.
     */
    fun requestFollow(
        fragment: DesignPageFragment,
        root: View,
        targetUserId: String,
        state: PageState,
        followAfter: Boolean
    ) {
        if (state.isError) {
            return
        }
        state.isError = true
        val btnFollow = root.findViewById<View?>(R.id.btn_follow)
        btnFollow?.setEnabled(false)
        val application = CommonUtils.requireApplication(
            fragment, "null cannot be cast to non-null type com.brinobex.voice.VoiceApplication"
        ) as VoiceApplication
        val handler = FollowUser(fragment, state, btnFollow, followAfter, targetUserId, root, application, null)
        val viewLifecycleOwner =
            CommonUtils.requireViewLifecycle(fragment, "getViewLifecycleOwner(...)")
        viewLifecycleOwner.launch(block = handler as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Only changes the label; the button's enabled state and the follow request are handled
     * elsewhere.
     */
    fun updateFollowText(root: View, following: Boolean) {
        val btnFollow = root.findViewById<TextView?>(R.id.btn_follow)
        btnFollow?.setText(root.getResources().getString(if (following) R.string.ui_followed else R.string.ui_follow))
    }

    /**
     * Marks the moment tab as selected, with primary colour and bold, and the gift wall tab as
     * unselected. INVISIBLE keeps the gift indicator's space in the layout.
     */
    @JvmStatic
    fun updateTabs(root: View) {
        val tabMoment = root.findViewById<TextView?>(R.id.tab_moment)
        val tabGift = root.findViewById<TextView?>(R.id.tab_gift_wall)
        val primaryColor = ContextCompat.getColor(root.getContext(), R.color.voice_text_primary)
        val secondaryColor = ContextCompat.getColor(root.getContext(), R.color.voice_text_secondary)
        tabMoment?.setTextColor(primaryColor)
        tabMoment?.getPaint()?.isFakeBoldText = true
        tabGift?.setTextColor(secondaryColor)
        tabGift?.getPaint()?.isFakeBoldText = false
        // Changing the paint's fake-bold flag directly does not redraw the view, so each tab is
        // invalidated explicitly.
        tabMoment?.invalidate()
        tabGift?.invalidate()
        root.findViewById<View?>(R.id.tab_indicator_moment)?.setVisibility(View.VISIBLE)
        root.findViewById<View?>(R.id.tab_indicator_gift)?.setVisibility(View.INVISIBLE)
    }
}

/** [ProfileViewBinder.requestFollow] for callers that import it as a function. */
fun requestFollow(fragment: DesignPageFragment, root: View, targetUserId: String, state: PageState, followAfter: Boolean) =
    ProfileViewBinder.requestFollow(fragment, root, targetUserId, state, followAfter)
