/*
 * Draws one of several fixed illustrations chosen by variant: a flat fill with two radial glows
 * (0), a vertical shade at both edges (1), two mirrored curves meeting at a centre point over
 * ovals and dots (2), a rounded bar with a grid of cells and an outline (3), a vertical gradient
 * with two ovals (4), or an ActionBarContainer's own backgrounds (5). Scenes 0 to 4 draw with one
 * reused Paint, and several scale from a 440-unit design width; alpha and color filter reach that
 * Paint only for variants 0 to 3.
 */
package app.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import wallet.model.ExchangeParams;
import kotlin.Pair;

public final class SceneDrawable extends Drawable {
    // Selects what is drawn: 0-4 are painted scenes, 5 draws an action bar container's backgrounds.
    public final int variant;
    // A Paint for the scenes, the ActionBarContainer for variant 5.
    public final Object target;

    /**
     * Variant 5 draws nothing itself and forwards to the container's backgrounds.
     */
    public SceneDrawable(ActionBarContainer container) {
        this.variant = 5;
        this.target = container;
    }

    private final void applyAlpha(int i2) {
    }

    private final void applyLevel(int i2) {
    }

    private final void applyColorFilter(ColorFilter colorFilter) {
    }

    private final void applyTint(ColorFilter colorFilter) {
    }

    /**
     * Every value passed here, 0 included through the default branch, gets its own anti-aliased
     * Paint.
     */
    public SceneDrawable(int i) {
        this.variant = i;
        switch (i) {
            case 1:
                this.target = new Paint(1);
                return;
            case 2:
                this.target = new Paint(1);
                return;
            case 3:
                this.target = new Paint(1);
                return;
            case 4:
                this.target = new Paint(1);
                return;
            default:
                this.target = new Paint(1);
                return;
        }
    }

    /**
     * Only variants 0 to 3 forward alpha to their Paint; variant 4 forces alpha to 255 in draw and
     * variant 5 ignores it.
     */
    @Override
    public final void setAlpha(int i) {
        switch (this.variant) {
            case 0:
                ((Paint) this.target).setAlpha(i);
                break;
            case 1:
                ((Paint) this.target).setAlpha(i);
                break;
            case 2:
                ((Paint) this.target).setAlpha(i);
                break;
            case 3:
                ((Paint) this.target).setAlpha(i);
                break;
        }
    }

