// Stand-in for Crashlytics' shared executor.
package a7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class m0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
