/*
 * Holds typed references to the four views of the item_epg_list_player layout (two images and two
 * text views) together with a nullable model. The static inflate and bind factories create or
 * attach instances through ViewDataBinding using that layout id, with the default component unless
 * one is passed. The concrete subclass supplies setModel.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel;

public abstract class ItemEpgListPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * Filled by the subclass's setModel and returned by getModel; it stays null until a model is
   * given.
   */
  @Bindable
  protected ItemEpgListPlayerModel mModel;

  /**
   * Receives each view already cast by the subclass; _localFieldCount sets how many observable
   * slots the base class tracks.
   */
  protected ItemEpgListPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView16, ImageView imageView17, TextView textView15, TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  public abstract void setModel(@Nullable ItemEpgListPlayerModel Model);

  @Nullable
  public ItemEpgListPlayerModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view;
   * with true, the view is added to root.
   */
  @NonNull
  public static ItemEpgListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; the other forms pass
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemEpgListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEpgListPlayerBinding>inflateInternal(inflater, R.layout.item_epg_list_player, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEpgListPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no parent layout parameters apply and attaching the view is left
   * to the caller.
   */
  @NonNull
  @Deprecated
  public static ItemEpgListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEpgListPlayerBinding>inflateInternal(inflater, R.layout.item_epg_list_player, null, false, component);
  }

  public static ItemEpgListPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already-inflated view instead of inflating one; the cast assumes the view came from
   * item_epg_list_player.
   */
  @Deprecated
  public static ItemEpgListPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEpgListPlayerBinding)bind(component, view, R.layout.item_epg_list_player);
  }
}
