/*
 * Fixes the meaning of data, height and paddingTop through the constructor used. The view
 * constructor (type 5) makes it a window-insets listener that adds the system-bar top inset to a
 * stored height and top padding. Type 4 makes data a byte grid of paddingTop rows by height
 * columns, which getCell and setCell access and toString prints. Type 1 starts an array of 256
 * instances, type 3 leaves data null, and the other int-only types start a HashMap.
 */
package app.grid;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import android.view.View;

import java.util.HashMap;

// One class serving several roles, selected by type: a byte grid, a table, or a view insets listener.
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    /**
     * Decides which cast of data, and which meaning of height and paddingTop, are valid.
     */
    public final int type;
    public Object data;
    public int height;
    public int paddingTop;

    public InsetsPaddingListener(byte[] bytes, int height, int paddingTop) {
        this.type = 2;
        this.data = bytes;
        this.height = height;
        this.paddingTop = paddingTop;
    }

    public byte getCell(int x, int y) {
        // Indexed row first: y selects the row (below paddingTop for type 4) and x the column
        // (below height).
        return ((byte[][]) this.data)[y][x];
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // top inset of the system bars
        int top = windowInsetsCompat.getInsets(7).top;
        View target = (View) this.data;
        int targetHeight = this.height;
        // A negative stored height leaves the layout height alone; with height 48 and a top inset
        // of 24, the view becomes 72 tall.
        if (targetHeight >= 0) {
            target.getLayoutParams().height = targetHeight + top;
            target.setLayoutParams(target.getLayoutParams());
        }
        // Only the top padding changes, to the stored base plus the inset, so repeated inset
        // passes do not pile up.
        target.setPadding(target.getPaddingLeft(), this.paddingTop + top, target.getPaddingRight(), target.getPaddingBottom());
        // The insets are returned unconsumed, so later listeners and child views still get them.
        return windowInsetsCompat;
    }

    /**
     * The value is cut to a byte, so 300 is stored as 44.
     */
    public void setCell(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 4:
                int width = this.height;
                // Reserves two characters per cell plus 2; a 3-wide, 2-row grid reserves 14, and
                // the newlines grow the builder past that.
                StringBuilder builder = new StringBuilder((width * 2 * this.paddingTop) + 2);
                for (int row = 0; row < this.paddingTop; row++) {
                    for (int column = 0; column < width; column++) {
                        byte cell = ((byte[][]) this.data)[row][column];
                        // 0 prints " 0", 1 prints " 1", and any other value prints two spaces to
                        // keep the columns aligned.
                        if (cell == 0) {
                            builder.append(" 0");
                        } else if (cell != 1) {
                            builder.append("  ");
                        } else {
                            builder.append(" 1");
                        }
                    }
                    builder.append('\n');
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public InsetsPaddingListener(int height, int paddingTop, int type) {
        this.type = type;
        switch (type) {
            case 4:
                // The grid gets paddingTop rows of height bytes each, all starting at 0.
                this.data = new byte[paddingTop][height];
                this.height = height;
                this.paddingTop = paddingTop;
                return;
            default:
                this.data = null;
                this.height = height;
                // Only the low three bits are kept and 0 becomes 8, so paddingTop ends in 1 to 8;
                // 10 gives 2, 16 gives 8.
                int bits = paddingTop & 7;
                this.paddingTop = bits == 0 ? 8 : bits;
                return;
        }
    }

    public InsetsPaddingListener(View view, int height, int paddingTop) {
        this.type = 5;
        this.height = height;
        this.data = view;
        this.paddingTop = paddingTop;
    }

    public InsetsPaddingListener(int type) {
        this.type = type;
        switch (type) {
            case 1:
                // 256 empty slots, with both counters at zero.
                this.data = new InsetsPaddingListener[256];
                this.paddingTop = 0;
                this.height = 0;
                return;
            case 3:
                // Type 3 leaves data null and both ints at 0.
                return;
            default:
                this.data = new HashMap<>();
                return;
        }
    }
}
