/*
 * Binds the main-menu layout activity_main to a MainActivityModel: every view with an id is
 * exposed as a final field, and the model variable is held here. The static inflate and bind
 * methods pass the activity_main layout id to ViewDataBinding, and the concrete subclass supplies
 * setModel and the code that pushes model values into the views. Fields are assigned once in the
 * constructor, in the order the subclass passes them.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.activities.MainActivityModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextClock jsTextClock;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout menuGamesBox;

  @NonNull
  public final ImageView menuGamesIcon;

  @NonNull
  public final TextView menuGamesTxt;

  @NonNull
  public final LinearLayout menuKidsBox;

  @NonNull
  public final TextView menuKidsTxt;

  @NonNull
  public final LinearLayout menuMoviesBox;

  @NonNull
  public final TextView menuMoviesTxt;

  @NonNull
  public final LinearLayout menuSeriesBox;

  @NonNull
  public final TextView menuSeriesTxt;

  @NonNull
  public final LinearLayout menuSoapBox;

  @NonNull
  public final TextView menuSoapTxt;

  @NonNull
  public final LinearLayout menuTvBox;

  @NonNull
  public final TextView menuTvTxt;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView tvLoading;

  /**
   * Model last given to setModel; the subclass reads it when bindings run, and it stays null until
   * a model is set.
   */
  @Bindable
  protected MainActivityModel mModel;

  /**
   * _localFieldCount is the number of observable objects the binding tracks; the subclass passes
   * 1, for the model. Each view argument lands in the field of the same name.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion, FrameLayout contentFrame, ImageView imageView, ImageView imageView18,
      ImageView imageView2, ImageView imageView4, ImageView imageView5, TextClock jsTextClock,
      LinearLayout linearLayout2, ConstraintLayout mainLayout, LinearLayout menuGamesBox,
      ImageView menuGamesIcon, TextView menuGamesTxt, LinearLayout menuKidsBox,
      TextView menuKidsTxt, LinearLayout menuMoviesBox, TextView menuMoviesTxt,
      LinearLayout menuSeriesBox, TextView menuSeriesTxt, LinearLayout menuSoapBox,
      TextView menuSoapTxt, LinearLayout menuTvBox, TextView menuTvTxt, EditText search,
      TextView status, TextView textView18, TextView textView19, TextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.contentFrame = contentFrame;
    this.imageView = imageView;
    this.imageView18 = imageView18;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.jsTextClock = jsTextClock;
    this.linearLayout2 = linearLayout2;
    this.mainLayout = mainLayout;
    this.menuGamesBox = menuGamesBox;
    this.menuGamesIcon = menuGamesIcon;
    this.menuGamesTxt = menuGamesTxt;
    this.menuKidsBox = menuKidsBox;
    this.menuKidsTxt = menuKidsTxt;
    this.menuMoviesBox = menuMoviesBox;
    this.menuMoviesTxt = menuMoviesTxt;
    this.menuSeriesBox = menuSeriesBox;
    this.menuSeriesTxt = menuSeriesTxt;
    this.menuSoapBox = menuSoapBox;
    this.menuSoapTxt = menuSoapTxt;
    this.menuTvBox = menuTvBox;
    this.menuTvTxt = menuTvTxt;
    this.search = search;
    this.status = status;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.tvLoading = tvLoading;
  }

  /**
   * Implementations store the model, register for its change notices and schedule a rebind; null
   * is accepted and gives the views the values an absent model yields on the next pass.
   */
  public abstract void setModel(@Nullable MainActivityModel model);

  /**
   * Returns the field without rebinding or checking, so it is whatever setModel stored last.
   */
  @Nullable
  public MainActivityModel getModel() {
    return mModel;
  }

  /**
   * Uses the default data-binding component; with attachToRoot true the inflated root is added to
   * root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main and builds the binding object for the inflated views.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so the caller adds getRoot() to a view tree itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Builds a binding for views already inflated from activity_main, such as a layout set by
   * setContentView.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed is activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
