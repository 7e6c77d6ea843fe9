/*
 * Holds the season number of a programme, read from the "number" key inside the JSON object that
 * Program stores under "season".
 */
package p001a.p002b.iptvplayerbase.Model.mitv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Season implements Serializable
{

    private final static long serialVersionUID = 560402164336077200L;
    @SerializedName("number")
    @Expose
    private Integer number;

    /**
     * No args constructor for use in serialization
     */
    public Season()
    {
    }

    public Season(Integer number)
    {
        super();
        this.number = number;
    }

    public Integer getNumber()
    {
        return number;
    }

    public void setNumber(Integer number)
    {
        this.number = number;
    }

    public Season withNumber(Integer number)
    {
        this.number = number;
        return this;
    }

}
