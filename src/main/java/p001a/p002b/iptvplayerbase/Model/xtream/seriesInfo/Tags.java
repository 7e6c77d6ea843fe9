/*
 * Maps a JSON object with "handler_name" and "language" string keys into two fields via Gson;
 * Video holds one as its tags, and either field is null when its key is absent.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tags implements Serializable {

    @SerializedName("handler_name")
    @Expose
    private String handlerName;
    @SerializedName("language")
    @Expose
    private String language;

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
