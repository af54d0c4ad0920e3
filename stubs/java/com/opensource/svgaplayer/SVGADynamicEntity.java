// Stand-in for the SVGA animation player (a renderer, not rebuilt here: it draws nothing). SVGADynamicEntity: the
// layers the app hides or replaces in a movie.
package com.opensource.svgaplayer;

import java.util.HashMap;

public class SVGADynamicEntity {
    public final HashMap<String, Boolean> dynamicHidden = new HashMap<>();
}
