package app.gift.video;

/**
 * Lifecycle callbacks for an effect controller.
 */
public interface StateListener {
  void onStart(EffectController controller);

  void onUpdate(EffectController controller);

  void onCancel();

  void onRelease();

  void onEnd(EffectController controller);

  /**
   * By default, a state change is reported as an update.
   */
  default void notifyStateChanged(EffectController controller) {
    onUpdate(controller);
  }
}
