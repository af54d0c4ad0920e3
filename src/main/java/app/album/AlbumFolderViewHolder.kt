package app.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the album folder list (PictureSelector's ps_album_folder_item): cover, name with
 * count, and the tag marking a folder that holds selected media. The adapter sets the views.
 */
class AlbumFolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var firstImage: ImageView
    lateinit var folderName: TextView
    lateinit var selectTag: TextView
}
