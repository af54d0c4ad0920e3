/*
 * Stores the fetched skills on the presenter, rebuilds the avatar-bearing filter pairs,
 * re-renders, and pushes the pairs to existing BottomSheetHost children. A failure shows a retry
 * hint.
 */
package app.home

internal suspend fun TalentLoader(presenter: SocialLandingFragment) {
    presenter.runSafely { SkillDictionaryLoader(presenter) }.onSuccess { skills ->
        presenter.gameCategories = skills
        // 只保留带头像的技能，作为 (名称, 头像) 对。
        presenter.talentFilters = skills.mapNotNull {
            // A null or blank avatar drops the skill: three skills with one blank URL yield two
            // pairs.
            it.avatarUrl?.takeIf { url -> url.isNotBlank() }?.let { url -> it.name to url }
        }.toList()
        presenter.renderSkills()
        // 把新数据推给 talentHost 中已有的技能面板。
        for (i in 0 until presenter.talentHost.childCount) {
            (presenter.talentHost.getChildAt(i) as? BottomSheetHost)?.showSkills(presenter.talentFilters)
        }
    }.onFailure {
        presenter.showRetry(presenter.skillHost, "游戏分类加载失败，点击重试") { presenter.LoadSkillClass() }
    }
}
