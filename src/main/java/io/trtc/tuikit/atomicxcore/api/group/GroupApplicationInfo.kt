package io.trtc.tuikit.atomicxcore.api.group

import android.os.Parcelable
import com.tencent.imsdk.v2.V2TIMGroupApplication
import kotlinx.parcelize.Parcelize

/**
 * 群申请信息
 */
@Parcelize
data class GroupApplicationInfo(
    /** 申请 ID */
    var applicationID: String,
    /** 群 ID */
    var groupID: String,
    /** 申请者 ID */
    var fromUser: String? = null,
    /** 申请者昵称 */
    var fromUserNickname: String? = null,
    /** 申请者头像鏈接 */
    var fromUserAvatarURL: String? = null,
    /** 收到申请的用户 ID */
    var toUser: String? = null,
    /** 申请时间 */
    var addTime: Long = 0,
    /** “申请者”的申请消息 */
    var requestMsg: String? = null,
    /** “操作者”的处理留言 */
    var handledMsg: String? = null,
    /** 申请类型 */
    var type: GroupApplicationType,
    /** 申请处理状态 */
    var handledStatus: GroupApplicationHandledStatus? = null,
    /** 申请处理结果 */
    var handledResult: GroupApplicationHandledResult? = null,
    /** 内部：原始 SDK 数据 */
    internal var rawApplication: V2TIMGroupApplication? = null
) : Parcelable
