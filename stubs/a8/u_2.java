// Stand-in for Firestore's query task source: c_2 is a query whose task result is a view snapshot.
package a8;

import com.google.firebase.firestore.Query;

public class u_2 {
    public static class c_2 extends Query {
        public c_2(Object a, Object b) {
            super(a, b);
        }
    }
}
