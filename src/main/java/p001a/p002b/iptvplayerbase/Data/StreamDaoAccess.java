/*
 * Abstract stream data-access contract whose one concrete method, atualizarDados, replaces every
 * stored stream of a given type. The queries return Rx types, while the count, history and
 * watched-marking operations are plain synchronous calls.
 */
package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.StreamLight;

public abstract class StreamDaoAccess {
    public abstract Completable adicionar(List<Stream> list);

    public abstract int countStreamsInCategory(String categoryId);

    public abstract Completable deletarTodosPorTipo(String tipo);

    public abstract void limparHistorico();

    public abstract void limparHistoricoDoStream(String streamId);

    public abstract void marcarAssistido(String streamId);

    public abstract Single<Stream> obterStreamPorId(String id);

    public abstract Maybe<Stream> obterStreamPorNome(String nome);

    public abstract Single<List<StreamLight>> obterStreamsLightHighlights(String tipo, List<String> seriesIds, int limite);

    public abstract Single<List<StreamLight>> obterStreamsLightPorTipo(String tipo);

    public abstract Single<List<Stream>> obterStreamsPorCategoria(String categoryId);

    public abstract Single<List<Stream>> obterStreamsPorTipo(String tipo);

    public abstract Single<List<Stream>> obterStreamsPorTipo(String tipo, long limit, long offset);

    public abstract Single<List<Stream>> obterTodos();

    public abstract Single<List<Stream>> obterTodos(long limit, long offset);

    public abstract Single<List<Stream>> obterTodosAssistidos();

    public abstract Single<List<Stream>> obterTodosAssistidos(String tipo);

    /**
     * Deletes all streams of tipo first. andThen starts the insert only after the delete
     * completes, and skips the insert if the delete fails. A null or empty list therefore leaves
     * that type with no streams. subscribeOn moves the whole chain to the io scheduler, so callers
     * need not choose a thread.
     */
    public Completable atualizarDados(String tipo, List<Stream> streamList) {
        if (streamList == null || streamList.isEmpty()) {
            return deletarTodosPorTipo(tipo).subscribeOn(Schedulers.io());
        }
        return deletarTodosPorTipo(tipo).andThen(adicionar(streamList)).subscribeOn(Schedulers.io());
    }
}
