package app.adapter

/** 美颜面板的一项：显示文字、图标与对应的美颜类型。 */
data class BeautyItem(val label: String, val iconRes: Int, val type: BeautyType)

/** 美颜类型；NONE 表示面板中尚未选中任何一项。 */
enum class BeautyType { NONE, CLOSE, SMOOTH, WHITENESS, RUDDY }
