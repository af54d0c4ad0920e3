package effects;

/** Told to flip the effect's state (a player's toolbar shown or hidden). */
public interface EffectListener {
    void onToggle();
}
