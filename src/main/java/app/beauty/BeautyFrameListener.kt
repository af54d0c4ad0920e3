/*
 * Hooks TRTC's video frame callbacks into the TEBeautyExtension service through TUICore: each
 * frame's source texture goes out by id and size, and the texture id the service returns becomes
 * the output frame's texture. GL context creation and destruction only post work to LoginStep's
 * main handler, the first one only when LoginStep.enabled is set.
 */
package app.beauty

import com.tencent.qcloud.tuicore.TUICore
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

/**
 * 视频帧回调：逐帧处理与美颜组件销毁通过 TUICore 的 TEBeautyExtension 服务完成。
 */
class BeautyFrameListener : TRTCCloudListener.TRTCVideoFrameListener {
    override fun onGLContextCreated() {
        if (!LoginStep.enabled)
            return
        LoginStep.mainHandler.post(DeferredTask(0))
    }

    override fun onGLContextDestory() {
        // The client id is read before the kit is destroyed and is handed to the posted
        // ToastRunnable.
        val f = LoginStep.getClientId()
        LoginStep.logger.info("destroyBeautyKit")
        TUICore.callService("TEBeautyExtension", "destroyBeautyKit", null)
        LoginStep.mainHandler.post(ToastRunnable(f, 0))
    }

    override fun onProcessVideoFrame(
        srcFrame: TRTCCloudDef.TRTCVideoFrame,
        dstFrame: TRTCCloudDef.TRTCVideoFrame,
    ): Int {
        val inTextureId = srcFrame.texture.textureId
        val width = srcFrame.width
        val height = srcFrame.height
        // 下游 BeautyKit 的处理入口：纹理 id + 宽高进出
        val map: Map<String, Any> =
            mapOf(
                "srcTextureId" to inTextureId,
                "frameWidth" to width,
                "frameHeight" to height,
            )
        val outTextureId = TUICore.callService(
            "TEBeautyExtension",
            "processVideoFrame",
            map,
        )
        dstFrame.texture.textureId = outTextureId as Int
        return 0
    }
}
