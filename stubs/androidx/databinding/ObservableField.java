// Stand-in for the data binding runtime's observable field: a value that tells its listeners when
// it changes.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class ObservableField<T> {
    public T a;
    private final List<Runnable> callbacks = new ArrayList<>();

    /** Sets the value and notifies, unless it is the same instance. */
    public void b(T value) {
        if (value != a) {
            a = value;
            notifyChange();
        }
    }

    public void notifyChange() {
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    public void addOnPropertyChangedCallback(Runnable callback) {
        callbacks.add(callback);
    }
}
