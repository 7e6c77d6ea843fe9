/*
 * Wraps the list of EPG entries that Gson reads from the epg_listings key of a JSON reply.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Epg implements Serializable
{

    /**
     * Starts as an empty list, so a freshly built Epg can be iterated without a null check.
     */
    @SerializedName("epg_listings")
    @Expose
    private List<EpgListing> epgListings = new ArrayList<>();

    public List<EpgListing> getEpgListings() {
        return epgListings;
    }

    public void setEpgListings(List<EpgListing> epgListings) {
        this.epgListings = epgListings;
    }

}
