/*
 * Holds typed references to the views of the fragment_vod layout (two guidelines, a progress bar,
 * a slider and eight tiles, where tiles 2 to 8 each also carry an image and a label) together with
 * a nullable model. The static inflate and bind factories create or attach an instance through
 * ViewDataBinding's internal helpers using R.layout.fragment_vod. The concrete subclass looks up
 * every view before calling the constructor and supplies setModel. Callers can therefore read the
 * public fields as soon as a factory returns.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.fragments.VodFragmentModel;

import com.smarteist.autoimageslider.SliderView;

public abstract class FragmentVodBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SliderView slideshow;

  @NonNull
  public final ConstraintLayout tile1;

  @NonNull
  public final ConstraintLayout tile2;

  @NonNull
  public final ImageView tile2Image;

  @NonNull
  public final TextView tile2Label;

  @NonNull
  public final ConstraintLayout tile3;

  @NonNull
  public final ImageView tile3Image;

  @NonNull
  public final TextView tile3Label;

  @NonNull
  public final ConstraintLayout tile4;

  @NonNull
  public final ImageView tile4Image;

  @NonNull
  public final TextView tile4Label;

  @NonNull
  public final ConstraintLayout tile5;

  @NonNull
  public final ImageView tile5Image;

  @NonNull
  public final TextView tile5Label;

  @NonNull
  public final ConstraintLayout tile6;

  @NonNull
  public final ImageView tile6Image;

  @NonNull
  public final TextView tile6Label;

  @NonNull
  public final ConstraintLayout tile7;

  @NonNull
  public final ImageView tile7Image;

  @NonNull
  public final TextView tile7Label;

  @NonNull
  public final ConstraintLayout tile8;

  @NonNull
  public final ImageView tile8Image;

  @NonNull
  public final TextView tile8Label;

  /**
   * Holds whatever the subclass's setModel stored and is returned by getModel; it stays null until
   * a model is given.
   */
  @Bindable
  protected VodFragmentModel mModel;

  /**
   * Each view arrives already resolved and cast by the subclass and is kept in a final field.
   * _localFieldCount tells the base class how many observable slots to track for change callbacks.
   */
  protected FragmentVodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline3, Guideline guideline5, ProgressBar progress, SliderView slideshow,
      ConstraintLayout tile1, ConstraintLayout tile2, ImageView tile2Image, TextView tile2Label,
      ConstraintLayout tile3, ImageView tile3Image, TextView tile3Label, ConstraintLayout tile4,
      ImageView tile4Image, TextView tile4Label, ConstraintLayout tile5, ImageView tile5Image,
      TextView tile5Label, ConstraintLayout tile6, ImageView tile6Image, TextView tile6Label,
      ConstraintLayout tile7, ImageView tile7Image, TextView tile7Label, ConstraintLayout tile8,
      ImageView tile8Image, TextView tile8Label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.progress = progress;
    this.slideshow = slideshow;
    this.tile1 = tile1;
    this.tile2 = tile2;
    this.tile2Image = tile2Image;
    this.tile2Label = tile2Label;
    this.tile3 = tile3;
    this.tile3Image = tile3Image;
    this.tile3Label = tile3Label;
    this.tile4 = tile4;
    this.tile4Image = tile4Image;
    this.tile4Label = tile4Label;
    this.tile5 = tile5;
    this.tile5Image = tile5Image;
    this.tile5Label = tile5Label;
    this.tile6 = tile6;
    this.tile6Image = tile6Image;
    this.tile6Label = tile6Label;
    this.tile7 = tile7;
    this.tile7Image = tile7Image;
    this.tile7Label = tile7Label;
    this.tile8 = tile8;
    this.tile8Image = tile8Image;
    this.tile8Label = tile8Label;
  }

  /**
   * The subclass decides what storing the model triggers; a null model is allowed.
   */
  public abstract void setModel(@Nullable VodFragmentModel Model);

  @Nullable
  public VodFragmentModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component. When attachToRoot is true the inflated root is added to
   * root; otherwise root only supplies layout parameters, following LayoutInflater's rules.
   */
  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; the non-deprecated forms pass
   * DataBindingUtil.getDefaultComponent() here.
   */
  @NonNull
  @Deprecated
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVodBinding>inflateInternal(inflater, R.layout.fragment_vod, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout parameters apply and the caller
   * must add the root view to a hierarchy.
   */
  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVodBinding>inflateInternal(inflater, R.layout.fragment_vod, null, false, component);
  }

  /**
   * Wraps a view that was already inflated instead of inflating a new one; the cast in the
   * two-argument form assumes the view came from fragment_vod.
   */
  public static FragmentVodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVodBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVodBinding)bind(component, view, R.layout.fragment_vod);
  }
}
