/*
 * Copies the player's video size onto the layout's ResizableSurfaceView, fixes the surface buffer
 * to that size and requests a layout, so onMeasure runs again with the new ratio.
 */
package app.widget.media;

import android.media.MediaPlayer;

/**
 * 视频尺寸变化监听器
 * 将 MediaPlayer 报告的视频尺寸同步到 ResizableSurfaceView
 */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    /**
     * 持有 VideoPlayerLayout 的引用
     */
    public final VideoPlayerLayout myPlayerLayout;

    /**
     * 构造器，注入 VideoPlayerLayout 引用
     */
    public VideoSizeListener(VideoPlayerLayout myPlayerLayout) {
        this.myPlayerLayout = myPlayerLayout;
    }

    /**
     * 视频尺寸变化回调
     * 宽高均不为 0 时记录视频尺寸、设置 Surface 固定大小并请求重新布局
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer player, int w, int h) {
        ResizableSurfaceView surfaceView = myPlayerLayout.surfaceView;
        // Sizes are read from the player, not from the w and h arguments.
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // A zero size is ignored and the earlier values stay, which also keeps onMeasure from
        // dividing by zero.
        if (videoWidth != 0 && videoHeight != 0) {
            surfaceView.videoWidth = videoWidth;
            surfaceView.videoHeight = videoHeight;
            surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            surfaceView.requestLayout();
        }
    }
}
