// Stand-in for Firestore's view snapshot: each document's fields, in query order.
package v7;

import java.util.List;
import java.util.Map;

public class g0_2 {
    public final List<Map<String, Object>> a;

    public g0_2(List<Map<String, Object>> documents) {
        this.a = documents;
    }
}
