package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class BarsIconView extends View {

	public final Paint barPaint;

	public BarsIconView(Context context) {
		super(context);
		Paint paint = new Paint(1);
		paint.setColor(Color.parseColor("#D547FE"));
		this.barPaint = paint;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		// Save and restore keep the scale from leaking into later drawing.
		int save = canvas.save();
		// Drawing happens in a 16×16 unit space stretched to the view. This gives three
		// 3-unit-wide bars, 11, 15 and 6 units tall, all resting on the bottom.
		canvas.scale(getWidth() / 16.0f, getHeight() / 16.0f);
		Paint paint = this.barPaint;
		canvas.drawRoundRect(0.5f, 5.0f, 3.5f, 16.0f, 1.5f, 1.5f, paint);
		canvas.drawRoundRect(6.5f, 1.0f, 9.5f, 16.0f, 1.5f, 1.5f, paint);
		canvas.drawRoundRect(12.5f, 10.0f, 15.5f, 16.0f, 1.5f, 1.5f, paint);
		canvas.restoreToCount(save);
	}
}
