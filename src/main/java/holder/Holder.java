/*
 * Mutable box holding one untyped value, read and written directly.
 */
package holder;

public class Holder {
    public Object value;
}
