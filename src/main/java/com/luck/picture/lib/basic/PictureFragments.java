package com.luck.picture.lib.basic;

import com.luck.picture.lib.config.SelectorConfig;

/**
 * Reaches PictureCommonFragment's protected selector config and result dispatch for the preview's
 * complete-button click copied into app.tasks.ClickHandler (kind 0).
 */
public final class PictureFragments {
    private PictureFragments() {
    }

    public static SelectorConfig config(PictureCommonFragment fragment) {
        return fragment.selectorConfig;
    }

    public static void dispatchResult(PictureCommonFragment fragment) {
        fragment.dispatchTransformResult();
    }
}
