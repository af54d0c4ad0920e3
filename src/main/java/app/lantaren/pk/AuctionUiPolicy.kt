package app.lantaren.pk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest

/**
 * How the auction room's dialogs behave: when a fly record is handled after a snapshot, how a
 * dialog is shown, and the plain dialog frame (cover, title, rows, buttons) they share.
 */
object AuctionUiPolicy {
    /**
     * A fly record is handled after the gift animation had time to play: longer while bidding
     * (the bid gifts are still flying), shorter once the round is settled or flopped.
     */
    fun flyMarqueeDelayMs(phase: String?, status: String?): Long = when {
        phase == "BIDDING" -> 3_000L
        status == "1" -> 1_500L
        else -> 800L
    }

    /** A dialog is shown only while its activity is alive; a finished activity shows nothing. */
    fun show(dialog: Dialog) {
        val activity = activityOf(dialog.context)
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        dialog.show()
    }

    fun activityOf(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** One button of a plain dialog; a button that returns false keeps the dialog open. */
    class DialogButton(val text: String, val onClick: (Dialog) -> Boolean)

    /**
     * The dialog frame the auction dialogs share: the cover (when there is one), a title, the
     * given rows, and a row of buttons. It is not shown yet.
     */
    fun plainDialog(
        context: Context,
        coverUrl: String?,
        title: String,
        rows: List<View>,
        buttons: List<DialogButton>,
    ): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        root.setBackgroundColor(0xFF2A1F3D.toInt())
        if (!coverUrl.isNullOrEmpty()) {
            val cover = ImageView(context)
            cover.scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(cover, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (96 * density).toInt()))
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(coverUrl).target(cover).build())
        }
        val titleView = TextView(context)
        titleView.text = title
        titleView.textSize = 17f
        titleView.setTextColor(Color.WHITE)
        titleView.gravity = Gravity.CENTER
        titleView.setPadding(0, pad / 2, 0, pad / 2)
        root.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        for (row in rows) list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val scroll = ScrollView(context)
        scroll.addView(list)
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (buttons.isNotEmpty()) {
            val bar = LinearLayout(context)
            bar.orientation = LinearLayout.HORIZONTAL
            for (spec in buttons) {
                val button = Button(context)
                button.text = spec.text
                button.setOnClickListener { if (spec.onClick(dialog)) dialog.dismiss() }
                bar.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout((context.resources.displayMetrics.widthPixels * 0.86f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    /** A plain text row for plainDialog. */
    fun textRow(context: Context, text: CharSequence, color: Int = 0xFFE0D8F0.toInt()): TextView {
        val view = TextView(context)
        view.text = text
        view.textSize = 14f
        view.setTextColor(color)
        val pad = (6 * context.resources.displayMetrics.density).toInt()
        view.setPadding(0, pad, 0, pad)
        return view
    }
}
