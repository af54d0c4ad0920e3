/*
 * Sizes a SurfaceView to the video's aspect ratio using videoWidth and videoHeight, which
 * VideoSizeListener sets before it calls requestLayout. Until both are positive, onMeasure falls
 * back to getDefaultSize with those fields as the wanted sizes.
 */
package app.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

/**
 * 可调整大小的视频表面视图
 * 根据视频尺寸和 MeasureSpec 动态调整视图的测量尺寸，实现按比例缩放显示，支持 EXACTLY、AT_MOST 和 UNSPECIFIED 三种测量模式的不同处理策略
 */
public final class ResizableSurfaceView extends SurfaceView {

    /**
     * 原始视频宽度
     */
    public int videoWidth;
    /**
     * 原始视频高度
     */
    public int videoHeight;

    /**
     * 构造器
     *
     * @param context 上下文环境
     */
    public ResizableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按视频宽高比测量视图尺寸
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the video size is 0, these give the spec size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED.
        int myWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        int myHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // Both sides fixed: shrink the side that is too long, e.g. a 1080x1920 box and
            // 1920x1080 video give 1080x607, since 1080 × 1080 / 1920 = 607 in integer math.
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                myWidth = widthSpecSize;
                myHeight = heightSpecSize;
                if (videoWidth * myHeight < myWidth * videoHeight) {
                    myWidth = myHeight * videoWidth / videoHeight;
                } else if (videoWidth * myHeight > myWidth * videoHeight) {
                    myHeight = myWidth * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                myWidth = widthSpecSize;
                myHeight = myWidth * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && myHeight > heightSpecSize) {
                    myHeight = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                myHeight = heightSpecSize;
                myWidth = myHeight * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && myWidth > widthSpecSize) {
                    myWidth = widthSpecSize;
                }
            } else {
                myWidth = videoWidth;
                myHeight = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && myHeight > heightSpecSize) {
                    myHeight = heightSpecSize;
                    myWidth = myHeight * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && myWidth > widthSpecSize) {
                    myWidth = widthSpecSize;
                    myHeight = myWidth * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(myWidth, myHeight);
    }
}
