/*
 * RecyclerView adapter for one audio-effect picker, showing voice-changer or reverb rows according
 * to the int mode fixed at construction. The constructor builds the full preset list from string
 * and drawable resources. onCreateViewHolder inflates the matching row layout. onBindViewHolder
 * fills a row and highlights it when its type equals the value currently held in the shared
 * AudioEffectStore, which is only read here, never written.
 */
package app.livekit.audioeffect;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

import app.talent.ClickHandler;

import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType;
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore;
import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType;

import java.util.ArrayList;

import app.text.StringFormatter;

public final class AudioEffectAdapter extends RecyclerView.Adapter {
    /**
     * Raw list holding only AudioChangerItem or only ReverbItem objects, depending on mode;
     * binding casts each element to the type its mode expects, so mode and contents must agree.
     */
    public final ArrayList items;
    public final AudioEffectStore audioEffectStore;
    /**
     * Index of the last bound row whose type matched the store's current value; it is written only
     * during binding and stays 0 until such a row is bound.
     */
    public int selectedPosition;

    public AudioEffectAdapter(Context context, AudioEffectStore audioEffectStore, int i) {
        // Mode is stored first because the list built below and both view-holder methods switch on
        // it: 0 gives voice-changer rows, 1 gives reverb rows.
        this.mode = i;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioEffectStore, "audioEffectStore");
        this.audioEffectStore = audioEffectStore;
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        // Mode 1 lists reverb presets, any other mode lists voice changer presets.
        switch (i) {
            case 1: {
                String string = context.getString(R.string.common_reverb_none);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                arrayList.add(new ReverbItem(string, R.drawable.audio_effect_select_none, AudioReverbType.NONE));
                String string2 = context.getString(R.string.common_reverb_karaoke);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                arrayList.add(new ReverbItem(string2, R.drawable.audio_effect_reverb_ktv, AudioReverbType.KTV));
                String string3 = context.getString(R.string.common_reverb_metallic_sound);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                arrayList.add(new ReverbItem(string3, R.drawable.audio_effect_reverb_metallic_sound, AudioReverbType.METALLIC));
                String string4 = context.getString(R.string.common_reverb_low);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                arrayList.add(new ReverbItem(string4, R.drawable.audio_effect_reverb_low, AudioReverbType.DEEP));
                String string5 = context.getString(R.string.common_reverb_loud_and_loud);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                arrayList.add(new ReverbItem(string5, R.drawable.audio_effect_reverb_loud_and_loud, AudioReverbType.LOUD));
                break;
            }
            // Five voice-changer presets in display order: none, child, little girl, man,
            // ethereal; each row's position is its index here.
            default: {
                {
                    String string = context.getString(R.string.common_change_voice_none);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    arrayList.add(new AudioChangerItem(string, R.drawable.audio_effect_select_none, AudioChangerType.NONE));
                }
                {
                    String string2 = context.getString(R.string.common_change_voice_child);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    arrayList.add(new AudioChangerItem(string2, R.drawable.audio_effect_change_voice_child, AudioChangerType.CHILD));
                }
                {
                    String string3 = context.getString(R.string.common_change_voice_girl);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    arrayList.add(new AudioChangerItem(string3, R.drawable.audio_effect_change_voice_girl, AudioChangerType.LITTLE_GIRL));
                }
                {
                    String string4 = context.getString(R.string.common_change_voice_uncle);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    arrayList.add(new AudioChangerItem(string4, R.drawable.audio_effect_change_voice_uncle, AudioChangerType.MAN));
                }
                {
                    String string5 = context.getString(R.string.common_change_voice_ethereal);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    arrayList.add(new AudioChangerItem(string5, R.drawable.audio_effect_change_voice_ethereal, AudioChangerType.ETHEREAL));
                }
                break;
            }
        }
    }

    public final int mode;

    @Override
    public final int getItemCount() {
        // Both branches return the list size, so the row count is five for either preset set.
        int mCurrentPosition = this.mode;
        ArrayList items = this.items;
        switch (mCurrentPosition) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Mode 0 casts the holder to ChangerViewHolder and the item to AudioChangerItem, and any
        // other mode casts to the reverb types, so holder and list must come from the same mode.
        switch (this.mode) {
            case 0:
                ChangerViewHolder holder2 = (ChangerViewHolder) holder;
                Intrinsics.checkNotNullParameter(holder2, "holder");
                ArrayList arrayList = this.items;
                AudioChangerItem audioChangerItem = (AudioChangerItem) arrayList.get(i);
                holder2.titleText.setText(audioChangerItem.title);
                ImageView item_icon = holder2.iconView;
                item_icon.setImageResource(audioChangerItem.iconResId);
                // The store's current changer type is read on every bind, so a row's highlight
                // changes only when the row is rebound after the store changes.
                AudioChangerType value = this.audioEffectStore.getAudioEffectState().getAudioChangerType().getValue();
                AudioChangerType item_type = audioChangerItem.type;
                if (item_type == value) {
                    item_icon.setBackgroundResource(R.drawable.audio_effect_settings_item_select_background);
                    // Items are distinct objects without their own equals, so indexOf returns the
                    // bound position; for example, with the store at LITTLE_GIRL, binding position
                    // 2 highlights that icon and sets selectedPosition to 2.
                    this.selectedPosition = arrayList.indexOf(audioChangerItem);
                } else {
                    item_icon.setBackgroundResource(R.drawable.audio_effect_settings_item_not_select_background);
                }
                // A fresh listener is set on each bind, replacing the one left from the row's
                // previous item; it receives the holder, this adapter, the bound item and the int
                // 12.
                holder2.rootLayout.setOnClickListener(new ClickHandler(holder2, this, audioChangerItem, 12));
                return;
            default:
                ReverbViewHolder holder3 = (ReverbViewHolder) holder;
                Intrinsics.checkNotNullParameter(holder3, "holder");
                ArrayList arrayList2 = this.items;
                ReverbItem reverbItem = (ReverbItem) arrayList2.get(i);
                holder3.titleText.setText(reverbItem.title);
                ImageView item_icon2 = holder3.iconView;
                item_icon2.setImageResource(reverbItem.iconResId);
                // Reverb rows follow the same rule: if the store holds KTV, position 1 is
                // highlighted and selectedPosition becomes 1.
                AudioReverbType value2 = this.audioEffectStore.getAudioEffectState().getAudioReverbType().getValue();
                AudioReverbType item_type2 = reverbItem.type;
                if (item_type2 == value2) {
                    item_icon2.setBackgroundResource(R.drawable.audio_effect_settings_item_select_background);
                    this.selectedPosition = arrayList2.indexOf(reverbItem);
                } else {
                    item_icon2.setBackgroundResource(R.drawable.audio_effect_settings_item_not_select_background);
                }
                // The reverb listener gets the same arguments as the changer one, but with 13 in
                // place of 12.
                holder3.rootLayout.setOnClickListener(new ClickHandler(holder3, this, reverbItem, 13));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                // The row is inflated with attachToRoot false because RecyclerView adds the row
                // itself; the parent is still passed so that the row's layout params are resolved
                // against it.
                View itemView = StringFormatter.requireLayoutInflater(parent, "parent")
                        .inflate(R.layout.audio_effect_layout_change_voice_item, parent, false);
                Intrinsics.checkNotNull(itemView);
                return new ChangerViewHolder(itemView);
            default:
                View itemView2 = StringFormatter.requireLayoutInflater(parent, "parent")
                        .inflate(R.layout.audio_effect_layout_reverb_item, parent, false);
                Intrinsics.checkNotNull(itemView2);
                return new ReverbViewHolder(itemView2);
        }
    }
}
