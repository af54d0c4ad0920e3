/*
 * Shows a group's notice in an EditText and lets members who can manage the group edit and submit
 * it. The profile comes from the intent's "groupInfo" extra and seeds both the text and
 * savedNotice. Taps on the title bar's right group flip isEditModel. Entering edit mode unlocks
 * the field and raises the keyboard. Leaving it locks the field, hides the keyboard and sends the
 * text through GroupProfilePresenter. savedNotice holds the last value the server accepted, so
 * unchanged text is not sent again.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuikit.timcommon.bean.GroupProfileBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupProfilePresenter;

public class GroupNoticeActivity extends BaseLightActivity {

    private EditText editText;
    private TitleBarLayout titleBarLayout;
    private boolean isEditModel = false;
    private GroupProfileBean profileBean;
    private String savedNotice;
    private final GroupProfilePresenter presenter = new GroupProfilePresenter();

    /**
     * Estimates the navigation bar as the real display height minus the app-usable height. For
     * example, a real height of 2400 and a default of 2260 gives 140. It returns 0 when the two
     * are equal or the real height is smaller.
     */
    private int getNavigateBarHeight() {
        int navigateBarHeight;
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenDefaultHeight = outMetrics.heightPixels;

        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        int screenRealHeight = outMetrics.heightPixels;

        if (screenRealHeight > screenDefaultHeight) {
            navigateBarHeight = screenRealHeight - screenDefaultHeight;
        } else {
            navigateBarHeight = 0;
        }
        return navigateBarHeight;
    }

    /**
     * Counts the keyboard as shown when the decor height, minus the visible frame bottom and the
     * navigation bar, is more than zero. showSoftInput toggles the keyboard only when this returns
     * false.
     */
    private boolean isSoftInputShown() {
        View view = this.getWindow().getDecorView();
        int screenHeight = view.getHeight();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int heightDifference = screenHeight - rect.bottom - getNavigateBarHeight();
        return heightDifference > 0;
    }

    /**
     * Closes the keyboard for the edit field's window and drops its focus. It runs when leaving
     * edit mode, before the notice is sent.
     */
    @Override
    public void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * Skips the request when the text matches the last saved notice. TextUtils.equals also treats
     * two nulls as equal.
     */
    private void setGroupNotice(final String notice) {
        if (TextUtils.equals(notice, savedNotice)) {
            return;
        }
        // The saved notice is updated only after the server accepts the change.
        presenter.modifyGroupNotification(profileBean.getGroupID(), notice, new TUICallback() {
            @Override
            public void onSuccess() {
                savedNotice = notice;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure savedNotice keeps its old value, so submitting the same text again
                // retries the request.
                Toast.makeText(GroupNoticeActivity.this, errorCode + ", " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Focuses the field first so the keyboard targets it. toggleSoftInput closes a keyboard that
     * is already open, so it is called only when none is detected.
     */
    private void showSoftInput() {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        boolean isSoftInputShown = isSoftInputShown();
        if (!isSoftInputShown) {
            inputManager.toggleSoftInput(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        editText = findViewById(R.id.group_notice_text);
        titleBarLayout = findViewById(R.id.group_notice_title_bar);
        Intent intent = getIntent();
        // The intent must carry a serialized GroupProfileBean under "groupInfo", because the
        // following lines use it without a null check.
        profileBean = (GroupProfileBean) intent.getSerializableExtra("groupInfo");
        savedNotice = profileBean.getNotification();
        if (!TextUtils.isEmpty(profileBean.getNotification())) {
            editText.setText(profileBean.getNotification());
        }
        titleBarLayout.getLeftGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarLayout.setTitle(getString(R.string.group_notice), ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        // Only managers see the edit label, and the right icon is hidden for everyone.
        if (profileBean.canManage()) {
            titleBarLayout.setTitle(getString(R.string.group_edit), ITitleBarLayout.Position.RIGHT);
        }
        titleBarLayout.getRightGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-managers can still tap the unlabeled right group, so their clicks are
                // ignored.
                if (!profileBean.canManage()) {
                    return;
                }
                if (!isEditModel) {
                    titleBarLayout.setTitle(
                            getString(com.tencent.qcloud.tuicore.R.string.sure), ITitleBarLayout.Position.RIGHT);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.setClickable(true);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    showSoftInput();

                    // Moves the cursor to the end of the existing text.
                    editText.setSelection(editText.getText().toString().length());
                    isEditModel = true;
                } else {
                    titleBarLayout.setTitle(
                            getString(R.string.group_edit), ITitleBarLayout.Position.RIGHT);
                    editText.setInputType(InputType.TYPE_NULL);
                    editText.setClickable(false);
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);

                    hideSoftInput();
                    // The request runs asynchronously, and the title returns to edit without
                    // waiting for its result.
                    setGroupNotice(editText.getText().toString());
                    isEditModel = false;
                }
            }
        });
    }
}
