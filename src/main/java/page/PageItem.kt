package page

/** A row of a design page list (ClickListener kind 4 hands it to the adapter's item callback). */
class PageItem

/** The item callback of [PageItemAdapter]. */
typealias PageItemAction = (PageItem) -> Unit

/** The page list's adapter: only its item callback is read (ClickListener kind 4). */
class PageItemAdapter(val onItemClick: PageItemAction?)
