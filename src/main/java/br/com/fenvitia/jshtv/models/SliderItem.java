/*
 * Mutable slider entry holding a description and an image URL, plus an optional stream id and
 * stream type for the stream it opens.
 */
package br.com.fenvitia.jshtv.models;

public class SliderItem {

    private String description;
    private String imageUrl;
    private int streamId;
    private String streamType;

    /**
     * Leaves streamId at 0 and every string field null until the setters run.
     */
    public SliderItem() {

    }

    /**
     * Image-only entry: streamId is set to -1, unlike the 0 left by the no-argument constructor,
     * and streamType stays null.
     */
    public SliderItem(String description, String imageUrl) {
        this.streamId = -1;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public SliderItem(String description, String imageUrl, int streamId, String streamType) {
        this.description = description;
        this.imageUrl = imageUrl;
        this.streamId = streamId;
        this.streamType = streamType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
}
