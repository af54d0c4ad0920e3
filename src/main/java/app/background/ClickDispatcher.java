package app.background;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MaterialCalendar;

import app.actions.ClickAction;

import androidx.appcompat.app.AlertButtons;

import app.bridge.MultiTypeHolder;

import app.controls.ControlBar;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import com.google.android.material.navigation.NavigationBarView;

import app.room.BaseAuctionPresenter;

import app.screens.HostScreen;

import app.ui.util.ViewUtils;

import app.widgets.ClickProxy;

import picker.AlbumDropdownPopup;

import com.ss.android.melrevan.activity.MelreVanH5Activity;

/**
 * Click listener that dispatches on {@code action} to one of several kinds of target.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(final View v) {
        switch (this.action) {
            case 0: {
                final DateFormHost host = (DateFormHost) this.target;
                final DefaultCallbacks cb = host.callbacks;
                if (cb == null) {
                    // nothing registered yet, ignore the tap
                    return;
                }
                // Disable immediately; re-enable after 256ms.
                v.setEnabled(false);
                DateFormHost.handler.postDelayed(new DelayedViewAction(v), 256L);

                if (v == host.backButton) {
                    // The registered callbacks must be an ActivityHolder here; the back and
                    // refresh handling runs while holding its lock.
                    final ActivityHolder h = (ActivityHolder) cb;
                    synchronized (h) {
                        h.handleBack();
                    }
                    return;
                }
                if (v == host.refreshIcon) {
                    final ActivityHolder h2 = (ActivityHolder) cb;
                    synchronized (h2) {
                        host.getWebView().reload();
                        host.getRefreshButton().setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                return;
            }
            case 1: {
                ((ClickAction) this.target).perform();
                return;
            }
            case 2: {
                // collapse the expanded action view
                final Toolbar toolbar = (Toolbar) this.target;
                // The toolbar's own collapse: the item its expanded-view presenter holds, if any.
                toolbar.collapseActionView();
                return;
            }
            case 3: {
                final BaseAuctionPresenter subj = (BaseAuctionPresenter) this.target;
                subj.handleClick();
                return;
            }
            case 4: {
                final ControlBar frag = (ControlBar) this.target;
                final MultiTypeHolder rc = frag.holder;
                // Ignored until a holder is attached, and for taps that ViewUtils reports as
                // repeats.
                if (rc != null && !ViewUtils.isRepeatedClick()) {
                    ((HostScreen) rc.owner).requestClose();
                }
                return;
            }
            case 5: {
                // toggle the date picker between its two selector modes
                final MaterialCalendar picker = (MaterialCalendar) this.target;
                // The calendar's own toggle switches between the day and year selectors.
                picker.requireView().findViewById(com.google.android.material.R.id.month_navigation_fragment_toggle).performClick();
                return;
            }
            case 6: {
                ((MelreVanH5Activity) this.target).onBackPressed();
                return;
            }
            case 7: {
                ((ClickProxy) this.target).targetView.performClick();
                return;
            }
            case 8: {
                ((AlbumDropdownPopup) this.target).dismiss();
                return;
            }
            case 9: {
                // cancel the dialog
                ((Dialog) this.target).cancel();
                return;
            }
            case 10: {
                // pick the message of the tapped button, if any
                final Object holder = this.target;
                Message msg;
                // Message.obtain sends a copy, so the stored message stays usable for the next
                // tap.
                msg = AlertButtons.messageFor(holder, v);
                if (msg != null) {
                    msg.sendToTarget();
                }
                // then notify the handler with the dialog
                final Message dismiss = AlertButtons.dismissMessage(holder);
                dismiss.sendToTarget();
                return;
            }
            default: {
                // The clicked view must be a NavBarItemView.
                final NavigationBarItemView item = (NavigationBarItemView) v;
                final MenuItemImpl itemData = item.getItemData();
                final NavigationBarMenuView menuView = (NavigationBarMenuView) this.target;
                // The bar performs the item's action and checks the item when the menu did not
                // handle it.
                ((NavigationBarView) menuView.getParent()).setSelectedItemId(itemData.getItemId());
                return;
            }
            }
    }

    public ClickDispatcher(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

}
