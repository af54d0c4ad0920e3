package reporting;

/**
 * The request settings an event upload runs with (RetryTimerUnused.config); the upload reads
 * nothing from it yet.
 */
public class RequestConfig {
}
