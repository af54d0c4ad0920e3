package app.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.misc.RomHelper
import com.brinobex.voice.lantaren.sheet.LantaRenReportActivity

/**
 * Small jobs several screens share, picked by [kind] for an instance: kind 2 is the Samsung
 * device-id provider VoiceUtils.getRomHelper gives. The companion builds the wallet's rounded
 * backgrounds and the report screen's intent.
 */
class VerifyManager(@JvmField val kind: Int) : RomHelper {

    companion object {
        /**
         * A rounded rectangle filled with [fill], corner [radiusDp] dp, with a 1 dp [strokeColor]
         * outline. The callers pass their defaults mask last: bit 4 leaves the outline out (as a
         * stroke colour of 0 does).
         */
        @JvmStatic
        fun createRoundedDrawable(fill: Int, radiusDp: Int, strokeColor: Int, mask: Int): Drawable {
            val density = Resources.getSystem().displayMetrics.density
            val drawable = GradientDrawable()
            drawable.setColor(fill)
            drawable.cornerRadius = radiusDp * density
            val stroke = if ((mask and 4) != 0) 0 else strokeColor
            if (stroke != 0) drawable.setStroke(maxOf(1, density.toInt()), stroke)
            return drawable
        }

        /** The same rounded rectangle, under the name the payout menu uses. */
        @JvmStatic
        fun roundRectDrawable(fill: Int, radiusDp: Int, strokeColor: Int, mask: Int): Drawable =
            createRoundedDrawable(fill, radiusDp, strokeColor, mask)

        /** The wallet's primary button: the accent colour with 28 dp corners. */
        @JvmStatic
        fun createButtonBackground(): Drawable = createRoundedDrawable(-9016321, 28, 0, 12)

        /**
         * Opens the report screen on its design page [serial] (141 a user report, 142 the report
         * list) for [targetId], such as "user|<id>".
         */
        @JvmStatic
        fun createReportIntent(context: Context, serial: Int, targetId: String?): Intent {
            val intent = Intent(context, LantaRenReportActivity::class.java)
                .putExtra("design_serial", serial)
                .putExtra("target_id", targetId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * A level-arrival image (CrestDrawable's "background_N" and "crest_N") from the drawable
         * named "level_arrival_" + [name]; null when the app has none.
         */
        @JvmStatic
        fun loadLevelArrival(context: Context, name: String): android.graphics.Bitmap? {
            val id = context.resources.getIdentifier("level_arrival_$name", "drawable", context.packageName)
            return if (id == 0) null else android.graphics.BitmapFactory.decodeResource(context.resources, id)
        }

        private val shared by lazy { VerifyManager(0) }

        /** The one process-wide instance (kind 0), which the verification toast (app.report.RecordPeekTask) reads. */
        @JvmStatic
        fun getInstance(): VerifyManager = shared
    }
}
