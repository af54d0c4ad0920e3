/*
 * Holds values read from PropertySet attributes and converts design units to pixels. dpToPx
 * multiplies by scale, and toLayoutY also measures large values from a bottom reference held in
 * visibilityMode. toDesignPx and toLayoutPx also divide by alpha. All fields start at 0, so they
 * must be set, by readAttributes or directly, before conversions give useful results.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.R;
import kotlin.math.MathKt;

public final class ConstraintSize {
    /** View.VISIBLE, INVISIBLE and GONE, in the order of the visibility attribute's values. */
    private static final int[] VISIBILITY_FLAGS = {0, 4, 8};
    public int visibility;
    public int visibilityMode;
    public float alpha;
    public float scale;

    /**
     * For example, with scale 2 and alpha 0.5, an input of 10 gives round(20 / 0.5) = 40.
     */
    public final int toDesignPx(float f) {
        return MathKt.roundToInt((this.scale * f) / this.alpha);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PropertySet);
        int indexCount = attributes.getIndexCount();
        // Only attributes present in attrs are visited, so fields keep their earlier values when
        // an attribute is absent.
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            if (index == R.styleable.PropertySet_android_alpha) {
                this.alpha = attributes.getFloat(index, this.alpha);
            } else if (index == R.styleable.PropertySet_android_visibility) {
                int value = attributes.getInt(index, this.visibility);
                // The raw attribute value indexes VISIBILITY_FLAGS, so a value outside that array throws.
                this.visibility = VISIBILITY_FLAGS[value];
            } else if (index == R.styleable.PropertySet_visibilityMode) {
                this.visibilityMode = attributes.getInt(index, this.visibilityMode);
            } else if (index == R.styleable.PropertySet_motionProgress) {
                this.scale = attributes.getFloat(index, this.scale);
            }
        }
        // The TypedArray returns to the pool and must not be read after this.
        attributes.recycle();
    }

    public final int dpToPx(float f) {
        return MathKt.roundToInt(f * this.scale);
    }

    // values from 300 on are measured from the bottom of a 932-unit high design
    public final int toLayoutY(float f) {
        // For example, with scale 2 and visibilityMode 1000: an input of 100 gives 200, and 900
        // gives 1000 - round(32*2) = 936.
        if (f < 300.0f) {
            return dpToPx(f);
        }
        return this.visibilityMode - dpToPx(932.0f - f);
    }

    public final int toLayoutPx(float f) {
        // The value is rounded twice: once in toLayoutY and again after dividing by alpha.
        return MathKt.roundToInt(toLayoutY(f) / this.alpha);
    }
}
