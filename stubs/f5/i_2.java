// Stand-in for the tasks library's finished task: its result, or the exception it failed with.
package f5;

public class i_2 {
    private final Object result;
    private final Exception error;

    public i_2(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean n() {
        return error == null;
    }

    public Object j() {
        return result;
    }

    public Exception i() {
        return error;
    }
}
