/*
 * Fills a LevelDetailView with the privilege rows of the level on the selected pager page, for
 * either the wealth or the charm board. onLevelSelected records the selection and binds at once,
 * using cached detail, the catalog entry, or a bare dto that holds only the level number. It then
 * fetches the full detail once per level in the view's lifecycle scope, caches it, and rebinds
 * only if that level is still selected. bindLevelDetail clears the list and rebuilds it in order:
 * a badge row, an avatar-frame row, then the remaining privileges. The constructor reads
 * viewLifecycleOwner, so the fragment's view must already exist.
 */
package app.rank

import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.tornerix.LevelBadgeRenderer
import app.media.OssUrlUtils
import app.clicks.ListItemSelectAdapter as LevelPickerHost
import app.profile.BadgeType
import coil.load
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.WealthLevelDto
import com.brinobex.voice.core.network.WealthLevelPrivilegeDto
import com.brinobex.voice.ui.profile.MineLevelBadgeView
import com.brinobex.voice.ui.rank.LevelDetailView
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

internal class RankLevelPresenter(
    val fragment: DesignPageFragment,
    val levelView: LevelDetailView,
    val isWealth: Boolean,
) {
    private val repository = (fragment.requireActivity().application as VoiceApplication).container
    @JvmField
    val scope = fragment.viewLifecycleOwner.lifecycleScope
    private val labelPrefix = if (isWealth) "财富" else "魅力"
    /** The board's name ("财富" or "魅力") that the level page's titles start with. */
    val title: String get() = labelPrefix
    /** The app's API container, through which the level page loads profile and levels. */
    val api get() = repository
    @JvmField
    internal var selectedLevel: Int? = null
    /**
     * Holds only successful responses whose levelNo matches the requested level.
     */
    private val levelCache = mutableMapOf<Int, WealthLevelDto>()
    /**
     * Holds levels with a request in flight. Because add returns false for a level already
     * present, a second selection of that level launches no second request.
     */
    private val loadingLevels = mutableSetOf<Int>()

    /**
     * Loads the level page again, as the retry tap of a failed catalog load asks: the page is bound
     * afresh (profile header and level catalog) through [RankPages.bindLevelDetail].
     */
    fun load() = RankPages.bindLevelDetail(fragment, levelView, isWealth)

    fun onLevelSelected(
        selectedLevels: ArrayList<Int>,
        pager: ViewPager2,
        levelEntries: LinkedHashMap<Int, WealthLevelDto>,
        levelGroups: List<List<Int>>,
        pickerHost: LevelPickerHost,
        position: Int,
    ) {
        // position indexes selectedLevels and is also passed on as the group index into
        // levelGroups, so both lists must line up page by page.
        val level = selectedLevels[position]
        selectedLevel = level
        pager.contentDescription = "${labelPrefix}等级 $level，左右滑动切换"
        // A level missing from the catalog is bound from a dto with no privileges. It then shows
        // the no-detail text and only the default rows.
        val entry = levelEntries[level] ?: WealthLevelDto(levelNo = level)
        bindLevelDetail(
            levelGroups = levelGroups,
            group = position,
            levelEntries = levelEntries,
            level = level,
            selectedLevels = selectedLevels,
            pickerHost = pickerHost,
            pager = pager,
            dto = levelCache[level] ?: entry,
        )

        // Fetch the full detail once per level and rebind if it is still the selected one.
        if (levelEntries.containsKey(level) && !levelCache.containsKey(level) && loadingLevels.add(level)) {
            scope.launch {
                val response = runCatching {
                    if (isWealth) repository.financeApi.wealthLevel(level) else repository.financeApi.charmLevel(level)
                }.getOrNull()
                // The level is removed whatever the outcome, so after a failure or a rejected
                // response a later selection retries.
                loadingLevels.remove(level)
                val detail = response?.data
                // A response is used only with code 0, non-null data and a matching levelNo.
                // Anything else is neither cached nor bound.
                if (response != null && detail != null && response.code == 0 && detail.levelNo == level) {
                    levelCache[level] = detail
                    // If the user has paged away in the meantime, the detail is only cached and is
                    // used when that level is selected again.
                    if (selectedLevel == level) {
                        bindLevelDetail(
                            levelGroups = levelGroups,
                            group = position,
                            levelEntries = levelEntries,
                            level = level,
                            selectedLevels = selectedLevels,
                            pickerHost = pickerHost,
                            pager = pager,
                            dto = detail,
                        )
                    }
                }
            }
        }
    }

    private fun bindLevelDetail(
        levelGroups: List<List<Int>>,
        group: Int,
        levelEntries: LinkedHashMap<Int, WealthLevelDto>,
        level: Int,
        selectedLevels: ArrayList<Int>,
        pickerHost: LevelPickerHost,
        pager: ViewPager2,
        dto: WealthLevelDto,
    ) {
        val groupEntries = levelGroups[group]
        val hasEntry = levelEntries.containsKey(level)
        // A group with a single level gets no picker, and its title row is not made clickable.
        val showLevelPicker = groupEntries.size >= 2
        val onPickLevel = if (showLevelPicker) {
            ShowLevelPicker(
                group,
                pickerHost,
                pager,
                this,
                selectedLevels,
                levelEntries,
                groupEntries,
                levelGroups,
            )
        } else null

        val host = levelView
        val focusablesField = host.levelList
        // Rows are cleared first, so each bind rebuilds the whole list rather than appending to
        // it.
        focusablesField.removeAllViews()
        host.setStage(isWealth)
        // Scroll resets only when a different level is shown. Rebinding the same level after its
        // fetch keeps the reader's position.
        if (host.selectedIndex == null || host.selectedIndex != dto.levelNo) {
            host.scrollView.scrollTo(0, 0)
        }
        host.selectedIndex = dto.levelNo

        val badgeType = if (isWealth) BadgeType.WEALTH else BadgeType.CHARM
        val privileges = dto.privileges
        val honorPrivilege = privileges.firstOrNull { it.name == "专属等级标识" }
        val imageUrl = OssUrlUtils.normalizeUrl(honorPrivilege?.imageUrl)
        // When there is no usable image URL, a drawn badge for the level number is used instead of
        // a remote image.
        val honorView = if (imageUrl == null || imageUrl.isBlank()) {
            MineLevelBadgeView(host.context, null).apply {
                setBadge(badgeType, dto.levelNo)
            }
        } else {
            ImageView(host.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                load(imageUrl)
            }
        }
        // A catalog level shows the privilege's text or a default. A level absent from the catalog
        // shows the no-detail message.
        val honorDesc = if (hasEntry) {
            honorPrivilege?.description ?: "专属荣耀标识，让每次亮相都与众不同"
        } else {
            "暂无该等级的特权明细"
        }
        val titleView = host.addLevelRow(isWealth, "专属等级标识", honorDesc, honorView)
        if (onPickLevel != null) {
            titleView.contentDescription = "${badgeType.label}等级 ${dto.levelNo}，选择本阶段等级"
            titleView.setOnClickListener { onPickLevel.invoke() }
        }

        // The frame lists are indexed by the bucket that LevelBadgeRenderer returns for the level
        // number.
        val frameList = if (isWealth) LevelDetailView.CREST_FRAMES else LevelDetailView.CHARM_FRAMES
        val avatarPrivilege = privileges.firstOrNull {
            // Either of the two names matches, and the first such privilege wins.
            it.name == "专属等级头像框" || it.name == "专属头像框"
        }
        val avatarDesc = avatarPrivilege?.description
            ?.takeUnless { it.isBlank() } ?: "本阶段专属头像框外观预览"
        val avatarView = ImageView(host.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            val bucket = LevelBadgeRenderer.getLevelBucket(dto.levelNo)
            val placeholder = frameList[bucket]
            val url = OssUrlUtils.normalizeUrl(avatarPrivilege?.imageUrl)
            // With no URL the frame is shown directly. Otherwise it serves as both the placeholder
            // and the error image while loading.
            if (url.isNullOrBlank()) {
                setImageResource(placeholder)
            } else {
                load(url) {
                    this.placeholder(placeholder)
                    this.error(placeholder)
                }
            }
        }
        host.addLevelRow(isWealth, "专属等级头像框", avatarDesc, avatarView)

        // Sorting is by sortNo, then by id as a tiebreak. sortedWith returns a new list and leaves
        // dto.privileges unchanged.
        val sortedPrivileges = privileges.sortedWith(compareBy<WealthLevelPrivilegeDto>({ it.sortNo }, { it.id }))
        for (privilege in sortedPrivileges) {
            // The badge privilege is skipped by name, so every privilege with that name is
            // skipped. The avatar privilege is skipped by identity, so a second privilege with an
            // avatar name still gets its own row.
            if (privilege.name == "专属等级标识" || privilege === avatarPrivilege) {
                continue
            }
            val privilegeType = privilege.name
            // A null description becomes an empty string.
            val privilegeDesc = privilege.description ?: ""
            val imageUrl2 = OssUrlUtils.normalizeUrl(privilege.imageUrl)
            val imageView = ImageView(host.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                load(imageUrl2)
            }
            host.addLevelRow(isWealth, privilegeType, privilegeDesc, imageView)
        }
    }

    /**
     * Both static entry points end in the instance onLevelSelected, so they have the same effect.
     */
    companion object {
        /**
         * Shows the level at position of the paged levels, as selecting that page does; the level
         * page calls it before the page callback is registered, so the first page is drawn too.
         */
        @JvmStatic
        fun showLevelPage(
            selectedLevels: ArrayList<Int>,
            presenter: RankLevelPresenter,
            pager: ViewPager2,
            levelEntries: LinkedHashMap<Int, WealthLevelDto>,
            levelGroups: List<List<Int>>,
            pickerHost: LevelPickerHost,
            position: Int,
        ) = presenter.onLevelSelected(selectedLevels, pager, levelEntries, levelGroups, pickerHost, position)

        /** The page callback's form of [showLevelPage]. */
        @JvmStatic
        fun onLevelSelected(
            selectedLevels: ArrayList<Int>,
            presenter: RankLevelPresenter,
            pager: ViewPager2,
            levelEntries: LinkedHashMap<Int, WealthLevelDto>,
            levelGroups: List<List<Int>>,
            pickerHost: LevelPickerHost,
            position: Int,
        ) = showLevelPage(selectedLevels, presenter, pager, levelEntries, levelGroups, pickerHost, position)
    }
}
