// Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException of Realm Java (its runtime is
// native Android code, not available here): the error the Realm stand-in throws for a repeated
// primary key, which is not a RealmException.
package io.realm.exceptions;

public final class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
