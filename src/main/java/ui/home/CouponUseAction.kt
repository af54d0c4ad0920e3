package ui.home

/** What a highlighted coupon runs when it is used (the shop opens the page it is used on). */
typealias CouponUseAction = () -> Any?
