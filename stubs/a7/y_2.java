// Stand-in for Crashlytics' sent report: b() is its session id.
package a7;

public class y_2 {
    private final String sessionId;

    public y_2(String sessionId) {
        this.sessionId = sessionId;
    }

    public String b() {
        return sessionId;
    }
}
