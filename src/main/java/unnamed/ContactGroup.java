package unnamed;

import java.util.Vector;

/**
 * A group of the buddy list with its members and how many of them are online.
 */
final class ContactGroup {
    Vector items = new Vector();
    private final String name;
    private boolean open;
    private int order;
    private int online;

    ContactGroup(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    int getItemCount() {
        return items.size();
    }

    Object getItem(int i) {
        return items.elementAt(i);
    }

    void addItem(BuddyUser user) {
        items.addElement(user);
    }

    boolean isOpen() {
        return open;
    }

    void setOpen(boolean open) {
        this.open = open;
    }

    int getOrder() {
        return order;
    }

    void setOrder(int order) {
        this.order = order;
    }

    /**
     * The number of members online.
     */
    int getOnlineCount() {
        return online;
    }

    void addOnline(int n) {
        online += n;
    }
}
