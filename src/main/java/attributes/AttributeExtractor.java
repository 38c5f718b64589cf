/*
 * Reads an item's size and visibility from an untyped item object.
 */
package attributes;

public interface AttributeExtractor {
    int getSize(Object item);

    boolean isVisible(Object item);
}
