package anchorlistener

/** A screen that the anchor's menu tells of its clicks (the anchor's live screen). */
interface AnchorMenuListener
