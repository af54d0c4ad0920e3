package app.template

import android.content.Context
import com.callanex.uikit.livekit.R

/**
 * The seat layout templates an anchor can pick before going live: [id] is the template id the
 * room stores (600 dynamic grid, 601 dynamic float, 800 static grid, 801 static float; the co-host
 * templates use the same ids), with its name and icon.
 */
enum class TemplatePickItem(
    @JvmField val id: Int,
    @JvmField val nameRes: Int,
    @JvmField val iconResourceId: Int,
) {
    VERTICAL_DYNAMIC_GRID(600, R.string.common_template_dynamic_grid, R.drawable.anchor_prepare_dynamic_grid),
    VERTICAL_DYNAMIC_FLOAT(601, R.string.common_template_dynamic_float, R.drawable.anchor_prepare_dynamic_float),
    VERTICAL_STATIC_GRID(800, R.string.common_template_static_grid, R.drawable.anchor_prepare_static_grid),
    VERTICAL_STATIC_FLOAT(801, R.string.common_template_static_float, R.drawable.anchor_prepare_static_float),
    VERTICAL_DYNAMIC_GRID_CO_HOST(600, R.string.common_template_dynamic_grid, R.drawable.anchor_prepare_dynamic_grid_co_host),
    VERTICAL_DYNAMIC_FLOAT_CO_HOST(601, R.string.common_template_dynamic_float, R.drawable.anchor_prepare_dynamic_float_co_host);

    /** The template id the label stands for (the id the selection is compared with). */
    val labelId: Int get() = id

    companion object {
        /** The name of template [labelId]; an unknown id gets the dynamic grid's name. */
        @JvmStatic
        fun getLabelRes(context: Context, labelId: Int): String {
            val item = entries.firstOrNull { it.id == labelId }
            return context.getString(item?.nameRes ?: R.string.common_template_dynamic_grid)
        }
    }
}
