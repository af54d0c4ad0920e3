/*
 * Shows a screen for when face verification cannot continue, with a jump button, an exit button
 * and a back button, each wired to ActivityClickListener with its own id. onCreate finds the views
 * first. Only when FaceVerifyManager holds a UI listener does it restyle them with colours and
 * icons from ArtCanvas.config and texts from ContextHolder config strings. A null bitmap or an
 * empty string leaves the layout's own value in place. Intents from creation and from onNewIntent
 * both go through the static callback handler, which logs a matching return link. A flagged bottom
 * sheet is shown on the next onResume, and back press reports an exit code and closes every
 * activity on ActivityStack.
 */
package com.veldavan.face.ui;

import app.face.controller.ActivityClickListener;
import app.face.controller.ActivityStack;
import app.face.controller.BaseActivity;
import app.face.controller.BottomSheetClickListener;
import app.face.sdk.FaceVerifier;
import app.face.sdk.FaceVerifyManager;
import app.ui.util.ViewUtils;

import facemodel.ArtCanvas;

import app.face.config.ContextHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.ui.widget.AuthDegradeBottomSheetDialog;
import com.veldavan.face.verify.R;

public class AuthDegradeActivity extends BaseActivity {

    /**
     * Click id for the back button; the jump and exit buttons pass 1 and 2 to the same listener
     * type.
     */
    public static final int sentinelValue;

