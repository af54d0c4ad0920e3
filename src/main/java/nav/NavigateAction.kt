package nav

/** The pages' navigation callbacks (drawer rows, notification rows...) by kind: NotificationActionHandler. */
typealias NavigateAction = app.share.NotificationActionHandler
