package unnamed;

/**
 * Details of a failed login. Session2 clears its reference at each login; nothing fills it.
 */
final class ErrorInfo {
}
