package components;

import java.util.Set;

/**
 * Stand-in for the component library's container, as a factory sees it.
 */
public interface ComponentContainer {

    <T> Set<T> setOf(Class<T> anInterface);
}
