// Stand-in for a token provider: it keeps the listeners registered with it.
package u6;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final List<Object> listeners = new ArrayList<>();

    public void a(Object listener) {
        listeners.add(listener);
    }
}
