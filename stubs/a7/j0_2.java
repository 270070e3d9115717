// Stand-in for Crashlytics' report coordinator: b is where its reports are kept.
package a7;

public class j0_2 {
    public final f7.g_2 b;

    public j0_2(f7.g_2 reports) {
        this.b = reports;
    }
}
