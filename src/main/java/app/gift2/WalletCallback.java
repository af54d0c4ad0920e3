/*
 * Handles one of two results, depending on which constructor built the object. Mode 0 takes a
 * RechargeOrderDto: it clears the stored attempt keys for the current user and the order's noble
 * tier, syncs worn items, refreshes bubble styles, passes the order number to SeatDressManager and
 * refreshes the noble page. Mode 1 takes a WalletDto: it stores its points, shows them on the
 * page's amount label and calls WalletPageBinder.updateBalances. Both modes reuse the same Object
 * fields with different types.
 */
package app.gift2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.RechargeOrderDto;
import com.brinobex.voice.core.network.WalletDto;
import com.brinobex.voice.ui.wallet.WalletDesignPage;

import app.inbox.BubbleStyleCache;

import app.dradario.SeatDressManager;

import app.task.CommonUtils;

import app.pages.NoblePage;

import app.wallet.withdraw.WalletPageBinder;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import im.session.UserSession;

import ui.home.DesignPageFragment;

public final class WalletCallback extends Lambda implements Function1 {

	/**
	 * Mode decides which casts invoke applies: the first constructor sets 0 and the second sets 1.
	 */
	public final int mode;
	public final Object application;
	public final Object page;
	public final Object selectedTier;
	public final Object view;
	public final Object text;
	public final View amountView;
	public final SharedPreferences prefs;
	public final Object rechargeView;


	public WalletCallback(
		VoiceApplication application, SharedPreferences prefs, BooleanRef callbackA,
		BooleanRef callbackB, BooleanRef callbackC, NobleTierPanel presenter,
		LifecycleOwner lifecycleOwner, DesignPageFragment state) {
		super(1);

		this.mode=0;
		this.application = application;
		this.prefs = prefs;
		this.page = callbackA;
		this.text = callbackB;
		this.view = callbackC;
		this.amountView=presenter;
		this.rechargeView =lifecycleOwner;
		this.selectedTier = state;
	}

	public WalletCallback(
		LongRef points, SharedPreferences prefs, EditText editText,
		TextView textView1, TextView textView2, TextView textView3, WalletDesignPage designPage, String string) {
		super(1);

		this.mode=1;
		this.application = points;
		this.prefs = prefs;
		this.text = editText;
		this.view = textView1;
		this.amountView=textView2;
		this.rechargeView =textView3;
		this.page = designPage;
		this.selectedTier = string;

	}

	@Override
	public final Object invoke(Object p1) {
		Unit result = Unit.INSTANCE;

		switch (this.mode){
			case 0:
				RechargeOrderDto order =(RechargeOrderDto)p1;
				Intrinsics.checkNotNullParameter(order, "order");
				Object session = ((VoiceApplication)application).getContainer().sessionStore.getSession();
				// Without a session uid stays null, and the second key below then contains the
				// text "null".
				String uid = null;


				if(session != null){
					uid = ((UserSession)session).userId;
				}



				String tier = order.getNobleTier();
				// Only orders with a noble tier have attempt keys to clear; other orders go
				// straight to the sync steps.
				if(tier != null){
					SharedPreferences prefs = this.prefs;

					StringBuilder temp = CommonUtils.concat5("attempt_", uid, "_", tier, "_");
					String channel = order.getChannel();
					// Both removals go through one editor and are written synchronously by commit.
					// For uid "7" and tier "gold", the second key is "attempt_7_gold".
					prefs.edit().remove(temp.append(channel).toString()).remove(
						"attempt_" + uid + "_" + tier).commit();
				}

				SeatDressManager.INSTANCE.launchWearingSync((VoiceApplication)application);
				BubbleStyleCache.refreshStyles();

				SeatDressManager.INSTANCE.handleOrder(order.getOrderNo());

				// The casts restore the first constructor's types: page, text and view are the
				// three BooleanRef flags, amountView is the panel, rechargeView is the lifecycle
				// owner and selectedTier is the page fragment.
				NoblePage.refresh((BooleanRef)page,
					(BooleanRef)text,
					(BooleanRef)view,
					(VoiceApplication)application,
					(NobleTierPanel)amountView,
					(LifecycleOwner)rechargeView,
					(DesignPageFragment)selectedTier);
				break;
				default:
					// Handles every mode other than 0. points is updated first, so the label and
					// updateBalances see the same value.
					WalletDto it = (WalletDto)p1;
					Intrinsics.checkNotNullParameter(it, "it");
					((LongRef)application).element = it.getPoints();
					((WalletDesignPage)page).getAmountLabel().setText(String.valueOf(((LongRef)application).element));
					// Arguments follow the second constructor's order: text is the EditText, view,
					// amountView and rechargeView are the three TextViews, page is the design page
					// and selectedTier is the string.
					WalletPageBinder.updateBalances((LongRef)application, prefs, (EditText)text, (TextView)view, (TextView)amountView, (TextView)rechargeView, (WalletDesignPage)page, (String)selectedTier);

		}



		return result;
	}
}
