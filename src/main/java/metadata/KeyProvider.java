/*
 * Supplies a key string through its single getKey method.
 */
package metadata;

public interface KeyProvider {

    String getKey();
}
