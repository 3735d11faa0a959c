package unnamed;

/**
 * What a soft key, a menu row, a button or a message button runs when it is chosen.
 */
public interface Action {
    void execute();
}
