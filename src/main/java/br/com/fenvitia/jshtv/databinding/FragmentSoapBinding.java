/*
 * Declares the typed handle for the soap-screen layout: one final field per exposed view, a model
 * slot, and static factories that either inflate the layout or wrap a view that already exists. A
 * caller obtains an instance through inflate or bind and then calls setModel. setModel is left to
 * a subclass, which observes the model and refreshes the labels, and getModel returns whatever was
 * last stored. All view fields are assigned once in the constructor from views a subclass has
 * already located, and being final they stay fixed for the life of the binding.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSoapBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline14;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline15;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline4;

    /**
     * The slider view is only held here. No method in this class or its implementation sets
     * anything on it.
     */
    @NonNull
    public final com.smarteist.autoimageslider.SliderView slideshow;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile1;

    /**
     * tile10 has a container field only, with no image or label field, unlike the other tiles.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile10;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile11;

    @NonNull
    public final android.widget.ImageView tile11Image;

    @NonNull
    public final android.widget.TextView tile11Label;

    @NonNull
    public final android.widget.ImageView tile1Image;

    @NonNull
    public final android.widget.TextView tile1Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile2;

    @NonNull
    public final android.widget.ImageView tile2Image;

    @NonNull
    public final android.widget.TextView tile2Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile3;

    @NonNull
    public final android.widget.ImageView tile3Image;

    @NonNull
    public final android.widget.TextView tile3Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile4;

    @NonNull
    public final android.widget.ImageView tile4Image;

    @NonNull
    public final android.widget.TextView tile4Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile5;

    @NonNull
    public final android.widget.ImageView tile5Image;

    @NonNull
    public final android.widget.TextView tile5Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile6;

    @NonNull
    public final android.widget.ImageView tile6Image;

    /**
     * Unlike the other labels, tile6Label is located by id in FragmentSoapBindingImpl, and no
     * model title is ever written into it.
     */
    @NonNull
    public final android.widget.TextView tile6Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile7;

    @NonNull
    public final android.widget.ImageView tile7Image;

    @NonNull
    public final android.widget.TextView tile7Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile8;

    @NonNull
    public final android.widget.ImageView tile8Image;

    @NonNull
    public final android.widget.TextView tile8Label;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tile9;

    @NonNull
    public final android.widget.ImageView tile9Image;

    @NonNull
    public final android.widget.TextView tile9Label;

    @Bindable
    protected br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel mModel;

    /**
     * Takes views that a subclass has already found, in name-sorted order rather than layout
     * order; for example, tile11Label comes before tile1Image. _localFieldCount is the number of
     * observed-object slots the base class reserves.
     */
    protected FragmentSoapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline14
        , androidx.constraintlayout.widget.Guideline guideline15
        , androidx.constraintlayout.widget.Guideline guideline4
        , com.smarteist.autoimageslider.SliderView slideshow
        , androidx.constraintlayout.widget.ConstraintLayout tile1
        , androidx.constraintlayout.widget.ConstraintLayout tile10
        , androidx.constraintlayout.widget.ConstraintLayout tile11
        , android.widget.ImageView tile11Image
        , android.widget.TextView tile11Label
        , android.widget.ImageView tile1Image
        , android.widget.TextView tile1Label
        , androidx.constraintlayout.widget.ConstraintLayout tile2
        , android.widget.ImageView tile2Image
        , android.widget.TextView tile2Label
        , androidx.constraintlayout.widget.ConstraintLayout tile3
        , android.widget.ImageView tile3Image
        , android.widget.TextView tile3Label
        , androidx.constraintlayout.widget.ConstraintLayout tile4
        , android.widget.ImageView tile4Image
        , android.widget.TextView tile4Label
        , androidx.constraintlayout.widget.ConstraintLayout tile5
        , android.widget.ImageView tile5Image
        , android.widget.TextView tile5Label
        , androidx.constraintlayout.widget.ConstraintLayout tile6
        , android.widget.ImageView tile6Image
        , android.widget.TextView tile6Label
        , androidx.constraintlayout.widget.ConstraintLayout tile7
        , android.widget.ImageView tile7Image
        , android.widget.TextView tile7Label
        , androidx.constraintlayout.widget.ConstraintLayout tile8
        , android.widget.ImageView tile8Image
        , android.widget.TextView tile8Label
        , androidx.constraintlayout.widget.ConstraintLayout tile9
        , android.widget.ImageView tile9Image
        , android.widget.TextView tile9Label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline14 = guideline14;
        this.guideline15 = guideline15;
        this.guideline4 = guideline4;
        this.slideshow = slideshow;
        this.tile1 = tile1;
        this.tile10 = tile10;
        this.tile11 = tile11;
        this.tile11Image = tile11Image;
        this.tile11Label = tile11Label;
        this.tile1Image = tile1Image;
        this.tile1Label = tile1Label;
        this.tile2 = tile2;
        this.tile2Image = tile2Image;
        this.tile2Label = tile2Label;
        this.tile3 = tile3;
        this.tile3Image = tile3Image;
        this.tile3Label = tile3Label;
        this.tile4 = tile4;
        this.tile4Image = tile4Image;
        this.tile4Label = tile4Label;
        this.tile5 = tile5;
        this.tile5Image = tile5Image;
        this.tile5Label = tile5Label;
        this.tile6 = tile6;
        this.tile6Image = tile6Image;
        this.tile6Label = tile6Label;
        this.tile7 = tile7;
        this.tile7Image = tile7Image;
        this.tile7Label = tile7Label;
        this.tile8 = tile8;
        this.tile8Image = tile8Image;
        this.tile8Label = tile8Label;
        this.tile9 = tile9;
        this.tile9Image = tile9Image;
        this.tile9Label = tile9Label;
    }

    /**
     * The implementation stores the model, observes it for property changes and schedules a
     * rebind. A null model is accepted and leaves the bound labels with null text.
     */
    public abstract void setModel(@Nullable br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel Model);
    /**
     * Returns the stored field directly, so it reflects the latest setModel even before the views
     * have been rebound.
     */
    @Nullable
    public br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentSoapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component, which is null when none has been
        // installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSoapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_soap and returns the binding created for its root. When attachToRoot
        // is true the views are added to root; otherwise root is used only for layout parameters.
        return ViewDataBinding.<FragmentSoapBinding>inflateInternal(inflater, br.com.fenvitia.jshtv.R.layout.fragment_soap, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSoapBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller has to add the returned root
        // view somewhere itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSoapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSoapBinding>inflateInternal(inflater, br.com.fenvitia.jshtv.R.layout.fragment_soap, null, false, component);
    }
    public static FragmentSoapBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from fragment_soap instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSoapBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library choose the binding class for that layout. The cast
        // assumes view is the root of a fragment_soap hierarchy.
        return (FragmentSoapBinding)bind(component, view, br.com.fenvitia.jshtv.R.layout.fragment_soap);
    }
}
