/*
 * Describes a content category that Gson binds from category_id, category_name and parent_id. It
 * also has fields the app sets itself: a numeric id, a stream type, and adult and kid flags.
 * priorityOfStreamType turns the stream type into a small integer.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("category_id")
    @Expose
    public String categoryId;
    @SerializedName("category_name")
    @Expose
    public String categoryName;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;

    /**
     * These four fields carry no Gson annotations, so under an Expose-only Gson setup they are
     * never read from or written to JSON. They keep their defaults until set.
     */
    private int id;

    private String categoryType;
    private boolean isAdult = false;
    private boolean isKid = false;

    public Category() {
    }

    public Category( String categoryId, String categoryName, Integer parentId, String categoryType) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
        this.categoryType = categoryType;
    }

    /**
     * Maps live to 0, movie to 1 and series to 3, and any other type also yields 0. A switch on a
     * String calls hashCode, so a category whose type was never set throws NullPointerException
     * here.
     */
    public int priorityOfStreamType(){
        int result = 0;

        switch (this.getCategoryType()){
            case "live":
                result = 0;
                break;

            case "movie":
                result = 1;
                break;

            case "series":
                result = 3;
                break;
        }

        return result;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public boolean isKid() {
        return isKid;
    }

    public void setKid(boolean kid) {
        isKid = kid;
    }
}
