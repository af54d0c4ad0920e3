package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.LinearGradient;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Paints spanned text with the given gradient. The shader is used as is, so its coordinates are
 * not shifted to the span's position.
 */
public final class GradientTextStyle extends CharacterStyle {

	public final LinearGradient gradient;

	public GradientTextStyle(LinearGradient linearGradient) {
		this.gradient = linearGradient;
	}

	@Override
	public final void updateDrawState(TextPaint textPaint) {
		Intrinsics.checkNotNullParameter(textPaint, "paint");
		textPaint.setShader(this.gradient);
	}
}
