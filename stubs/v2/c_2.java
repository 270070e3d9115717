// Stand-in for the data transport's context store: the contexts it holds events for; e() drops them.
package v2;

import java.util.ArrayList;
import java.util.List;

import o2.r_2;

public class c_2 {
    public final List<r_2> contexts = new ArrayList<>();

    public Iterable<r_2> R() {
        return new ArrayList<>(contexts);
    }

    public Object e() {
        contexts.clear();
        return null;
    }
}
