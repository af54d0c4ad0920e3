package com.brinobex.voice.lantaren.sheet

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import coil.dispose
import coil.load
import kotlin.math.roundToInt
import com.brinobex.voice.core.network.WearingPiece
import app.media.OssUrlUtils

/**
 * Shows a worn piece's icon over a rounded name badge that serves as a fallback label. The badge
 * is centered and the icon fills the view on top of it. bindPiece clears any earlier image and
 * hides the whole view for a null piece. It shows the name, then hides the badge only when the
 * icon request succeeds.
 */
class RoomNobleArtView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val iconView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    private val nameView = TextView(context).apply {
        val density = resources.displayMetrics.density
        val horizontalPadding = (5 * density).roundToInt()
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        gravity = Gravity.CENTER
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        textSize = 11f
        setTextColor(0xFFFFDEA1.toInt())
        background = GradientDrawable().apply { cornerRadius = 12 * density; setColor(0xFF48332E.toInt()) }
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    init {
        addView(nameView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Added after the badge so that a loaded icon draws over it.
        addView(iconView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun bindPiece(piece: WearingPiece?, defaultDescription: String?) {
        // Cancels a pending request from an earlier bind, so its image or success callback cannot
        // hide the badge for this piece.
        iconView.dispose()
        iconView.setImageDrawable(null)
        visibility = if (piece == null) View.GONE else View.VISIBLE
        // A missing or blank name falls back to defaultDescription, which also becomes the badge
        // text.
        contentDescription = piece?.name?.takeIf { it.isNotBlank() } ?: defaultDescription
        nameView.text = contentDescription
        nameView.isVisible = true
        // When there is no usable URL, binding stops here with the badge showing and the icon
        // empty.
        val iconUrl = OssUrlUtils.normalizeUrl(piece?.iconUrl) ?: return
        iconView.load(iconUrl) {
            listener(
                onSuccess = { _, _ ->
                    nameView.visibility = View.GONE
                },
            )
        }
    }
}
