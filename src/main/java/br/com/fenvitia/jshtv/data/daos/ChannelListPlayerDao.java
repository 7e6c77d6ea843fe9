/*
 * Declares the queries of the player's channel list: bulk insert and wipe, per-channel EPG and
 * favourite updates, and reads of all rows, one category, a list of categories, category names,
 * favourites and keyword matches. Completables and Singles do nothing until subscribed.
 */
package br.com.fenvitia.jshtv.data.daos;

import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the channel list of the player (table item_channel_list_player).
 */
public abstract class ChannelListPlayerDao {
    public abstract Completable insert(List<ItemChannelListPlayerModel> channels);

    public abstract Completable deleteAll();

    public abstract Completable updateEpg(int streamId, String epg);

    public abstract Completable updateFavorite(String streamUrl, boolean favorite);

    public abstract Single<List<ItemChannelListPlayerModel>> getAll();

    public abstract Single<List<ItemChannelListPlayerModel>> getAllOfCategories(List<String> categories);

    public abstract Single<List<ItemChannelListPlayerModel>> getByCategory(String category);

    public abstract Single<List<String>> getCategories();

    public abstract Single<List<ItemChannelListPlayerModel>> getFavorites();

    /**
     * Returns a plain int instead of an Rx type, so the calling thread waits for the query.
     */
    public abstract int isFavorite(String streamUrl);

    public abstract Single<List<ItemChannelListPlayerModel>> search(String keyword);
}
