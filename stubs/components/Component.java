package components;

import java.util.function.Function;

/**
 * Stand-in for the component library's component: the interface it provides and the factory that
 * creates it. Its dependencies are declared only; the factory asks the container for them.
 */
public final class Component<T> {

    final Class<T> provided;
    final Function<ComponentContainer, T> factory;

    private Component(Builder<T> builder) {
        this.provided = builder.provided;
        this.factory = builder.factory;
    }

    public static <T> Builder<T> builder(Class<T> provided) {
        return new Builder<>(provided);
    }

    public static final class Builder<T> {

        private final Class<T> provided;
        private Function<ComponentContainer, T> factory;

        private Builder(Class<T> provided) {
            this.provided = provided;
        }

        public Builder<T> add(Dependency dependency) {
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
