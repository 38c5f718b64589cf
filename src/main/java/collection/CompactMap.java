package collection;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Set;

/**
 * The map used for small result sets, kept in the framework's array-backed ArrayMap (a final
 * class, so it is wrapped rather than extended).
 */
public class CompactMap<K, V> extends AbstractMap<K, V> {
    private final ArrayMap<K, V> entries;

    /**
     * Capacity only presizes the backing ArrayMap and does not cap the entries.
     */
    public CompactMap(int capacity) {
        entries = new ArrayMap<>(capacity);
    }

    /**
     * AbstractMap.put throws UnsupportedOperationException, so writes go straight to the ArrayMap.
     */
    @Override
    public V put(K key, V value) {
        return entries.put(key, value);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
