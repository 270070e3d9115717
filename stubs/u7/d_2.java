// Stand-in for a component that follows a token provider: a is its listener, b the provider, and
// e() refreshes whether a provider backs it.
package u7;

public class d_2 {
    public final Object a = new Object();
    public u6.b_2 b;
    public boolean available;

    public void e() {
        available = b != null;
    }
}
