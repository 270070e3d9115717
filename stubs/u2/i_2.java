// Stand-in for the data transport's work initializer: b is the context store, c the scheduler.
package u2;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class i_2 {
    public final v2.c_2 b;
    public final Scheduler c = new Scheduler();

    public i_2(v2.c_2 store) {
        this.b = store;
    }

    public static class Scheduler {
        /** Each scheduled context with its attempt number. */
        public final Map<TransportContext, Integer> scheduled = new LinkedHashMap<>();

        public void a(TransportContext context, int attempt) {
            scheduled.put(context, attempt);
        }
    }
}
