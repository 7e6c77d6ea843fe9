/*
 * Callbacks for a fullscreen live screen: channel selection and clicks, with or without a changed
 * number, typed channel numbers, stream search, menu categories, the channel list having loaded,
 * side menu reset, EPG panel loading and EPG clicks.
 */
package br.com.fenvitia.jshtv.interfaces;

import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;
import br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel;

public interface LiveFullscreenListener {
    void selectedChannel(ItemChannelListPlayerModel model);

    void channelClicked(ItemChannelListPlayerModel model);

    void channelClicked(ItemChannelListPlayerModel model, boolean numberChanged);

    void menuClicked(String category);

    void channelEntered(String channelNumber);

    void streamSearch(String searchStr);

    void channelListLoaded();

    void restartSideMenuPosition();

    void loadEpgPanel(String epgId, boolean punchToChannel, boolean scrollToChannel, int channelNumber);

    void epgClicked(ItemEpgListPlayerModel epg);
}
