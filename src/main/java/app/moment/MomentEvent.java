/*
 * Common type for moment events, each keyed by the id of the moment it concerns.
 */
package app.moment;

public interface MomentEvent {
   String getMomentId();
}
