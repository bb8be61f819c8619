package metadata;

/**
 * A name and its value, such as a library and its version.
 */
public final class Item {

    private final String name;
    private final String value;

    public Item(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
