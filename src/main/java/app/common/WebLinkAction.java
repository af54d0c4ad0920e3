/*
 * Opens one of two web pages in the given activity. Index 0 opens the user agreement and any other
 * index opens the privacy policy, each with an empty second argument. Invoking always returns
 * Unit.
 */
package app.common;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.brinobex.voice.ui.web.WebActivity;

import identifier.IdentifierClient;

public final class WebLinkAction extends Lambda implements Function0 {
    public final int index;
    public final FragmentActivity activity;

    /**
     * The activity is kept for the lambda's lifetime and passed as the host when a page opens.
     */
    public WebLinkAction(FragmentActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FragmentActivity activity = this.activity;
        switch (this.index) {
            case 0:
                int flag = WebActivity.DEFAULT_FLAG;
                // The page is selected by a fixed key string handed to
                // IdentifierClient.openWebPage.
                IdentifierClient.openWebPage(activity, "user-agreement", "");
                return unit;
            default:
                int flag2 = WebActivity.DEFAULT_FLAG;
                IdentifierClient.openWebPage(activity, "privacy-policy", "");
                return unit;
        }
    }
}
