/*
 * Converts EPG data from the xtream and xmltv models into EpgDb rows, filtering out incomplete
 * entries.
 */
package p001a.p002b.iptvplayerbase.Utils;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.xmltv.Programme;
import p001a.p002b.iptvplayerbase.Model.xtream.EpgListing;

public class Convertors{
    /**
     * A null list gives an empty list. An entry is dropped when it is null or lacks a title,
     * start, end or description, while a null channel id is still accepted.
     */
    public static ArrayList<EpgDb> epgListingToEpgDb(List<EpgListing> epg){
        ArrayList<EpgDb> epgDbs = new ArrayList <>();
        if(epg!= null){
            for (EpgListing e: epg) {
                if(e != null && e.getStart()!=null && e.getEnd() != null && e.getDescription() != null && e.getTitle()!=null)
                    epgDbs.add(new EpgDb(e.getTitle(), e.getStart(), e.getEnd(), e.getDescription(), e.getChannelId()));
            }
        }
        return epgDbs;
    }

    /**
     * Returns null for null input; otherwise the conversion is delegated to the Programme itself.
     */
    public static EpgDb programmeToEpgDb(Programme programme){
        if(programme == null)
            return null;
        return programme.transformarEmEpgDb();
    }
}
