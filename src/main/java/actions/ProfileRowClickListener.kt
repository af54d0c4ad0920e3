package actions

/** The profile editor's rows (1 region, 2 tags, 3 bio; the three-value form is the birthday): ProfileEditClickListener's kinds. */
typealias ProfileRowClickListener = app.gift2.ProfileEditClickListener
