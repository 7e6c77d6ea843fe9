/*
 * Declares the view holder for the item_menu_player layout and the ItemMenuPlayerModel it shows.
 * It holds two ImageViews, a ConstraintLayout field named relativeLayout and a TextView. Each
 * inflate overload ends in inflateInternal with R.layout.item_menu_player, and bind wraps a view
 * that already exists. The concrete subclass provides setModel and decides how model values reach
 * these views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel;

public abstract class ItemMenuPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView text;

  /**
   * Assigned by the subclass's setModel; getModel returns null until a model is set.
   */
  @Bindable
  protected ItemMenuPlayerModel mModel;

  protected ItemMenuPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView imageView19, ConstraintLayout relativeLayout, TextView text) {
    // The superclass receives the number of observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.imageView19 = imageView19;
    this.relativeLayout = relativeLayout;
    this.text = text;
  }

  public abstract void setModel(@Nullable ItemMenuPlayerModel model);

  @Nullable
  public ItemMenuPlayerModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemMenuPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Falls back to the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuPlayerBinding>inflateInternal(inflater, R.layout.item_menu_player, parent, attachToParent, component);
  }

  @NonNull
  public static ItemMenuPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply the root's layout_ attributes and the view
    // is not attached.
    return ViewDataBinding.<ItemMenuPlayerBinding>inflateInternal(inflater, R.layout.item_menu_player, null, false, component);
  }

  public static ItemMenuPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from item_menu_player.
    return (ItemMenuPlayerBinding)bind(component, view, R.layout.item_menu_player);
  }
}
