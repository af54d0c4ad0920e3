package app.image

import android.widget.ImageView
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.Transformation

/** Round avatars: the request shows its image in the view, cropped to a circle. */
object AvatarTransformations {
    @JvmStatic
    fun circleCrop(builder: ImageRequest.Builder, view: ImageView): Transformation {
        builder.target(view)
        return CircleCropTransformation()
    }
}
