/*
 * Declares the typed view holder for the kids fragment layout: an outer ConstraintLayout, five
 * guidelines and eight tiles, each made of a container, an image and a label. The constructor only
 * stores the views it is given. Callers get instances through the inflate and bind factories, all
 * of which use R.layout.fragment_kids. The model sits in a bindable field whose setter is
 * abstract, so a concrete subclass decides how model data reaches the tiles.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.fragments.KidsFragmentModel;

public abstract class FragmentKidsBinding extends ViewDataBinding {
  /**
   * The guidelines are listed 10 through 13 and then 9, which is string order rather than numeric
   * order, and the constructor parameters follow the same order.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ConstraintLayout kidsRoot;

  /**
   * Tiles are numbered 1 to 8 and all share one three-part shape: code for tile n uses tileN,
   * tileNImage and tileNLabel.
   */
  @NonNull
  public final ConstraintLayout tile1;

  @NonNull
  public final ImageView tile1Image;

  @NonNull
  public final TextView tile1Label;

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
   * Last model given to the subclass setter; it is null until one is set, and getModel returns it
   * unchanged.
   */
  @Bindable
  protected KidsFragmentModel mModel;

  /**
   * Thirty views follow the local field count: five guidelines, the root, then eight groups of
   * three for the tiles. A subclass must pass them in exactly this order, because fields of the
   * same kind share a type and a misordered argument still compiles.
   */
  protected FragmentKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline10, Guideline guideline11, Guideline guideline12, Guideline guideline13,
      Guideline guideline9, ConstraintLayout kidsRoot, ConstraintLayout tile1, ImageView tile1Image,
      TextView tile1Label, ConstraintLayout tile2, ImageView tile2Image, TextView tile2Label,
      ConstraintLayout tile3, ImageView tile3Image, TextView tile3Label, ConstraintLayout tile4,
      ImageView tile4Image, TextView tile4Label, ConstraintLayout tile5, ImageView tile5Image,
      TextView tile5Label, ConstraintLayout tile6, ImageView tile6Image, TextView tile6Label,
      ConstraintLayout tile7, ImageView tile7Image, TextView tile7Label, ConstraintLayout tile8,
      ImageView tile8Image, TextView tile8Label) {
    // Passes on the number of observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.guideline9 = guideline9;
    this.kidsRoot = kidsRoot;
    this.tile1 = tile1;
    this.tile1Image = tile1Image;
    this.tile1Label = tile1Label;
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
   * Abstract, so the subclass decides whether setting the model registers for changes and
   * refreshes the tiles.
   */
  public abstract void setModel(@Nullable KidsFragmentModel model);

  @Nullable
  public KidsFragmentModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentKidsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default component. With attachToParent false, the parent only supplies layout
    // params for the root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKidsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Overload with an explicit component. This call and the parentless variant below are the only
    // two paths to inflateInternal, and both use fragment_kids.
    return ViewDataBinding.<FragmentKidsBinding>inflateInternal(inflater, R.layout.fragment_kids, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root is detached and its layout params are not resolved
    // against any container.
    return ViewDataBinding.<FragmentKidsBinding>inflateInternal(inflater, R.layout.fragment_kids, null, false, component);
  }

  public static FragmentKidsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKidsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_kids.
    return (FragmentKidsBinding)bind(component, view, R.layout.fragment_kids);
  }
}
