package unnamed;

/**
 * The <code>MenuItem</code> contains a <code>label</code> for an
 * ("callback") action and an <code>action</code> to be performed on
 * command
 */
public final class MenuItem {
    /**
     * The label
     */
    public String label;

    /**
     * The action to be performed on command
     */
    public Action action;

    /**
     * Creates a new <code>label</code> which contains the given label and
     * <code>action</code>.
     *
     * @param     label   the label string
     * @param     action  the action
     */
    public MenuItem(String label, Action action) {
        // Both values are stored as given, with no copy and no null check.
        this.label = label;
        this.action = action;
    }
}
