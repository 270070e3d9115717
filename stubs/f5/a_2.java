// Stand-in for the tasks library's continuation.
package f5;

public interface a_2 {
    Object i(i_2 task);
}
