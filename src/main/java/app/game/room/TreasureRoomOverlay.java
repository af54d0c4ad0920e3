/*
 * Serves three roles, one per constructor. Built from a ConstraintLayout, it creates a clickable
 * overlay holding a close strip and a viewport; layoutOverlay sizes both from the host's height,
 * width, density and insets and lifts the overlay above every sibling, while release detaches it
 * and restores saved visibilities. Built from image-load callbacks, it is a LoadListener that
 * reports success, retries or reports failure. Built from assets, it keeps an executor and
 * diagnostics, picks a byte array by API level and opens asset streams.
 */
package app.game.room;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import app.image.decode.BranchingInvoker;
import app.home.ImageLoaderHelper;
import app.clicks.ClickActionListener;
import app.gift.effect.CallbackTask2;
import app.insets.InsetsListener;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.ui.dispatch.DispatchLambda;
import app.util3.CommonUtils;
import androidx.core.graphics.Insets;
import image.lifecycle.LoadListener;
import profile.ProfileDiagnostics;
import profile.ProfileVersions;
import app.ranges.IntRange;
import app.ranges.IntProgressionIterator;
import kotlin.Pair;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

// Os campos guardam tipos diferentes conforme o construtor usado.
public final class TreasureRoomOverlay implements LoadListener {

    /**
     * Overlay FrameLayout in the view role, onResult callback in the image role, API-specific byte
     * array or null in the asset role.
     */
    public final Object overlayView;
    public final Object viewport;
    public final Object closeButton;
    /**
     * DismissAction, image URL, or the ProfileDiagnostics that openAssetStream casts it to.
     */
    public final Object callback;
    /**
     * In the image role this holds the retry flag rather than a released state.
     */
    public boolean destroyed;
    /**
     * Insets read by layoutOverlay, which falls back to the host's root insets when null; the
     * onLoaded callback in the image role.
     */
    public Object windowInsets;
    /**
     * Pairs of view and visibility restored by release in the view role; the pending-URL key in
     * the image role.
     */
    public  Object hiddenViews;
    public final Object host;

    public TreasureRoomOverlay(ConstraintLayout host, DismissAction callback) {
        this.host = host;
        this.callback = callback;

        FrameLayout overlay = new FrameLayout(host.getContext());
        overlay.setTag("treasure_room_overlay");
        overlay.setClickable(true);     // intercepta toques
        this.overlayView = overlay;

        FrameLayout vp = new FrameLayout(host.getContext());
        vp.setTag("treasure_room_viewport");
        vp.setClipChildren(true);
        vp.setClickable(true);
        vp.setBackgroundColor(Color.rgb(16, 27, 42)); // navy
        this.viewport = vp;

        View close = new View(host.getContext());
        close.setContentDescription("\u6536\u8d77\u6316\u5b9d\u5e76\u8fd4\u56de\u516c\u5c4f"); // "Recolher a escavação e voltar à tela pública"
        close.setOnClickListener(new ClickActionListener(13, this));
        this.closeButton = close;

        // Starting empty lets release run before anything was hidden.
        this.hiddenViews = EmptyList.INSTANCE;

        // The close strip is added first so the viewport, added after it, draws above it.
        overlay.addView((View) this.closeButton);
        overlay.addView(vp);

        InsetsListener listener = new InsetsListener(7, this);
        ViewCompat.setOnApplyWindowInsetsListener(overlay, listener);
    }


    public void release() {
        // Set first so any later layoutOverlay call returns false.
        this.destroyed = true;
        View view = (FrameLayout) this.overlayView;
        // The insets listener is cleared before detaching; a view without a ViewGroup parent is
        // simply left as is.
        ViewCompat.setOnApplyWindowInsetsListener(view, null);
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        // restaura a visibilidade guardada de cada view
        for (Pair pair : (Iterable<Pair>) this.hiddenViews) {
            ((View) pair.getFirst()).setVisibility(((Number) pair.getSecond()).intValue());
        }
        // Clearing the list stops a second release from restoring the same views again.
        this.hiddenViews = EmptyList.INSTANCE;
    }

