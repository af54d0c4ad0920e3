/*
 * Holds the user's rank summary in one LiveData, which starts in the LOADING state with the
 * default unit. Both fields reference that same instance.
 */
package app.rank;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RankViewModel extends ViewModel {
    public final MutableLiveData rankLiveData;
    public final MutableLiveData state;

    public RankViewModel() {
        MutableLiveData i = new MutableLiveData(new RankMeState((String) null, (FlyMarqueeState) null, 15));
        this.rankLiveData = i;
        this.state = i;
    }
}
