// Stand-in for the component runtime's provider.
package e8;

public interface b_2 {
    Object get();
}
