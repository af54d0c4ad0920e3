// Stand-in for the contact UI kit (com.tencent.qcloud.tuikit.tuicontact).
package com.tencent.qcloud.tuikit.tuicontact.minimalistui.pages;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.Collections;
import java.util.List;

/** The black list page; a tap on a row takes that user off the list. */
public class BlackListMinimalistActivity extends Activity {
    public static void f(int position, ContactItemBean contact) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(Collections.singletonList(contact.getId()),
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> results) {
                        contact.setBlackList(false);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }
}
