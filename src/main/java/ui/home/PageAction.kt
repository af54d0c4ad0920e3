package ui.home

/** A design page's action by number (go back, open a page...), as the pages hand it to their views. */
typealias PageAction = FragmentActions
