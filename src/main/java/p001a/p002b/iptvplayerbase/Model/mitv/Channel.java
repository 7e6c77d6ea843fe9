/*
 * Gson fills the id, name and image key of the channel a mi.tv programme airs on; the class holds
 * only these fields.
 */
package p001a.p002b.iptvplayerbase.Model.mitv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "channel" object of a mi.tv programme.
 */
public class Channel implements Serializable {
    @SerializedName("channelId")
    @Expose
    private String channelId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
}
