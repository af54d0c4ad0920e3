package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.game.room.GamePickerSheet;

/**
 * Rounded outlines, by kind. 1: a game icon of the game picker sheet ([target], a
 * GamePickerSheet), with 8dp corners.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final Object target;
    public final int kind;

    public RoundOutlineProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (kind == 1) {
            GamePickerSheet sheet = (GamePickerSheet) target;
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), sheet.builder.toPx(8));
        }
    }
}
