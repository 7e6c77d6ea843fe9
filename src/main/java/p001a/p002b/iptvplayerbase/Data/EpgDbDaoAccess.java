/*
 * Declares the EPG data operations as abstract reactive methods and builds one combined refresh on
 * top of them. atualizarDados reads every stored entry, appends the new ones and writes the
 * combined list back. It then removes duplicates and finally entries older than five days, each
 * step starting only after the previous one succeeds, on the computation scheduler. The first
 * failure at any step is logged and ends the returned Single with that error, and no later step
 * runs; success emits true.
 */
package p001a.p002b.iptvplayerbase.Data;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Utils.CLog;

public abstract class EpgDbDaoAccess {
    public abstract Completable adicionar(EpgDb epg);

    /**
     * atualizarDados passes it the stored entries followed by the new ones, which is an empty list
     * when both are null or empty.
     */
    public abstract Completable adicionar(List<EpgDb> list);

    public abstract Single<List<EpgDb>> getAllInDate(String channelId, Date date);

    public abstract Single<EpgDb> getEpgOfDateHour(String channelId, Date date);

    public abstract Single<List<EpgDb>> obterPorIdCanal(String idCanal);

    /**
     * Starting point of atualizarDados; if it fails, nothing is written or removed.
     */
    public abstract Single<List<EpgDb>> obterTodos();

    /**
     * atualizarDados calls it last, with a cutoff computed at the moment deduplication finishes.
     */
    public abstract Completable removerAnteriores(Date date);

    /**
     * Run by atualizarDados only after the combined write has completed, so the entries written
     * back in that step are covered by it.
     */
    public abstract Completable removerDuplicados();

    public abstract Completable removerTudo();

    /**
     * Nothing runs until the returned Single is subscribed. A null or empty novosEpgs still
     * rewrites the stored entries and runs both cleanup steps.
     */
    public Single<Boolean> atualizarDados(final Context context, final List<EpgDb> novosEpgs) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                EpgDbDaoAccess.this.obterTodos().subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new Consumer<List<EpgDb>>() {
                    public void accept(List<EpgDb> items) throws Exception {
                        List<EpgDb> epgSave = new ArrayList<>();
                        // Stored entries go first and new ones after them, so the list passed to
                        // adicionar keeps that order.
                        if (items != null && !items.isEmpty()) {
                            epgSave.addAll(items);
                        }
                        if (novosEpgs != null && !novosEpgs.isEmpty()) {
                            epgSave.addAll(novosEpgs);
                        }
                        EpgDbDaoAccess.this.adicionar(epgSave).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new Action() {
                            public void run() throws Exception {
                                CLog.debug(getClass().getSimpleName(), "atualizarDados", "EPG saved");
                                EpgDbDaoAccess.this.removerDuplicados().subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new Action() {
                                    public void run() throws Exception {
                                        Calendar time = Calendar.getInstance();
                                        // For example, if it is now the 10th at 14:00, the cutoff
                                        // is the 5th at 14:00.
                                        time.add(Calendar.DATE, -5);
                                        EpgDbDaoAccess.this.removerAnteriores(time.getTime()).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new Action() {
                                            public void run() throws Exception {
                                                CLog.debug(getClass().getSimpleName(), "atualizarDados", "EPG passed removed");
                                                // The nested steps are not tied to the outer
                                                // subscription, so each callback checks isDisposed
                                                // before signalling the emitter.
                                                if (!emitter.isDisposed()) {
                                                    emitter.onSuccess(true);
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            public void accept(Throwable throwable) throws Exception {
                                                CLog.debugWithThrowable(context, getClass().getSimpleName(), "atualizarDados", "Error removing EPG", throwable);
                                                if (!emitter.isDisposed()) {
                                                    emitter.onError(throwable);
                                                }
                                            }
                                        });
                                    }
                                }, new Consumer<Throwable>() {
                                    public void accept(Throwable throwable) throws Exception {
                                        // If removerDuplicados fails, the age cleanup is skipped
                                        // and its error ends the Single.
                                        CLog.debugWithThrowable(context, getClass().getSimpleName(), "atualizarDados", "Error removing past EPG", throwable);
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(throwable);
                                        }
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            public void accept(Throwable throwable) throws Exception {
                                // A failed write stops the chain before either cleanup step runs.
                                CLog.debugWithThrowable(context, getClass().getSimpleName(), "atualizarDados", "error saving EPG", throwable);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(throwable);
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        // If the initial read fails, nothing is written and the error is passed on
                        // to the subscriber.
                        CLog.debugWithThrowable(context, getClass().getSimpleName(), "atualizarDados", "Error get all EPG", throwable);
                        if (!emitter.isDisposed()) {
                            emitter.onError(throwable);
                        }
                    }
                });
            }
        });
    }
}
