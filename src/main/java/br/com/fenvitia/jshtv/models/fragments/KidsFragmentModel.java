/*
 * Holds the bindable content of the kids screen's tiles. Tiles 1 to 4 and 6 to 8 each get a title,
 * an icon string and a stream id, and each setter raises a change for its own BR id, so only that
 * binding refreshes. There are no fields for a tile 5. The constructor keeps the context and the
 * generated layout binding, and getBinding exposes the binding to callers. The static onFocus
 * binding adapter connects focus changes on a tile view to TileFocus.expand.
 */
package br.com.fenvitia.jshtv.models.fragments;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.databinding.FragmentKidsBinding;
import br.com.fenvitia.jshtv.utils.TileFocus;

public class KidsFragmentModel extends BaseObservable {

    private Context mContext;
    private FragmentKidsBinding mBinding;

    /**
     * Tile strings stay null and stream ids stay 0 until their setters run, so a layout bound
     * before data arrives shows those defaults.
     */
    private String titleTile1;
    private String iconTile1;
    private int streamIdTile1;

    private String titleTile2;
    private String iconTile2;
    private int streamIdTile2;

    private String titleTile3;
    private String iconTile3;
    private int streamIdTile3;

    private String titleTile4;
    private String iconTile4;
    private int streamIdTile4;

    private String titleTile6;
    private String iconTile6;
    private int streamIdTile6;

    private String titleTile7;
    private String iconTile7;
    private int streamIdTile7;

    private String titleTile8;
    private String iconTile8;
    private int streamIdTile8;

    /**
     * Both arguments are stored as given; nothing is bound or read during construction.
     */
    public KidsFragmentModel(Context mContext, FragmentKidsBinding mBinding) {
        this.mContext = mContext;
        this.mBinding = mBinding;
    }

    /**
     * Returns the binding passed to the constructor; this class has no setter for it, unlike the
     * series model.
     */
    public FragmentKidsBinding getBinding() {
        return mBinding;
    }

    @Bindable
    public String getTitleTile1() {
        return titleTile1;
    }

    public void setTitleTile1(String titleTile1) {
        this.titleTile1 = titleTile1;
        notifyPropertyChanged(BR.titleTile1);
    }

    @Bindable
    public String getIconTile1() {
        return iconTile1;
    }

    public void setIconTile1(String iconTile1) {
        this.iconTile1 = iconTile1;
        notifyPropertyChanged(BR.iconTile1);
    }

    @Bindable
    public int getStreamIdTile1() {
        return streamIdTile1;
    }

    /**
     * Stream ids are plain ints, and 0 is both the field default and a value the setter accepts,
     * so this model cannot tell "never set" from id 0.
     */
    public void setStreamIdTile1(int streamIdTile1) {
        this.streamIdTile1 = streamIdTile1;
        notifyPropertyChanged(BR.streamIdTile1);
    }

    @Bindable
    public String getTitleTile2() {
        return titleTile2;
    }

    public void setTitleTile2(String titleTile2) {
        this.titleTile2 = titleTile2;
        notifyPropertyChanged(BR.titleTile2);
    }

    @Bindable
    public String getIconTile2() {
        return iconTile2;
    }

    public void setIconTile2(String iconTile2) {
        this.iconTile2 = iconTile2;
        notifyPropertyChanged(BR.iconTile2);
    }

    @Bindable
    public int getStreamIdTile2() {
        return streamIdTile2;
    }

    public void setStreamIdTile2(int streamIdTile2) {
        this.streamIdTile2 = streamIdTile2;
        notifyPropertyChanged(BR.streamIdTile2);
    }

    @Bindable
    public String getTitleTile3() {
        return titleTile3;
    }

    public void setTitleTile3(String titleTile3) {
        this.titleTile3 = titleTile3;
        notifyPropertyChanged(BR.titleTile3);
    }

    @Bindable
    public String getIconTile3() {
        return iconTile3;
    }

