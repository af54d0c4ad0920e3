/*
 * Two view kinds, one for playing media and one for pushing it.
 */
package io.trtc.tuikit.atomicxcore.api.view

enum class CoreViewType {

    PLAY_VIEW,

    PUSH_VIEW;
}
