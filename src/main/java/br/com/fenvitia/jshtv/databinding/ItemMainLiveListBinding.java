/*
 * Declares the view fields and the model slot for a live-channel row laid out by
 * item_main_live_list, along with the static ways to obtain one. Every inflate overload ends in
 * inflateInternal with that layout id, and bind attaches to a view that already exists. The
 * concrete subclass supplies setModel and the rebinding logic.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;

public abstract class ItemMainLiveListBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewEpg;

  /**
   * Written by the subclass's setModel; getModel returns null until a model has been set.
   */
  @Bindable
  protected ItemMainLiveListModel mModel;

  protected ItemMainLiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView imageView10, TextView textView2, TextView textViewEpg) {
    // _localFieldCount is the number of observable slots the subclass will register; the subclass
    // passes one, for the model.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.imageView10 = imageView10;
    this.textView2 = textView2;
    this.textViewEpg = textViewEpg;
  }

  public abstract void setModel(@Nullable ItemMainLiveListModel model);

  @Nullable
  public ItemMainLiveListModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemMainLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one has
    // been set there.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemMainLiveListBinding>inflateInternal(inflater, R.layout.item_main_live_list, parent, attachToParent, component);
  }

  @NonNull
  public static ItemMainLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply the root's layout_ attributes, so this
    // form suits a view that is added to a parent later.
    return ViewDataBinding.<ItemMainLiveListBinding>inflateInternal(inflater, R.layout.item_main_live_list, null, false, component);
  }

  public static ItemMainLiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainLiveListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_main_live_list.
    return (ItemMainLiveListBinding)bind(component, view, R.layout.item_main_live_list);
  }
}