    public void setIconTile3(String iconTile3) {
        this.iconTile3 = iconTile3;
        notifyPropertyChanged(BR.iconTile3);
    }

    @Bindable
    public int getStreamIdTile3() {
        return streamIdTile3;
    }

    public void setStreamIdTile3(int streamIdTile3) {
        this.streamIdTile3 = streamIdTile3;
        notifyPropertyChanged(BR.streamIdTile3);
    }

    @Bindable
    public String getTitleTile4() {
        return titleTile4;
    }

    public void setTitleTile4(String titleTile4) {
        this.titleTile4 = titleTile4;
        notifyPropertyChanged(BR.titleTile4);
    }

    @Bindable
    public String getIconTile4() {
        return iconTile4;
    }

    public void setIconTile4(String iconTile4) {
        this.iconTile4 = iconTile4;
        notifyPropertyChanged(BR.iconTile4);
    }

    @Bindable
    public int getStreamIdTile4() {
        return streamIdTile4;
    }

    public void setStreamIdTile4(int streamIdTile4) {
        this.streamIdTile4 = streamIdTile4;
        notifyPropertyChanged(BR.streamIdTile4);
    }

    @Bindable
    public String getTitleTile7() {
        return titleTile7;
    }

    public void setTitleTile7(String titleTile7) {
        this.titleTile7 = titleTile7;
        notifyPropertyChanged(BR.titleTile7);
    }

    @Bindable
    public String getIconTile7() {
        return iconTile7;
    }

    public void setIconTile7(String iconTile7) {
        this.iconTile7 = iconTile7;
        notifyPropertyChanged(BR.iconTile7);
    }

    @Bindable
    public int getStreamIdTile7() {
        return streamIdTile7;
    }

    public void setStreamIdTile7(int streamIdTile7) {
        this.streamIdTile7 = streamIdTile7;
        notifyPropertyChanged(BR.streamIdTile7);
    }

    @Bindable
    public String getTitleTile8() {
        return titleTile8;
    }

    public void setTitleTile8(String titleTile8) {
        this.titleTile8 = titleTile8;
        notifyPropertyChanged(BR.titleTile8);
    }

    @Bindable
    public String getIconTile8() {
        return iconTile8;
    }

    public void setIconTile8(String iconTile8) {
        this.iconTile8 = iconTile8;
        notifyPropertyChanged(BR.iconTile8);
    }

    @Bindable
    public int getStreamIdTile8() {
        return streamIdTile8;
    }

    public void setStreamIdTile8(int streamIdTile8) {
        this.streamIdTile8 = streamIdTile8;
        notifyPropertyChanged(BR.streamIdTile8);
    }

    /**
     * Tile 6 accessors sit after tile 8 in the file but follow the same store-then-notify pattern.
     */
    @Bindable
    public String getTitleTile6() {
        return titleTile6;
    }

    public void setTitleTile6(String titleTile6) {
        this.titleTile6 = titleTile6;
        notifyPropertyChanged(BR.titleTile6);
    }

    @Bindable
    public String getIconTile6() {
        return iconTile6;
    }

    public void setIconTile6(String iconTile6) {
        this.iconTile6 = iconTile6;
        notifyPropertyChanged(BR.iconTile6);
    }

    @Bindable
    public int getStreamIdTile6() {
        return streamIdTile6;
    }

    public void setStreamIdTile6(int streamIdTile6) {
        this.streamIdTile6 = streamIdTile6;
        notifyPropertyChanged(BR.streamIdTile6);
    }

    //Tiles

    @BindingAdapter("android:onFocus")
    public static void onFocus(View view, FragmentKidsBinding binding){
        // Replaces any earlier focus listener on the view, since a view holds only one
        // OnFocusChangeListener. Every gain or loss of focus calls TileFocus.expand with the new
        // state; unlike the series adapter, there is no slideshow handling here.
        view.setOnFocusChangeListener((view1, hasFocus) -> TileFocus.expand(view1,hasFocus));
    }
}
