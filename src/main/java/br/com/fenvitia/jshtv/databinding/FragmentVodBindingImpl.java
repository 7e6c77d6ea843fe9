/*
 * Maps the views of fragment_vod into the fields of FragmentVodBinding and keeps a dirty-flag word
 * guarded by the instance lock. The public constructor collects the views into a 27-slot array
 * with mapBindings, using sViewsWithIds. The private constructor then casts each slot into its
 * field. setModel here only stores the reference and executeBindings only clears the flags, so
 * this class writes nothing from the model into any view. invalidateAll still schedules a binding
 * pass through requestRebind.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentVodBindingImpl extends FragmentVodBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each layout id is mapped to the slot in the bindings array where mapBindings places that
        // view. Slot 0 is kept for the root, so the ids fill slots 1 to 26. The private
        // constructor's indices must match these numbers; for example, progress is put in slot 26
        // and read back as bindings[26].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.guideline3, 1);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.guideline5, 2);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile1, 3);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.slideshow, 4);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile2, 5);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile2_image, 6);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile2_label, 7);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile3, 8);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile3_image, 9);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile3_label, 10);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile4, 11);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile4_image, 12);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile4_label, 13);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile5, 14);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile5_image, 15);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile5_label, 16);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile6, 17);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile6_image, 18);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile6_label, 19);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile7, 20);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile7_image, 21);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile7_label, 22);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile8, 23);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile8_image, 24);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.tile8_label, 25);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.progress, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size: the root in slot 0 plus the 26 views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentVodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves a single observable slot, numbered 0, which is the one
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ProgressBar) bindings[26]
            , (com.smarteist.autoimageslider.SliderView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        // The root ConstraintLayout has no id entry and is always in slot 0; its tag is cleared
        // once the view has been located.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs only after every field is assigned, so the scheduled pass sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit the mapping below calls null, marking a full rebind that the
                // model did not cause.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or a model change, means a binding pass is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted, and its value is cast to VodFragmentModel, so an object
        // of another type throws ClassCastException. Any other id returns false to show that the
        // value was not taken.
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.fragments.VodFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.fenvitia.jshtv.models.fragments.VodFragmentModel Model) {
        // Only the reference is stored. No observer is registered and no flag is set, so this call
        // by itself schedules no binding pass.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot the constructor reserved; a change from any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.fragments.VodFragmentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.fragments.VodFragmentModel Model, int fieldId) {
        // Field id 0 means the model as a whole changed and sets flag 0x1; any other field id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are reset under the lock without being read, since no view is written in
            // this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
