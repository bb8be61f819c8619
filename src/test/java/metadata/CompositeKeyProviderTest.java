package metadata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import components.Component;
import components.ComponentRuntime;

public class CompositeKeyProviderTest {

    private static KeyProvider provider(ComponentRuntime runtime) {
        return runtime.setOf(KeyProvider.class).iterator().next();
    }

    private static Component<Item> item(String name, String value) {
        return Component.builder(Item.class).factory(c -> new Item(name, value)).build();
    }

    @Test
    public void keyIsTheSetThenTheRegistry() {
        KeyProvider full = provider(new ComponentRuntime(
                CompositeKeyProvider.component(), item("a", "1"), item("b", "2")));
        KeyProvider empty = provider(new ComponentRuntime(CompositeKeyProvider.component()));
        assertEquals("a/1 b/2", full.getKey());
        assertEquals("", empty.getKey());

        ItemRegistry.getInstance().register(new Item("c", "3"));
        assertEquals("a/1 b/2 c/3", full.getKey());
        assertEquals(" c/3", empty.getKey());
    }
}
