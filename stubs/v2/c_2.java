// Stand-in for the data transport's context store: the contexts it holds events for; e() drops them.
package v2;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<TransportContext> contexts = new ArrayList<>();

    public Iterable<TransportContext> R() {
        return new ArrayList<>(contexts);
    }

    public Object e() {
        contexts.clear();
        return null;
    }
}
