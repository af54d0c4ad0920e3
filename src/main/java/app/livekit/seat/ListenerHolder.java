package app.livekit.seat;

import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.live.barrage.BarrageHeightMeasurer;
import barrageview.DefaultBarrageMeasurer;
import bounds.Bounds;
import com.bumptech.glide.load.Option;
import app.live2.AnchorLanriTorManager;
import kotlin.jvm.internal.Intrinsics;
import app.report.TaskRunnable;
import app.nav.TabSelectListener;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.material.navigation.NavigationBarView;
import menu.PopupMenuController;
import menu.ShowingMenu;
import java.lang.reflect.Field;
import pay.LoadingDismissListener;
import profile.InstallDiagnosticsCallback;
import app.ranges.AppUtils;
import app.util5.StringUtils2;

import com.alipay.sdk.app.PayTask;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;
import com.yalantis.ucrop.view.UCropView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brinobex.voice.R;
import com.brinobex.voice.ui.main.MainActivity;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;

public final class ListenerHolder implements Option.CacheKeyUpdater<Object>, NestedScrollView.OnScrollChangeListener, MenuItemHoverListener, LoadingDismissListener, ModelLoaderFactory, BarrageHeightMeasurer, MenuBuilder.Callback, InstallDiagnosticsCallback, OverlayViewChangeListener {
    public Object target;

    public ListenerHolder(Object target) {
        this.target = target;
    }

    public ListenerHolder(int kind) {
        switch (kind) {
            case 7:
                this.target = new DefaultBarrageMeasurer();
                return;
            case 11:
                this.target = ByteBuffer.allocate(4);
                return;
            default:
                this.target = new FileLoader.StreamFactory();
                return;
        }
    }

    public ListenerHolder() {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder cardState, MenuItem menuItem) {
        NavigationBarView.OnItemSelectedListener listener = selectedListener((BottomNavigationView) this.target);
        if (listener != null) {
            TabSelectListener insetsListener = (TabSelectListener) listener;
            int flag = MainActivity.defaultFlag;
            MainActivity mainActivity = (MainActivity) insetsListener.activity;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            Intrinsics.checkNotNullParameter(menuItem, "item");
            if (!mainActivity.suppressTabCallback) {
                FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                if (supportFragmentManager.getBackStackEntryCount() > 0) {
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                int itemId = menuItem.getItemId();
                if (itemId == R.id.tab_social) {
                    mainActivity.showSocialLandingTab();
                } else if (itemId == R.id.tab_home) {
                    mainActivity.showTabPage(6, false, true);
                } else if (itemId == R.id.tab_square) {
                    mainActivity.showTabPage(25, false, true);
                } else if (itemId == R.id.tab_message) {
                    mainActivity.showTabPage(82, false, true);
                } else if (itemId == R.id.tab_profile) {
                    mainActivity.showTabPage(92, false, true);
                }
            }
        }
        return false;
    }

    @Override
    public final void dismissLoading2() {
        ((PayTask) this.target).dismissLoading();
    }

    public final Bounds getAnimConfig() {
        if (((Bounds) this.target) == null) {
            int enterAnim = com.luck.picture.lib.R.anim.ps_anim_enter;
            int exitAnim = com.luck.picture.lib.R.anim.ps_anim_exit;
            Bounds bounds = new Bounds();
            bounds.left = enterAnim;
            bounds.top = exitAnim;
            bounds.right = enterAnim;
            bounds.bottom = exitAnim;
            this.target = bounds;
        }
        return (Bounds) this.target;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        return ((FileLoader.StreamFactory) this.target).build(registry);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder cardState) {
    }

    // Hover left the menu: drop the actions pending for it.
    @Override
    public final void onItemHoverExit(MenuBuilder cardState, MenuItem menuEntry) {
        PopupMenuController controller = (PopupMenuController) this.target;
        controller.hoverHandler.removeCallbacksAndMessages(cardState);
    }

    // Hover entered the menu: post the action for the next showing menu after a short delay.
    @Override
    public final void onItemHoverEnter(MenuBuilder cardState, MenuItem menuEntry) {
        PopupMenuController controller = (PopupMenuController) this.target;
        Handler handler = controller.hoverHandler;
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = controller.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (cardState == ((ShowingMenu) showingMenus.get(index)).cardState) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        ShowingMenu nextMenu = null;
        if (nextIndex < showingMenus.size()) {
            nextMenu = (ShowingMenu) showingMenus.get(nextIndex);
        }
        TaskRunnable hoverEnterTask = new TaskRunnable(this, nextMenu, (MenuItemImpl) menuEntry, cardState);
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        handler.postAtTime(hoverEnterTask, cardState, uptimeMillis);
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Intrinsics.checkNotNullParameter(nestedScrollView, "v");
        if (scrollY >= nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
            AnchorLanriTorManager anchorLanriTorManager = ((ApplyEntryJob) this.target).owner.seatStateObserver;
            if (!anchorLanriTorManager.state.isLoadMore && !anchorLanriTorManager.state.isLastPage) {
                anchorLanriTorManager.fetchCandidates(false);
            }
        }
    }

    @Override
    public final int measureHeight(int index, Barrage barrage) {
        Intrinsics.checkNotNullParameter(barrage, "barrage");
        if (AppUtils.parseRoomMedia(barrage) != null) {
            return 1002;
        }
        String textContent = barrage.getTextContent();
        if (textContent == null || !StringUtils2.startsWith(textContent, "\u0001yd_emoji|", false)) {
            return ((DefaultBarrageMeasurer) this.target).measureHeight(index, barrage);
        }
        return 1001;
    }

    @Override
    public final void onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onInstallResult(int code, Serializable data) {
        String str;
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public final void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Integer number = (Integer) value;
        if (number != null) {
            messageDigest.update(keyBytes);
            ByteBuffer byteBuffer = (ByteBuffer) this.target;
            synchronized (byteBuffer) {
                ((Buffer) byteBuffer).position(0);
                messageDigest.update(byteBuffer.putInt(number.intValue()).array());
            }
        }
    }

    @Override
    public final void teardown() {
    }

    /**
     * The bottom bar's item-selected listener: NavigationBarView keeps it private with no getter,
     * so it is read by its field name (null if the library renames it).
     */
    private static NavigationBarView.OnItemSelectedListener selectedListener(NavigationBarView view) {
        try {
            Field field = NavigationBarView.class.getDeclaredField("selectedListener");
            field.setAccessible(true);
            return (NavigationBarView.OnItemSelectedListener) field.get(view);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * As a crop view's overlay listener (target a UCropView): the image is cropped to the frame
     * the user moved (app.gift.video.AnimatorListenerHandler kind 9 hands it on after the frame's
     * animation).
     */
    @Override
    public final void onCropRectUpdated(RectF cropRect) {
        ((UCropView) target).a.setCropRect(cropRect);
    }
}
