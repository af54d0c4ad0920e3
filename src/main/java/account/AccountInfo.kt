package account

/** The signed-in account: the user session the app container keeps. */
typealias AccountInfo = im.session.UserSession
