// Stand-in for the data transport's payload encoding type.
package l2;

public final class b_2 {
}
