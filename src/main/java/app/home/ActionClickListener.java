package app.home;

import kotlin.jvm.internal.Intrinsics;

import ui.home.DesignPageFragment;

import android.view.View;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * One listener class serves several buttons. Action 0 picks AUCTION, 1 picks DISPATCH, 2 picks
 * LISTEN, and any other value picks HEARTBEAT. Every branch throws if the bound view is null.
 */
public final class ActionClickListener implements View.OnClickListener {

	public final int action;


	public final DesignPageFragment fragment;


	public final BooleanRef scope;


	public final View view;

	public ActionClickListener(BooleanRef scope, DesignPageFragment fragment, View view, int action) {
		this.action = action;
		this.scope = scope;
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onClick(View clicked) {
		switch (this.action) {
			case 0: {
				BooleanRef scope = this.scope;
				DesignPageFragment designPageFragment = this.fragment;
				View boundView = this.view;
				Intrinsics.checkNotNullParameter(boundView, "$view");
				// The scope, fragment and view captured at construction are passed unchanged; only
				// the kind differs per branch.
				HomeViewHelper.loadBannersOnce(scope, designPageFragment, boundView, ActionKind.AUCTION);
				return;
			}
			case 1: {
				BooleanRef scope = this.scope;
				DesignPageFragment designPageFragment = this.fragment;
				View boundView = this.view;
				Intrinsics.checkNotNullParameter(boundView, "$view");
				HomeViewHelper.loadBannersOnce(scope, designPageFragment, boundView, ActionKind.DISPATCH);
				return;
			}
			case 2: {
				BooleanRef scope = this.scope;
				DesignPageFragment designPageFragment = this.fragment;
				View boundView = this.view;
				Intrinsics.checkNotNullParameter(boundView, "$view");
				HomeViewHelper.loadBannersOnce(scope, designPageFragment, boundView, ActionKind.LISTEN);
				return;
			}
			default: {
				BooleanRef scope = this.scope;
				DesignPageFragment designPageFragment = this.fragment;
				View boundView = this.view;
				Intrinsics.checkNotNullParameter(boundView, "$view");
				HomeViewHelper.loadBannersOnce(scope, designPageFragment, boundView, ActionKind.HEARTBEAT);
				return;
			}
		}
	}
}
