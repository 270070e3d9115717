// Stand-in for the component runtime's deferred provider: a_3 is told once the provider is there.
package e8;

public interface a_2 {
    interface a_3 {
        void b(b_2 provider);
    }
}
