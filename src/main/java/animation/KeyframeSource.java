package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

/** The keyframes of one animated property: the list, whether it is one static frame, and its animation. */
public interface KeyframeSource {
    List getItems();

    boolean hasSingleReadyItem();

    BaseKeyframeAnimation createListAdapter();
}