    /**
     * Asset role only. A FileNotFoundException yields null, and one whose message mentions
     * compressed is also reported to the diagnostics; other IOExceptions reach the caller.
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        FileInputStream fileInputStream;
        try {
            fileInputStream = assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e2) {
            String message = e2.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ProfileDiagnostics) this.callback).reportCompressed();
            }
            fileInputStream = null;
        }
        return fileInputStream;
    }

    /**
     * Returns true after sizing and raising the overlay, or false with nothing changed when
     * released or when the space is too small.
     */
    public boolean layoutOverlay() {
        if (this.destroyed) {
            return false;
        }
        ConstraintLayout host = (ConstraintLayout) this.host;

        double height = host.getHeight();

        Pair pair;
        // The viewport takes the lower part of the host: top is height minus floor(0.8 × height),
        // so 2000 px gives top 400, bottom 2000 and 1600 px of viewport.
        if (!Double.isInfinite(height) && !Double.isNaN(height) && height > 0.0d) {
            double d = height - Math.floor(0.8d * height);

            pair = new Pair(Double.valueOf(d), Double.valueOf(height));
        } else {
            pair = null;
        }
        Pair range1;
        // A zero, negative or non-finite height gives top and bottom 0, so the height check below
        // fails and the call returns false.
        if (pair == null) {
            range1 = new Pair(0, 0);
        } else {
            Integer top = (int) ((Number) pair.getFirst()).doubleValue();
            int range = (int) ((Number) pair.getSecond()).doubleValue();
            range1 = new Pair(top, range);
        }
        int top = ((Number) range1.getFirst()).intValue();
        int bottom = ((Number) range1.getSecond()).intValue();

        double density = host.getResources().getDisplayMetrics().density;
        WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) this.windowInsets;
        if (windowInsetsCompat == null) {
            windowInsetsCompat = ViewCompat.getRootWindowInsets(host);
        }
        Insets insets = windowInsetsCompat != null ? windowInsetsCompat.getInsets(130) : null;
        // Missing or negative insets count as 0.
        int insetLeft = (insets == null || (insetLeft = insets.left) < 0) ? 0 : insetLeft;
        int insetRight = (insets == null || (insetRight = insets.right) < 0) ? 0 : insetRight;
        int insetBottom = (insets == null || (insetBottom = insets.bottom) < 0) ? 0 : insetBottom;

        int heightPx = bottom - top;
        // Sizes are in dp: width 1080 px at density 2.75 gives about 392.7 dp, and height (1600 −
        // 66) / 2.75 about 557.8 dp; widths under 320 dp are rejected next.
        double viewportWidth = ((host.getWidth() - insetLeft) - insetRight) / density;
        double viewportHeight = (heightPx - insetBottom) / density;

        if (Double.isInfinite(viewportWidth) || Double.isNaN(viewportWidth) || Double.isInfinite(viewportHeight) || Double.isNaN(viewportHeight) || viewportWidth < 320.0d) {
            return false;
        }
        // altura mínima exigida pela largura do viewport
        double upperBound;
        if (!Double.isInfinite(viewportWidth) && !Double.isNaN(viewportWidth) && viewportWidth > 0.0d) {
            double scale = viewportWidth / 750.0d;
            // For 392.7 dp the scale is about 0.5236, so 16 × 0.5236 + 4 × max(46.08, 44) + 96 ≈
            // 288.7, rounded up to 289, which 557.8 exceeds; the minimum never drops below 280.
            upperBound = Math.ceil(Math.max(280.0d, scale * 16.0d + Math.max(88.0d * scale, 44.0d) * 4.0d + 96.0d));
        } else {
            upperBound = Double.POSITIVE_INFINITY;
        }
        if (viewportHeight >= upperBound) {
            FrameLayout vp = (FrameLayout) this.viewport;
            vp.setPadding(insetLeft, 0, insetRight, insetBottom);

            boolean changed = false;
            ViewGroup.LayoutParams currentLayoutParams = vp.getLayoutParams();
            FrameLayout.LayoutParams vpLayoutParams = currentLayoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) currentLayoutParams : null;
            // Params are replaced only when top or height changed, so repeated calls at the same
            // size request no new layout.
            if (vpLayoutParams == null || vpLayoutParams.topMargin != top || vpLayoutParams.height != heightPx) {
                changed = true;
            }
            if (changed) {
                // The close strip fills exactly the top pixels above the viewport.
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top);
                ((View) this.closeButton).setLayoutParams(closeParams);

