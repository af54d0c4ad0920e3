/*
 * createViewHolder makes a row and bindViewHolder fills it for one barrage;
 * DefaultBarrageItemBinder casts the holder back, so bind must get a holder from the same binder's
 * create.
 */
package app.live.barrage;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

/** 弹幕列表项的视图创建与数据绑定。 */
public interface BarrageItemBinder {

    @NonNull
    RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent);

    void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull Barrage barrage);
}
