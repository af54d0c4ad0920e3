package ui.home

/** What a recharge row runs once its order is paid (the wallet page opens its next page). */
typealias PagerHost = () -> Unit
