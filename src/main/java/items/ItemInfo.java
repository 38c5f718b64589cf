/*
 * Plain item record with a size and a visibility flag.
 */
package items;

public class ItemInfo {
    public int size;
    public boolean visible;
}
