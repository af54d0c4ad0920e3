package app.shared;

import com.opensource.svgaplayer.proto.SpriteEntity;

import org.json.JSONObject;

/** One sprite of an SVGA movie (svga.player.SvgaMovie): its image key and matte key. */
public final class SpriteItem {
    public final String imageKey;
    public final String matteKey;

    public SpriteItem(JSONObject json) {
        this.imageKey = json.optString("imageKey", null);
        this.matteKey = json.optString("matteKey", null);
    }

    public SpriteItem(SpriteEntity entity) {
        this.imageKey = entity.imageKey;
        this.matteKey = entity.matteKey;
    }
}
