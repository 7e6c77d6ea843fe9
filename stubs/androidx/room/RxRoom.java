// Stand-in for androidx.room.RxRoom of room-rxjava2 (not served here): the bridge the DAO _Impl
// classes use to return a query as an RxJava 2 Single.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    private RxRoom() {
    }

    /**
     * A Single that runs the query on each subscription, on the subscriber's scheduler, and emits
     * its result; an exception from the query (such as EmptyResultSetException) becomes the error.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
