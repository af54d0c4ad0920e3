/*
 * Flow collector for the map of network quality by user id. It picks this participant's entry and
 * shows the matching icon from the view's networkQualityIcons table, or hides the icon. The map
 * key is participantInfo's id, so renaming or remapping ids elsewhere changes which entry is read
 * here.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import android.view.View;
import android.widget.ImageView;

import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class NetworkQualityCollector implements FlowCollector {

    public final CallParticipantView view;

    public NetworkQualityCollector(CallParticipantView view) {
        this.view = view;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        Map<?, NetworkQuality> qualities = (Map<?, NetworkQuality>) p1;
        // An update with no entry for this participant changes nothing, so the icon keeps its last
        // state.
        NetworkQuality quality = qualities.get(this.view.participantInfo.getId());

        if (quality != null) {
            CallParticipantView view = this.view;
            // A quality missing from the icon table, or mapped to an empty path, hides the icon
            // instead of loading anything.
            String iconPath = (String) view.networkQualityIcons.get(quality);

            if (iconPath != null && iconPath.length() != 0) {
                ImageView imageView = view.networkQualityIcon;
                if (imageView != null) {
                    // The icon is loaded first and then made visible. An uninitialized icon view
                    // throws an uninitialized-property error reported under the name
                    // "imageNetworkBad".
                    view.loadImage(imageView, iconPath);
                    ImageView imageView2 = view.networkQualityIcon;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageNetworkBad");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imageNetworkBad");
                    throw null;
                }
            } else {
                ImageView imageView3 = view.networkQualityIcon;
                if (imageView3 != null) {
                    // Hidden with GONE rather than INVISIBLE, so it takes no layout space while
                    // the network needs no indicator.
                    imageView3.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imageNetworkBad");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
