// Stand-in for Glide's array map b.e.a_2 (not served in this form): a map kept as two parallel
// lists in insertion order, with index access; two maps are equal when they hold the same entries.
package b.e;

import java.util.ArrayList;
import java.util.Objects;

public class a_2<K, V> {
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();

    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    /** Puts every entry of other. */
    public void a(a_2<? extends K, ? extends V> other) {
        for (int i = 0; i < other.size(); i++) {
            put(other.b(i), other.d(i));
        }
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    public V get(Object key) {
        int index = keys.indexOf(key);
        return index >= 0 ? values.get(index) : null;
    }

    public int size() {
        return keys.size();
    }

    /** The key at index. */
    public K b(int index) {
        return keys.get(index);
    }

    /** The value at index. */
    public V d(int index) {
        return values.get(index);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a_2) || ((a_2<?, ?>) o).size() != size()) {
            return false;
        }
        a_2<?, ?> other = (a_2<?, ?>) o;
        for (int i = 0; i < size(); i++) {
            if (!other.containsKey(keys.get(i)) || !Objects.equals(values.get(i), other.get(keys.get(i)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < size(); i++) {
            hash += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            text.append(i > 0 ? ", " : "").append(keys.get(i)).append('=').append(values.get(i));
        }
        return text.append('}').toString();
    }
}
