package app.talent;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import kotlin.jvm.internal.Intrinsics;

// Mode 0 reports no padding; mode 1 reports no minimum size.
public final class PaddedInsetDrawable extends InsetDrawable {
        public final int mode;

        public PaddedInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom, int mode) {
            super(drawable, insetLeft, insetTop, insetRight, insetBottom);
            this.mode = mode;
        }

        @Override
        public int getMinimumHeight() {
            switch (this.mode) {
                case 1:
                    // Mode 1 reports -1 for both minimum sizes.
                    return -1;
                default:
                    return super.getMinimumHeight();
            }
        }

        @Override
        public int getMinimumWidth() {
            switch (this.mode) {
                case 1:
                    return -1;
                default:
                    return super.getMinimumWidth();
            }
        }

        @Override
        public final boolean getPadding(Rect padding) {
            switch (this.mode) {
                case 0:
                    Intrinsics.checkNotNullParameter(padding, "padding");
                    padding.setEmpty();
                    return false;
                default:
                    return super.getPadding(padding);
            }
        }
    }
