// Stand-in for androidx.room.EmptyResultSetException of room-rxjava2 (not served here): the error
// a DAO Single gives when its query found no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
