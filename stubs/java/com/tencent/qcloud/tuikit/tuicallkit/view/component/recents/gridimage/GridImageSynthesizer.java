// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.view.component.recents.gridimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Draws up to nine avatars into one square image for a group call record. */
public class GridImageSynthesizer {
    private final ImageView target;
    private final int size;
    private String currentKey;

    public GridImageSynthesizer(ImageView target, int size) {
        this.target = target;
        this.size = size;
    }

    public static class GridImageData {
        public final List<Bitmap> bitmaps = new ArrayList<>();
    }

    /** Shows the image made for key, unless another key was asked for since. */
    public static void a(GridImageSynthesizer synthesizer, String key, Bitmap bitmap) {
        if (key.equals(synthesizer.currentKey)) synthesizer.target.setImageBitmap(bitmap);
    }

    /** Makes the grid image of data for key. */
    public static void b(String key, GridImageSynthesizer synthesizer, GridImageData data) {
        synthesizer.currentKey = key;
        int n = Math.min(data.bitmaps.size(), 9);
        int columns = n <= 1 ? 1 : n <= 4 ? 2 : 3;
        int cell = synthesizer.size / columns;
        Bitmap out = Bitmap.createBitmap(synthesizer.size, synthesizer.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        for (int i = 0; i < n; i++) {
            int x = (i % columns) * cell;
            int y = (i / columns) * cell;
            canvas.drawBitmap(data.bitmaps.get(i), null, new Rect(x, y, x + cell, y + cell), null);
        }
        a(synthesizer, key, out);
    }
}
