/*
 * Holds the text, icon and stream id shown on each tile of the soap screen, and tells the bound
 * layout to redraw whenever one of them changes. Each value has a getter marked @Bindable, which
 * lets data binding generate a BR id for it, and a setter that stores the value and then fires
 * that id. The static onFocus helper wires focus handling onto a tile view: the tile tagged
 * "tile10" pauses the binding's slideshow while focused, and every tile is passed to
 * TileFocus.expand. The model keeps a reference to the binding it was created with, but none of
 * its setters touch it.
 */
package br.com.fenvitia.jshtv.models.fragments;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.databinding.FragmentSoapBinding;
import br.com.fenvitia.jshtv.utils.TileFocus;

public class SoapFragmentModel  extends BaseObservable {

	/**
	 * Each tile has a title, an icon string and a stream id, numbered 1 to 9 and then 11. Stream
	 * ids start at 0, so a tile whose setter was never called reads 0, while its title and icon
	 * read null.
	 */
	private String titleTile1;
	private String iconTile1;
	private int streamIdTile1 = 0;

	private String titleTile2;
	private String iconTile2;
	private int streamIdTile2 = 0;

	private String titleTile3;
	private String iconTile3;
	private int streamIdTile3 = 0;

	private String titleTile4;
	private String iconTile4;
	private int streamIdTile4 = 0;

	private String titleTile5;
	private String iconTile5;
	private int streamIdTile5 = 0;

	private String titleTile6;
	private String iconTile6;
	private int streamIdTile6 = 0;

	private String titleTile7;
	private String iconTile7;
	private int streamIdTile7 = 0;

	private String titleTile8;
	private String iconTile8;
	private int streamIdTile8 = 0;

	private String titleTile9;
	private String iconTile9;
	private int streamIdTile9 = 0;

	private String titleTile11;
	private String iconTile11;
	private int streamIdTile11 = 0;

	/**
	 * Set by the constructor and by setBinding; only the getter reads it, as the tile setters work
	 * through notifyPropertyChanged instead.
	 */
	private FragmentSoapBinding binding;

	/**
	 * The binding is stored as given, with no null check.
	 */
	public SoapFragmentModel(FragmentSoapBinding fragmentSoapBinding) {
		binding = fragmentSoapBinding;
	}

	/**
	 * Data binding derives the BR id from this getter's name, giving BR.titleTile1, the id the
	 * matching setter fires.
	 */
	@Bindable
	public String getTitleTile1() {
		return titleTile1;
	}

	/**
	 * The notification fires on every call, even when the new title equals the old one, so bound
	 * views refresh either way.
	 */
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
	 * Any int is stored as is; 0 is also the starting value, so a reader cannot tell an unset tile
	 * from one set to 0.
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

	@Bindable
	public String getTitleTile9() {
		return titleTile9;
	}

	public void setTitleTile9(String titleTile9) {
		this.titleTile9 = titleTile9;
		notifyPropertyChanged(BR.titleTile9);
	}

	@Bindable
	public String getIconTile9() {
		return iconTile9;
	}

	public void setIconTile9(String iconTile9) {
		this.iconTile9 = iconTile9;
		notifyPropertyChanged(BR.iconTile9);
	}

	@Bindable
	public int getStreamIdTile9() {
		return streamIdTile9;
	}

	public void setStreamIdTile9(int streamIdTile9) {
		this.streamIdTile9 = streamIdTile9;
		notifyPropertyChanged(BR.streamIdTile9);
	}

	@Bindable
	public String getTitleTile11() {
		return titleTile11;
	}

	/**
	 * Tile 11's properties follow tile 9's with no tile 10 in between; tile 10 exists here only as
	 * the tag checked in onFocus.
	 */
	public void setTitleTile11(String titleTile11) {
		this.titleTile11 = titleTile11;
		notifyPropertyChanged(BR.titleTile11);
	}

	@Bindable
	public String getIconTile11() {
		return iconTile11;
	}

	public void setIconTile11(String iconTile11) {
		this.iconTile11 = iconTile11;
		notifyPropertyChanged(BR.iconTile11);
	}

	@Bindable
	public int getStreamIdTile11() {
		return streamIdTile11;
	}

	public void setStreamIdTile11(int streamIdTile11) {
		this.streamIdTile11 = streamIdTile11;
		notifyPropertyChanged(BR.streamIdTile11);
	}

	public FragmentSoapBinding getBinding() {
		return binding;
	}

	/**
	 * Replaces the stored binding only; values already set on the model are not pushed anywhere.
	 */
	public void setBinding(FragmentSoapBinding binding) {
		this.binding = binding;
	}


	/**
	 * Static, so it works from the view and binding passed in and needs no model instance.
	 */
	public static void onFocus(View view, final FragmentSoapBinding fragmentSoapBinding){
		// A view holds a single focus listener, so calling this replaces any listener set on the
		// view before.
		view.setOnFocusChangeListener((v, hasFocus)->{
			// The tag must be non-null and equal to the String "tile10"; a tag of any other type
			// never matches, and those views skip the slideshow branch.
			if (v.getTag()!=null&&v.getTag().equals("tile10")){
				if (hasFocus){
					// While tile10 holds focus the slideshow stays still. When focus moves away,
					// for example from tile10 to tile3, tile10 first gets startAutoCycle and then
					// tile3 is expanded.
					fragmentSoapBinding.slideshow.stopAutoCycle();
				}else{
					fragmentSoapBinding.slideshow.startAutoCycle();
				}
			}
			// Runs for every tile, tile10 included, and after the slideshow is paused or
			// restarted.
			TileFocus.expand(v, hasFocus);
		});
	}

}
