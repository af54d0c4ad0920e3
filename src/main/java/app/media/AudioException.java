/*
 * Unchecked exception that carries only a message.
 */
package app.media;

public final class AudioException extends RuntimeException {
  public AudioException(String message) {
    super(message);
  }
}
