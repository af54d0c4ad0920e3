/*
 * Renders a View into a bitmap and sends it to WeChat as an image message through the WeChat SDK.
 * captureView lays out a view that has no size yet and draws it onto a white canvas. shareToWeChat
 * checks for an installed client and compresses the capture into a full image and a small
 * thumbnail. It then recycles both bitmaps and submits the request, showing a toast on each
 * failure.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;

import java.io.ByteArrayOutputStream;

import app.report.ReportUtils;
import app.norrelor.WeChatShare;
import app.task.CommonUtils;
import app.util5.StringUtils2;
import kotlinx.coroutines.CoroutineScope;

public abstract class ShareImageHelper {
    /**
     * Returns null for a null view, or for a view that still has zero width or height after the
     * fallback layout.
     */
    public static Bitmap captureView(View view) {
        Bitmap createBitmap;
        if (view == null) {
            return null;
        }
        // Integer.MIN_VALUE is the AT_MOST mode and 0 the UNSPECIFIED mode, so a view that was
        // never laid out gets a width capped at 900 pixels and whatever height its content needs.
        // It is then laid out at that measured size from the origin.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(900, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // -1 is opaque white as an ARGB int, and filling first keeps transparent areas of the
            // view white in the JPEG, which has no alpha channel.
            canvas.drawColor(-1);
            view.draw(canvas);
        } else {
            createBitmap = null;
        }
        return createBitmap;
    }

    public static void shareToWeChat(Context context, View source, boolean scene) {
        CoroutineScope scope = WeChatShare.scope;
        if (StringUtils2.isBlank("YOUR_WECHAT_APP_ID")) {
            AppToast.INSTANCE.show("请先在 AppConfig 填写微信 AppId");
            return;
        }
        IWXAPI api = WeChatShare.getWeChatApi(context);
        if (!api.isWXAppInstalled()) {
            AppToast.INSTANCE.show(R.string.ui_room_share_no_wechat);
            return;
        }
        Bitmap captureView = captureView(source);
        if (captureView == null) {
            AppToast.INSTANCE.show("生成图片失败");
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] byteArray;
        try {
            // The full image is a JPEG at quality 90, and its stream is closed through
            // closeFinally on both the throwing and the normal path.
            captureView.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            ReportUtils.closeFinally(byteArrayOutputStream, th);
            throw th;
        }
        ReportUtils.closeFinally(byteArrayOutputStream, null);
        WXImageObject wXImageObject = new WXImageObject();
        wXImageObject.imageData = byteArray;
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
        // The thumbnail is a 150 by 150 copy at quality 70. createScaledBitmap can return the
        // source itself, which is why the copy is recycled only when it differs, and the source is
        // recycled only after this last use.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(captureView, 150, 150, true);
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
        createScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream2);
        if (createScaledBitmap != captureView) {
            createScaledBitmap.recycle();
        }
        byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
        wXMediaMessage.thumbData = byteArray2;
        captureView.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = CommonUtils.concatWithLong(System.currentTimeMillis(), "invite_");
        req.message = wXMediaMessage;
        // true sends scene 1 and false sends scene 0.
        req.scene = scene ? 1 : 0;
        if (api.sendReq(req)) {
            return;
        }
        AppToast.INSTANCE.show(R.string.ui_room_share_failed);
    }
}
