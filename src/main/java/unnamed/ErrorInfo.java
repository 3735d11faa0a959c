package unnamed;

/**
 * Details of a failed login. YmsgSession clears its reference at each login; nothing fills it.
 */
final class ErrorInfo {
}
