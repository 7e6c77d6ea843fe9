package p001a.p002b.iptvplayerbase.Model.mitv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "images" object of a mi.tv programme.
 */
public class Images implements Serializable {
    @SerializedName("url")
    @Expose
    private String url;
}
