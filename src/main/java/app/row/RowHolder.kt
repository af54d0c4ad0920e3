package app.row

import android.view.View

/** Holds one list row's view; its parent is redrawn while the row animates. */
class RowHolder(val rowView: View)
