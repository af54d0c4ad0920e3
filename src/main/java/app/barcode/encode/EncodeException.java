/*
 * Checked exception for barcode encoding failures, created with or without a message.
 */
package app.barcode.encode;

@SuppressWarnings("serial")
public final class EncodeException extends Exception {

  public EncodeException() {}

  public EncodeException(String message) {
    super(message);
  }

}
