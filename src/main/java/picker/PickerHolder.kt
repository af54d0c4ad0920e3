package picker

import android.widget.ImageView

/** A picker cell whose image arrives later: the loader's callback sets it into [imageView]. */
open class PickerHolder(@JvmField val imageView: ImageView)
