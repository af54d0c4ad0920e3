package social

/** The visitors page's view and presenter, as the profile pages name them. */
typealias VisitorPageView = app.inbox.VisitorListView
typealias VisitorPagePresenter = app.inbox.VisitorsPage

/** The interaction-message list the Mine pages fall back to: the inbox's notification panel. */
typealias VisitorListController = app.inbox.NotificationListPanel
