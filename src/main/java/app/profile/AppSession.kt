package app.profile

/** The loaders split out of the mine tab (album, wallet, gifts, guild, moments) name its controller so. */
typealias AppSession = MineTabController
