/*
 * Loads every tag choice into a TagPickerSheet. After the network call returns, it checks that the
 * sheet is still added. Server or connection failures are reported on the sheet's count label, and
 * otherwise the option and selected lists are rebuilt before rendering.
 */
package app.profile

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog

/**
 * 拉取全部可选标签；加载失败时不清空已选项。
 */
internal suspend fun loadTagCandidates(application: VoiceApplication, sheet: TagPickerSheet) {
    try {
        val wrapper = application.container.userApi.profileTags()
        // The sheet may be gone by the time the request returns, so its views are left untouched
        // then.
        if (!sheet.isAdded) {
            return
        }

        val tags = wrapper.data
        if (wrapper.code != 0 || tags == null) {
            val message = wrapper.msg
            AppToast.show(if (message.isBlank()) "标签加载失败" else message)
            val countText = sheet.countView
            countText.text = "标签加载失败，请稍后重试"
            return
        }

        sheet.options.clear()

        val nameList = ArrayList<String>()
        for (tag in tags) {
            // Names are trimmed, and blank ones become null, so "  " is skipped.
            val name = tag.name?.let { it.trim().toString() }?.takeIf { it.isNotEmpty() }
            // 跳过空白标签名。
            if (name != null) {
                nameList.add(name)
            }
        }
        // distinct keeps first occurrences in order, so [b, a, b] becomes [b, a].
        val distinctNames = nameList.distinct()
        sheet.options.addAll(distinctNames)

        // 已选项只保留仍在候选中的标签，并按 maxCount 截断。
        sheet.selected.clear()
        val selectedAvailable = ArrayList<String>()
        // Selection follows option order, not preselected order: options [a, b, c], preselected
        // {c, a} and maxCount 1 give [a].
        for (option in sheet.options) {
            if (sheet.preselected.contains(option)) {
                selectedAvailable.add(option)
            }
        }
        val limitedSelected = selectedAvailable.take(sheet.maxCount)
        sheet.selected.addAll(limitedSelected)

        renderTags(sheet)
        if (sheet.options.isEmpty()) {
            val countText = sheet.countView
            countText.text = "暂无可选标签，请先在后台「标签管理」中添加"
        } else {
            sheet.updateCount()
        }
    } catch (error: Exception) {
        VoiceLog.e("标签候选加载失败", "VoiceTag", error)
        if (sheet.isAdded) {
            AppToast.show("连不上服务器，请稍后重试")
            val countText = sheet.countView
            countText.text = "连不上服务器，请稍后重试"
        }
    }
}
