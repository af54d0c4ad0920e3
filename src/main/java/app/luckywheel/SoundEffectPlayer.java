/*
 * Contract for playing sound effects by ID and volume, with lifecycle control.
 */
package app.luckywheel;

public interface SoundEffectPlayer {
    void pause();

    void playEffect(SoundId soundId, float volume);

    void prepare();

    void release();

    void stop();
}
