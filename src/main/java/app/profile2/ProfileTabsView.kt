/*
 * Builds a white rounded profile card that has a clickable skills summary at the top, a strip of
 * one tab per FeedType entry, and a feed column with a load-more label below it. Tab taps go
 * through selectTab, which restyles the strip and reports the new tab through onTab. The owner
 * then fills feed with showMessage, addEntryRow, addFooterButton and addCardRows. The other create
 * helpers build avatars, icons and text views for those rows. All sizes go through dp, so layout
 * values below are in density units.
 */
package app.profile2

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.selsara.SkillCardView
import app.media.OssUrlUtils
import app.profile.RoundedImageView
import app.task.CommonUtils
import app.ui.FontApplier
import com.tencent.qcloud.tuicore.util.AppViewport
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.PublicTalentSkill
import com.brinobex.voice.core.network.RelativeDto
import com.brinobex.voice.core.network.VideoDto
import com.brinobex.voice.core.network.SkillMeta
import image.lifecycle.ImageRequestBuilder
import image.loader.ImageLoaderProvider

/**
 * Wires no data loading itself: every user action leaves through one of the public callback
 * properties, which default to no-ops until the owner assigns them.
 */
internal class ProfileTabsView(context: Context) : LinearLayout(context) {
    private val density = AppViewport.unit(resources)
    val skillsEntry = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        background = createRoundedBackground(0xFFF1F6FE.toInt(), 12)
        setPadding(dp(20), dp(10), dp(20), dp(10))
        contentDescription = "查看用户技能"
    }
    private val skillsTitle = createText("技能加载中…", 16)
    private val skillsList = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val tabStrip = LinearLayout(context)
    val feed = LinearLayout(context).apply { orientation = VERTICAL }
    val more = createText("加载更多", 14, color = 0xFF766BFF.toInt()).apply {
        gravity = Gravity.CENTER
        minimumHeight = dp(44)
        visibility = GONE
    }
    /**
     * Starts at ABOUT, so the first selectTab(ABOUT) call returns early and does not fire onTab.
     */
    var selected = FeedType.ABOUT
        private set
    var onTab: (FeedType) -> Unit = {}
    var onGifts: () -> Unit = {}
    var onGuild: (String) -> Unit = {}
    var onAlbum: () -> Unit = {}
    var onMore: () -> Unit = {}
    var onRetry: () -> Unit = {}
    var onSkill: () -> Unit = {}
    var onMoment: (MomentDto?) -> Unit = {}
    var onLike: (MomentDto?) -> Unit = {}
    var onVideo: (VideoDto?) -> Unit = {}
    var onProfile: (RelativeDto?) -> Unit = {}
    var onChat: (RelativeDto?) -> Unit = {}
    var onRelation: (RelativeDto?) -> Unit = {}
    @JvmField
    var onImage: (Any?, Any?) -> Any? = { _, _ -> }
    /**
     * Exposes the tab strip without letting callers reassign the private field.
     */
    val tabSwipeAnchor: View
        get() = tabStrip

    init {
        orientation = VERTICAL
        background = createRoundedBackground(0xFFFFFFFF.toInt(), 16)
        setPadding(dp(20), dp(20), dp(20), dp(20))
        skillsEntry.addView(skillsTitle, LayoutParams(0, WRAP_CONTENT, 1f))
        skillsEntry.addView(skillsList, LayoutParams(WRAP_CONTENT, dp(42)))
        skillsEntry.setOnClickListener { onSkill() }
        addView(skillsEntry, LayoutParams(MATCH_PARENT, dp(62)))
        val tabs = LinearLayout(context).apply { orientation = VERTICAL }
        FeedType.entries.forEach { type ->
            val tab = FrameLayout(context).apply {
                // updateTabStyles finds each tab by this tag and the indicator tag below, so both
                // strings must stay in step with those lookups.
                tag = "public-tab-${type.name}"
                contentDescription = type.label
                setOnClickListener { selectTab(type) }
            }
            tab.addView(
                createText(type.label, 18).apply { gravity = Gravity.CENTER; setPadding(0, 0, 0, dp(6)) },
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
            tab.addView(
                View(context).apply {
                    tag = "indicator"
                    background = createRoundedBackground(0xFF694CD2.toInt(), 10)
                },
                FrameLayout.LayoutParams(dp(18), dp(3), Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).apply {
                    bottomMargin = dp(5)
                }
            )
            val tabLp = LayoutParams(WRAP_CONTENT, dp(44)).apply {
                if (type.ordinal > 0) leftMargin = dp(12)
            }
            // The label is measured with the 500-weight paint from createText, and the tab gets
            // whichever width is larger. For example, at density 3 a 50 px label becomes 50 + 6 =
            // 56 px, which loses to the 36 dp minimum of 108 px.
            val visualMinWidth = dp(if (type == FeedType.RELATIVES) 54 else 36)
            val textWidth = ((tab.getChildAt(0) as TextView).paint.measureText(type.label) + dp(2)).toInt()
            tabLp.width = maxOf(visualMinWidth, textWidth)
            tabStrip.addView(tab, tabLp)
        }
        tabs.addView(tabStrip, LayoutParams(MATCH_PARENT, dp(44)).apply { topMargin = dp(16) })
        tabs.addView(feed, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { topMargin = dp(10) })
        tabs.addView(more, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        more.setOnClickListener { onMore() }
        addView(tabs, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // Runs once at the end so the initial ABOUT tab shows its indicator and bold weight before
        // any tap.
        updateTabStyles()
    }

    fun selectTab(tab: FeedType) {
        // Returns early on a repeat tap, so onTab fires only on a real change.
        if (selected == tab) return
        selected = tab
        updateTabStyles()
        // Styles are updated before the callback, so the callback already sees the new selected
        // value and highlighted tab.
        onTab(tab)
    }

    fun updateTabStyles() {
        FeedType.entries.forEach { type ->
            val tab = tabStrip.findViewWithTag<FrameLayout>("public-tab-${type.name}")
            // Only the selected tab gets a visible indicator and weight 800. The others use
            // INVISIBLE rather than GONE, so their layout does not shift.
            tab.isSelected = selected == type
            tab.findViewWithTag<View>("indicator").visibility = if (selected == type) VISIBLE else INVISIBLE
            (tab.getChildAt(0) as TextView).typeface = FontApplier.typefaceFor(
                if (selected == type) 800 else 500, false
            )
        }
    }

    fun bindSkills(rows: List<PublicTalentSkill>, dictionary: List<SkillMeta>, loading: Boolean) {
        ContentMotion.present(skillsEntry, loading to rows.isEmpty())
        // While loading, the title text ignores rows. Otherwise it shows rows.size, which counts
        // every skill even though at most two cards are drawn.
        val title = if (loading) {
            "技能 暂不可用"
        } else {
            "技能 （共${rows.size}个技能）"
        }
        skillsTitle.text = SpannableString(title).apply {
            // Starts at index 2, so the first two characters keep the default color and the rest
            // turns gray.
            setSpan(ForegroundColorSpan(0xFFADADAD.toInt()), 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        skillsList.removeAllViews()
        rows.take(2).forEach { skill ->
            val meta = dictionary.firstOrNull { it.skillId == skill.skillId } ?: SkillMeta(skill.skillId, skill.skillName)
            skillsList.addView(SkillCardView(context).apply { bind(meta) }, LayoutParams(dp(42), dp(42)).apply { marginEnd = dp(12) })
        }
        // The chevron is added after the cards, so it also shows when rows is empty.
        skillsList.addView(
            ImageView(context).apply { setImageResource(R.drawable.public_profile_skill_chevron) },
            LayoutParams(dp(16), dp(16))
        )
    }

    /**
     * Replaces all feed content with one centered line and hides the load-more label. A tap calls
     * onRetry only when retry is true.
     */
    fun showMessage(text: String, retry: Boolean) {
        ContentMotion.present(feed, text)
        feed.removeAllViews()
        more.visibility = GONE
        feed.addView(
            createText(text, 14, 0xFFADADAD.toInt()).apply {
                gravity = Gravity.CENTER
                minimumHeight = dp(120)
                maxLines = 3
                setOnClickListener { if (retry) onRetry() }
            },
            LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )
    }

    /**
     * Appends a card to feed and returns it, so the caller can add body views or a footer through
     * addFooterButton. The meta text and arrow appear, and the header becomes clickable, only when
     * action is non-null. An empty meta is skipped.
     */
    fun addEntryRow(title: String, icon: Int, meta: String, action: (() -> Any?)?): LinearLayout {
        val row = LinearLayout(context).apply {
            orientation = VERTICAL
            background = createRoundedBackground(0xFFFFFFFF.toInt(), 16)
            elevation = dp(2).toFloat()
            setPadding(dp(12), dp(12), dp(12), dp(16))
        }
        val head = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        head.addView(ImageView(context).apply { setImageResource(icon) }, LayoutParams(dp(16), dp(16)))
        head.addView(
            createText(title, 14, bold = true),
            LayoutParams(0, WRAP_CONTENT, 1f).apply { marginStart = dp(6) }
        )
        if (action != null) {
            head.setOnClickListener { action() }
            if (meta.isNotEmpty()) head.addView(createText(meta, 12, 0xFFADADAD.toInt()))
            head.addView(createArrowIcon())
        }
        row.addView(head, LayoutParams(MATCH_PARENT, dp(30)))
        feed.addView(row, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { bottomMargin = dp(12) })
        return row
    }

    fun addFooterButton(row: LinearLayout, text: String, action: (() -> Unit)?) {
        row.addView(
            createText(text, 12, 0xFF999999.toInt()).apply {
                gravity = Gravity.CENTER
                if (action != null) setOnClickListener { action() }
            },
            LayoutParams(MATCH_PARENT, dp(48))
        )
    }

    /**
     * Returns the view at once. The image is loaded later by the enqueued request, using the URL
     * after OssUrlUtils normalization.
     */
    fun createAvatar(url: String?) = RoundedImageView(context).also { avatar ->
        ImageLoaderProvider[avatar.context].enqueue(
            ImageRequestBuilder(avatar.context).apply {
                this.url = OssUrlUtils.normalizeUrl(url)
                target(avatar)
            }.build()
        )
    }

    /**
     * Matching ignores case, and a null gender matches neither branch, so unknown or missing
     * values give null and no icon.
     */
    fun createGenderIcon(gender: String?): ImageView? {
        val female = gender.equals("FEMALE", true) || gender.equals("F", true)
        val male = gender.equals("MALE", true) || gender.equals("M", true)
        return when {
            female -> ImageView(context).apply { setImageResource(R.drawable.ic_common_female) }
            male -> ImageView(context).apply { setImageResource(R.drawable.ic_common_male) }
            else -> null
        }
    }

    /**
     * Lays items out two per row, with equal-weight cells 203 dp high. rightMargin is in dp and
     * goes only on the second cell. With five items you get three rows, and the last row gets an
     * empty spacer so the lone card stays half width. create must return a View, or the cast
     * fails.
     */
    fun addCardRows(items: List<*>, rightMargin: Int, create: (Any?) -> Any?) {
        items.chunked(2).forEach { pair ->
            val row = LinearLayout(context)
            pair.forEachIndexed { index, item ->
                row.addView(create(item) as View, LayoutParams(0, dp(203), 1f).apply {
                    if (index > 0) leftMargin = dp(rightMargin)
                })
            }
            if (pair.size == 1) {
                row.addView(View(context), LayoutParams(0, dp(203), 1f).apply { leftMargin = dp(rightMargin) })
            }
            feed.addView(row, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { bottomMargin = dp(12) })
        }
    }

    fun createArrowIcon() = ImageView(context).apply {
        setImageResource(R.drawable.mine_arrow)
        layoutParams = LayoutParams(dp(16), dp(16))
    }

    fun createText(
        value: String,
        size: Int,
        color: Int = 0xFF333333.toInt(),
        bold: Boolean = false
    ) = TextView(context).apply {
        text = value
        setTextColor(color)
        // Scales size by density and the user font scale and sets it in pixels. For example, 16 at
        // density 3 and font scale 1.2 gives 57.6 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size * density * resources.configuration.fontScale)
        typeface = FontApplier.typefaceFor(if (bold) 800 else 500, false)
        includeFontPadding = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    fun createRoundedBackground(color: Int, radius: Int) =
        CommonUtils.createSolidBackground(color).apply { cornerRadius = dp(radius).toFloat() }

    /**
     * Rounds half up for non-negative input. For example, 3 at density 2.75 gives 8.25 + 0.5,
     * which truncates to 8.
     */
    fun dp(value: Int) = (value * density + .5f).toInt()
}
