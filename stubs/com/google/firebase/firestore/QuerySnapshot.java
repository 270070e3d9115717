// Stand-in for Firestore's query result: the documents of a view snapshot, in its order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import v7.g0_2;

public class QuerySnapshot {
    public final Query query;
    private final g0_2 snapshot;

    public QuerySnapshot(Query query, g0_2 snapshot, Object firestore) {
        this.query = query;
        // Ignores firestore, unlike the real class.
        this.snapshot = snapshot;
    }

    /** The documents. */
    public List<DocumentSnapshot> e() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map<String, Object> fields : snapshot.a) {
            documents.add(new DocumentSnapshot(fields));
        }
        return documents;
    }
}
