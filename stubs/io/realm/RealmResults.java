// Stand-in for io.realm.RealmResults of Realm Java (its runtime is native Android code, not
// available here): the list of a query's matches in the in-memory Realm. Like Realm's, it follows
// the data: after any write it runs its query again when next read.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        long version = query.version();
        if (rows == null || version != rowsVersion) {
            rows = query.find(Integer.MAX_VALUE);
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
