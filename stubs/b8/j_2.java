// Stand-in for a Firestore callback type that TaskCallback declares; it has no members.
package b8;

public interface j_2 {
}
