/*
 * View that splits its width into two halves and draws a level badge in each. The two levels come
 * from the banner's ownerAvatar pair, and LevelBadgeRenderer does the drawing. Nothing is drawn
 * until that pair is set.
 */
package app.lantaren.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cache.BitmapLruCache;
import app.tornerix.LevelBadgeRenderer;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

public final class RunwayBarView extends View {
    public final HeadlineBanner runway;
    /**
     * 1 is Paint.ANTI_ALIAS_FLAG; the same paint is reused for both badges.
     */
    public final Paint paint = new Paint(1);

    public RunwayBarView(HeadlineBanner headlineBanner, Context context) {
        super(context);
        this.runway = headlineBanner;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Pair pair = this.runway.ownerAvatar;
        if (pair == null) {
            return;
        }
        float width = ((float) getWidth()) / 2.0f;
        // The pair's second value goes to the left half and its first value to the right half.
        Iterator it = CollectionsKt.listOf(new Integer[]{(Integer) pair.getSecond(), (Integer) pair.getFirst()}).iterator();
        int i = 0;
        // 左右两半各画一个徽章，第二个镜像
        while (it.hasNext()) {
            int next = i + 1;
            int intValue = ((Number) it.next()).intValue();
            BitmapLruCache badgeCache = LevelBadgeRenderer.badgeCache;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Index i picks the half: on a 400px-wide view, i = 0 covers 0–200 and i = 1 covers
            // 200–400, and only the second badge gets the mirror flag.
            LevelBadgeRenderer.drawBadge(context, canvas, i == 1, intValue, new RectF(((float) i) * width, 0.0f, ((float) next) * width, (float) getHeight()), this.paint, 1.2f);
            i = next;
        }
    }
}
