/*
 * Holds the kind of sport for a sports programme, as an id and a name read from the "sportTypeId"
 * and "name" keys of the JSON object that Program stores under "sportType". Like the other nested
 * models, it keeps a fixed serialVersionUID so that serialized Program objects stay readable.
 */
package p001a.p002b.iptvplayerbase.Model.mitv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SportType implements Serializable
{

    private final static long serialVersionUID = -2912040873553262551L;
    @SerializedName("sportTypeId")
    @Expose
    private String sportTypeId;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * No args constructor for use in serialization
     */
    public SportType()
    {
    }

    /**
     * Both values are assigned unchanged and may be null. There are no equals or hashCode
     * overrides, so two instances with the same id are still different objects.
     */
    public SportType(String sportTypeId, String name)
    {
        super();
        this.sportTypeId = sportTypeId;
        this.name = name;
    }

    public String getSportTypeId()
    {
        return sportTypeId;
    }

    public void setSportTypeId(String sportTypeId)
    {
        this.sportTypeId = sportTypeId;
    }

    public SportType withSportTypeId(String sportTypeId)
    {
        this.sportTypeId = sportTypeId;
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

    public SportType withName(String name)
    {
        this.name = name;
        return this;
    }

}
