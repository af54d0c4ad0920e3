package app.order

import androidx.viewpager2.widget.ViewPager2

/**
 * An order page's tab row and the pager it drives: a click on tab i moves the pager to page i,
 * smoothly (ViewClickListener kind 4).
 */
class OrderTabHolder(val pager: ViewPager2)
