// Stand-in for Firestore's local serializer: decodes a stored blob as UTF-8 text.
package w7;

import java.nio.charset.StandardCharsets;

public class n0_2 {
    public Object f(byte[] blob) {
        return new String(blob, StandardCharsets.UTF_8);
    }
}
