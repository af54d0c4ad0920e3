/*
 * Builds one companion card as an absolutely positioned FrameLayout, where every child sits at an
 * offset and size given in design units and multiplied by scale through placeView and scaleDp. The
 * constructor lays out the avatar, the name with a gender icon, up to two level badges, the bio,
 * the skill chips, the online pill and the price label in one pass. It then measures the price
 * label so the skill row can end where the price begins. The avatar and skill icons load
 * asynchronously through Coil's image loader, and the card and the price label each get their own
 * ClickActionListener.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.imageview.ShapeableImageView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.CompanionRow
import com.brinobex.voice.ui.profile.MineLevelBadgeView
import com.brinobex.voice.ui.profile.MineTextView
import app.media.OssUrlUtils
import app.clicks.ClickActionListener
import app.profile.BadgeType
import java.util.Locale
import kotlin.math.roundToInt
import coil.imageLoader
import coil.request.ImageRequest.Builder

/**
 * The ViewConstructor lint is suppressed because the card is built only in code from row data, so
 * it has no inflation constructor.
 */
@SuppressLint("ViewConstructor")
internal class CompanionCardView(
    context: Context,
    row: CompanionRow,
    private val scale: Float,
    skillIcons: Map<String, String>,
    cardActions: CompanionActions,
    priceActions: CompanionActions,
) : FrameLayout(context) {
    /**
     * Null and blank names are dropped before taking two, so [null, "", "A", "B", "C"] yields
     * ["A", "B"]; both the chips and the single-skill width rule read this list.
     */
    private val topSkills = row.skills.filter { !it.isNullOrBlank() }.take(2)
    /**
     * Kept as a field so that showSkills can refill it and the constructor can set its width after
     * the price label is measured.
     */
    private val skillRow = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        background = ShadowCardDrawable(scale)

        // The avatar is a 112-unit rounded square. When normalizeUrl returns null the raw URL is
        // loaded, and the launcher icon covers loading, failure and a null URL.
        placeView(ShapeableImageView(context, null, 0).apply {
            id = R.id.social_talent_cover
            scaleType = ImageView.ScaleType.CENTER_CROP
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(scale * 16.593f)
                .build()
            val avatarUrl = OssUrlUtils.normalizeUrl(row.avatarUrl) ?: row.avatarUrl
            val imageLoader = context.imageLoader
            val request = Builder(context)
            request.data(avatarUrl)
            request.target(this)
            request.placeholder(R.drawable.ic_launcher)
            request.error(R.drawable.ic_launcher)
            request.fallback(R.drawable.ic_launcher)
            imageLoader.enqueue(request.build())
        }, x = 16, y = 16, width = 112, height = 112)

        val name = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(
                createStyledText(row.nickname.orEmpty(),
                    sizeDp = 16, enableBold = true).apply {
                    id = R.id.social_talent_name
                    maxWidth = scaleDp(130)
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT),
            )
            // Matching is case-insensitive under the root locale, so "f" and "Female" both pick
            // the female icon; any other value, or null, adds no icon.
            when (row.gender?.uppercase(Locale.ROOT)) {
                "F", "FEMALE" -> R.drawable.mine_female
                "M", "MALE" -> R.drawable.mine_male
                else -> null
            }?.let { genderRes ->
                addView(ImageView(context).apply { setImageResource(genderRes) },
                    LinearLayout.LayoutParams(scaleDp(12), scaleDp(12)).apply {
                        leftMargin = scaleDp(6)
                    })
            }
        }
        placeView(name, x = 138, y = 16, width = 154, height = 20)

        // Badges run rightward from x 138 in 46-unit steps, 38 wide plus an 8-unit gap. A null or
        // negative level adds nothing and does not advance the position, so with no wealth level
        // the charm badge takes x 138.
        var badgeX = 138
        fun addBadge(level: Int?, type: BadgeType, id: Int) {
            val value = level ?: return
            if (value < 0) return
            placeView(MineLevelBadgeView(context, null).apply {
                this.id = id
                setBadge(type, value)
            }, badgeX, 46, 38, 24)
            badgeX += 46
        }
        addBadge(row.wealthLevel, BadgeType.WEALTH, R.id.social_talent_wealth)
        addBadge(row.charmLevel, BadgeType.CHARM, R.id.social_talent_charm)

        placeView(createStyledText(row.bio.orEmpty(),
            sizeDp = 10, colorHex = "#333333").apply { id = R.id.social_talent_bio },
            x = 138, y = 80, width = 154, height = 14)
        placeView(skillRow, x = 138, y = 104, width = 180, height = 24)
        showSkills(skillIcons)

        // The status pill spans x 326 to 389. When offline, both the dot, through a color filter,
        // and the label turn grey.
        placeView(FrameLayout(context).apply {
            id = R.id.social_talent_status
            background = createRoundedBackground(
                if (row.online) "#CFFFD4" else "#F5F5F5")
            addView(ImageView(context).apply {
                setImageResource(R.drawable.social_online_dot)
                if (!row.online) setColorFilter(Color.parseColor("#AAAAAA"))
            }, LayoutParams(scaleDp(7), scaleDp(7)).apply {
                leftMargin = scaleDp(12)
                topMargin = scaleDp(10)
            })
            addView(createStyledText(
                if (row.online) "在线" else "离线",
                sizeDp = 12,
                colorHex = if (row.online) "#56BF49" else "#AAAAAA").apply {
                gravity = Gravity.CENTER
            }, LayoutParams(scaleDp(31), scaleDp(27)).apply { leftMargin = scaleDp(26) })
        }, x = 326, y = 18, width = 63, height = 27)

        // The empty text is only a marker for a positive coin price and is replaced below; a null
        // or zero price shows the placeholder text with no spans. For priceCoin 120 the text
        // becomes "120 金币/局": characters 0 to 3 get the vertical gradient, a 16-unit size and
        // bold, and the suffix gets one flat color.
        val price = createStyledText(
            row.priceCoin?.takeIf { it > 0L }?.let { "" } ?: "价格待定",
            sizeDp = 10, colorHex = "#ADADAD").apply {
                id = R.id.social_talent_price
                row.priceCoin?.takeIf { it > 0L }?.let { coins ->
                val coinText = coins.toString()
                text = SpannableString("$coinText 金币/局").apply {
                    setSpan(GradientTextStyle(LinearGradient(0f, 0f, 0f,
                        scaleDp(18).toFloat(), Color.parseColor("#7659F7"),
                        Color.parseColor("#9253F8"), Shader.TileMode.CLAMP)), 0,
                        coinText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(scaleDp(16)), 0, coinText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), 0, coinText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(Color.parseColor("#BA93FF")),
                        coinText.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // The label is measured unconstrained to get its natural width, which is then clamped to
        // 69..100 units. At scale 1, a width of 80 gives rightSafe 312 and a skill row 170 wide,
        // while a width of 150 is clamped to 100, giving rightSafe 292 and a row 150 wide.
        price.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val priceWidth = price.measuredWidth.coerceIn(scaleDp(69), scaleDp(100))
        val rightSafe = scaleDp(392) - priceWidth
        // The skill row ends where the right-aligned price label starts.
        (skillRow.layoutParams as LayoutParams).apply {
            // Subtracting 142 rather than the row's x of 138 leaves a 4-unit gap before the price.
            // The cast above only works because placeView already gave skillRow its layout params.
            width = rightSafe - scaleDp(142)
        }.let { skillRow.layoutParams = it }
        price.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        addView(price, LayoutParams(priceWidth, scaleDp(24)).apply {
            leftMargin = rightSafe
            topMargin = scaleDp(102)
        })

        // The spoken description lists every entry of row.skills, not only the two chips, joined
        // with joinToString's default comma separator.
        contentDescription = "${row.nickname.orEmpty()}，${if (row.online) "在线" else "离线"}，" +
            row.skills.joinToString()
        // The price label has its own listener on a child view, so a tap on the price runs the
        // price actions instead of the card actions.
        setOnClickListener(ClickActionListener(21, cardActions))
        price.setOnClickListener(ClickActionListener(22, priceActions))
    }

    /**
     * Clears the row, then builds one rounded chip for each top skill; the chip at index 1 uses
     * the accent colors.
     */
    private fun showSkills(skillIcons: Map<String, String>) {
        skillRow.removeAllViews()
        topSkills.forEachIndexed { index, skill ->
            val accent = index == 1
            val iconUrl = skillIcons[skill]?.let(OssUrlUtils::normalizeUrl)
            val iconPlaceholder = createRoundedBackground(if (accent) "#71C4FF" else "#AD80FF")
            // Skills without an icon show a small colored dot instead.
            val iconSize = scaleDp(if (iconUrl == null) 7 else 13)
            skillRow.addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER
                setPadding(scaleDp(12), 0, scaleDp(12), 0)
                background = createRoundedBackground(if (accent) "#E8F0FF" else "#E9E7FF")
                addView(ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    com.bumptech.glide.c_2.m(this, iconSize / resources.displayMetrics.density)
                    if (iconUrl == null) {
                        setImageDrawable(iconPlaceholder)
                    } else {
                        val imageLoader = context.imageLoader
                        val request = Builder(context)
                        request.data(iconUrl)
                        request.target(this)
                        request.placeholder(iconPlaceholder)
                        request.error(iconPlaceholder)
                        imageLoader.enqueue(request.build())
                    }
                }, LinearLayout.LayoutParams(iconSize, iconSize))
                addView(createStyledText(skill, sizeDp = 10,
                    colorHex = if (accent) "#5576CA" else "#7549BF").apply {
                    // A lone skill may use up to 120 units of text, while with two skills each
                    // label is capped at 42 units and ellipsized.
                    maxWidth = scaleDp(if (topSkills.size == 1) 120 else 42)
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT).apply {
                    leftMargin = scaleDp(7)
                })
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT).apply {
                // The gap before a chip depends on that chip's own icon: 8 units when it shows the
                // dot, 2 when it has an icon, and none for the first chip.
                leftMargin = if (index == 0) 0
                    else scaleDp(if (iconUrl == null) 8 else 2)
            })
        }
    }

    // Positions and sizes are given in design units and scaled by [scale].
    private fun placeView(view: View, x: Int, y: Int, width: Int, height: Int) {
        addView(view, LayoutParams(scaleDp(width), scaleDp(height)).apply {
            leftMargin = scaleDp(x); topMargin = scaleDp(y)
        })
    }

    /**
     * Converts design units to pixels, rounding to the nearest integer, so 7 at scale 2.625 gives
     * 18.375 and then 18.
     */
    private fun scaleDp(value: Int) = (value * scale).roundToInt()

    private fun createRoundedBackground(color: String) =
        GradientDrawable().apply {
            setColor(Color.parseColor(color))
            // A 20-unit radius is more than half of the 24- and 27-unit heights used here, so
            // chips and the status pill draw as full pills.
            cornerRadius = scaleDp(20).toFloat()
        }

    private fun createStyledText(
        textValue: String,
        sizeDp: Int,
        colorHex: String = "#191919",
        enableBold: Boolean = false,
    ): MineTextView {
        return MineTextView(context).apply {
            text = textValue
            // textSize is in sp, so dividing by density makes the text render at sizeDp × scale
            // pixels when the system font scale is 1; larger font scales enlarge it further.
            textSize = sizeDp * scale / resources.displayMetrics.density
            setTextColor(Color.parseColor(colorHex))
            this.includeFontPadding = false
            setTypeface(typeface, if (enableBold) Typeface.BOLD else Typeface.NORMAL)
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
