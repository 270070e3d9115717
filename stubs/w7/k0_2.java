// Stand-in for Firestore's row reader: pairs a row's id with its blob decoded as UTF-8 text.
package w7;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;

public class k0_2 {
    public Object m(int id, byte[] blob) {
        return new AbstractMap.SimpleEntry<>(id, new String(blob, StandardCharsets.UTF_8));
    }
}
