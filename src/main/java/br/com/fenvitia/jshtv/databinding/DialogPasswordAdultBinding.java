/*
 * Declares the typed view holder for the adult-password dialog layout: ten views as final fields,
 * a bindable model slot and static factories. Each inflate overload ends in inflateInternal with
 * R.layout.dialog_password_adult and differs only in parent, attach flag and binding component.
 * bind wraps a view that is already inflated. setModel is abstract, so a concrete subclass decides
 * how the model reaches the views.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.dialog.DialogPasswordAdultModel;

public abstract class DialogPasswordAdultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final Button mButtonCancel;

  @NonNull
  public final Button mButtonConfirm;

  @NonNull
  public final EditText mEditFirst;

  @NonNull
  public final EditText mEditFourth;

  @NonNull
  public final EditText mEditSecond;

  @NonNull
  public final EditText mEditThird;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  /**
   * Holds the last model given to the subclass setter; getModel returns it as is, and it is null
   * until one is set.
   */
  @Bindable
  protected DialogPasswordAdultModel mModel;

  /**
   * The parameters come in alphabetical order, not screen order. The four digit fields arrive as
   * First, Fourth, Second, Third, so a subclass must pass them in that sequence.
   */
  protected DialogPasswordAdultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout13, Button mButtonCancel, Button mButtonConfirm, EditText mEditFirst,
      EditText mEditFourth, EditText mEditSecond, EditText mEditThird,
      ConstraintLayout rootLayout, TextView textView21, TextView textView22) {
    // _localFieldCount is the number of observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout13 = linearLayout13;
    this.mButtonCancel = mButtonCancel;
    this.mButtonConfirm = mButtonConfirm;
    this.mEditFirst = mEditFirst;
    this.mEditFourth = mEditFourth;
    this.mEditSecond = mEditSecond;
    this.mEditThird = mEditThird;
    this.rootLayout = rootLayout;
    this.textView21 = textView21;
    this.textView22 = textView22;
  }

  public abstract void setModel(@Nullable DialogPasswordAdultModel model);

  @Nullable
  public DialogPasswordAdultModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogPasswordAdultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default component and is the common entry point. With attachToParent false, the
    // parent only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordAdultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogPasswordAdultBinding>inflateInternal(inflater, R.layout.dialog_password_adult, parent, attachToParent, component);
  }

  @NonNull
  public static DialogPasswordAdultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordAdultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and must be added or shown by
    // the caller.
    return ViewDataBinding.<DialogPasswordAdultBinding>inflateInternal(inflater, R.layout.dialog_password_adult, null, false, component);
  }

  public static DialogPasswordAdultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPasswordAdultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_password_adult.
    return (DialogPasswordAdultBinding)bind(component, view, R.layout.dialog_password_adult);
  }
}
