package app.lantaren.action

import com.brinobex.voice.R

/**
 * The relation two users form by a gift (RelativeDto.relationName): [frameRes] is the frame drawn
 * over the pair's avatars (RelationView, which also picks the crop and avatar places by ordinal),
 * [iconId] and [stateId] the seat link's icon and colour (IconLink).
 */
enum class RelationType(
    @JvmField val frameRes: Int,
    @JvmField val iconId: Int,
    @JvmField val stateId: Int,
    private vararg val names: String,
) {
    BROTHER(R.drawable.relation_frame_brother, R.drawable.relation_icon_brother, R.color.relation_brother, "兄弟", "死党"),
    LOVER(R.drawable.relation_frame_lover, R.drawable.relation_icon_lover, R.color.relation_lover, "恋人", "情侣", "恋爱"),
    FRIEND(R.drawable.relation_frame_friend, R.drawable.relation_icon_friend, R.color.relation_friend, "挚友", "搭子"),
    CONFIDANT(R.drawable.relation_frame_confidant, R.drawable.relation_icon_confidant, R.color.relation_confidant, "知己"),
    BESTIE(R.drawable.relation_frame_bestie, R.drawable.relation_icon_bestie, R.color.relation_bestie, "闺蜜");

    companion object {
        /**
         * The type a relation name (trimmed) stands for, or null for an unknown or null one; the
         * same names util4.CommonUtils.parseRelation maps.
         */
        @JvmStatic
        fun fromName(name: String?): RelationType? {
            val trimmed = name?.trim() ?: return null
            return entries.firstOrNull { trimmed in it.names }
        }
    }
}
