/*
 * Declares the one-text view holder for the item_menu_category layout and the static inflate and
 * bind entry points that produce it. The bound model is an ItemMenuPlayerModel, the same type
 * ItemMenuPlayerBinding takes. The subclass supplies setModel and the refresh logic.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel;

public abstract class ItemMenuCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtCategoryName;

  /**
   * Set by the subclass's setModel; getModel returns null until then.
   */
  @Bindable
  protected ItemMenuPlayerModel mModel;

  protected ItemMenuCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCategoryName = txtCategoryName;
  }

  public abstract void setModel(@Nullable ItemMenuPlayerModel model);

  @Nullable
  public ItemMenuPlayerModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout parameters, and the row is attached to it only when
    // attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuCategoryBinding>inflateInternal(inflater, R.layout.item_menu_category, parent, attachToParent, component);
  }

  @NonNull
  public static ItemMenuCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the root's layout_ attributes.
    return ViewDataBinding.<ItemMenuCategoryBinding>inflateInternal(inflater, R.layout.item_menu_category, null, false, component);
  }

  public static ItemMenuCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_menu_category.
    return (ItemMenuCategoryBinding)bind(component, view, R.layout.item_menu_category);
  }
}