    static {
        sentinelValue = 0;
    }

    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_auth_degrade);

        Intent intent = getIntent();
        if (intent != null) {
            alipayAuthUrl = intent.getStringExtra("alipay_auth_url");
        }

        loadingView = findViewById(R.id.layout_loading);

        // A null listener skips every styling step below, so the layout's colours, icons and texts
        // stay as inflated.
        IDTUIListener uiListener = FaceVerifyManager.getInstance().listener;

        // 返回按钮
        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) {
            // The cast below assumes the back button's parent is a FrameLayout. Gravity RIGHT
            // moves the button to the right edge when the listener reports that the close image is
            // not on the left.
            if (uiListener != null && !uiListener.onIsPageScanCloseImageLeft()) {
                // FrameLayout 里 LayoutParams 改成 gravity
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) btnBack.getLayoutParams();
                lp.gravity = android.view.Gravity.RIGHT;
                btnBack.setLayoutParams(lp);
            }
            btnBack.setOnClickListener(new ActivityClickListener(this, sentinelValue));
        }

        // 失败图标
        ImageView ivAuthFail = (ImageView) findViewById(R.id.iv_auth_fail);
        if (ivAuthFail != null) {
            String iconBase64 = ArtCanvas.config.getAuthDegradeFailIconBase64();
            String safePath = ArtCanvas.config.getDegradeWarningIconPath();
            // The bitmap comes from the configured base64 string or path; a null result keeps the
            // layout's icon.
            Bitmap failBitmap = ArtCanvas.loadBitmap(iconBase64, safePath);
            if (failBitmap != null) {
                ivAuthFail.setImageBitmap(failBitmap);
            }
        }

        jumpToAlipayButton = (Button) findViewById(R.id.btn_jump_to_alipay);
        if (jumpToAlipayButton != null) {
            // Title and subtitle are looked up only when the jump button exists, so without it
            // both stay null and their styling below is skipped.
            titleView = (TextView) findViewById(R.id.tv_title);
            subtitleView = (TextView) findViewById(R.id.tv_subtitle);

            jumpToAlipayButton.setOnClickListener(new ActivityClickListener(this, 1));
        }

        exitButton = (TextView) findViewById(R.id.btn_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(new ActivityClickListener(this, 2));
        }

        if (uiListener != null) {
            // 关闭按钮图标
            ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
            if (ivBack != null) {
                String iconBase64 = ArtCanvas.config.getDegradeCloseIconBase64();
                String safePath = ArtCanvas.config.getDegradeCloseIconPath();
                Bitmap backBitmap = ArtCanvas.loadBitmap(iconBase64, safePath);
                if (backBitmap != null) {
                    ivBack.setImageBitmap(backBitmap);
                }
            }

            // 标题文字
            if (titleView != null) {
                int titleColor = ArtCanvas.config.getDegradeTitleColor(this, R.color.dtf_auth_degrade_title_color);
                titleView.setTextColor(titleColor);

                String title = ContextHolder.getConfigString(this,
                        R.string.dtf_auth_degrade_title, "degradeTitle");
                // A null or empty config string keeps the text already set in the layout; the same
                // rule applies to the subtitle and both buttons.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }

            // 副标题文字
            if (subtitleView != null) {
                int subtitleColor = ArtCanvas.config.getDegradeDescriptionColor(this, R.color.dtf_auth_degrade_subtitle_color);
                subtitleView.setTextColor(subtitleColor);

                String subtitle = ContextHolder.getConfigString(this,
                        R.string.dtf_auth_degrade_subtitle, "degradeDescription");
                if (!TextUtils.isEmpty(subtitle)) {
                    subtitleView.setText(subtitle);
                }
            }

            // 唤起支付宝按钮（圆角背景 + 按钮文字）
            if (jumpToAlipayButton != null) {
                int cameraId = FaceVerifyManager.getInstance().cameraId;
                int radiusDp = 10;
                // 10dp converted to pixels, for example 30px on a density-3 screen, and passed as
                // all four array entries.
                int radiusPx = ViewUtils.dpToPx(FaceVerifyManager.getInstance().getContext(), radiusDp);

                // Unlike the other colours, this one is chosen using the camera id instead of a
                // colour resource.
                int solidColor = ArtCanvas.config.getDegradeCertifyBtnBgColor(this, cameraId);
                ViewUtils.setRoundedBackground(
                        jumpToAlipayButton,
                        solidColor,
                        new float[]{radiusPx, radiusPx, radiusPx, radiusPx},
                        0,
                        -1);

                int btnTextColor = ArtCanvas.config.getDegradeCertifyBtnTextColor(this, R.color.dtf_auth_degrade_alipay_btn_text_color);
                jumpToAlipayButton.setTextColor(btnTextColor);

                String btnText = ContextHolder.getConfigString(this,
                        R.string.dtf_auth_degrade_jump_alipay, "degradeCertifyTitle");
                if (!TextUtils.isEmpty(btnText)) {
                    jumpToAlipayButton.setText(btnText);
                }
            }

            // 退出按钮样式（文字颜色 + 描边颜色）
            if (exitButton != null) {
                int exitTextColor = ArtCanvas.config.getDegradeExitBtnTextColor(this, R.color.dtf_auth_degrade_exit_btn_text_color);
                int exitBorderColor = ArtCanvas.config.getDegradeExitBtnBorderColor(this, R.color.dtf_auth_degrade_exit_btn_border_color);

                exitButton.setTextColor(exitTextColor);

                Drawable bg = exitButton.getBackground();
                // The border colour applies only when the background is a GradientDrawable, and
                // the stroke is then 1dp wide; any other background keeps its own look.
                if (bg instanceof GradientDrawable) {
                    GradientDrawable gd = (GradientDrawable) bg;
                    gd.setStroke(ViewUtils.dpToPx(this, 1), exitBorderColor);
                }

                String exitText = ContextHolder.getConfigString(this,
                        R.string.dtf_auth_degrade_exit, "degradeExitTitle");
                if (!TextUtils.isEmpty(exitText)) {
                    exitButton.setText(exitText);
                }
            }
        }

        // 统一弹窗组件
        messageBoxOverlay = (CommAlertOverlay) findViewById(R.id.message_box_overlay);

        // The launching intent may itself carry the return link, so it is checked here as well as
        // in onNewIntent.
        handleAlipayCallback(getIntent());
    }

    
    @Override
    public final void onBackPressed() {
        // super is not called, so back press leaves through the exit-code path and closes every
        // tracked activity, not just this one.
        exitWithDegradeCode();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing avoids leaking its window once the activity is
        // gone.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a return link delivered to the existing instance instead of a new one.
        handleAlipayCallback(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before showing, so each request shows the sheet once; the dialog is
        // built on first use and reused afterwards.
        if (showDialogOnResume) {
            showDialogOnResume = false;
            if (bottomSheetDialog == null) {
                bottomSheetDialog = new AuthDegradeBottomSheetDialog(this);
                bottomSheetDialog.setOnBottomSheetClickListener(new BottomSheetClickListener(this));
            }
            bottomSheetDialog.show();
        }
    }

    public static void finishWithResult(AuthDegradeActivity ac, String errCode, String sensDataJson) {
        Intent data = new Intent();
        data.putExtra("errCode", errCode);
        if (sensDataJson != null) {
            data.putExtra("responseData", sensDataJson);
        }
        // Result code -1 is Activity.RESULT_OK. responseData is added only when non-null, and ac
        // finishes only after the result is set.
        ac.setResult(-1, data);
        ac.finish();
    }

    public static void exitWithDegradeCode() {
        // Reports code Z1008 with an empty second argument, then finishes every activity on the
        // stack.
        FaceVerifier.reportCode("Z1008", "");
        ActivityStack.INSTANCE.finishAll();
    }

    public static void handleAlipayCallback(Intent intent) {
        // Intents without a data URI, such as a plain launch, are ignored.
        if (intent == null || intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Only scheme dtfface with host authdegrade is logged. Both comparisons are
            // case-sensitive, and any path or query is not read.
            if ("dtfface".equals(scheme) && "authdegrade".equals(host)) {
                RecordService.getInstance().recordEvent(2, "AuthDegrade", "alipayCallback", "received");
            }
        }
    }

    public TextView titleView;

    public TextView subtitleView;

    public Button jumpToAlipayButton;

    public TextView exitButton;

    /**
     * One-shot request, read and cleared in onResume, to show the bottom sheet.
     */
    public boolean showDialogOnResume = false;

    /**
     * Created lazily in onResume and dismissed in onDestroy if still showing.
     */
    public AuthDegradeBottomSheetDialog bottomSheetDialog;

    /**
     * Set in onCreate from the launching intent's extra; null when there is no intent or no extra.
     */
    public String alipayAuthUrl;

    public View loadingView;

    public CommAlertOverlay messageBoxOverlay;

}
