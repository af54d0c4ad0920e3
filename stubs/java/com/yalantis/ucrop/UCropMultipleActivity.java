// Stand-in for the uCrop image cropper (not served). UCropMultipleActivity: crops several images,
// one crop page (UCropFragment) at a time, with a thumbnail strip (UCropGalleryAdapter) to switch
// between them. The short names are the ones the app's compiled callers use: l the image paths
// (from the launching intent's EXTRA_PATHS), i one crop page per path, p the strip, t the mime
// types that are not cropped, g(path) a path's mime type, r true while the gallery is locked (a
// crop is being saved), j(page, index) shows the page of that index.
package com.yalantis.ucrop;

import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

public class UCropMultipleActivity extends AppCompatActivity {
    public static final String EXTRA_PATHS = "com.yalantis.ucrop.Paths";

    public boolean r;
    public final ArrayList<String> l = new ArrayList<>();
    public final ArrayList<UCropFragment> i = new ArrayList<>();
    public final HashSet<String> t = new HashSet<>();
    public UCropGalleryAdapter p;
    private int container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            l.addAll(paths);
        }
        for (String path : l) {
            i.add(new UCropFragment(path));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frame = new FrameLayout(this);
        container = View.generateViewId();
        frame.setId(container);
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        RecyclerView strip = new RecyclerView(this);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        p = new UCropGalleryAdapter(l);
        p.owner = new UCropGalleryAdapter.OnItemClickListener(this);
        strip.setAdapter(p);
        root.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (!i.isEmpty() && savedInstanceState == null) {
            j(i.get(0), 0);
        }
    }

    /** The mime type of path, from its file extension; "" when unknown. */
    public String g(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "" : type;
    }

    /** Shows page, the crop page of image index. */
    public void j(UCropFragment page, int index) {
        getSupportFragmentManager().beginTransaction().replace(container, page).commitAllowingStateLoss();
    }
}
