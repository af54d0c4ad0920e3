/*
 * Maps each cloud recording policy to an integer code from 0 to 2.
 */
package io.trtc.tuikit.atomicxcore.api.call

enum class CloudRecordPolicy(val value: Int) {
    /** 跟随控制台配置路由策略 */
    FollowConsoleConfig(0),
    /** 强制启用云端录制 */
    Enable(1),
    /** 强制不启用云端录制 */
    Disable(2)
}
