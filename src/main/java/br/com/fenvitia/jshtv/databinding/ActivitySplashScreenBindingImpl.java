/*
 * Binds the splash-screen layout to a SplashScreenModel and keeps one text view in step with the
 * model's status string. The constructor maps the inflated view tree into a 14-slot array, passes
 * the typed views to the superclass, then marks everything dirty. setModel and the model's
 * property callbacks OR bits into mDirtyFlags under the instance lock and request a rebind.
 * executeBindings then takes a snapshot of those bits, clears them, and if any bit is set reads
 * getStatus() and writes it into textView17.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.fenvitia.jshtv.R;

public class ActivitySplashScreenBindingImpl extends ActivitySplashScreenBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed here; the
     * constructor reads them as the root layout and textView17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.splash_slider, 2);
        sViewsWithIds.put(R.id.splash_overlay, 3);
        sViewsWithIds.put(R.id.splash_content, 4);
        sViewsWithIds.put(R.id.splash_logo, 5);
        sViewsWithIds.put(R.id.splash_title, 6);
        sViewsWithIds.put(R.id.splash_subtitle, 7);
        sViewsWithIds.put(R.id.splash_progress, 8);
        sViewsWithIds.put(R.id.imageView18, 9);
        sViewsWithIds.put(R.id.textSupportQrTitle, 10);
        sViewsWithIds.put(R.id.imageViewSupportQr, 11);
        sViewsWithIds.put(R.id.textSupportQrMessage, 12);
        sViewsWithIds.put(R.id.splash_hint, 13);
    }

    public ActivitySplashScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 14 is the highest slot index, 13, plus one, so a view added at a new slot
        // must raise it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySplashScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields and matches the single model registration
        // at slot 0 in setModel. Each cast must follow the slot numbers in sViewsWithIds, for
        // example the slider at slot 2.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.smarteist.autoimageslider.SliderView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags on the two views read by slot rather than by id, before the root is
        // tagged with this binding.
        this.splashRoot.setTag(null);
        this.textView17.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so textView17 receives the status, or null, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two mapped flags. executeBindings tests mask 0x7, so
                // this bit alone triggers a full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.activities.SplashScreenModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.fenvitia.jshtv.models.activities.SplashScreenModel Model) {
        // Registers the model as observable field 0, so its property changes reach onFieldChange;
        // passing null drops the listener on the previous model.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The change is raised under the same id that setVariable accepts, and then a rebind is
        // queued.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.activities.SplashScreenModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole model changed and sets bit 0x1, while field id 55 sets bit 0x2
     * for the status. Returning true asks for a rebind; any other id is ignored.
     */
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.activities.SplashScreenModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock means a flag set while binding runs is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.com.fenvitia.jshtv.models.activities.SplashScreenModel model = mModel;
        java.lang.String modelStatus = null;

        // Mask 0x7 covers model (0x1), status (0x2) and invalidate (0x4). For example, a status
        // change alone leaves dirtyFlags at 0x2, and 0x2 & 0x7 is non-zero, so getStatus() is read
        // again.
        if ((dirtyFlags & 0x7L) != 0) {
                // A null model leaves modelStatus null, and that null is still written to the text
                // view.
                if (model != null) {
                    // read model.status
                    modelStatus = model.getStatus();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, modelStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.status
    flag mapping end*/
}
