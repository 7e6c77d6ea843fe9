package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of player_api.php action=get_vod_info: the movie's details under "info".
 */
public class Info implements Serializable {
    @SerializedName("info")
    @Expose
    private Info_ info;

    public Info_ getInfo() {
        return info;
    }
}
