package components;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the component library's component: the interface it provides, the interfaces it
 * depends on and the factory that creates it.
 */
public final class Component<T> {

    final Class<T> provided;
    final Set<Class<?>> dependencies;
    final Function<ComponentContainer, T> factory;

    private Component(Builder<T> builder) {
        this.provided = builder.provided;
        this.dependencies = builder.dependencies;
        this.factory = builder.factory;
    }

    public static <T> Builder<T> builder(Class<T> provided) {
        return new Builder<>(provided);
    }

    public static final class Builder<T> {

        private final Class<T> provided;
        private final Set<Class<?>> dependencies = new HashSet<>();
        private Function<ComponentContainer, T> factory;

        private Builder(Class<T> provided) {
            this.provided = provided;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency.anInterface);
            return this;
        }

        public Builder<T> factory(Function<ComponentContainer, T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            return new Component<>(this);
        }
    }
}
