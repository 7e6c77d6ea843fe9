/*
 * Reads a JSON reply whose only mapped field is the boolean "result", which stays false when the
 * key is missing.
 */
package p001a.p002b.iptvplayerbase.Model.p003f7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericResponse
{

    @SerializedName("result")
    @Expose
    private boolean result;

    public boolean isResult()
    {
        return result;
    }

    public void setResult(boolean result)
    {
        this.result = result;
    }

}
