// Stand-in for Crashlytics' native component proxy: b holds the component once it is available.
package x6;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