    /**
     * Same split as setAlpha: variants 4 and 5 ignore a color filter.
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        switch (this.variant) {
            case 0:
                ((Paint) this.target).setColorFilter(colorFilter);
                break;
            case 1:
                ((Paint) this.target).setColorFilter(colorFilter);
                break;
            case 2:
                ((Paint) this.target).setColorFilter(colorFilter);
                break;
            case 3:
                ((Paint) this.target).setColorFilter(colorFilter);
                break;
        }
    }

    @Override
    public final int getOpacity() {
        // -1 is PixelFormat.OPAQUE for the scenes that fill their whole area, -3 TRANSLUCENT for 1
        // and 3, which leave transparent areas, and 0 UNKNOWN for the container case.
        switch (this.variant) {
            case 0:
                return -1;
            case 1:
                return -3;
            case 2:
                return -1;
            case 3:
                return -3;
            case 4:
                return -1;
            default:
                return 0;
        }
    }

    @Override
    public void getOutline(Outline outline) {
        // Variant 5 copies the outline from the split background when the bar is split, else from
        // the main background; if that drawable is null the outline is left as passed in.
        switch (this.variant) {
            case 5:
                ActionBarContainer actionBarContainer = (ActionBarContainer) this.target;
                if (androidx.appcompat.widget.ActionBarBackgrounds.isSplit(actionBarContainer)) {
                    if (androidx.appcompat.widget.ActionBarBackgrounds.splitBackground(actionBarContainer) != null) {
                        androidx.appcompat.widget.ActionBarBackgrounds.splitBackground(actionBarContainer).getOutline(outline);
                        return;
                    }
                    return;
                }
                Drawable drawable = androidx.appcompat.widget.ActionBarBackgrounds.background(actionBarContainer);
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                }
                return;
            default:
                super.getOutline(outline);
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Object obj = this.target;
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                // Variant 0 uses one factor, width over 440, for both axes so the glows stay
                // circular; at width 880 the first glow sits at (68, 0) with radius 540.
                float fWidth2 = getBounds().width() / 440.0f;
                int iSave = canvas.save();
                canvas.translate(getBounds().left, getBounds().top);
                Paint paint = (Paint) obj;
                // setColor overwrites alpha, so the alpha set through setAlpha is read first and
                // reapplied after the base color.
                int iAlpha0 = paint.getAlpha();
                paint.setShader(null);
                paint.setColor(Color.parseColor("#ECF9FF"));
                paint.setAlpha(iAlpha0);
                canvas.drawRect(0.0f, 0.0f, getBounds().width(), getBounds().height(), paint);
                for (ExchangeParams exchangeParams :
                        CollectionsKt.listOf(new ExchangeParams[]{new ExchangeParams(Float.valueOf(34.0f), Float.valueOf(0.0f), "#A5E4FA"), new ExchangeParams(Float.valueOf(364.0f), Float.valueOf(-2.0f), "#A3FFF1")})) {
                    float fFloatValue = ((Float) exchangeParams.first).floatValue();
                    float fFloatValue2 = ((Float) exchangeParams.second).floatValue();
                    int color = Color.parseColor((String) exchangeParams.third);
                    // Each glow keeps its full color out to 15% of the radius, then fades to
                    // transparent at the edge.
                    paint.setShader(new RadialGradient(fFloatValue * fWidth2, fFloatValue2 * fWidth2, 270 * fWidth2, new int[]{color, color, 0}, new float[]{0.0f, 0.15f, 1.0f}, Shader.TileMode.CLAMP));
                    canvas.drawRect(0.0f, 0.0f, getBounds().width(), getBounds().height(), paint);
                }
                paint.setShader(null);
                canvas.restoreToCount(iSave);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                Paint paint2 = (Paint) obj;
                // Variant 1 is a vertical gradient over the bounds with the same color at both
                // ends and fully transparent between 44.8% and 55.2% of the height, so only the
                // top and bottom are shaded.
                paint2.setShader(new LinearGradient(0.0f, getBounds().top, 0.0f, getBounds().bottom, new int[]{-1895825408, 0, 0, -1895825408}, new float[]{0.0f, 0.44811f, 0.55189f, 1.0f}, Shader.TileMode.CLAMP));
                canvas.drawRect(getBounds(), paint2);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                int iSave2 = canvas.save();
                canvas.translate(getBounds().left, getBounds().top);
                // Variant 2 draws in a 440 by 250 design space; each axis scales separately.
                canvas.scale(getBounds().width() / 440.0f, getBounds().height() / 250.0f);
                Paint paint3 = (Paint) obj;
                // Alpha is saved here and restored after drawing, because the setColor calls below
                // overwrite it.
                int iAlpha2 = paint3.getAlpha();
                paint3.setShader(new RadialGradient(220.0f, 75.0f, 260.0f, new int[]{-11917959, -15200971}, null, Shader.TileMode.CLAMP));
                canvas.drawRect(0.0f, 0.0f, 440.0f, 250.0f, paint3);
                paint3.setShader(null);
                // Draws the left half mirrored, then the right half.
                for (float f : CollectionsKt.listOf(new Float[]{Float.valueOf(-1.0f), Float.valueOf(1.0f)})) {
                    canvas.save();
                    // After moving the origin to x 220 and scaling x by -1 or 1, a path point at x
                    // 220 lands on the right edge (440) or the left edge (0), and x 0 lands on the
                    // centre line, so both halves meet at (220, 181).
                    canvas.translate(220.0f, 0.0f);
                    canvas.scale(f, 1.0f);
                    Path path = new Path();
                    path.moveTo(220.0f, -20.0f);
                    path.cubicTo(210.0f, 88.0f, 175.0f, 142.0f, 0.0f, 181.0f);
                    path.cubicTo(117.0f, 172.0f, 211.0f, 130.0f, 252.0f, 16.0f);
                    path.close();
                    paint3.setStyle(Paint.Style.FILL);
                    paint3.setColor(895430042);
                    canvas.drawPath(path, paint3);
                    // Three strokes follow the same curve shifted down by 0, 13 and 26 units; the
                    // one at 13 is 1 unit wide, the others 2.
                    for (Pair pair2 : CollectionsKt.listOf(new Pair[]{new Pair(Float.valueOf(0.0f), -4362753), new Pair(Float.valueOf(13.0f), -1191169), new Pair(Float.valueOf(26.0f), 1434997737)})) {
                        float fFloatValue3 = ((Float) pair2.getFirst()).floatValue();
                        int iIntValue = ((Integer) pair2.getSecond()).intValue();
                        Path path2 = new Path();
                        path2.moveTo(220.0f, fFloatValue3 + (-12.0f));
                        path2.cubicTo(203.0f, fFloatValue3 + 93.0f, 159.0f, fFloatValue3 + 151.0f, 0.0f, 181.0f);
                        paint3.setStyle(Paint.Style.STROKE);
                        paint3.setStrokeWidth(fFloatValue3 == 13.0f ? 1.0f : 2.0f);
                        paint3.setColor(iIntValue);
                        canvas.drawPath(path2, paint3);
                    }
                    // Matches the save at the start of this loop pass, undoing its translate and
                    // mirror.
                    canvas.restore();
                }
                paint3.setStyle(Paint.Style.FILL);
                // A radial glow centred below the meeting point, filling an oval that runs past
                // both side edges.
                paint3.setShader(new RadialGradient(220.0f, 192.0f, 195.0f, new int[]{-1719978040, 2756945}, null, Shader.TileMode.CLAMP));
                canvas.drawOval(new RectF(-12.0f, 184.0f, 452.0f, 250.0f), paint3);
                paint3.setShader(null);
                paint3.setStyle(Paint.Style.STROKE);
                paint3.setStrokeWidth(1.0f);
                paint3.setColor(-1431475224);
                // Two thin outlined ovals, also wider than the design width and slightly offset
                // vertically.
                canvas.drawOval(new RectF(-16.0f, 198.0f, 456.0f, 242.0f), paint3);
                paint3.setColor(-1997683056);
                canvas.drawOval(new RectF(-16.0f, 195.0f, 456.0f, 238.0f), paint3);
                Path path3 = new Path();
                path3.moveTo(-8.0f, 166.0f);
                // The control point at y 196 bends the line downward between its ends at y 166; it
                // is stroked 5 wide, then 1.3 wide on top.
                path3.quadTo(220.0f, 196.0f, 448.0f, 166.0f);
                paint3.setStrokeWidth(5.0f);
                paint3.setColor(1148991956);
                canvas.drawPath(path3, paint3);
                paint3.setStrokeWidth(1.3f);
                paint3.setColor(-2512385);
                canvas.drawPath(path3, paint3);
                paint3.setStyle(Paint.Style.FILL);
                paint3.setColor(-5283593);
                // A larger and a smaller concentric circle mark the point where the mirrored
                // curves meet.
                canvas.drawCircle(220.0f, 181.0f, 7.0f, paint3);
                paint3.setColor(-1);
                canvas.drawCircle(220.0f, 181.0f, 3.0f, paint3);
                // Four small dots of radius 1.5 at fixed design coordinates.
                for (Pair pair22 : CollectionsKt.listOf(new Pair[]{new Pair(Float.valueOf(30.0f), Float.valueOf(82.0f)), new Pair(Float.valueOf(405.0f), Float.valueOf(115.0f)), new Pair(Float.valueOf(363.0f), Float.valueOf(48.0f)), new Pair(Float.valueOf(82.0f), Float.valueOf(35.0f))})) {
                    float fFloatValue4 = ((Float) pair22.getFirst()).floatValue();
                    float fFloatValue5 = ((Float) pair22.getSecond()).floatValue();
                    paint3.setColor(-1429430529);
                    canvas.drawCircle(fFloatValue4, fFloatValue5, 1.5f, paint3);
                }
                canvas.restoreToCount(iSave2);
                // Reapplies the saved alpha; the style stays FILL from the dot drawing.
                paint3.setAlpha(iAlpha2);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                RectF rectF = new RectF(getBounds());
                // Variant 3: a corner radius of half the height gives fully rounded ends.
                float fHeight = rectF.height() / 2;
                Paint paint4 = (Paint) obj;
                // Alpha is saved and restored at the end, as setColor in the loops overwrites it.
                int iAlpha3 = paint4.getAlpha();
                paint4.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, new int[]{-1659922, -5271575, -13277228}, null, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rectF, fHeight, fHeight, paint4);
                paint4.setShader(null);
                Path path4 = new Path();
                path4.addRoundRect(rectF, fHeight, fHeight, Path.Direction.CW);
                int iSave3 = canvas.save();
                canvas.clipPath(path4);
                // Scatters square cells over a 10-row grid in a fixed pseudo-random pattern.
                float fHeight2 = rectF.height() / 10;
                // Each cell is height / 10 on a side and is drawn when (column × 13 + row × 31)
                // mod 9 is below 3. In row 0, column 0 gives 0 and is drawn, columns 1 to 4 give
                // 4, 8, 3 and 7 and are skipped, and column 5 gives 2 and is drawn. Columns past
                // the right edge are cut off by the clip.
                for (int i3 = 0; i3 < 10; i3++) {
                    for (int i4 = 0; i4 < 36; i4++) {
                        if (((i4 * 13) + (i3 * 31)) % 9 < 3) {
                            // Even and odd columns alternate between two fixed packed colors.
                            paint4.setColor(i4 % 2 == 0 ? 1435362303 : 1442435583);
                            float f2 = rectF.left;
                            float f3 = rectF.top;
                            float f4 = 1;
                            // Subtracting 1 from the right and bottom leaves a one-pixel gap
                            // between neighbouring cells.
                            canvas.drawRect((i4 * fHeight2) + f2, (i3 * fHeight2) + f3, (i4 + 1) * fHeight2 + f2 - f4, (i3 + 1) * fHeight2 + f3 - f4, paint4);
                        }
                    }
                }
                // The clip is dropped before the outline so the border stroke is not cut to half
                // its width.
                canvas.restoreToCount(iSave3);
                paint4.setStyle(Paint.Style.STROKE);
                paint4.setStrokeWidth(1.0f);
                paint4.setColor(-4397569);
                canvas.drawRoundRect(rectF, fHeight, fHeight, paint4);
                // FILL is restored so the next draw's fill pass is not drawn as a stroke.
                paint4.setStyle(Paint.Style.FILL);
                paint4.setAlpha(iAlpha3);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(canvas, "c");
                // Variant 4 scales by width over 440 only; the gradient spans 285 design units
                // from canvas y 0 and keeps its last color below that.
                float fWidth3 = getBounds().width() / 440.0f;
                Paint paint5 = (Paint) obj;
                // Alpha is forced to 255 on every draw, whatever was set before.
                paint5.setAlpha(255);
                paint5.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 285 * fWidth3, new int[]{-10644481, -5781505, -1}, new float[]{0.0f, 0.55f, 1.0f}, Shader.TileMode.CLAMP));
                canvas.drawRect(getBounds(), paint5);
                paint5.setShader(null);
                paint5.setColor(268435455);
                // Two ovals in one fixed color, both reaching past the bounds; at width 440 the
                // first spans x -180 to 150 and y -160 to 130.
                canvas.drawOval((-180) * fWidth3, (-160) * fWidth3, 150 * fWidth3, 130 * fWidth3, paint5);
                canvas.drawOval(180 * fWidth3, 20 * fWidth3, 570 * fWidth3, 300 * fWidth3, paint5);
                return;
            default:
                // Variant 5: when split, only the split background is drawn; otherwise the main
                // background, then the stacked background if the bar is stacked.
                ActionBarContainer actionBarContainer = (ActionBarContainer) obj;
                if (androidx.appcompat.widget.ActionBarBackgrounds.isSplit(actionBarContainer)) {
                    Drawable drawable = androidx.appcompat.widget.ActionBarBackgrounds.splitBackground(actionBarContainer);
                    if (drawable != null) {
                        drawable.draw(canvas);
                        return;
                    }
                    return;
                }
                Drawable drawable2 = androidx.appcompat.widget.ActionBarBackgrounds.background(actionBarContainer);
                if (drawable2 != null) {
                    drawable2.draw(canvas);
                }
                Drawable drawable3 = androidx.appcompat.widget.ActionBarBackgrounds.stackedBackground(actionBarContainer);
                if (drawable3 != null && androidx.appcompat.widget.ActionBarBackgrounds.isStacked(actionBarContainer)) {
                    drawable3.draw(canvas);
                    return;
                }
                return;
        }
    }
}
