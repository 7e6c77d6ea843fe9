/*
 * Keeps a live-channel row in step with an ItemMainLiveListModel. The name goes to textView2 and
 * the current programme to textViewEpg, and the icon URL is handed to
 * ItemMainLiveListModel.loadIcon for imageView10. setModel and onChangeModel only OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock and
 * touches only the views whose masks overlap them. Each access to mDirtyFlags is inside
 * synchronized(this).
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;

public class ItemMainLiveListBindingImpl extends ItemMainLiveListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guideline has only an id, so mapBindings puts it in slot 4, after the root (0) and
        // the three tagged views (1 to 3).
        sViewsWithIds.put(R.id.guideline, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMainLiveListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMainLiveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the superclass's parameter order: guideline, imageView10,
        // textView2, textViewEpg.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.imageView10.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        this.textViewEpg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask below (0x13, 0x15, 0x19), so the first pass sets the
                // icon and both texts.
                mDirtyFlags = 0x10L;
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
            setModel((br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel Model) {
        // Observes the model as local field 0, which is why onFieldChange handles only case 0.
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
                return onChangeModel((br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // 38, 42 and 3 mark iconUrl, name and actualProgramme dirty; any other field id
            // returns false and requests no rebind.
            case 38: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 42: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Clearing the bits inside the lock keeps changes that arrive mid-pass, because they
            // set fresh bits and trigger another pass.
            mDirtyFlags = 0;
        }
        br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel Model = mModel;
        java.lang.String modelName = null;
        java.lang.String modelIconUrl = null;
        java.lang.String modelActualProgramme = null;

        // A null model leaves all three values null, so both texts are cleared and loadIcon still
        // runs, with a null URL.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (((dirtyFlags & 0x15L) != 0)) {
                        if (Model != null) {
                            // read model.name
                            modelName = Model.getName();
                        }
                }
                if (((dirtyFlags & 0x13L) != 0)) {
                        if (Model != null) {
                            // read model.iconUrl
                            modelIconUrl = Model.getIconUrl();
                        }
                }
                if (((dirtyFlags & 0x19L) != 0)) {
                        if (Model != null) {
                            // read model.actualProgramme
                            modelActualProgramme = Model.getActualProgramme();
                        }
                }
        }
        // loadIcon runs again when the model is swapped or iconUrl changes, but not when only the
        // name changes: 0x4 & 0x13 = 0.
        if ((dirtyFlags & 0x13L) != 0) {

            br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel.loadIcon(this.imageView10, modelIconUrl);
        }
        // A name change (0x4) gives 0x4 & 0x15 = 0x4, so textView2 alone is rewritten.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, modelName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEpg, modelActualProgramme);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.iconUrl
        flag 2 (0x4L): model.name
        flag 3 (0x8L): model.actualProgramme
        flag 4 (0x10L): null
    flag mapping end*/
}
