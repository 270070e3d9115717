// Stand-in for the data transport's encoder type.
package o7;

public interface a_2 {
}
