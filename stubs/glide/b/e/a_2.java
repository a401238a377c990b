// Stand-in for Glide's b.e.a_2 (not served in this form): compile-only shape.
package b.e;
public class a_2<K, V> {
  public a_2() {}
  public void a(a_2<? extends K, ? extends V> other) {}
  public V put(K key, V value) { return null; }
  public boolean containsKey(Object key) { return false; }
  public V get(Object key) { return null; }
  public int size() { return 0; }
  public K b(int index) { return null; }
  public V d(int index) { return null; }
}
