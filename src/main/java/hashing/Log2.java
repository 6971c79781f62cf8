package hashing;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public final class Log2 {
    private Log2() {
    }

    /**
     * The 32-bit FNV-1a hash of the event data's entries named by mask, written "key:value" in key
     * order; 0 when the data holds none of them (an event that is then not recorded).
     */
    public static long hash(Map<String, Object> data, String[] mask) {
        if (data == null || mask == null) {
            return 0L;
        }
        String[] keys = mask.clone();
        Arrays.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (data.containsKey(key)) {
                text.append(key).append(':').append(data.get(key));
            }
        }
        if (text.length() == 0) {
            return 0L;
        }
        long hash = 0x811c9dc5L;
        for (byte b : text.toString().getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash = (hash * 0x01000193L) & 0xffffffffL;
        }
        return hash;
    }
}
