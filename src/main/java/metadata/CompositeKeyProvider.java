/*
 * Builds a space-separated key of name/value pairs. The component factory reads the container's
 * Item set once and fixes it as a prefix. Each getKey call then appends the current items of the
 * ItemRegistry singleton, so registry changes show up in the key while the container set does not.
 */
package metadata;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class CompositeKeyProvider implements KeyProvider {

    private final String key;
    private final ItemRegistry source;

    CompositeKeyProvider(Set<Item> set, ItemRegistry source) {
        this.key = joinEntries(set);
        this.source = source;
    }

    public static Component component() {
        return Component.builder(KeyProvider.class)
                .add(Dependency.setOf(Item.class))
                .factory(c -> createProvider(c))
                .build();
    }

    private static KeyProvider createProvider(ComponentContainer container) {
        Set<Item> itemSet = container.setOf(Item.class);
        return new CompositeKeyProvider(itemSet, ItemRegistry.getInstance());
    }

    /**
     * Items named a and b with values 1 and 2 give "a/1 b/2". An empty set gives an empty string,
     * and the order follows the set's iterator.
     */
    private static String joinEntries(Set<Item> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Item> it = set.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            stringBuilder.append(item.getName());
            stringBuilder.append('/');
            stringBuilder.append(item.getValue());
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getKey() {
        // Returning early avoids a trailing space when the registry is empty.
        if (source.getItems().isEmpty()) {
            return key;
        }
        return key + " " + joinEntries(source.getItems());
    }
}
