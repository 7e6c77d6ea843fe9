// Stand-in for io.realm.RealmQuery of Realm Java (its runtime is native Android code, not
// available here): the objects of one class in the in-memory Realm whose fields equal the given
// values (all conditions must hold).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        fields.add(Realm.schema(clazz).field(fieldName, clazz));
        values.add(value);
        return this;
    }

    /** The first stored match, or null. */
    public E findFirst() {
        List<E> found = find(1);
        return found.isEmpty() ? null : found.get(0);
    }

    /** All matches, kept up to date with later writes. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(this);
    }

    long version() {
        return realm.store.version;
    }

    List<E> find(int limit) {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (RealmObject object : realm.store.table(clazz).values()) {
                if (matches(object)) {
                    found.add(clazz.cast(object));
                    if (found.size() == limit) {
                        break;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            realm.store.lock.unlock();
        }
        return found;
    }

    private boolean matches(RealmObject object) throws IllegalAccessException {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(fields.get(i).get(object), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
