// Stand-in for the conference room kit's contacts panel (ContactsView): a plain panel that its
// close button hides.
package com.tencent.cloud.tuikit.roomkit.view.main.contacts.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ContactsView extends FrameLayout {
    public ContactsView(Context context) {
        super(context);
    }

    public static void a(ContactsView view, View clicked) {
        view.setVisibility(View.GONE);
    }
}
