/*
 * Keeps one EPG list row in step with an ItemEpgListPlayerModel. The title goes into textView15
 * and the schedule into textView16, and isPlaying makes imageView16 VISIBLE or INVISIBLE. setModel
 * and the model's change callbacks, routed through onFieldChange to onChangeModel, never touch
 * views; they only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views whose mask overlaps them. mDirtyFlags is the only
 * state these methods share, and each read or write of it happens inside synchronized(this).
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;

public class ItemEpgListPlayerBindingImpl extends ItemEpgListPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // imageView17 has an id but no expression, so it is found by id into slot 4, the last of
        // the five slots mapBindings fills: the root is at 0 and the tagged views are at 1 to 3.
        sViewsWithIds.put(R.id.imageView17, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEpgListPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEpgListPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the model, observed in slot 0. The slots are cast in the
        // superclass's parameter order, so any change to slot numbers must be mirrored in these
        // casts.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags the layout carried so that mapBindings could find these views.
        this.imageView16.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView15.setTag(null);
        this.textView16.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 lies in every mask in executeBindings (0x13, 0x15, 0x19, 0x1f), so this
                // single bit refreshes all three views, e.g. 0x10 & 0x15 = 0x10.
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
        // 41 is the variable id that setModel also notifies; any other id returns false, telling
        // the caller it was not handled.
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel Model) {
        // Registers the model as local field 0, so its property changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask, so replacing the model redraws the title, the schedule and
            // the indicator together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // 68, 46 and 48 mark title, isPlaying and schedule dirty in turn, and returning true
            // asks for a rebind; an unknown field id returns false and causes none.
            case 68: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 46: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 48: {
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
            // Because the bits are cleared inside the lock, a change that lands while views are
            // being set marks new bits and gets its own pass instead of being lost.
            mDirtyFlags = 0;
        }
        // With a null model every getter is skipped, so both texts are set to null and the
        // indicator falls back to INVISIBLE.
        br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel Model = mModel;
        java.lang.String modelTitle = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelIsPlayingViewVISIBLEViewINVISIBLE = 0;
        java.lang.String modelSchedule = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                if (((dirtyFlags & 0x13L) != 0)) {
                        if (Model != null) {
                            // read model.title
                            modelTitle = Model.getTitle();
                        }
                }
                if (((dirtyFlags & 0x19L) != 0)) {
                        if (Model != null) {
                            // read model.schedule
                            modelSchedule = Model.getSchedule();
                        }
                }
                if (((dirtyFlags & 0x15L) != 0)) {

                        boolean modelIsPlaying = false;
                        if (Model != null) {
                            // read model.isPlaying
                            modelIsPlaying = Model.isPlaying();
                        }
                    if((dirtyFlags & 0x15L) != 0) {
                        if(modelIsPlaying) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // the playing indicator is only visible for the current programme
                        androidxDatabindingViewDataBindingSafeUnboxModelIsPlayingViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(modelIsPlaying) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }
        }
        // INVISIBLE keeps the icon's space in the layout when the programme is not playing.
        if ((dirtyFlags & 0x15L) != 0) {

            this.imageView16.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelIsPlayingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, modelTitle);
        }
        // After a schedule-only change (0x8), 0x8 & 0x13 = 0 and 0x8 & 0x15 = 0, so only
        // textView16 is rewritten.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, modelSchedule);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.title
        flag 2 (0x4L): model.isPlaying
        flag 3 (0x8L): model.schedule
        flag 4 (0x10L): null
        flag 5 (0x20L): model.isPlaying ? View.VISIBLE : View.INVISIBLE (false)
        flag 6 (0x40L): model.isPlaying ? View.VISIBLE : View.INVISIBLE (true)
    flag mapping end*/
}
