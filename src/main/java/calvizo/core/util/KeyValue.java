package calvizo.core.util;

/**
 * A key and its value, such as one parameter of a request.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class KeyValue<K, V> {

    public final K key;

    public final V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public String getKeyAsString() {
        return String.valueOf(key);
    }

    public String getValueAsString() {
        return String.valueOf(value);
    }
}
