/*
 * Holds the display and interaction state of one entry in a player menu for data binding: two icon
 * resources, a label, and flags for name visibility, category channel, focus and selection. Every
 * setter stores its value and then fires a whole-object change, so bound views re-read every
 * bindable getter rather than one property. A click passes through menuClick, and the listener
 * receives only the entry's name, not the item itself.
 */
package br.com.fenvitia.jshtv.models.adapters;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.interfaces.LiveFullscreenListener;

public class ItemMenuPlayerModel extends BaseObservable {

    private int icon;
    private int iconFocused;
    private String name;
    private boolean showName;
    private boolean isCategoryChannel;
    private boolean focused;
    /**
     * Marked transient, so Java serialization skips it; after deserialization it is null and
     * menuClick does nothing.
     */
    private transient LiveFullscreenListener mListener;
    private boolean selected;

    /**
     * showName and selected always start false, whatever the other arguments are.
     */
    public ItemMenuPlayerModel(LiveFullscreenListener mListener, int icon, int iconFocused,
                               String name, boolean isCategoryChannel, boolean focused) {
        this.icon = icon;
        this.iconFocused = iconFocused;
        this.name = name;
        this.showName = false;
        this.isCategoryChannel = isCategoryChannel;
        this.focused = focused;
        this.mListener = mListener;
        this.selected = false;
    }

    /**
     * Text-only variant: icon and iconFocused keep the int default 0, so bound views see resource
     * id 0 unless setIcon or setIconFocused is called later.
     */
    public ItemMenuPlayerModel(LiveFullscreenListener mListener, String name, boolean isCategoryChannel,
                               boolean focused) {
        this.name = name;
        this.showName = false;
        this.isCategoryChannel = isCategoryChannel;
        this.focused = focused;
        this.mListener = mListener;
        this.selected = false;
    }

    /**
     * Every setter goes through notifyChange(), which invalidates all properties at once instead
     * of a single BR id, so one setter call refreshes every binding on this item.
     */
    private void notifyAllChanged(){
        notifyChange();
    }

    @Bindable
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
        notifyAllChanged();
    }

    @Bindable
    public int getIconFocused() {
        return iconFocused;
    }

    public void setIconFocused(int iconFocused) {
        this.iconFocused = iconFocused;
        notifyAllChanged();
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyAllChanged();
    }

    @Bindable
    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
        notifyAllChanged();
    }

    @Bindable
    public boolean isCategoryChannel() {
        return isCategoryChannel;
    }

    public void setCategoryChannel(boolean categoryChannel) {
        isCategoryChannel = categoryChannel;
        notifyAllChanged();
    }

    @Bindable
    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        notifyAllChanged();
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyAllChanged();
    }

    /**
     * The click is forwarded only when a listener is attached; with none, it is dropped silently.
     */
    public void menuClick(){
        if(mListener!=null){
            mListener.menuClicked(name);
        }
    }
}
