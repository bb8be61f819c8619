package components;

/**
 * Stand-in for the component library's dependency: a component asks for the set of all
 * components that provide an interface.
 */
public final class Dependency {

    private Dependency() {
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency();
    }
}
