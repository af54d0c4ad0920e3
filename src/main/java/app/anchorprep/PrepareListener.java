package app.anchorprep;

/**
 * A screen that hosts the anchor's prepare view and hears the prepare manager's events
 * (app.bridge.MultiTypeHolder kind 25 delivers them: close, or start with the prepared state).
 */
public interface PrepareListener {
}
