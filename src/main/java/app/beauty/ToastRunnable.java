/*
 * A Runnable carrying a message, whose behavior depends on kind. Kind 0 stores the message in
 * LoginStep.lastParam and empties the published beauty container. Kinds 1 and 2 show the message
 * as a toast, replacing a null or blank message with a fixed fallback text that differs between
 * the two kinds.
 */
package app.beauty;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.core.common.AppToast;

import app.util5.StringUtils2;

import java.lang.ref.Reference;

public final class ToastRunnable implements Runnable {
    public final int kind;
    public final String message;

    public ToastRunnable(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.message;
        switch (i) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(str, "$lastParam");
                    // The message must be non-null for kind 0, as checked just above; it is stored
                    // before any views are removed.
                    LoginStep.lastParam = str;
                    // The reference is null before any container has attached and holds null after
                    // detach, so both levels are checked before removeAllViews.
                    Reference holderRef = LoginStep.holderRef;
                    if (holderRef != null) {
                        BeautyHolder beautyHolder = (BeautyHolder) holderRef.get();
                        if (beautyHolder != null) {
                            beautyHolder.container.removeAllViews();
                        }
                    }
                    return;
                }
            case 1:
                AppToast appToast = AppToast.INSTANCE;
                // A null or blank message, for example three spaces, shows the fallback text; any
                // other message is shown as given.
                if (str != null) {
                    if (StringUtils2.isBlank(str)) {
                        str = "消息加载失败";
                    }
                } else {
                    str = "消息加载失败";
                }
                appToast.show(str);
                return;
            default:
                AppToast appToast2 = AppToast.INSTANCE;
                if (str != null) {
                    if (StringUtils2.isBlank(str)) {
                        str = "发送失败";
                    }
                } else {
                    str = "发送失败";
                }
                appToast2.show(str);
                return;
        }
    }
}
