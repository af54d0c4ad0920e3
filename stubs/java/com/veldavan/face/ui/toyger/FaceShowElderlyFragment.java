// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). FaceShowElderlyFragment: the elderly-suited capture page (larger
// tips).
package com.veldavan.face.ui.toyger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FaceShowElderlyFragment extends FaceShowFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        tipView.setTextSize(26f);
        return root;
    }
}
