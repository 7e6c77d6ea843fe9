/*
 * Binds the kids-screen layout to an object that can hold a KidsFragmentModel. The public
 * constructor maps the inflated view tree into a 30-slot array using the id table, then passes
 * each slot to the base class as a typed view reference. A single long of dirty bits, guarded by
 * this object's monitor, records pending work: invalidateAll and model change callbacks set bits,
 * hasPendingBindings reads them, and executeBindings clears them. No view is written from the
 * model, so a rebind only resets the flags.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;

public class FragmentKidsBindingImpl extends FragmentKidsBinding  {

    /**
     * No included sub-layouts, so mapBindings resolves only the root and the views listed in
     * sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. Numbering starts at 1 because
     * slot 0 is the root. A new view needs an entry here, a larger array size in the public
     * constructor and a matching argument to the base constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline9, 1);
        sViewsWithIds.put(R.id.guideline10, 2);
        sViewsWithIds.put(R.id.guideline11, 3);
        sViewsWithIds.put(R.id.guideline12, 4);
        sViewsWithIds.put(R.id.guideline13, 5);
        sViewsWithIds.put(R.id.tile1, 6);
        sViewsWithIds.put(R.id.tile1_image, 7);
        sViewsWithIds.put(R.id.tile1_label, 8);
        sViewsWithIds.put(R.id.tile2, 9);
        sViewsWithIds.put(R.id.tile2_image, 10);
        sViewsWithIds.put(R.id.tile2_label, 11);
        sViewsWithIds.put(R.id.tile3, 12);
        sViewsWithIds.put(R.id.tile3_image, 13);
        sViewsWithIds.put(R.id.tile3_label, 14);
        sViewsWithIds.put(R.id.tile4, 15);
        sViewsWithIds.put(R.id.tile4_image, 16);
        sViewsWithIds.put(R.id.tile4_label, 17);
        sViewsWithIds.put(R.id.tile5, 18);
        sViewsWithIds.put(R.id.tile5_image, 19);
        sViewsWithIds.put(R.id.tile5_label, 20);
        sViewsWithIds.put(R.id.tile6, 21);
        sViewsWithIds.put(R.id.tile6_image, 22);
        sViewsWithIds.put(R.id.tile6_label, 23);
        sViewsWithIds.put(R.id.tile7, 24);
        sViewsWithIds.put(R.id.tile7_image, 25);
        sViewsWithIds.put(R.id.tile7_label, 26);
        sViewsWithIds.put(R.id.tile8, 27);
        sViewsWithIds.put(R.id.tile8_image, 28);
        sViewsWithIds.put(R.id.tile8_label, 29);
    }

    public FragmentKidsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 30 is the array length, slots 0 to 29: one per table entry plus the root. It must stay
        // above the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentKidsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching field 0 in onFieldChange. The
        // guidelines go over as slots 2, 3, 4, 5 and then 1, so arguments follow the base
        // constructor's parameter order, not the table. A cast that does not match the layout's
        // view class throws ClassCastException here.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            );
        // kidsRoot is slot 0, the root view; its tag is cleared before setRootTag records this
        // binding on the root.
        this.kidsRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Accepts only variable id 41, whose value must be a KidsFragmentModel or the cast throws; any
     * other id returns false. A null value passes the cast and clears the model.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.fragments.KidsFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; no dirty bit is set and no rebind is requested here.
     */
    @Override
    public void setModel(br.com.fenvitia.jshtv.models.fragments.KidsFragmentModel Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.fragments.KidsFragmentModel) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for property id 0; any other property id returns false,
     * so no rebind follows.
     */
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.fragments.KidsFragmentModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every dirty bit under the lock; no view expressions are evaluated, so
     * hasPendingBindings becomes false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all 64 bits set; field initializers run before the constructor body, so the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
