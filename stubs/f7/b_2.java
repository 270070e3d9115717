// Stand-in for Crashlytics' file filter: the files whose names begin with a session id.
package f7;

import java.io.File;
import java.io.FilenameFilter;

public class b_2 implements FilenameFilter {
    private final String sessionId;

    public b_2(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
