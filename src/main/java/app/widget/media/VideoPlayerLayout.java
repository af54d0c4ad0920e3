package app.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;

/**
 * 视频播放器布局视图
 * 持有 MediaPlayer 实例和 ResizableSurfaceView 表面视图
 * 实现 SurfaceHolder.Callback 接口处理表面生命周期事件（创建、变化、销毁）
 */
public final class VideoPlayerLayout extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * 媒体播放器实例
     */
    public MediaPlayer mediaPlayer;
    /**
     * 可调整大小的视频表面视图
     */
    public ResizableSurfaceView surfaceView;

    /**
     * 构造器
     *
     * @param context 上下文环境
     */
    public VideoPlayerLayout(Context context) {
        // Neither mediaPlayer nor surfaceView is created here; both stay null until assigned.
        // mediaPlayer must be set before the surface is created, because surfaceCreated uses it
        // directly.
        super(context);
    }

    /**
     * 获取媒体播放器实例
     *
     * @return MediaPlayer 实例
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 获取可调整大小的视频表面视图实例
     *
     * @return ResizableSurfaceView 实例
     */
    public ResizableSurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * 表面创建回调
     * 设置音频流类型并绑定到表面持有者
     *
     * @param surfaceHolder 表面持有者
     */
    @Override public void surfaceCreated(@NotNull SurfaceHolder surfaceHolder) {
        // This runs on every surface creation, so a recreated surface is reattached to the same
        // player. surfaceChanged and surfaceDestroyed leave the player untouched.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);
    }

    /**
     * 表面变化回调，不做处理
     *
     * @param surfaceHolder 表面持有者
     * @param format        像素格式
     * @param width         表面宽度
     * @param height        表面高度
     */
    @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    /**
     * 表面销毁回调，不做处理
     *
     * @param surfaceHolder 表面持有者
     */
    @Override public void surfaceDestroyed(@NotNull SurfaceHolder surfaceHolder) {
    }
}
