/*
 * Three zero-argument callbacks for a BackpackFragment, chosen by case index. Case 0 yields the
 * selected gift's id, but only in backpack mode. Case 1 refreshes the card adapter when the
 * fragment is attached. Any other index returns the SelectedGiftViewModel held in the parent
 * fragment's ViewModelStore, so children of the same parent that ask this way share one instance.
 */
package ui.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.brinobex.voice.core.network.GiftItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ViewModelFactoryLambda extends Lambda implements Function0 {

    public final int caseIndex;
    public final BackpackFragment fragment;

    public ViewModelFactoryLambda(BackpackFragment fragment, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                BackpackFragment backpackFragment_fragmentBackpack = this.fragment;
                // Outside backpack mode the result is null, as it also is when no gift is selected
                // yet.
                if (!backpackFragment_fragmentBackpack.backpackMode()) {
                    return null;
                }
                GiftItem giftItem = (GiftItem) backpackFragment_fragmentBackpack.selectedGifts().selectedGiftLive.getValue();
                return giftItem != null ? giftItem.getGiftId() : null;
            }

            case 1:
                BackpackFragment backpackFragment_dressOnGrid = this.fragment;
                // The refresh is skipped when the fragment is not added, so a callback that
                // arrives after detaching does nothing.
                if (backpackFragment_dressOnGrid.isAdded()) {
                    backpackFragment_dressOnGrid.cardAdapter().notifyDataSetChanged();
                }
                return Unit.INSTANCE;

            default: {
                BackpackFragment backpackFragment_loadPage1 = this.fragment;
                // requireParentFragment throws IllegalStateException when this fragment is not
                // nested in another fragment.
                Fragment parentFragment = backpackFragment_loadPage1.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment(...)");
                ViewModelStore store = parentFragment.getViewModelStore();
                ViewModelProvider.Factory defaultFactory = parentFragment.getDefaultViewModelProviderFactory();
                androidx.lifecycle.viewmodel.CreationExtras defaultCreationExtras = parentFragment.getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullParameter(store, "store");
                Intrinsics.checkNotNullParameter(defaultFactory, "factory");
                Intrinsics.checkNotNullParameter(defaultCreationExtras, "defaultCreationExtras");
                ViewModelProvider provider = new ViewModelProvider(store, defaultFactory, defaultCreationExtras);
                Class<SelectedGiftViewModel> modelClass = SelectedGiftViewModel.class;
                String canonicalName = modelClass.getCanonicalName();
                // Local and anonymous classes have no canonical name, so no key can be built for
                // them.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key matches the one ViewModelProvider.get(Class) builds, so this returns the
                // same instance as a plain get on that provider. The parent's default factory
                // creates it on first use.
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
            }
        }
    }
}
