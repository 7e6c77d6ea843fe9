/*
 * Keeps the category row's txtCategoryName text equal to the name of its ItemMenuPlayerModel.
 * setModel and the change callbacks record dirty bits in mDirtyFlags under synchronized(this) and
 * request a rebind. executeBindings then takes and clears the bits, reads the name and writes it
 * to the text view.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel;

public class ItemMenuCategoryBindingImpl extends ItemMenuCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id alone, so mapBindings fills only slot 0 (the root) and slot 1 (the
     * tagged text view).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMenuCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMenuCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtCategoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside the 0x7 mask, so the first pass writes the name.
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
            setModel((ItemMenuPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ItemMenuPlayerModel Model) {
        // Registering the model in local field 0 routes its property changes to onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ItemMenuPlayerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ItemMenuPlayerModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // 42 is the name field; any field id other than 0 and 42 returns false, so no rebind
            // is requested.
            case 42: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so changes made during the pass set
            // new bits rather than being lost.
            mDirtyFlags = 0;
        }
        ItemMenuPlayerModel Model = mModel;
        java.lang.String modelName = null;

        // Each bit (0x1 for the model, 0x2 for the name, 0x4 for the first pass) falls inside 0x7,
        // so any recorded change rewrites the text; e.g. 0x2 & 0x7 = 0x2.
        if ((dirtyFlags & 0x7L) != 0) {





                if (((dirtyFlags & 0x7L) != 0)) {
                        // A null model leaves modelName null, which clears the text.
                        if (Model != null) {
                            // read model.name
                            modelName = Model.getName();
                        }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategoryName, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.name
        flag 2 (0x4L): null
    flag mapping end*/
}
