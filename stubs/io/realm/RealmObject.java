// Stand-in for io.realm.RealmObject of Realm Java (its runtime is native Android code, not
// available here): base class of the objects the in-memory Realm stand-in stores. Their fields
// (declared in the subclass) are the stored columns, named as in Java.
package io.realm;

public abstract class RealmObject {
    public RealmObject() {
    }
}
