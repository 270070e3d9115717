// Stand-in for Firestore's query: a is what it asks for, b the database it asks.
package com.google.firebase.firestore;

public class Query {
    public final Object a;
    public final Object b;

    public Query(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
