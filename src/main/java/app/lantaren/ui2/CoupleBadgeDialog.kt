/*
 * Shows a full-screen dialog that cannot be cancelled, celebrating a matched pair of users, and
 * renders each user's portrait into a 160-pixel circular bitmap. showDialog sets up the window,
 * builds an accessibility description from the two names and the pair title, and starts the
 * heartbeat effect on the dialog's own main-thread scope. showBadgeContent later swaps the
 * container's content for a card holding the title and both portraits, then schedules automatic
 * dismissal 3.8 seconds later. The dismissed flag lets that swap happen at most once, and both
 * portraits must be assigned before it runs.
 */
package app.lantaren.ui2

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.qgame.animplayer.AnimView
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.brinobex.voice.core.network.HeartbeatPairView

import app.callbacks2.HatResources
import app.callbacks2.SeatState
import app.media.OssUrlUtils
import app.moment.RoomActionCallback
import app.ui.DismissCleanupListener
import app.ui.FontApplier
import app.util2.AppUtils
import app.util5.StringUtils2
import app.util3.CommonUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class CoupleBadgeDialog(
    val activity: LantaRenActivity,
    val pairView: HeartbeatPairView,
) {
    /**
     * The supervisor job keeps one failed child from cancelling the others, and Main.immediate
     * runs launched work at once when the caller is already on the main thread.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField
    val container = FrameLayout(activity)
    @JvmField
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    @JvmField
    val dismissRunnable = IndexedRunnable(0, this)
    @JvmField
    val autoDismissRunnable = DismissRunnable(this, 0)
    val leftName: String
    val rightName: String

    @JvmField
    @Volatile
    var shownAt = 0L

    @Volatile
    var pendingTask = -1
    @JvmField
    var animView: AnimView? = null
    @JvmField
    var dismissed = false
    /**
     * Both portraits must be set before showBadgeContent runs, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var leftPortrait: Bitmap
    lateinit var rightPortrait: Bitmap

    /**
     * A null or blank nickname falls back to the same fixed name, so leftName and rightName are
     * never empty.
     */
    init {
        val peerA = pairView.nicknameA.orEmpty()
        leftName = if (StringUtils2.isEmpty(peerA)) "\u5609\u5bbe" else peerA
        val peerB = pairView.nicknameB.orEmpty()
        rightName = if (StringUtils2.isEmpty(peerB)) "\u5609\u5bbe" else peerB
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15 dp at density 1.5 gives 22.5
     * + 0.5 = 23 px.
     */
    internal fun dpToPx(dp: Int): Int {
        return (dp * activity.resources.displayMetrics.density + 0.5f).toInt()
    }

    internal fun createTitleView(text: String, sizeSp: Float): TextView {
        val textView = TextView(activity)
        textView.text = text
        textView.textSize = sizeSp
        textView.setTextColor(-1)
        textView.gravity = Gravity.CENTER
        textView.typeface = FontApplier.typefaceFor(600, false)
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        return textView
    }

    /**
     * Draws a 160x160 avatar. The fetched image is center-cropped into a circle; when no image
     * arrives, a filled circle shows the name's first character instead. When the hat code and key
     * map to a resource, a colored ring and the hat drawable are added on top.
     */
    suspend fun createAvatarBitmap(avatarUrl: String, displayName: String, hatKey: String, hatCode: Int): Bitmap {
        val normalizedUrl = OssUrlUtils.normalizeUrl(avatarUrl)
        val fetched = normalizedUrl?.let {
            // The fetch gets at most 1800 ms, and a timeout yields null, which leads to the
            // fallback circle.
            withTimeoutOrNull(1800L, { AvatarBitmapLoader(this@CoupleBadgeDialog, it).run { load() } })
        }
        val output = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(3)
        val hatResource = HatResources.hatResource(hatCode, hatKey)
        // With a hat, the circle shrinks to 123 px and moves to the bottom-right corner, leaving
        // room above and to the left for the hat. For example, offset 37 and radius 61.5 put the
        // center at (98.5, 98.5).
        val size = (if (hatResource == 0) 160 else 123).toFloat()
        val offset = 160.toFloat() - size
        if (fetched != null) {
            // Using the larger ratio makes the image cover the whole circle. A 200x100 image at
            // size 160 scales by max(0.8, 1.6) = 1.6 to 320x160, then shifts x by (160 - 320) / 2
            // = -80 to center it.
            val scale = maxOf(size / fetched.width.toFloat(), size / fetched.height.toFloat())
            val bitmapShader =
                BitmapShader(fetched, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            Matrix().apply {
                setScale(scale, scale)
                postTranslate(
                    offset + (size - fetched.width.toFloat() * scale) / 2.0f,
                    offset + (size - fetched.height.toFloat() * scale) / 2.0f
                )
                bitmapShader.setLocalMatrix(this)
            }
            paint.setShader(bitmapShader)
        } else {
            paint.setColor(-8163682)
        }
        val radius = size / 2.0f
        canvas.drawCircle(offset + radius, radius + offset, radius, paint)
        if (fetched == null) {
            paint.setColor(-1)
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = size * 0.43f
            paint.typeface = FontApplier.typefaceFor(600, false)
            // Takes the first code point rather than the first char, so a surrogate pair stays
            // whole. displayName needs at least one character, or this call throws.
            val initial = displayName.substring(0, displayName.offsetByCodePoints(0, 1))
            // Subtracting the mean of ascent and descent puts the vertical middle of the glyphs on
            // the circle's center.
            canvas.drawText(
                initial,
                offset + radius,
                offset + radius - ((paint.ascent() + paint.descent()) / 2.0f),
                paint
            )
        }
        if (hatResource != 0) {
            // Clearing the shader makes the ring a flat color instead of the avatar texture.
            paint.shader = null
            paint.setStyle(Paint.Style.STROKE)
            // Hat geometry is measured in 54 units across the circle. At size 123, one unit is
            // about 2.28 px, and that unit sets both the stroke width and the hat's placement.
            val unit = size / 54.0f
            paint.strokeWidth = unit
            // Throws if a hat resource exists but no seat color is mapped for the same code and
            // key.
            val seatColor = requireNotNull(SeatState.seatColor(hatCode, hatKey))
            paint.setColor(seatColor.toInt())
            // The radius is inset by half the stroke width so the whole ring stays inside the
            // avatar circle.
            canvas.drawCircle(
                offset + radius,
                offset + radius,
                radius - (paint.strokeWidth / 2.0f),
                paint
            )
            val placement = HatResources.placementFor(hatCode, hatKey)
            val left = (placement.offsetX * unit + offset).toInt()
            val top = (placement.offsetY * unit + offset).toInt()
            val side = (placement.side * unit).toInt()
            activity.getDrawable(hatResource)?.let {
                it.setBounds(left, top, left + side, top + side)
                it.draw(canvas)
            }
        }
        return output
    }

    companion object {
        val titlePairs = listOf(
            Pair("\u7275\u624b\u6210\u529f", "hand_in_hand"),
            Pair("\u60c5\u6295\u610f\u5408", "mutual_affection"),
            Pair("\u7f18\u5b9a\u4e09\u751f", "destined_love"),
            Pair("\u767e\u5e74\u597d\u5408", "lifelong_union"),
            Pair("\u6d77\u8a93\u5c71\u76df", "solemn_vow"),
            Pair("\u82b1\u524d\u6708\u4e0b", "moonlit_blossoms")
        )
    }

    /**
     * requestWindowFeature is called before setContentView, because Android only accepts window
     * features before content is set.
     */
    fun showDialog(callback: RoomActionCallback?): Dialog {
        dialog.setOwnerActivity(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(container)
        // requireNotNull turns a missing window into an immediate failure instead of a later null
        // dereference.
        val window = requireNotNull(dialog.window)
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        AppUtils.setLightStatusBar(window, false)
        if (Build.VERSION.SDK_INT >= 28) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= 30) 3 else 1
            window.attributes = attributes
        }
        // System bars are hidden and reappear only briefly after a swipe, which keeps the dialog
        // immersive.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
        container.contentDescription = "$leftName \u4e0e $rightName \u7275\u624b\u6210\u529f\uff0c${pairView.title}"
        dialog.setOnDismissListener(DismissCleanupListener(11, this, callback))
        dialog.show()
        // After show(), the window is stretched to match its parent in both directions, so the
        // content fills the screen.
        window.setLayout(-1, -1)
        // The effect runs in the dialog's own scope, so cancelling that scope stops it.
        scope.launch { HeartbeatEffectContinuation(this@CoupleBadgeDialog).run { invoke() } }
        return dialog
    }

    /** The badge card with the pair's title (DismissRunnable kind 2). */
    fun showTitle() = showBadgeContent()

    fun showBadgeContent() {
        // Runs only once, and only while the dialog is showing; every later call returns
        // immediately.
        if (dismissed || !dialog.isShowing) return
        dismissed = true
        container.apply {
            // The pending dismissRunnable and the animation are stopped before the views are
            // removed, so neither acts on the replaced content.
            removeCallbacks(dismissRunnable)
            animView?.stopPlay()
            removeAllViews()
            // The card is 280 dp wide, capped at the screen width, and its height wraps its
            // content.
            addView(
                LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    setPadding(dpToPx(20), dpToPx(16), dpToPx(20), dpToPx(16))
                    background = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(-480562350, -248504260)
                    ).apply { cornerRadius = dpToPx(20).toFloat() }
                    val title = pairView.title
                    addView(createTitleView(if (StringUtils2.isEmpty(title)) "\u7275\u624b\u6210\u529f" else title, 20.0f))
                    val row = LinearLayout(activity)
                    // Each user gets an equal-weight column with a 70 dp portrait above a
                    // one-line, ellipsized name.
                    for ((name, portrait) in listOf(Pair(leftName, leftPortrait), Pair(rightName, rightPortrait))) {
                        val column = LinearLayout(activity).apply {
                            orientation = LinearLayout.VERTICAL
                            gravity = Gravity.CENTER
                        }
                        val imageView = ImageView(activity)
                        imageView.setImageBitmap(portrait)
                        column.addView(imageView, LinearLayout.LayoutParams(dpToPx(70), dpToPx(70)))
                        column.addView(createTitleView(name, 14.0f), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(26)))
                        row.addView(column, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
                    }
                    addView(
                        row,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(12) })
                },
                FrameLayout.LayoutParams(
                    minOf(dpToPx(280), activity.resources.displayMetrics.widthPixels),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    17
                )
            )
            // Auto-dismissal runs 3.8 s after the card appears, posted on the container's message
            // queue.
            postDelayed(autoDismissRunnable, 3800L)
        }
    }
}
