/*
 * Undoes page setup when its lifecycle is destroyed. It stops back-stack notifications to the
 * stored callback and drops the host fragment's hidden-change listener, so neither is called for a
 * page that is gone. If an activity is still attached, it also asks for dark status-bar icons.
 */
package app.moment;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.face.state.EdgeToEdgeTask;
import ui.home.DesignPageFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.core.view.WindowInsetsControllerCompat;

public final class ViewLifecycleObserver implements DefaultLifecycleObserver {
   public final FragmentManager fragment;
   public final EdgeToEdgeTask callback;
   public final SquareHeaderHolder controller;

   public ViewLifecycleObserver(FragmentManager fragment, EdgeToEdgeTask callback, SquareHeaderHolder controller) {
      this.fragment = fragment;
      this.callback = callback;
      this.controller = controller;
   }

   @Override
   public final void onDestroy(LifecycleOwner owner) {
      this.fragment.removeOnBackStackChangedListener(this.callback);
      DesignPageFragment host = this.controller.fragment;
      // The host fragment is reached through the header holder's fragment field.
      host.hiddenChangedListener = null;
      Activity activity = host.getActivity();
      // A fragment detached from its activity has no window to restyle.
      if(activity != null) {
         Window window = activity.getWindow();
         View decorView = activity.getWindow().getDecorView();
         androidx.core.view.SoftwareKeyboardControllerCompat decorHelper = new androidx.core.view.SoftwareKeyboardControllerCompat(decorView);
         int sdk = Build.VERSION.SDK_INT;
         WindowInsetsControllerCompat insetsController;
         if(sdk >= 30) {
            WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(window, decorView);
            insetsController = api30Controller;
         } else {
            insetsController = sdk >= 26 ? new WindowInsetsControllerCompat(window, decorView) : new WindowInsetsControllerCompat(window, decorView);
         }

         // Passing true requests dark icons suited to a light status bar.
         insetsController.setAppearanceLightStatusBars(true);
      }
   }
}
