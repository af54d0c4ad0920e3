package app.ui.holder

import android.view.View

/**
 * Holds the view that an image loaded later is shown in; an animated drawable goes to it when
 * the view is an ImageView (DispatchingLambda case 17).
 */
open class ImageHolder(@JvmField var imageView: View? = null)
