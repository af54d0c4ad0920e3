package app.startup

/** Dispatched to [app.store.AppStore] once the user has logged out and the container is cleared. */
object LoggedOutAction
