package ui.home

/** The dress card grid's adapter: the multi-type adapter's dress card kind. */
typealias DressCardAdapter = MultiTypeRecyclerAdapter
