// Stand-in for the data transport's log response: when the next request may be sent.
package n2;

public class m_2 {
    public final long a;

    public m_2(long nextRequestMillis) {
        this.a = nextRequestMillis;
    }
}
