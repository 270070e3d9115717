// Stand-in for the data transport's guard: a_2 is a critical section that it runs.
package w2;

public interface b_2 {
    interface a_2 {
        Object c();
    }
}
