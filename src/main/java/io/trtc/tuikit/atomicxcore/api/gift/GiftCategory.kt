package io.trtc.tuikit.atomicxcore.api.gift

/**
 * Data-class equality compares the whole giftList, so changing one gift needs a new copy of its
 * category.
 */
data class GiftCategory(
    // Unique identifier for the gift category.
    // 礼物类别唯一标识符
    val categoryID: String = "",

    // Gift category name.
    // 礼物类别名称
    val name: String = "",

    // Gift category description.
    // 礼物类别描述
    val desc: String = "",

    // Extension information for the gift category.
    // 礼物类别扩展信息
    val extensionInfo: Map<String, String> = emptyMap(),

    // List of gifts in this category.
    // 该类别下的礼物列表
    val giftList: List<Gift> = emptyList()
)
