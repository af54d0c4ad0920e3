package picker;

import aiagent.TaskCallback;
import app.core2.TaggedDispatcher;
import app.dispatch5.CallbackAdapter;
import app.dispatch5.MultiTypeCallback;
import app.util.AnalyticsHolder;
import androidx.fragment.app.FragmentTransaction;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.SelectorProviders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.R;

// 拍照或者录像弹框
public class CameraSelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * dispatcher.target must be the picker fragment. When dispatcher is null, clicks only
     * close the dialog.
     */
    public TaggedDispatcher dispatcher;
    public TaskCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is attached, which is why this runs in
        // onCreateView.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        return inflater.inflate(R.layout.ps_dialog_camera_selected, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView photo = view.findViewById(R.id.ps_tv_photo);
        TextView video = view.findViewById(R.id.ps_tv_video);
        TextView cancel = view.findViewById(R.id.ps_tv_cancel);
        video.setOnClickListener(this);
        photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, including cancel, ends in dismissAllowingStateLoss.
        int id = v.getId();
        if (dispatcher != null) {
            int photo = R.id.ps_tv_photo;
            PictureCommonFragment p = (PictureCommonFragment) dispatcher.target;
            // The picker fragment's own camera entries: each shows the permission explanation,
            // hands the request to the app's permission listener when one is set, else asks for
            // the camera permission and then starts the capture (photo or video).
            if (id == photo) {
                p.openImageCamera();
            }
            else if (id == R.id.ps_tv_video) {
                p.openVideoCamera();
            }
        }

        // Allows state loss, so a click arriving after onSaveInstanceState does not throw
        // IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window w = dialog.getWindow();
            if (w != null) {
                // The window exists once the dialog starts. It spans the full screen width, wraps
                // its height and sits at the bottom (80 is Gravity.BOTTOM).
                int width = AnalyticsHolder.getScreenWidth(getContext());
                w.setLayout(width, -2);
                w.setGravity(Gravity.BOTTOM);
                w.setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            // callback.target must be the picker fragment. Only a null check on the picker's
            // config is done here.
            PictureCommonFragment p = (PictureCommonFragment) callback.target;
            SelectorProviders.getInstance().getSelectorConfig().getClass();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
