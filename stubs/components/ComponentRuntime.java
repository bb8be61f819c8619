package components;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the component library's runtime: it holds the registered components and creates
 * each one once, when it is first asked for, through its factory.
 */
public final class ComponentRuntime implements ComponentContainer {

    private final List<Component<?>> components;
    private final Map<Component<?>, Object> instances = new HashMap<>();

    public ComponentRuntime(Component<?>... components) {
        this.components = Arrays.asList(components);
    }

    /**
     * Every component that provides the interface, in the order they were registered.
     */
    @Override
    public <T> Set<T> setOf(Class<T> anInterface) {
        Set<T> set = new LinkedHashSet<>();
        for (Component<?> component : components) {
            if (component.provided == anInterface) {
                if (!instances.containsKey(component)) {
                    instances.put(component, component.factory.apply(this));
                }
                set.add(anInterface.cast(instances.get(component)));
            }
        }
        return set;
    }
}
