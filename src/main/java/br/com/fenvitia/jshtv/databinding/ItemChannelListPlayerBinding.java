/*
 * Holds typed references to the views of the item_channel_list_player layout (a channel-number
 * label, two more text views, three images and a plain view) together with a nullable model. The
 * static inflate and bind factories build or attach instances through ViewDataBinding using that
 * layout id. The concrete subclass supplies setModel and decides what a new model triggers.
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
import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;

public abstract class ItemChannelListPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final View view;

  /**
   * Set by the subclass's setModel and returned by getModel; the subclass reads it when filling
   * the text views, and it stays null until a model is given.
   */
  @Bindable
  protected ItemChannelListPlayerModel mModel;

  /**
   * Views arrive already cast by the subclass; _localFieldCount is the number of observable slots
   * the base class tracks.
   */
  protected ItemChannelListPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelNumber, ImageView imageView13, ImageView imageView14, ImageView liveIcon,
      TextView textView13, TextView textView14, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelNumber = channelNumber;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.liveIcon = liveIcon;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.view = view;
  }

  public abstract void setModel(@Nullable ItemChannelListPlayerModel Model);

  @Nullable
  public ItemChannelListPlayerModel getModel() {
    return mModel;
  }

  /**
   * Inflates with the default component. With attachToRoot false, root still supplies layout
   * parameters, but adding the view is left to the caller.
   */
  @NonNull
  public static ItemChannelListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChannelListPlayerBinding>inflateInternal(inflater, R.layout.item_channel_list_player, root, attachToRoot, component);
  }

  /**
   * No parent is given, so no parent layout parameters apply and the caller must attach the
   * returned root.
   */
  @NonNull
  public static ItemChannelListPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelListPlayerBinding>inflateInternal(inflater, R.layout.item_channel_list_player, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_channel_list_player; the cast in the
   * two-argument form assumes that layout.
   */
  public static ItemChannelListPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChannelListPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChannelListPlayerBinding)bind(component, view, R.layout.item_channel_list_player);
  }
}
