// Stand-in for the data binding runtime's base binding: it holds the layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    /** The root view. */
    public final View d;

    protected ViewDataBinding(View root) {
        this.d = root;
    }

    /** The binding component to use: the one given. */
    public static Object b(Object component) {
        return component;
    }
}
