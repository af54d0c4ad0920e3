package com.luck.picture.lib.basic;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.loader.IBridgeMediaLoader;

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

    /** The album folder click (ClickHandler kind 1) saves and restores the paging state. */
    public static int page(PictureCommonFragment fragment) {
        return fragment.mPage;
    }

    public static void setPage(PictureCommonFragment fragment, int page) {
        fragment.mPage = page;
    }

    public static IBridgeMediaLoader loader(PictureCommonFragment fragment) {
        return fragment.mLoader;
    }
}
