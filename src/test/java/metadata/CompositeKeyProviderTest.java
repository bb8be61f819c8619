/*
 * Builds a Firebase ComponentRuntime from CompositeKeyProvider's component and any Item set
 * entries, then checks the key: set items as name/value joined by spaces, then ItemRegistry's
 * items, with a leading space when the set is empty.
 */
package metadata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

public class CompositeKeyProviderTest {

    private static KeyProvider provider(Component<?>... items) {
        // Runnable::run runs the runtime's executor work on the calling thread.
        ComponentRuntime.Builder runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(CompositeKeyProvider.component());
        for (Component<?> item : items) {
            runtime.addComponent(item);
        }
        return runtime.build().get(KeyProvider.class);
    }

    @Test
    public void keyIsTheSetThenTheRegistry() {
        KeyProvider full = provider(Component.intoSet(new Item("a", "1"), Item.class));
        KeyProvider empty = provider();
        assertEquals("a/1", full.getKey());
        assertEquals("", empty.getKey());

        // The registry is a shared singleton, so both providers see these items.
        ItemRegistry.getInstance().register(new Item("c", "3"));
        ItemRegistry.getInstance().register(new Item("d", "4"));
        assertEquals("a/1 c/3 d/4", full.getKey());
        assertEquals(" c/3 d/4", empty.getKey());
    }
}
