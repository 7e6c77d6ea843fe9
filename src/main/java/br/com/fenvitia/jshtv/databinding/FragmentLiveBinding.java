/*
 * Abstract holder for the live-channel screen: its final public fields keep direct references to
 * the channel list, the mini player, the loading preview and the labels of the fragment_live
 * layout, and mModel holds the LiveFragmentModel. Subclasses supply setModel. The static inflate
 * and bind overloads route through ViewDataBinding with the fragment_live layout id, so callers
 * get a typed binding either by inflating the layout or by attaching to a view already inflated
 * from it.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.fragments.LiveFragmentModel;

import p001a.p002b.iptvplayerbase.exoplayer.views.ExoPlayerView;

public abstract class FragmentLiveBinding extends ViewDataBinding {
  public final ConstraintLayout constraintLayout;

  public final ImageView fullscreenBtn;

  public final Guideline guideline2;

  public final ImageView imageView8;

  public final ImageView imageView9;

  public final LinearLayout linearLayout;

  public final LinearLayout listChannelBottom;

  public final VerticalGridView listChannels;

  public final LinearLayout listChannelsTop;

  public final ConstraintLayout miniPlayer;

  public final ExoPlayerView player;

  public final LinearLayout playerBox;

  public final LinearLayout playerLabel;

  public final ImageView previewLoadingImage;

  public final TextView previewLoadingText;

  public final ImageView textView3;

  public final TextView textView5;

  public final TextView textView5Epg;

  public final TextView txtListHint;

  public final TextView txtListTitle;

  @Bindable
  protected LiveFragmentModel mModel;

  /**
   * _localFieldCount tells the base class how many observable fields to track. Each view argument
   * is stored in the field of the same name, so a subclass must pass views in exactly this
   * parameter order.
   */
  protected FragmentLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView fullscreenBtn, Guideline guideline2,
      ImageView imageView8, ImageView imageView9, LinearLayout linearLayout,
      LinearLayout listChannelBottom, VerticalGridView listChannels, LinearLayout listChannelsTop,
      ConstraintLayout miniPlayer, ExoPlayerView player, LinearLayout playerBox,
      LinearLayout playerLabel, ImageView previewLoadingImage, TextView previewLoadingText,
      ImageView textView3, TextView textView5, TextView textView5Epg, TextView txtListHint,
      TextView txtListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.fullscreenBtn = fullscreenBtn;
    this.guideline2 = guideline2;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.linearLayout = linearLayout;
    this.listChannelBottom = listChannelBottom;
    this.listChannels = listChannels;
    this.listChannelsTop = listChannelsTop;
    this.miniPlayer = miniPlayer;
    this.player = player;
    this.playerBox = playerBox;
    this.playerLabel = playerLabel;
    this.previewLoadingImage = previewLoadingImage;
    this.previewLoadingText = previewLoadingText;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView5Epg = textView5Epg;
    this.txtListHint = txtListHint;
    this.txtListTitle = txtListTitle;
  }

  public abstract void setModel(LiveFragmentModel model);

  public LiveFragmentModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component so callers need not pass one; with attachToRoot false the
   * new view is not added to root.
   */
  public static FragmentLiveBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component explicitly and inflates fragment_live through
   * ViewDataBinding.
   */
  @Deprecated
  public static FragmentLiveBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, passing null and false, so the view is returned unattached.
   */
  public static FragmentLiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_live, using the default component.
   */
  public static FragmentLiveBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBinding bind(View view, Object component) {
    // The result of the base bind call is cast to this type, so the view must come from the
    // fragment_live layout.
    return (FragmentLiveBinding)bind(component, view, R.layout.fragment_live);
  }
}
