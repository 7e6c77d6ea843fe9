/*
 * Copies three model values into text views and refreshes only the values that changed. setModel
 * registers the model in observable slot 0, marks it dirty and requests a rebind. Property changes
 * then arrive at onFieldChange, which sets one bit per property. executeBindings takes the bits
 * and clears them under the instance lock, then rewrites only the text views whose mask overlaps
 * them.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemChannelListPlayerBindingImpl extends ItemChannelListPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these four views are mapped by id, into slots 4 to 7. Slot 0 is the root, and slots
        // 1 to 3 have no id entry here; they hold the views whose tags the constructor clears.
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.imageView13, 4);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.view, 5);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.live_icon, 6);
        sViewsWithIds.put(br.com.fenvitia.jshtv.R.id.imageView14, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChannelListPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemChannelListPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order; for example, textView13 is bindings[3]
        // and textView14 is bindings[2]. Changing either side without the other would swap which
        // label receives which text.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Tags are cleared on the views that executeBindings writes, and on the root, once they
        // have been located.
        this.channelNumber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the mapping's null bit. It lies inside every mask in executeBindings
                // (0x13, 0x15 and 0x19), so a full invalidation rewrites all three text views.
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
            setModel((br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel Model) {
        // Registers the new model in slot 0 in place of any previous one, so its property changes
        // come back through onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes all three texts.
            // notifyPropertyChanged then reports 41, the same id that setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel Model, int fieldId) {
        // Each recognised field id sets one bit: 0 gives 0x1 for the whole model, 13 gives 0x2, 68
        // gives 0x4 and 3 gives 0x8, as listed in the mapping below. An unknown id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen together under the lock, so a change that arrives during
            // the pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelActualProgramme = null;
        java.lang.String modelTitle = null;
        java.lang.String javaLangStringChannelNum = null;
        br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel model = mModel;
        int modelChannelNum = 0;

        // 0x1f covers all five bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Each mask is one property's own bit plus 0x1 and 0x10: 0x19 is actualProgramme, 0x15
            // is title and 0x13 is channelNum. For example, if only 0x4 is set, only 0x15 overlaps
            // it, so only the title is read and then written.
            if ((dirtyFlags & 0x19L) != 0) {
                // With a null model the strings stay null, and setText receives null.
                if (model != null) {
                    // read model.actualProgramme
                    modelActualProgramme = model.getActualProgramme();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                // With a null model modelChannelNum stays 0, so the label shows "0" rather than
                // blank text. Concatenating with "" turns the int into its decimal text; for
                // example, 7 becomes "7".
                if (model != null) {
                    // read model.channelNum
                    modelChannelNum = model.getChannelNum();
                }
                // read ("") + (model.channelNum)
                javaLangStringChannelNum = ("") + (modelChannelNum);
            }
        }
        // The same masks gate the writes, so a view is set exactly when its value was recomputed
        // above.
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelNumber, javaLangStringChannelNum);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, modelActualProgramme);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.channelNum
        flag 2 (0x4L): model.title
        flag 3 (0x8L): model.actualProgramme
        flag 4 (0x10L): null
    flag mapping end*/
}
