/*
 * Declares the category reads and writes that a Room implementation fills in: a batch insert, a
 * delete and a list by type string, a lookup by category id, and a full list. Writes return a
 * Completable and reads return a Single.
 */
package p001a.p002b.iptvplayerbase.Data;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Category;

/**
 * Data access for the categories of each stream type.
 */
public abstract class CategoryDaoAccess {
    public abstract Completable adicionar(List<Category> generos);

    public abstract Completable deletarTodosPorTipo(String idTipo);

    public abstract Single<List<Category>> obterCategoriasPorTipo(String idTipo);

    public abstract Single<Category> obterPorId(String idCategoria);

    public abstract Single<List<Category>> obterTodos();
}
