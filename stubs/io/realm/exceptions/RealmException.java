// Stand-in for io.realm.exceptions.RealmException of Realm Java (its runtime is native Android
// code, not available here): the error the Realm stand-in throws for a refused write.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
