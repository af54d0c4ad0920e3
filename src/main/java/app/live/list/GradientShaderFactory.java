/*
 * Gives a ShapeDrawable a fresh vertical linear gradient each time its size changes, using the
 * stored colors and stop positions.
 */
package app.live.list;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int[] pColors;
    public final float[] pPositions;

    /**
     * Positions come before colors in this constructor. LinearGradient needs the positions array
     * to be null or the same length as the colors array.
     */
    public GradientShaderFactory(float[] positions, int[] colors) {
        super();
        pColors = colors;
        pPositions = positions;
    }

    // Vertical gradient from top to bottom.
    @Override
    public final Shader resize(int width, int height) {
        return new LinearGradient(0.0F, 0.0F, 0.0F, height, pColors, pPositions, Shader.TileMode.CLAMP);
    }
}
