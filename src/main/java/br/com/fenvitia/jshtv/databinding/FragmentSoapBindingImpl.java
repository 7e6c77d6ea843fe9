/*
 * Connects the soap-screen layout to a SoapFragmentModel: the constructor locates the layout's
 * views, and nine model titles are pushed into tile labels whenever they change. Bits in
 * mDirtyFlags record what changed; invalidateAll, setModel and onChangeModel set them while
 * holding the lock on this. executeBindings takes and clears the bits, reading a title and writing
 * its label only when that title's bit, the model bit 0x1 or the full-refresh bit 0x400 is set.
 * tile6Label and tile10 take part in no binding and only receive their views.
 */
package br.com.fenvitia.jshtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;

public class FragmentSoapBindingImpl extends FragmentSoapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists each view without bound text together with its slot in the bindings array. Slots 1
        // to 9, the nine bound labels, are left out because the library finds them through their
        // layout tags. tile6_label appears here at 25 because it shows no model data.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline4, 10);
        sViewsWithIds.put(R.id.guideline14, 11);
        sViewsWithIds.put(R.id.guideline15, 12);
        sViewsWithIds.put(R.id.tile1, 13);
        sViewsWithIds.put(R.id.tile1_image, 14);
        sViewsWithIds.put(R.id.tile2, 15);
        sViewsWithIds.put(R.id.tile2_image, 16);
        sViewsWithIds.put(R.id.tile3, 17);
        sViewsWithIds.put(R.id.tile3_image, 18);
        sViewsWithIds.put(R.id.tile4, 19);
        sViewsWithIds.put(R.id.tile4_image, 20);
        sViewsWithIds.put(R.id.tile5, 21);
        sViewsWithIds.put(R.id.tile5_image, 22);
        sViewsWithIds.put(R.id.tile6, 23);
        sViewsWithIds.put(R.id.tile6_image, 24);
        sViewsWithIds.put(R.id.tile6_label, 25);
        sViewsWithIds.put(R.id.tile7, 26);
        sViewsWithIds.put(R.id.tile7_image, 27);
        sViewsWithIds.put(R.id.tile8, 28);
        sViewsWithIds.put(R.id.tile8_image, 29);
        sViewsWithIds.put(R.id.tile9, 30);
        sViewsWithIds.put(R.id.tile9_image, 31);
        sViewsWithIds.put(R.id.tile11, 32);
        sViewsWithIds.put(R.id.tile11_image, 33);
        sViewsWithIds.put(R.id.tile10, 34);
        sViewsWithIds.put(R.id.slideshow, 35);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSoapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 36 slots are: 0 for the root, 1 to 9 for the bound labels and 10 to 35 for the ids
        // above. The count has to exceed 35, the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentSoapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots into the parent's name-sorted parameter order, so guideline4
        // (slot 10) is passed third and the slideshow (slot 35) fourth. The 1 reserves the single
        // observed slot that setModel uses.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.smarteist.autoimageslider.SliderView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The binding tags on the root and the nine bound labels are cleared once captured.
        // tile6Label is not among them because it was found by id.
        this.tile11Label.setTag(null);
        this.tile1Label.setTag(null);
        this.tile2Label.setTag(null);
        this.tile3Label.setTag(null);
        this.tile4Label.setTag(null);
        this.tile5Label.setTag(null);
        this.tile7Label.setTag(null);
        this.tile8Label.setTag(null);
        this.tile9Label.setTag(null);
        setRootTag(root);
        // Schedules a first pass with everything marked, so every bound label is written once,
        // with null text if no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is contained in all nine masks, so this single bit makes the next pass
                // rewrite every label. Assigning instead of ORing drops older bits, which this bit
                // already covers.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit is a recorded change that executeBindings has not applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 41 is accepted. Other ids return false, and a value that is not a
        // SoapFragmentModel fails the cast.
        boolean variableSet = true;
        // model
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel Model) {
        // Moves observed slot 0 to the new model so its change notices arrive at onFieldChange.
        // With null, nothing is observed.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 sits in all nine masks, so setting a new model re-reads every title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so other local ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel Model, int fieldId) {
        // Id 0 means the whole model changed and raises the shared model bit. Each later branch
        // raises one title's bit, and returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // titleTile1
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // titleTile2
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // titleTile3
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // titleTile4
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // titleTile5
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // titleTile7
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // titleTile8
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // titleTile9
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // titleTile11
        else if (fieldId == 70) {
            // Field 70 is tested last even though its number falls between 69 and 71. The order is
            // harmless because each branch matches one exact id and returns.
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Any other property id returns false and schedules nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock means a change that arrives
            // mid-pass sets new bits for a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitleTile9 = null;
        java.lang.String modelTitleTile5 = null;
        java.lang.String modelTitleTile7 = null;
        java.lang.String modelTitleTile8 = null;
        br.com.fenvitia.jshtv.models.fragments.SoapFragmentModel model = mModel;
        java.lang.String modelTitleTile11 = null;
        java.lang.String modelTitleTile1 = null;
        java.lang.String modelTitleTile3 = null;
        java.lang.String modelTitleTile4 = null;
        java.lang.String modelTitleTile2 = null;

        // Each mask is the full-refresh bit 0x400, plus one title bit, plus the model bit 0x1. For
        // titleTile9 that gives 0x400|0x100|0x1 = 0x501, so a field-78 change (0x100) reaches this
        // read while a field-77 change (0x80) does not.
        if ((dirtyFlags & 0x501L) != 0) {



                // With a null model the string stays null, and the label then receives null text.
                if (model != null) {
                    // read model.titleTile9
                    modelTitleTile9 = model.getTitleTile9();
                }
        }
        if ((dirtyFlags & 0x421L) != 0) {



                if (model != null) {
                    // read model.titleTile5
                    modelTitleTile5 = model.getTitleTile5();
                }
        }
        if ((dirtyFlags & 0x441L) != 0) {



                if (model != null) {
                    // read model.titleTile7
                    modelTitleTile7 = model.getTitleTile7();
                }
        }
        if ((dirtyFlags & 0x481L) != 0) {



                if (model != null) {
                    // read model.titleTile8
                    modelTitleTile8 = model.getTitleTile8();
                }
        }
        // For titleTile11 the mask is 0x400|0x200|0x1 = 0x601, so a field-70 change sets 0x200 and
        // passes this test.
        if ((dirtyFlags & 0x601L) != 0) {



                if (model != null) {
                    // read model.titleTile11
                    modelTitleTile11 = model.getTitleTile11();
                }
        }
        if ((dirtyFlags & 0x403L) != 0) {



                if (model != null) {
                    // read model.titleTile1
                    modelTitleTile1 = model.getTitleTile1();
                }
        }
        if ((dirtyFlags & 0x409L) != 0) {



                if (model != null) {
                    // read model.titleTile3
                    modelTitleTile3 = model.getTitleTile3();
                }
        }
        if ((dirtyFlags & 0x411L) != 0) {



                if (model != null) {
                    // read model.titleTile4
                    modelTitleTile4 = model.getTitleTile4();
                }
        }
        if ((dirtyFlags & 0x405L) != 0) {



                if (model != null) {
                    // read model.titleTile2
                    modelTitleTile2 = model.getTitleTile2();
                }
        }
        // Each write repeats its read's mask, so a label is written only right after its string
        // was refreshed. For example, flags 0x1 from setModel match all nine masks and rewrite
        // every label, while flags 0x8 from a titleTile3 change match only 0x409, so only
        // tile3Label changes.
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile11Label, modelTitleTile11);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile1Label, modelTitleTile1);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile2Label, modelTitleTile2);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile3Label, modelTitleTile3);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile4Label, modelTitleTile4);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile5Label, modelTitleTile5);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile7Label, modelTitleTile7);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile8Label, modelTitleTile8);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile9Label, modelTitleTile9);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.titleTile1
        flag 2 (0x4L): model.titleTile2
        flag 3 (0x8L): model.titleTile3
        flag 4 (0x10L): model.titleTile4
        flag 5 (0x20L): model.titleTile5
        flag 6 (0x40L): model.titleTile7
        flag 7 (0x80L): model.titleTile8
        flag 8 (0x100L): model.titleTile9
        flag 9 (0x200L): model.titleTile11
        flag 10 (0x400L): null
    flag mapping end*/
}
