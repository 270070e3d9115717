// Stand-in for the data transport's sequence source: i() hands out the next number.
package v2;

public class d_2 {
    private long last;

    public Object i() {
        return ++last;
    }
}
