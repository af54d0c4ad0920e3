package roomstate

/** Tells the labels the app shows for a user without a nickname from a real nickname. */
object NicknameFilter {

    private val placeholders = setOf("用户", "嘉宾", "新朋友", "未命名")

    fun isPlaceholder(nickname: String): Boolean = nickname.trim() in placeholders
}
