package anchor

import app.live2.LiveStreamManager
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorTopRightView

/**
 * What the anchor's audience list hands a tapped member to: the anchor's corner view (whose
 * context opens the member's sheet) and the anchor's live ([manager]).
 */
class AnchorUserCallback(@JvmField val anchorView: AnchorTopRightView, @JvmField val manager: LiveStreamManager)
