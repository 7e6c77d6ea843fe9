/*
 * Holds a single string, the "side_data_type" value of one JSON list element, which Gson maps in;
 * it is Serializable and null when the key is absent.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SideDataListItem implements Serializable {
    @SerializedName("side_data_type")
    @Expose
    private String sideDataType;

    public String getSideDataType() {
        return sideDataType;
    }

    public void setSideDataType(String sideDataType) {
        this.sideDataType = sideDataType;
    }

}
