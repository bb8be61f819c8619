package metadata;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The process-wide items, in the order they were registered.
 */
public final class ItemRegistry {

    private static final ItemRegistry INSTANCE = new ItemRegistry();

    private final Set<Item> items = new LinkedHashSet<>();

    private ItemRegistry() {
    }

    public static ItemRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Item item) {
        items.add(item);
    }

    /**
     * A copy, so later registrations are seen by the next call only.
     */
    public synchronized Set<Item> getItems() {
        return new LinkedHashSet<>(items);
    }
}
