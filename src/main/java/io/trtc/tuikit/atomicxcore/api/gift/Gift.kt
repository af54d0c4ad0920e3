package io.trtc.tuikit.atomicxcore.api.gift

/**
 * All fields default to empty or zero, so a Gift can be built from partial data; equality compares
 * every field, extensionInfo included.
 */
data class Gift(
    // Unique identifier for the gift.
    // 礼物唯一标识符
    val giftID: String = "",

    // Gift name.
    // 礼物名称
    val name: String = "",

    // Gift description.
    // 礼物描述
    val desc: String = "",

    // Gift icon URL.
    // 礼物图标地址
    val iconURL: String = "",

    // Gift resource URL (animation or static resource).
    // 礼物资源地址（动画资源或静态资源）
    val resourceURL: String = "",

    // Gift level (used for special effects or priority display).
    // 礼物级别（用于特效或优先展示）
    val level: Long = 0,

    // Gift price (coins).
    // 礼物价格（硬币）
    val coins: Long = 0,

    // Extension information for the gift.
    // 礼物扩展信息
    val extensionInfo: Map<String, String> = emptyMap()
)
