/*
 * Callbacks for a Transition's start, updates, end, cancel and release; notifyStateChanged by
 * default forwards to onUpdate.
 */
package app.gift.video;

import androidx.transition.Transition;

public interface StateListener {
  void onStart(Transition controller);

  void onUpdate(Transition controller);

  void onCancel();

  void onRelease();

  void onEnd(Transition controller);

  default void notifyStateChanged(Transition controller) {
    onUpdate(controller);
  }
}
