// Stand-in for the data transport's event store: the function type it runs over cursors and the
// entries it reads.
package v2;

public class m_2 {
    public interface b_2 {
        Object apply(Object argument);
    }

    public static class c_2 {
        public final String a;
        public final String b;
        public final Object c;

        public c_2(String key, String value, Object extra) {
            this.a = key;
            this.b = value;
            this.c = extra;
        }
    }
}
