// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;

import java.io.File;

public class VideoMessageHolder extends MessageContentHolder {
    public VideoMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * The body is empty in this stub, so no cover image or duration is drawn. The chat UI kit's
     * video holder loads the video's snapshot here.
     */
    @Override
    public void layoutVariableViews(TUIMessageBean bean, int position) {
    }

    /** A tap plays the video with the device's player. */
    public static void a(VideoMessageHolder holder, VideoMessageBean bean, View view) {
        if (bean.getVideoPath() == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(bean.getVideoPath())), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
