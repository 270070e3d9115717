// Stand-in for Crashlytics' native component.
package x6;

public interface a_2 {
}
