/*
 * Holds direct references to the views of the activity_live_fullscreen layout and the
 * LiveFullscreenModel they are bound to. Callers get an instance from an inflate overload, which
 * builds a new view tree, or from bind, which wraps a tree that already exists. Each overload ends
 * in a ViewDataBinding call that receives this layout's resource id. A concrete subclass fills the
 * view fields from its constructor and implements setModel, which stores the model in mModel and
 * schedules the views to be refreshed from it. getModel only returns that stored value.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.activities.LiveFullscreenModel;

import p001a.p002b.iptvplayerbase.exoplayer.views.ExoPlayerView;

/**
 * Each view field is assigned exactly once, in the constructor, and is final, so a field always
 * names the same view for the lifetime of the binding.
 */
public abstract class ActivityLiveFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final ExoPlayerView bigPlayer;

  @NonNull
  public final ConstraintLayout channelBar;

  @NonNull
  public final VerticalGridView channelList;

  @NonNull
  public final Guideline channelListGuideline;

  @NonNull
  public final ConstraintLayout channelListLayout;

  @NonNull
  public final ConstraintLayout epgDayLayout;

  @NonNull
  public final ConstraintLayout epgLayout;

  @NonNull
  public final VerticalGridView epgList;

  @NonNull
  public final TextView fullscreenTextMessage;

  @NonNull
  public final Guideline guideline26;

  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView loadingChannelText;

  @NonNull
  public final ConstraintLayout osdPlayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final VerticalGridView sideMenu;

  @NonNull
  public final ConstraintLayout sidemenuLayout;

  @NonNull
  public final Guideline slidemenuGuideline;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvPlayerNotice;

  /**
   * Assigned by the subclass's setModel, which also starts observing the model; until then it is
   * null, and getModel returns null.
   */
  @Bindable
  protected LiveFullscreenModel mModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects this binding watches; the
   * subclass passes 1, for the model. The view arguments are stored without checks, so they must
   * already be the views of the inflated layout.
   */
  protected ActivityLiveFullscreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExoPlayerView bigPlayer, ConstraintLayout channelBar,
      VerticalGridView channelList, Guideline channelListGuideline,
      ConstraintLayout channelListLayout, ConstraintLayout epgDayLayout,
      ConstraintLayout epgLayout, VerticalGridView epgList, TextView fullscreenTextMessage,
      Guideline guideline26, Guideline guideline27, ImageView imageView11, ImageView imageView15,
      ImageView imageView18, LinearLayout linearLayout16, LinearLayout linearLayout4,
      LinearLayout linearLayout5, TextView loadingChannelText, ConstraintLayout osdPlayer,
      ProgressBar progressBar, EditText searchBar, VerticalGridView sideMenu,
      ConstraintLayout sidemenuLayout, Guideline slidemenuGuideline, TextView textView11,
      TextView textView12, TextView textView13, TextView textView6, TextView textView7,
      TextView textView8, TextView textView9, TextView tvPlayerNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigPlayer = bigPlayer;
    this.channelBar = channelBar;
    this.channelList = channelList;
    this.channelListGuideline = channelListGuideline;
    this.channelListLayout = channelListLayout;
    this.epgDayLayout = epgDayLayout;
    this.epgLayout = epgLayout;
    this.epgList = epgList;
    this.fullscreenTextMessage = fullscreenTextMessage;
    this.guideline26 = guideline26;
    this.guideline27 = guideline27;
    this.imageView11 = imageView11;
    this.imageView15 = imageView15;
    this.imageView18 = imageView18;
    this.linearLayout16 = linearLayout16;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.loadingChannelText = loadingChannelText;
    this.osdPlayer = osdPlayer;
    this.progressBar = progressBar;
    this.searchBar = searchBar;
    this.sideMenu = sideMenu;
    this.sidemenuLayout = sidemenuLayout;
    this.slidemenuGuideline = slidemenuGuideline;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvPlayerNotice = tvPlayerNotice;
  }

  /**
   * The implementation stores the model, registers for its change callbacks and requests a rebind.
   * Passing null makes the next bind show defaults: null text, hidden layouts and zero progress.
   */
  public abstract void setModel(@Nullable LiveFullscreenModel model);

  @Nullable
  public LiveFullscreenModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityLiveFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil. With attachToRoot true the new tree
    // is added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveFullscreenBinding>inflateInternal(inflater, R.layout.activity_live_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the binding's root view
    // itself, for example with setContentView.
    return ViewDataBinding.<ActivityLiveFullscreenBinding>inflateInternal(inflater, R.layout.activity_live_fullscreen, null, false, component);
  }

  public static ActivityLiveFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a tree inflated from activity_live_fullscreen, because
    // the layout id passed here selects which binding is built for it before the cast.
    return (ActivityLiveFullscreenBinding)bind(component, view, R.layout.activity_live_fullscreen);
  }
}
