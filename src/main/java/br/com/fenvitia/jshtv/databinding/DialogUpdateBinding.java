/*
 * Abstract binding for the dialog_update layout. It holds two buttons and two text views as typed,
 * non-null fields, plus the DialogUpdateModel bound to them. The inflate overloads and bind create
 * an instance from that layout id or from a view already inflated from it. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated ones that take one.
 * setModel is abstract, and getModel returns mModel, which is null until set.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.dialog.DialogUpdateModel;

public abstract class DialogUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button mButtonCancel;

  @NonNull
  public final Button mButtonConfirm;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @Bindable
  protected DialogUpdateModel mModel;

  /**
   * Stores each view as given and passes _localFieldCount to the base class, which uses it to size
   * its set of observed fields.
   */
  protected DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button mButtonCancel, Button mButtonConfirm, TextView textView21, TextView textView22) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mButtonCancel = mButtonCancel;
    this.mButtonConfirm = mButtonConfirm;
    this.textView21 = textView21;
    this.textView22 = textView22;
  }

  public abstract void setModel(@Nullable DialogUpdateModel model);

  @Nullable
  public DialogUpdateModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root, for example in
    // a dialog.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, null, false, component);
  }

  public static DialogUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogUpdateBinding)bind(component, view, R.layout.dialog_update);
  }
}
