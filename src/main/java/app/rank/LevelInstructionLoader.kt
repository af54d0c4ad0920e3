/*
 * Builds the wealth or charm level-instruction page into an existing layout after fetching two
 * payloads from the finance API. `load` requests the instruction text and the level catalog and
 * stops if the fragment is no longer attached. It then clears the container that holds
 * `tv_level_instruction` and adds up to three cards: a wealth-only intro with arrival badge
 * previews, the upgrade rules, and a medal wall with a collapsible full threshold list. The
 * `wealth` flag picks the endpoints, the labels, the badge type and the coin formatting
 * throughout.
 */
package app.rank

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.profile.BadgeType
import app.profile.RoomLevelBadgeView
import app.ui.dispatch.addCardLayout
import app.ui.dispatch.addLabeledRow
import app.ui.dispatch.createDefaultTextView
import app.ui.dispatch.createTextView
import app.ui.dispatch.dpToPx
import app.ui.dispatch.formatCoinAmount
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.profile.MineLevelBadgeView
import ui.home.DesignPageFragment

/**
 * Holds the fragment, its inflated root view and the application container; `wealth` fixes which
 * catalog a single `load` call renders.
 */
class LevelInstructionLoader(
    private val fragment: DesignPageFragment,
    private val rootView: View,
    private val wealth: Boolean,
    private val application: VoiceApplication,
) {
    /**
     * Any failed request becomes null through `runCatching`, so the page still renders, showing
     * the empty-instruction string and no medal wall.
     */
    suspend fun load() {
        val type = if (wealth) "wealth" else "charm"
        val instructionEnvelope = runCatching {
            application.container.financeApi.levelInstruction(type)
        }.getOrNull()
        val levelsEnvelope = runCatching {
            if (wealth) {
                application.container.financeApi.wealthLevels()
            } else {
                application.container.financeApi.charmLevels()
            }
        }.getOrNull()
        // Both awaits can outlast the fragment, so views are only touched while it is still added.
        if (!fragment.isAdded) return

        // Only envelopes with code 0 count; anything else becomes an empty string here and a null
        // catalog below.
        val instruction = instructionEnvelope
            ?.takeIf { it.code == 0 }
            ?.data
            ?.content
            .orEmpty()
        val levelCatalog = levelsEnvelope
            ?.takeIf { it.code == 0 }
            ?.data
        val context = rootView.context
        // Without this view or a ViewGroup parent, nothing is drawn, and the page is left as
        // inflated.
        val instructionTextView = rootView.findViewById<TextView>(R.id.tv_level_instruction) ?: return
        val container = instructionTextView.parent as? ViewGroup ?: return

        rootView.setBackgroundColor(0xFF17162A.toInt())
        rootView.findViewById<TextView>(R.id.tv_page_title)?.apply {
            text = "等级说明"
            setTextColor(0xFFFFFFFF.toInt())
        }
        rootView.findViewById<ImageView>(R.id.btn_back)?.setColorFilter(0xFFFFFFFF.toInt())
        // Clearing first removes the original instruction text view, so a later `load` rebuilds
        // the cards rather than stacking them.
        container.removeAllViews()

        val contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        container.addView(contentLayout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        val normalizedInstruction = instruction.replace("\r\n", "\n").trim()
        // With limit 2, only the first blank-line gap splits. For example, "A\n\nB\n\nC" gives
        // ["A", "B\n\nC"], so every later paragraph stays in the rules.
        val instructionSections = normalizedInstruction.split(Regex("\\n\\s*\\n"), limit = 2)
        val wealthIntro = instructionSections.firstOrNull().orEmpty()
        // For wealth text with no blank line, the intro and the rules both show the whole text.
        // Charm always uses the full text as rules.
        val wealthRules = if (wealth && instructionSections.size > 1) {
            instructionSections[1]
        } else {
            instruction.trim()
        }
        // Sorting by level number orders the preview badges, the medal-wall tiers and the full
        // list, and it also makes the "next level" search below find the lowest qualifying level.
        val levels = levelCatalog?.levels
            .orEmpty()
            .sortedBy { it.levelNo }

        if (wealth) {
            val introContent = addCardLayout(context, contentLayout, "wealth_intro")
            introContent.addView(createDefaultTextView(
                context,
                wealthIntro.ifBlank { context.getString(R.string.ui_level_instruction_empty) }))

            val arrivalPreview = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                tag = "wealth_arrival_preview"
                background = context.getDrawable(R.drawable.level_arrival_preview_scene)
                setPadding(dpToPx(8, context), dpToPx(8, context), dpToPx(8, context), dpToPx(8, context))
            }
            // One preview per tier (levels 20..79): the highest level of each tier
            val previewBadges = levels
                .groupBy { it.levelNo / 10 }
                .filterKeys { it in 2..7 }
                .values
                .mapNotNull { group -> group.maxByOrNull { it.levelNo } }
            previewBadges.forEach { level ->
                arrivalPreview.addView(RoomLevelBadgeView(context, level.levelNo), LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(46, context)
                ))
            }
            if (arrivalPreview.childCount > 0) {
                val previewParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(16 + arrivalPreview.childCount * 46, context)
                ).apply {
                    topMargin = dpToPx(8, context)
                }
                introContent.addView(arrivalPreview, previewParams)
            }
        }

        val ruleContent = addCardLayout(context, contentLayout, "level_upgrade")
        ruleContent.addView(createTextView(context, "如何快速升级", 16f, true))

        val ruleText = wealthRules.ifBlank { context.getString(R.string.ui_level_instruction_empty) }
        ruleContent.addView(createDefaultTextView(context, ruleText).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(12, context)
            }
        })

        if (levelCatalog != null && levels.isNotEmpty()) {
            val medalContent = addCardLayout(context, contentLayout, "level_medal_wall")
            medalContent.addView(createTextView(context, "等级勋章墙", 16f, true).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = dpToPx(12, context)
                }
            })

            addLabeledRow(
                context, medalContent,
                createTextView(context, "标识", 14f, true).apply { gravity = Gravity.CENTER },
                "等级",
                if (wealth) "累计消费" else "累计收礼",
                50,
                true
            )

            // Levels of 70 and above share the last tier
            val groupedLevels = levels.groupBy { (it.levelNo / 10).coerceAtMost(7) }
            groupedLevels.forEach { (_, group) ->
                val startLevel = group.minByOrNull { it.levelNo }!!
                val endLevel = group.maxByOrNull { it.levelNo }!!
                val medalRow = MineLevelBadgeView(context, null).apply {
                    setBadge(if (wealth) BadgeType.WEALTH else BadgeType.CHARM, endLevel.levelNo)
                    contentDescription = "${if (wealth) "财富" else "魅力"}等级 ${startLevel.levelNo}–${endLevel.levelNo}"
                }
                val rangeText = if (startLevel.levelNo == endLevel.levelNo) "${endLevel.levelNo}"
                    else "${startLevel.levelNo}–${endLevel.levelNo}"
                // The phrase "more than threshold minus 1" applies only when the top level of a
                // tier is exactly 70. A threshold of 100_000_001 gives 100_000_000, which shows as
                // 1 with the 亿 unit. A value that is not a whole multiple keeps the plain coin
                // unit.
                val valueText = if (endLevel.levelNo == 70) {
                    val seniorThreshold = (endLevel.threshold - 1).coerceAtLeast(0)
                    val units = if (seniorThreshold > 0 && seniorThreshold % 100_000_000L == 0L) {
                        seniorThreshold / 100_000_000L to "亿金币"
                    } else {
                        seniorThreshold to "金币"
                    }
                    "${"超过"}${units.first}${units.second}"
                } else {
                    formatCoinAmount(endLevel.threshold, wealth)
                }
                addLabeledRow(context, medalContent, medalRow, rangeText, valueText, 40, false)
            }

            val fullRules = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                visibility = View.GONE
                tag = "level_full_rules"
            }
            // Demotions apply only to wealth and are clamped to 0..70; charm uses an offset of 0.
            val visibilityOffset = if (wealth) levelCatalog.levelDemotions.coerceIn(0, 70) else 0
            val currentLevel = levelCatalog.currentLevel
            val currentLabel = if (wealth) "有效消费" else "收礼"
            val currentValue = formatCoinAmount(levelCatalog.currentValue, wealth)
            fullRules.addView(createDefaultTextView(
                context,
                "当前 Lv.$currentLevel · 累计$currentLabel $currentValue"))
            // This finds the first level above current plus offset whose threshold is still
            // unreached, then shows its number minus the offset. For example, with current 12 and
            // offset 3, it searches from level 16, and level 16 is labeled Lv.13. If no level
            // matches, the line is omitted.
            levels.firstOrNull { it.levelNo > levelCatalog.currentLevel + visibilityOffset && it.threshold > levelCatalog.currentValue }?.let {
                val remain = it.threshold - levelCatalog.currentValue
                fullRules.addView(createDefaultTextView(
                    context,
                    "距 Lv.${it.levelNo - visibilityOffset} 还需 ${formatCoinAmount(remain, wealth)}"))
            }
            var previousThreshold = 0L
            levels.forEach { level ->
                val growth = (level.threshold - previousThreshold).coerceAtLeast(0)
                previousThreshold = level.threshold
                fullRules.addView(createDefaultTextView(
                    context,
                    "Lv.${level.levelNo}　${formatCoinAmount(level.threshold, wealth)}　（新增 ${formatCoinAmount(growth, wealth)}）",
                    13f))
            }

            createDefaultTextView(
                context,
                "查看完整等级规则 ›",
                12f).apply {
                tag = "level_rules_toggle"
                gravity = Gravity.CENTER
                setPadding(0, dpToPx(12, context), 0, 0)
                // The toggle reads the current visibility rather than keeping a flag, so the
                // button label and the list cannot drift apart.
                setOnClickListener {
                    val expanded = fullRules.visibility == View.VISIBLE
                    fullRules.visibility = if (expanded) View.GONE else View.VISIBLE
                    text = if (expanded) "查看完整等级规则 ›" else "收起完整等级规则"
                }
            }.also { rulesToggle ->
                medalContent.addView(rulesToggle, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(38, context)
                ))
            }
            // The list is added after the toggle and starts hidden, so it expands below the
            // button.
            medalContent.addView(fullRules, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(12, context)
            })
        }
    }
}
