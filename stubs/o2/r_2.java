// Stand-in for the data transport's transport context.
package o2;

public class r_2 {
}
