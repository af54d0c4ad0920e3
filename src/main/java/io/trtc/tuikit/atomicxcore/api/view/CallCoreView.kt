/*
 * A ConstraintLayout that holds one call layout view at a time, picked from the active call in
 * CallStore. At construction it picks Grid when there is more than one invitee and Float
 * otherwise, and it also gives device focus to the call. setLayoutTemplate removes the current
 * child and builds a new one, replaying the avatars, icons and waiting animation cached in fields.
 * Each setter stores its value first and then pushes it to whichever child views exist, so values
 * set before a switch still reach the next layout.
 */
package io.trtc.tuikit.atomicxcore.api.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import io.trtc.tuikit.atomicxcore.impl.view.call.float_.CallFloatView
import io.trtc.tuikit.atomicxcore.impl.view.call.grid.CallGridView
import io.trtc.tuikit.atomicxcore.impl.view.call.pip.CallPipView

class CallCoreView @JvmOverloads constructor( context: Context, attrs: AttributeSet? = null, defStyleAttr:  Int = 0 )
    : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val logger = RtcLogger.getLogger("AtomicXCore-Call", "CallCoreView")
    /**
     * Each field keeps the most recently created view of its kind; a template switch removes views
     * from the layout but does not null these fields.
     */
    internal var callFloatView: CallFloatView? = null
    internal var callGridView: CallGridView? = null
    internal var callPipView: CallPipView? = null
    /**
     * These cached values are replayed into a new child by setLayoutTemplate and stay empty until
     * the matching setter runs.
     */
    internal var avatarsPath: Map<String, String> = emptyMap()
    internal var waitingAnimationPath: String = ""
    internal var volumeLevelIconPath: Map<VolumeLevel, String> = emptyMap()
    internal var networkQualityIconPath: Map<NetworkQuality, String> = emptyMap()
    /**
     * Records the attached template so that a repeated request for the same template is ignored.
     */
    internal var currentLayoutTemplate: CallLayoutTemplate? = null

    init {
        // The active call is read once here, so later changes to the invitee list do not rebuild
        // the layout by themselves.
        val callInfo = CallStore.shared.observerState.activeCall.value
        logger.info("init callCoreView: inviterId=${callInfo.inviterId}, inviteeIds=${callInfo.inviteeIds}, mediaType=${callInfo.mediaType}")
        DeviceStore.shared().setFocus(DeviceFocusOwner.CALL)
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // For example, two invitees give Grid, while one or zero invitees give Float.
        if (callInfo.inviteeIds.size > 1) {
            // The cached fields are still empty during init, so no avatars or icons are replayed
            // here.
            callGridView = CallGridView(getContext())
            addView(callGridView, params)
            currentLayoutTemplate = CallLayoutTemplate.Grid
        } else {
            callFloatView = CallFloatView(getContext())
            addView(callFloatView, params)
            currentLayoutTemplate = CallLayoutTemplate.Float
        }
    }

    fun setLayoutTemplate(template: CallLayoutTemplate) {
        logger.info("setLayoutTemplate layout=$template")
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val inviteeCount = CallStore.shared.observerState.activeCall.value.inviteeIds.size
        // With three invitees, a Float request only logs an error and leaves the current layout in
        // place.
        if (template == CallLayoutTemplate.Float && inviteeCount > 1) {
            logger.error("setLayoutTemplate fail. The Float layout type only supports a single invited participant.")
            return
        }
        // This check runs after the Float check, so an invalid Float request is rejected even when
        // Float is already attached.
        if (currentLayoutTemplate == template) {
            logger.warn("setLayoutTemplate ignored, layout=$template already attached")
            return
        }
        // The previous child is removed before the new one is added, so only one layout is shown.
        removeAllViews()
        when (template) {
            CallLayoutTemplate.Float -> {
                callFloatView = CallFloatView(context)
                // Float is given only avatars, because it never receives icons or the waiting
                // animation.
                callFloatView?.setParticipantsAvatar(avatarsPath)
                addView(callFloatView, params)
                currentLayoutTemplate = CallLayoutTemplate.Float
            }
            CallLayoutTemplate.Grid -> {
                callGridView = CallGridView(context)
                // Grid is the only layout that receives the waiting animation.
                callGridView?.setWaitingAnimation(waitingAnimationPath)
                callGridView?.setParticipantsAvatar(avatarsPath)
                callGridView?.setVolumeLevelIcons(volumeLevelIconPath)
                callGridView?.setNetworkQualityIcons(networkQualityIconPath)
                addView(callGridView, params)
                currentLayoutTemplate = CallLayoutTemplate.Grid
            }
            CallLayoutTemplate.Pip -> {
                callPipView = CallPipView(context)
                callPipView?.setParticipantsAvatar(avatarsPath)
                callPipView?.setVolumeLevelIcons(volumeLevelIconPath)
                callPipView?.setNetworkQualityIcons(networkQualityIconPath)
                addView(callPipView, params)
                currentLayoutTemplate = CallLayoutTemplate.Pip
            }
        }
    }

    fun setNetworkQualityIcons(icons: Map<NetworkQuality, String>) {
        networkQualityIconPath = icons
        // Float views are not updated here, matching the Float branch, which never receives
        // network icons.
        callPipView?.setNetworkQualityIcons(icons)
        callGridView?.setNetworkQualityIcons(icons)
    }

    fun setParticipantAvatars(avatars: Map<String, String>) {
        avatarsPath = avatars
        // Avatars are the only value pushed to all three view kinds.
        callFloatView?.setParticipantsAvatar(avatars)
        callGridView?.setParticipantsAvatar(avatars)
        callPipView?.setParticipantsAvatar(avatars)
    }

    fun setVolumeLevelIcons(icons: Map<VolumeLevel, String>) {
        volumeLevelIconPath = icons
        callPipView?.setVolumeLevelIcons(icons)
        callGridView?.setVolumeLevelIcons(icons)
    }

    fun setWaitingAnimation(path: String) {
        waitingAnimationPath = path
        callGridView?.setWaitingAnimation(path)
    }

    companion object {
        /**
         * This value lives in the companion object, so it is shared by every CallCoreView
         * instance.
         */
        @JvmStatic
        var defaultAvatarImage: Drawable? = null
    }
}
