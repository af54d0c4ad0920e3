package app.rank;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;

public final class StoreOwnerProvider extends Lambda implements Function0 {
    public final int kind;
    public final Object source;

    public StoreOwnerProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.source = obj;
    }

    /**
     * Kind 0 returns the viewModelStore of the lazily resolved owner. Kind 1 returns that owner's
     * default creation extras, or CreationExtras.Empty if it has no default factory. Other kinds return source
     * unchanged.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 1:
                Lazy lazy = (Lazy) this.source;
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factory = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
                return factory != null ? factory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            default:
                return this.source;
        }
    }
}
