package app.profile

/** A row of the Mine drawer's list: a section title ([DrawerSection]) or a menu row ([DrawerRow]). */
abstract class DrawerItem
