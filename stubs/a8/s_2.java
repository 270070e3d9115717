// Stand-in for a Firestore callback type that TaskCallback declares; it has no members.
package a8;

public class s_2 {
    public interface a_2 {
    }
}
