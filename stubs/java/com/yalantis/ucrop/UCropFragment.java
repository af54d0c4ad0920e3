// Stand-in for the uCrop image cropper (not served). UCropFragment: the crop page of one image of
// a multiple-image crop (UCropMultipleActivity shows one at a time). It shows the image in a
// UCropView.
package com.yalantis.ucrop;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class UCropFragment extends Fragment {
    public final String path;

    public UCropFragment() {
        this(null);
    }

    public UCropFragment(String path) {
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UCropView view = new UCropView(inflater.getContext());
        if (path != null) {
            view.a.setImageURI(path.startsWith("content:") || path.startsWith("file:")
                    ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
        return view;
    }
}
