package svga.player;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGADynamicEntity;

import java.util.HashMap;

/**
 * A movie's dynamic layers with the bitmaps that replace its image layers, keyed by layer name.
 */
public final class SvgaParams extends SVGADynamicEntity {
    public final HashMap<String, Bitmap> images = new HashMap<>();
}
