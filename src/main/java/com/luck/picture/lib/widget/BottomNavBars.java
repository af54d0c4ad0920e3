package com.luck.picture.lib.widget;

import android.widget.CheckBox;

import com.luck.picture.lib.config.SelectorConfig;

import java.lang.reflect.Field;

/**
 * Reaches BottomNavBar's protected config and listener and its private original-image check box
 * for the bar's check listener copied into app.widget.media.BottomNavCheckListener. The check box
 * is read reflectively and works only while PictureSelector keeps the field's name.
 */
public final class BottomNavBars {
    private BottomNavBars() {
    }

    public static SelectorConfig config(BottomNavBar bar) {
        return bar.config;
    }

    public static BottomNavBar.OnBottomNavBarListener listener(BottomNavBar bar) {
        return bar.bottomNavBarListener;
    }

    public static CheckBox originalCheckbox(BottomNavBar bar) {
        try {
            Field field = BottomNavBar.class.getDeclaredField("originalCheckbox");
            field.setAccessible(true);
            return (CheckBox) field.get(bar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
