// Stand-in for Crashlytics' report files: the folders c, d and e, and helpers that list them.
package f7;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class g_2 {
    public final File c;
    public final File d;
    public final File e;

    public g_2(File c, File d, File e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** The files in folder that filter accepts; none when the folder does not exist. */
    public static List<File> e(File folder, FilenameFilter filter) {
        File[] files = folder.listFiles(filter);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    /** The lists joined, in order. */
    @SafeVarargs
    public static List<File> a(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
