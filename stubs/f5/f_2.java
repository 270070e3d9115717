// Stand-in for the tasks library's success listener.
package f5;

public interface f_2 {
    void d(Object result);
}
