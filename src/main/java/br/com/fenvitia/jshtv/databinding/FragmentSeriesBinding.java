/*
 * Abstract holder for the series screen layout fragment_series. Its public final fields reference
 * three guidelines, a SliderView slideshow and seven tile containers; tiles 1, 2 and 4 to 7 also
 * expose an image and a label, while tile3 exposes only its container. mModel holds the
 * SeriesFragmentModel, a subclass implements setModel, and the static inflate and bind overloads
 * return typed instances through ViewDataBinding using the fragment_series layout id.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.fragments.SeriesFragmentModel;

import com.smarteist.autoimageslider.SliderView;

public abstract class FragmentSeriesBinding extends ViewDataBinding {
  public final Guideline guideline6;

  public final Guideline guideline7;

  public final Guideline guideline8;

  public final SliderView slideshow;

  public final ConstraintLayout tile1;

  public final ImageView tile1Image;

  public final TextView tile1Label;

  public final ConstraintLayout tile2;

  public final ImageView tile2Image;

  public final TextView tile2Label;

  /**
   * tile3 has no image or label field, so its children are reached only through this container.
   */
  public final ConstraintLayout tile3;

  public final ConstraintLayout tile4;

  public final ImageView tile4Image;

  public final TextView tile4Label;

  public final ConstraintLayout tile5;

  public final ImageView tile5Image;

  public final TextView tile5Label;

  public final ConstraintLayout tile6;

  public final ImageView tile6Image;

  public final TextView tile6Label;

  public final ConstraintLayout tile7;

  public final ImageView tile7Image;

  public final TextView tile7Label;

  @Bindable
  protected SeriesFragmentModel mModel;

  /**
   * Each view argument is stored in the field of the same name; the parameter order is the
   * contract a subclass must follow when passing its resolved views.
   */
  protected FragmentSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline6, Guideline guideline7, Guideline guideline8, SliderView slideshow,
      ConstraintLayout tile1, ImageView tile1Image, TextView tile1Label, ConstraintLayout tile2,
      ImageView tile2Image, TextView tile2Label, ConstraintLayout tile3, ConstraintLayout tile4,
      ImageView tile4Image, TextView tile4Label, ConstraintLayout tile5, ImageView tile5Image,
      TextView tile5Label, ConstraintLayout tile6, ImageView tile6Image, TextView tile6Label,
      ConstraintLayout tile7, ImageView tile7Image, TextView tile7Label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.slideshow = slideshow;
    this.tile1 = tile1;
    this.tile1Image = tile1Image;
    this.tile1Label = tile1Label;
    this.tile2 = tile2;
    this.tile2Image = tile2Image;
    this.tile2Label = tile2Label;
    this.tile3 = tile3;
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
  }

  public abstract void setModel(SeriesFragmentModel model);

  public SeriesFragmentModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false the view is inflated but not added
   * to root.
   */
  public static FragmentSeriesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeriesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSeriesBinding>inflateInternal(inflater, R.layout.fragment_series, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, passing null and false, so the returned view is not attached.
   */
  public static FragmentSeriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeriesBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentSeriesBinding>inflateInternal(inflater, R.layout.fragment_series, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_series using the default component.
   */
  public static FragmentSeriesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeriesBinding bind(View view, Object component) {
    // The base result is cast to this type, so the view must come from fragment_series.
    return (FragmentSeriesBinding)bind(component, view, R.layout.fragment_series);
  }
}
