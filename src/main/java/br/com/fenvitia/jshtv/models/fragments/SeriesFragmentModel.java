/*
 * Holds a bindable title, icon string and stream id for the series screen's tiles 1, 2, 4, 5 and
 * 6, and each setter notifies only its own BR id. The generated layout binding is kept and can be
 * replaced through setBinding. The static onFocus adapter ties tile focus to two effects. Every
 * tile expands or shrinks through TileFocus.expand. The tile tagged "tile1" also pauses the
 * binding's slideshow while it has focus and resumes it when focus leaves.
 */
package br.com.fenvitia.jshtv.models.fragments;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.databinding.FragmentSeriesBinding;
import br.com.fenvitia.jshtv.utils.TileFocus;

public class SeriesFragmentModel extends BaseObservable {

    private Context mContext;
    /**
     * Replaceable through setBinding, unlike in the kids model; getBinding returns whichever
     * binding was set last.
     */
    private FragmentSeriesBinding mBinding;

    /**
     * There is no tile 3 here; the fields jump from tile 2 to tile 4.
     */
    private String titleTile1;
    private String iconTile1;
    private int streamIdTile1;

    private String titleTile2;
    private String iconTile2;
    private int streamIdTile2;

    private String titleTile4;
    private String iconTile4;
    private int streamIdTile4;

    private String titleTile5;
    private String iconTile5;
    private int streamIdTile5;

    private String titleTile6;
    private String iconTile6;
    private int streamIdTile6;

    public SeriesFragmentModel(Context mContext, FragmentSeriesBinding mBinding) {
        this.mContext = mContext;
        this.mBinding = mBinding;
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
    public String getTitleTile5() {
        return titleTile5;
    }

    public void setTitleTile5(String titleTile5) {
        this.titleTile5 = titleTile5;
        notifyPropertyChanged(BR.titleTile5);
    }

    @Bindable
    public String getIconTile5() {
        return iconTile5;
    }

    public void setIconTile5(String iconTile5) {
        this.iconTile5 = iconTile5;
        notifyPropertyChanged(BR.iconTile5);
    }

    @Bindable
    public int getStreamIdTile5() {
        return streamIdTile5;
    }

    public void setStreamIdTile5(int streamIdTile5) {
        this.streamIdTile5 = streamIdTile5;
        notifyPropertyChanged(BR.streamIdTile5);
    }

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

    public FragmentSeriesBinding getBinding() {
        return mBinding;
    }

    /**
     * Only swaps the stored reference and fires no notification. The static onFocus adapter takes
     * its binding as an argument, so it is not affected by this field.
     */
    public void setBinding(FragmentSeriesBinding mBinding) {
        this.mBinding = mBinding;
    }

//Tiles
    @BindingAdapter("android:onFocus")
    public static void onFocus(View view, FragmentSeriesBinding binding){
        // Installed once per view when the attribute is bound, replacing any earlier focus
        // listener on that view.
        view.setOnFocusChangeListener((view1, hasFocus) -> {
            // The slideshow pauses while the first tile has focus
            if(view1.getTag()!=null){
                // equals compares the tag object with the string "tile1"; any other tag value
                // skips the slideshow branch. The null check before it keeps untagged tiles from
                // throwing.
                if(view1.getTag().equals("tile1")){
                    if(hasFocus) {
                        binding.slideshow.stopAutoCycle();
                    } else {
                        binding.slideshow.startAutoCycle();
                    }
                }
            }
            // Runs for every tile, tagged or not, after the slideshow handling; for tile1, the
            // slideshow is stopped before the tile expands.
            TileFocus.expand(view1,hasFocus);
        });
    }

}
