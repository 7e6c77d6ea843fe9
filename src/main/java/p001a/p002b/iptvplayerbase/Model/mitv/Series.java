/*
 * Holds the series a programme belongs to, as an id and a display name read from the "seriesId"
 * and "name" keys of the JSON object that Program stores under "series". The class is Serializable
 * with a fixed serialVersionUID, so it can travel inside a serialized Program.
 */
package p001a.p002b.iptvplayerbase.Model.mitv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Series implements Serializable
{

    private final static long serialVersionUID = -2499014277724126530L;
    @SerializedName("seriesId")
    @Expose
    private String seriesId;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * No args constructor for use in serialization
     */
    public Series()
    {
    }

    /**
     * Both values are stored as given. Either may be null, and nothing checks that the id and the
     * name belong together.
     */
    public Series(String seriesId, String name)
    {
        super();
        this.seriesId = seriesId;
        this.name = name;
    }

    public String getSeriesId()
    {
        return seriesId;
    }

    public void setSeriesId(String seriesId)
    {
        this.seriesId = seriesId;
    }

    public Series withSeriesId(String seriesId)
    {
        this.seriesId = seriesId;
        return this;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Series withName(String name)
    {
        this.name = name;
        return this;
    }

}
