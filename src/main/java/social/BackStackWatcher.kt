package social

/** The Mine page's back stack watcher: DeferredActionTask's kind 1 (its seven-value form). */
typealias BackStackWatcher = app.inbox.DeferredActionTask