                FrameLayout.LayoutParams vpParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
                vpParams.topMargin = top;
                vp.setLayoutParams(vpParams);
            }
            IntRange s = CommonUtils.until(0, host.getChildCount());
            ArrayList<View> childViews = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(s, 10));
            IntProgressionIterator it = s.iterator();
            while (it.hasNext) {
                childViews.add(host.getChildAt(it.nextInt()));
            }
            ArrayList filteredViews = new ArrayList();
            // The overlay is skipped so its own earlier elevation does not push the maximum up on
            // every call.
            for (Object obj : childViews) {
                if (((View) obj) != ((FrameLayout) this.overlayView)) {
                    filteredViews.add(obj);
                }
            }
            Float maxZ = null;
            Iterator it2 = filteredViews.iterator();
            if (it2.hasNext()) {
                float maxZValue = ((View) it2.next()).getZ();
                while (it2.hasNext()) {
                    float nextZ = ((View) it2.next()).getZ();
                    if (Float.compare(maxZValue, nextZ) < 0) {
                        maxZValue = nextZ;
                    }
                }
                maxZ = Float.valueOf(maxZValue);
            }
            float currentZ = 16.0f * (float) density;
            float maxZValue = maxZ != null ? maxZ.floatValue() : 0.0f;
            View overlay = (FrameLayout) this.overlayView;
            // Elevation is 16 dp above the highest sibling Z, e.g. 44 px plus that maximum at
            // density 2.75, and plain 16 dp with no siblings.
            overlay.setElevation(currentZ + maxZValue);
            overlay.bringToFront();
            return true;
        }
        return false;
    }

    /**
     * Hands a CallbackTask2 built from this, the code and the payload to host, which is an
     * Executor only in the asset role.
     */
    public void dispatch(int i, Serializable serializable) {
        CallbackTask2 task = new CallbackTask2(this, i, serializable, 13);
        ((Executor) this.host).execute(task);
    }

    @Override // LoadListener
    public void onError() {
        DispatchLambda onResult = (DispatchLambda) this.overlayView;
        if (this.destroyed) {
            String url = (String) this.callback;
            ImageLoaderHelper.loadInto((ImageView) this.viewport, (BranchingInvoker) this.closeButton, url, onResult, url, false);
            return;
        }
        onResult.invoke(Boolean.FALSE);
    }

    @Override // LoadListener
    public void onStart() {
       Object click = this.host;
        ((BranchingInvoker) click).invoke();
    }

    @Override // LoadListener
    public void onSuccess() {
        // The key is added to ImageLoaderHelper.pendingUrls before onLoaded receives true.
        Object serializable = this.hiddenViews;
        ImageLoaderHelper.pendingUrls.add((String) serializable);
        Boolean callbackBigIcon = Boolean.TRUE;
        ((DispatchLambda) this.windowInsets).invoke(callbackBigIcon);
    }

    public TreasureRoomOverlay(BranchingInvoker onStart, boolean retry, String url, DispatchLambda onResult, ImageView imageView, BranchingInvoker retryStart, String key, DispatchLambda onLoaded) {
        this.host = onStart;
        this.destroyed = retry;
        this.callback = url;
        this.overlayView = onResult;
        this.viewport = imageView;
        this.closeButton = retryStart;
        this.hiddenViews = key;
        this.windowInsets = onLoaded;
    }
    /**
     * Picks the byte array for the running API level: 31–34 share one, 28–30 another, 27, 26 and
     * 24–25 each their own, and any other level gets null; API 29, for example, selects
     * FOR_API_28.
     */
    public TreasureRoomOverlay(final AssetManager assetManager, final Executor executor, final ProfileDiagnostics diagnostics, final String str, final File file) {
        final byte[] arg;
        this.destroyed = false;
        this.host = executor;
        this.callback = diagnostics;
        this.closeButton = str;
        this.viewport = file;
        versionSwitch: {
            switch (Build.VERSION.SDK_INT) {
                default: {
                    arg = null;
                    break versionSwitch;
                }
                case 31:
                case 32:
                case 33:
                case 34: {
                    arg = ProfileVersions.FOR_API_31;
                    break versionSwitch;
                }
                case 30:
                case 29:
                case 28: {
                    arg = ProfileVersions.FOR_API_28;
                    break versionSwitch;
                }
                case 27: {
                    arg = ProfileVersions.FOR_API_27;
                    break versionSwitch;
                }
                case 26: {
                    arg = ProfileVersions.FOR_API_26;
                    break versionSwitch;
                }
                case 25:
                case 24: {
                    arg = ProfileVersions.FOR_API_24;
                    break;
                }
            }
        }
        this.overlayView = arg;
    }
}
