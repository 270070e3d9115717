// Stand-in for the data transport's encoding failure.
package o7;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
