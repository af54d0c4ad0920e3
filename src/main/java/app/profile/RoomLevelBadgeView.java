/*
 * Draws a preview of a room-entry badge for one level: the level's CrestDrawable as the
 * background, the badge from LevelBadgeRenderer, and a white label that starts with "Lv." and the
 * level. All drawing happens in a 336×46 design space scaled to the view's size.
 */
package app.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cache.BitmapLruCache;
import app.tornerix.CrestDrawable;
import app.tornerix.LevelBadgeRenderer;
import app.ui.FontApplier;
import kotlin.jvm.internal.Intrinsics;
import app.format.StringFormatter;

public final class RoomLevelBadgeView extends View {
    public final CrestDrawable badge;
    public final Paint labelPaint;
    public final int level;

    public RoomLevelBadgeView(Context context, int i) {
        super(context);
        this.level = i;
        this.badge = new CrestDrawable(context, i);
        Paint paint = new Paint(3);
        paint.setTypeface(FontApplier.typefaceFor(500, false));
        this.labelPaint = paint;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float width = (float) getWidth();
        float f = (float) 46;
        float height = ((float) getHeight()) / f;
        canvas.save();
        // Width and height scale separately, so a view that is not in the 336:46 ratio stretches
        // the art; a 672×92 view scales by 2 in both directions.
        canvas.scale(width / ((float) 336), height);
        CrestDrawable crestDrawable = this.badge;
        crestDrawable.setBounds(0, 0, 336, (int) f);
        crestDrawable.draw(canvas);
        BitmapLruCache badgeCache = LevelBadgeRenderer.badgeCache;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LevelBadgeRenderer.drawBadge(context, canvas, true, this.level, new RectF(4.0f, 19.0f, 45.52f, 45.0f), this.labelPaint, 1.15f);
        // Colour, size and typeface are set after drawBadge, which receives the same paint, so the
        // label uses these values whatever drawBadge leaves on the paint.
        Paint paint = this.labelPaint;
        paint.setColor(-1);
        paint.setTextSize(14.0f);
        paint.setTypeface(FontApplier.typefaceFor(500, false));
        canvas.drawText(StringFormatter.concat(new StringBuilder("Lv."), this.level, " 进房标识预览"), 50.0f, 36.0f, paint);
        // Restoring the canvas keeps the scale from carrying over to later drawing.
        canvas.restore();
    }
}
