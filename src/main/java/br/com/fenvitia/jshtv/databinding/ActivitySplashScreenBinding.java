/*
 * Abstract binding for the activity_splash_screen layout. It keeps a typed, non-null reference to
 * each of the layout's fourteen views and the SplashScreenModel bound to them. The static inflate
 * overloads and bind create an instance either from that layout id or from a view already inflated
 * from it. The overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one. setModel is abstract, and getModel only returns mModel.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.activities.SplashScreenModel;

import com.smarteist.autoimageslider.SliderView;

public abstract class ActivitySplashScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageViewSupportQr;

  @NonNull
  public final LinearLayout splashContent;

  @NonNull
  public final TextView splashHint;

  @NonNull
  public final ImageView splashLogo;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View splashOverlay;

  @NonNull
  public final ProgressBar splashProgress;

  /**
   * The layout's ConstraintLayout, exposed with its own type so constraint-specific calls need no
   * cast.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  /**
   * Image slider from the autoimageslider library; its adapter and images are set by the code that
   * uses this binding.
   */
  @NonNull
  public final SliderView splashSlider;

  @NonNull
  public final TextView splashSubtitle;

  @NonNull
  public final TextView splashTitle;

  @NonNull
  public final TextView textSupportQrMessage;

  @NonNull
  public final TextView textSupportQrTitle;

  @NonNull
  public final TextView textView17;

  /**
   * Null until setModel runs in the subclass; getModel returns it unchanged.
   */
  @Bindable
  protected SplashScreenModel mModel;

  /**
   * The view arguments come in the same alphabetical order as the fields, and each is stored
   * unchanged. _localFieldCount tells the base class how many observed fields the subclass
   * registers.
   */
  protected ActivitySplashScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView18, ImageView imageViewSupportQr, LinearLayout splashContent,
      TextView splashHint, ImageView splashLogo, View splashOverlay, ProgressBar splashProgress,
      ConstraintLayout splashRoot, SliderView splashSlider, TextView splashSubtitle,
      TextView splashTitle, TextView textSupportQrMessage, TextView textSupportQrTitle,
      TextView textView17) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView18 = imageView18;
    this.imageViewSupportQr = imageViewSupportQr;
    this.splashContent = splashContent;
    this.splashHint = splashHint;
    this.splashLogo = splashLogo;
    this.splashOverlay = splashOverlay;
    this.splashProgress = splashProgress;
    this.splashRoot = splashRoot;
    this.splashSlider = splashSlider;
    this.splashSubtitle = splashSubtitle;
    this.splashTitle = splashTitle;
    this.textSupportQrMessage = textSupportQrMessage;
    this.textSupportQrTitle = textSupportQrTitle;
    this.textView17 = textView17;
  }

  public abstract void setModel(@Nullable SplashScreenModel model);

  @Nullable
  public SplashScreenModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag are passed through to inflateInternal unchanged; with attachToRoot
    // true the layout is added to root.
    return ViewDataBinding.<ActivitySplashScreenBinding>inflateInternal(inflater, R.layout.activity_splash_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned root is detached and must be added by the caller.
    return ViewDataBinding.<ActivitySplashScreenBinding>inflateInternal(inflater, R.layout.activity_splash_screen, null, false, component);
  }

  public static ActivitySplashScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_splash_screen.
    return (ActivitySplashScreenBinding)bind(component, view, R.layout.activity_splash_screen);
  }
}
