/*
 * A click handler that acts on a captured image of a stored View according to its action code. It
 * either saves the capture to the public Pictures folder under an ExampleApp subfolder, or passes
 * false or true to ShareImageHelper.shareToWeChat. Saving uses a MediaStore insert from API 29 on,
 * and before that a direct file write followed by a media scan. Both save paths report the outcome
 * in a toast.
 */
package app.share;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import app.report.ReportUtils;

import com.brinobex.voice.core.common.AppToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import androidx.security.crypto.a_2;

public final class ShareOptionClickListener implements View.OnClickListener {
    // 0 saves the image to the album, 1 shares it to a WeChat chat, anything else to WeChat Moments
    public final int action;
    public final Context context;

    public ShareOptionClickListener(View view, Context context) {
        this.action = 0;
        this.view = view;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Context context = this.context;
                // The bitmap comes from the stored view, not from the clicked view passed to
                // onClick.
                Bitmap captureView = ShareImageHelper.captureView(this.view);
                if (captureView == null) {
                    AppToast.INSTANCE.show("生成图片失败");
                } else {
                    String fileName = a_2.j(System.currentTimeMillis(), "invite_", ".jpg");
                    // saved becomes true only after compress reports success and its stream is
                    // closed. insertedUri records a MediaStore row so that a failed save can
                    // remove it.
                    boolean saved = false;
                    Uri insertedUri = null;
                    // Any Exception thrown in this block, such as a permission failure, ends the
                    // attempt with saved still false; Errors are not caught here.
                    try {
                        // From API 29 the row is inserted first with relative_path, which needs no
                        // file path, and is then filled through an output stream from the content
                        // resolver.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_display_name", fileName);
                            contentValues.put("mime_type", "image/jpeg");
                            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/ExampleApp");
                            Uri insert = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            insertedUri = insert;
                            // A null insert leaves nothing to clean up. A null output stream,
                            // however, leaves an empty row that is deleted after the try.
                            if (insert != null) {
                                OutputStream openOutputStream = context.getContentResolver().openOutputStream(insert);
                                if (openOutputStream != null) {
                                    boolean compressed;
                                    try {
                                        // The JPEG is written at quality 92. closeFinally is
                                        // reached both when compress throws and when it returns.
                                        compressed = captureView.compress(Bitmap.CompressFormat.JPEG, 92, openOutputStream);
                                    } catch (Throwable th) {
                                        ReportUtils.closeFinally(openOutputStream, th);
                                        throw th;
                                    }
                                    // A false result from compress still closes the stream but
                                    // leaves saved false, so the inserted row is deleted below.
                                    if (compressed) {
                                        ReportUtils.closeFinally(openOutputStream, null);
                                        saved = true;
                                    } else {
                                        ReportUtils.closeFinally(openOutputStream, null);
                                    }
                                }
                            }
                        } else {
                            // The mkdirs result is not checked. If the folder cannot be made, the
                            // FileOutputStream constructor throws and the catch leaves saved
                            // false.
                            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            File file = new File(externalStoragePublicDirectory, "ExampleApp");
                            file.mkdirs();
                            File file2 = new File(file, fileName);
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            boolean compressed;
                            try {
                                compressed = captureView.compress(Bitmap.CompressFormat.JPEG, 92, fileOutputStream);
                            } catch (Throwable th) {
                                ReportUtils.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            if (compressed) {
                                ReportUtils.closeFinally(fileOutputStream, null);
                                // This runs only after the file is written and its stream closed,
                                // and it asks the media scanner to index the finished file by path.
                                MediaScannerConnection.scanFile(context, new String[]{file2.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                                saved = true;
                            } else {
                                ReportUtils.closeFinally(fileOutputStream, null);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Only the MediaStore path sets insertedUri, so this deletes a row that never
                    // received a finished image.
                    if (!saved && insertedUri != null) {
                        context.getContentResolver().delete(insertedUri, null, null);
                    }
                    // The bitmap is recycled on both outcomes, after its last use by compress.
                    captureView.recycle();
                    AppToast.INSTANCE.show(saved ? "已保存到相册" : "保存失败，请检查相册权限");
                }
                return;
            case 1:
                ShareImageHelper.shareToWeChat(this.context, this.view, false);
                return;
            default:
                ShareImageHelper.shareToWeChat(this.context, this.view, true);
                return;
        }
    }

    /**
     * Takes the action code described on its field; the argument order is context before view, the
     * reverse of the two-argument form.
     */
    public ShareOptionClickListener(Context context, View view, int action) {
        this.action = action;
        this.context = context;
        this.view = view;
    }

    /**
     * Assigned in both constructors, it is the view captured on every click, whichever view was
     * clicked.
     */
    public final View view;
}
