/*
 * Holds the text, icon and stream id for tiles 3 to 8 of the VOD screen and tells the bound layout
 * to redraw when any of them changes. Each value has a @Bindable getter and a setter that stores
 * it and then calls notifyPropertyChanged with the matching BR id. The static onFocus helper
 * attaches a focus listener to a tile view: the tile tagged "tile1" pauses the binding's slideshow
 * while it has focus, and every tile is passed to TileFocus.expand.
 */
package br.com.fenvitia.jshtv.models.fragments;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.databinding.FragmentVodBinding;
import br.com.fenvitia.jshtv.utils.TileFocus;

public class VodFragmentModel extends BaseObservable {

	/**
	 * Titles and icons start as null and stream ids as 0 until their setters run.
	 */
	private String mTitleTile3;
	private String mIconTile3;
	private int mStreamIdTile3 = 0;

	private String mTitleTile4;
	private String mIconTile4;
	private int mStreamIdTile4 = 0;

	private String mTitleTile5;
	private String mIconTile5;
	private int mStreamIdTile5 = 0;

	private String mTitleTile6;
	private String mIconTile6;
	private int mStreamIdTile6 = 0;

	private String mTitleTile7;
	private String mIconTile7;
	private int mStreamIdTile7 = 0;

	private String mTitleTile8;
	private String mIconTile8;
	private int mStreamIdTile8 = 0;

	/**
	 * Both are set once by the constructor; no setter replaces them.
	 */
	private FragmentVodBinding mBinding;
	private Context mContext;

	/**
	 * The context and binding are stored as given, without null checks.
	 */
	public VodFragmentModel(Context context, FragmentVodBinding binding) {
		mContext = context;
		mBinding = binding;
	}

	/**
	 * The BR id comes from the getter name, not the m-prefixed field, so it is BR.titleTile3, the
	 * same id the soap model uses for its tile 3.
	 */
	@Bindable
	public String getTitleTile3() {
		return mTitleTile3;
	}

	/**
	 * Notifies on every call, even when the value has not changed.
	 */
	public void setTitleTile3(String titleTile3) {
		this.mTitleTile3 = titleTile3;
		notifyPropertyChanged(BR.titleTile3);
	}

	@Bindable
	public String getIconTile3() {
		return mIconTile3;
	}

	public void setIconTile3(String iconTile3) {
		this.mIconTile3 = iconTile3;
		notifyPropertyChanged(BR.iconTile3);
	}

	@Bindable
	public int getStreamIdTile3() {
		return mStreamIdTile3;
	}

	public void setStreamIdTile3(int streamIdTile3) {
		this.mStreamIdTile3 = streamIdTile3;
		notifyPropertyChanged(BR.streamIdTile3);
	}

	@Bindable
	public String getTitleTile4() {
		return mTitleTile4;
	}

	public void setTitleTile4(String titleTile4) {
		this.mTitleTile4 = titleTile4;
		notifyPropertyChanged(BR.titleTile4);
	}

	@Bindable
	public String getIconTile4() {
		return mIconTile4;
	}

	public void setIconTile4(String iconTile4) {
		this.mIconTile4 = iconTile4;
		notifyPropertyChanged(BR.iconTile4);
	}

	@Bindable
	public int getStreamIdTile4() {
		return mStreamIdTile4;
	}

	public void setStreamIdTile4(int streamIdTile4) {
		this.mStreamIdTile4 = streamIdTile4;
		notifyPropertyChanged(BR.streamIdTile4);
	}

	@Bindable
	public String getTitleTile5() {
		return mTitleTile5;
	}

	public void setTitleTile5(String titleTile5) {
		this.mTitleTile5 = titleTile5;
		notifyPropertyChanged(BR.titleTile5);
	}

	@Bindable
	public String getIconTile5() {
		return mIconTile5;
	}

	public void setIconTile5(String iconTile5) {
		this.mIconTile5 = iconTile5;
		notifyPropertyChanged(BR.iconTile5);
	}

	@Bindable
	public int getStreamIdTile5() {
		return mStreamIdTile5;
	}

	public void setStreamIdTile5(int streamIdTile5) {
		this.mStreamIdTile5 = streamIdTile5;
		notifyPropertyChanged(BR.streamIdTile5);
	}

	@Bindable
	public String getTitleTile6() {
		return mTitleTile6;
	}

	public void setTitleTile6(String titleTile6) {
		this.mTitleTile6 = titleTile6;
		notifyPropertyChanged(BR.titleTile6);
	}

	@Bindable
	public String getIconTile6() {
		return mIconTile6;
	}

	public void setIconTile6(String iconTile6) {
		this.mIconTile6 = iconTile6;
		notifyPropertyChanged(BR.iconTile6);
	}

	@Bindable
	public int getStreamIdTile6() {
		return mStreamIdTile6;
	}

	public void setStreamIdTile6(int streamIdTile6) {
		this.mStreamIdTile6 = streamIdTile6;
		notifyPropertyChanged(BR.streamIdTile6);
	}

	@Bindable
	public String getTitleTile7() {
		return mTitleTile7;
	}

	public void setTitleTile7(String titleTile7) {
		this.mTitleTile7 = titleTile7;
		notifyPropertyChanged(BR.titleTile7);
	}

	@Bindable
	public String getIconTile7() {
		return mIconTile7;
	}

	public void setIconTile7(String iconTile7) {
		this.mIconTile7 = iconTile7;
		notifyPropertyChanged(BR.iconTile7);
	}

	@Bindable
	public int getStreamIdTile7() {
		return mStreamIdTile7;
	}

	public void setStreamIdTile7(int streamIdTile7) {
		this.mStreamIdTile7 = streamIdTile7;
		notifyPropertyChanged(BR.streamIdTile7);
	}

	@Bindable
	public String getTitleTile8() {
		return mTitleTile8;
	}

	public void setTitleTile8(String titleTile8) {
		this.mTitleTile8 = titleTile8;
		notifyPropertyChanged(BR.titleTile8);
	}

	@Bindable
	public String getIconTile8() {
		return mIconTile8;
	}

	public void setIconTile8(String iconTile8) {
		this.mIconTile8 = iconTile8;
		notifyPropertyChanged(BR.iconTile8);
	}

	@Bindable
	public int getStreamIdTile8() {
		return mStreamIdTile8;
	}

	public void setStreamIdTile8(int streamIdTile8) {
		this.mStreamIdTile8 = streamIdTile8;
		notifyPropertyChanged(BR.streamIdTile8);
	}

	/**
	 * Returns the binding passed to the constructor.
	 */
	public FragmentVodBinding getBinding() {
		return mBinding;
	}

	/**
	 * Static, so it uses only the view and binding passed in; a view keeps one focus listener, so
	 * this replaces any listener it had.
	 */
	public static void onFocus(View view, final FragmentVodBinding fragmentVodBinding){
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Here the slideshow is tied to the tile tagged "tile1", unlike "tile10" on the
				// soap screen; a null tag or a tag that is not the String "tile1" skips this
				// branch.
				if (v.getTag()!=null&&v.getTag().equals("tile1")){
					if (hasFocus){
						fragmentVodBinding.slideshow.stopAutoCycle();
					}else{
						fragmentVodBinding.slideshow.startAutoCycle();
					}
				}
				// Runs for every tile after any slideshow change, expanding it on focus gain and
				// reversing that on focus loss.
				TileFocus.expand(v, hasFocus);
			}
		});
	}
}
