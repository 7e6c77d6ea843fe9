/*
 * Abstract binding for the activity_player_vod layout. It holds typed references to three of the
 * layout's views and the PlayerVodModel bound to them. The static inflate and bind methods build
 * an instance either from that layout or from a view already inflated from it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one, and those hand the layout id to ViewDataBinding's inflateInternal or bind. setModel is
 * abstract; getModel only reads mModel.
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
import br.com.fenvitia.jshtv.models.activities.PlayerVodModel;

import p001a.p002b.iptvplayerbase.exoplayer.views.ExoPlayerView;

public abstract class ActivityPlayerVodBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final TextView tvPlayerNotice;

  @Bindable
  protected PlayerVodModel mModel;

  protected ActivityPlayerVodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView18, ExoPlayerView player, TextView tvPlayerNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView18 = imageView18;
    this.player = player;
    this.tvPlayerNotice = tvPlayerNotice;
  }

  public abstract void setModel(@Nullable PlayerVodModel model);

  @Nullable
  public PlayerVodModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityPlayerVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerVodBinding>inflateInternal(inflater, R.layout.activity_player_vod, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayerVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached to any view group and
    // the caller must add it.
    return ViewDataBinding.<ActivityPlayerVodBinding>inflateInternal(inflater, R.layout.activity_player_vod, null, false, component);
  }

  public static ActivityPlayerVodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerVodBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the layout id through ViewDataBinding.bind and casts the result to
    // this type.
    return (ActivityPlayerVodBinding)bind(component, view, R.layout.activity_player_vod);
  }
}
