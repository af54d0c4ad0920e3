package app.adapters;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

import kotlin.jvm.functions.Function1;

/**
 * A one-click login page's custom view click (kind 1): hands the page's context to the callback
 * the view was registered with.
 */
public final class InsetsListener implements CustomInterface {
    public final int kind;
    public final Function1 callback;

    public InsetsListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(Context context) {
        callback.invoke(context);
    }
}
