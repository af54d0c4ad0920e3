package app.ui.common

/** The pay entrance screen as its pay flow holds it (weakly) while the payment runs. */
interface PayView
