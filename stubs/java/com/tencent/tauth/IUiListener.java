// Stand-in for QQ's open SDK (a share and sign-in service, not rebuilt here: nothing is shared). IUiListener: the
// answer to a request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
