// Stand-in for the data transport's work initializer: b is the context store, c the scheduler.
package u2;

import java.util.LinkedHashMap;
import java.util.Map;

import o2.r_2;

public class i_2 {
    public final v2.c_2 b;
    public final Scheduler c = new Scheduler();

    public i_2(v2.c_2 store) {
        this.b = store;
    }

    public static class Scheduler {
        /** Each scheduled context with its attempt number. */
        public final Map<r_2, Integer> scheduled = new LinkedHashMap<>();

        public void a(r_2 context, int attempt) {
            scheduled.put(context, attempt);
        }
    }
}
