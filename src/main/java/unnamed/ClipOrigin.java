package unnamed;

/**
 * Where a component puts the clip back after painting: the top left corner of the screen.
 */
final class ClipOrigin {
    int left;
    int top;
}
