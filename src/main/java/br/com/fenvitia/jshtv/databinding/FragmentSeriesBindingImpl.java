/*
 * Connects the series-screen layout to a SeriesFragmentModel: it captures the layout's views into
 * the parent binding's fields, observes the model, and writes five of the model's titles into tile
 * labels. invalidateAll, setModel and onChangeModel record what changed as bits in mDirtyFlags,
 * always while holding the lock on this. requestRebind then leads to executeBindings, which takes
 * and clears those bits and refreshes only the labels whose bits are set. While the model is null,
 * every bound label is given null text.
 */
package br.com.fenvitia.jshtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;

public class FragmentSeriesBindingImpl extends FragmentSeriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that has an id but no bound text to its slot in the bindings array. Slots
        // 1 to 5 are left out because the library finds those labels through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline6, 6);
        sViewsWithIds.put(R.id.guideline7, 7);
        sViewsWithIds.put(R.id.guideline8, 8);
        sViewsWithIds.put(R.id.tile1, 9);
        sViewsWithIds.put(R.id.tile1_image, 10);
        sViewsWithIds.put(R.id.tile2, 11);
        sViewsWithIds.put(R.id.tile2_image, 12);
        sViewsWithIds.put(R.id.tile3, 13);
        sViewsWithIds.put(R.id.slideshow, 14);
        sViewsWithIds.put(R.id.tile4, 15);
        sViewsWithIds.put(R.id.tile4_image, 16);
        sViewsWithIds.put(R.id.tile5, 17);
        sViewsWithIds.put(R.id.tile5_image, 18);
        sViewsWithIds.put(R.id.tile6, 19);
        sViewsWithIds.put(R.id.tile6_image, 20);
        sViewsWithIds.put(R.id.tile7, 21);
        sViewsWithIds.put(R.id.tile7_image, 22);
        sViewsWithIds.put(R.id.tile7_label, 23);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSeriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 24 slots: slot 0 is the root, 1 to 5 are
        // the bound labels and 6 to 23 are the ids above. The count must exceed the highest index
        // cast below, which is 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSeriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed-object slot that setModel uses. The casts reorder
        // slots into the parent's parameter order, so slot 14, the slideshow, is passed fourth.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.smarteist.autoimageslider.SliderView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags are cleared once the views are captured. Only the root and the five
        // labels with bound text carry such tags, so tile7Label, found by id at slot 23, is left
        // alone.
        this.mboundView0.setTag(null);
        this.tile1Label.setTag(null);
        this.tile2Label.setTag(null);
        this.tile4Label.setTag(null);
        this.tile5Label.setTag(null);
        this.tile6Label.setTag(null);
        setRootTag(root);
        // Schedules a first pass with everything marked, so each bound label is written once even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 appears in every mask in executeBindings, so this
                // one bit already makes the next pass rewrite all five labels, and any older bits
                // are covered by it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 41 is accepted. Any other id returns false so the caller knows this layout has
        // no such variable. A value of the wrong type fails the cast.
        boolean variableSet = true;
        // model
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.fragments.SeriesFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.fenvitia.jshtv.models.fragments.SeriesFragmentModel Model) {
        // Moves observed slot 0 to the new model, so its change notices reach onFieldChange with
        // localFieldId 0. Passing null leaves nothing observed.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 is in every mask, so a new model re-reads all five titles.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other local id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.fragments.SeriesFragmentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.fragments.SeriesFragmentModel Model, int fieldId) {
        // Field id 0 means the whole model changed, so it raises the model bit that every label
        // depends on. Each later branch raises one title's bit, and returning true asks the base
        // class to rebind.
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
        // titleTile4
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // titleTile5
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // titleTile6
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Reading and zeroing the flags in one locked step keeps changes that land during the
            // pass: they set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitleTile5 = null;
        java.lang.String modelTitleTile4 = null;
        java.lang.String modelTitleTile6 = null;
        java.lang.String modelTitleTile1 = null;
        br.com.fenvitia.jshtv.models.fragments.SeriesFragmentModel model = mModel;
        java.lang.String modelTitleTile2 = null;

        // Each mask is the full-refresh bit 0x40, plus one title bit, plus the model bit 0x1. For
        // tile5 that gives 0x40|0x10|0x1 = 0x51, so a field-74 change (0x10) reaches this read,
        // while a tile1 change (0x2) does not.
        if ((dirtyFlags & 0x51L) != 0) {



                // With no model the string stays null, and the label is then set to null text.
                if (model != null) {
                    // read model.titleTile5
                    modelTitleTile5 = model.getTitleTile5();
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {



                if (model != null) {
                    // read model.titleTile4
                    modelTitleTile4 = model.getTitleTile4();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {



                if (model != null) {
                    // read model.titleTile6
                    modelTitleTile6 = model.getTitleTile6();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {



                if (model != null) {
                    // read model.titleTile1
                    modelTitleTile1 = model.getTitleTile1();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {



                if (model != null) {
                    // read model.titleTile2
                    modelTitleTile2 = model.getTitleTile2();
                }
        }
        // Each write uses the same mask as its read, so a label is written only when its string
        // was just fetched. For example, flags 0x8 from a titleTile4 change give 0x8 & 0x43 = 0
        // here and 0x8 & 0x49 = 0x8 below, so only tile4Label changes.
        if ((dirtyFlags & 0x43L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile1Label, modelTitleTile1);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile2Label, modelTitleTile2);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile4Label, modelTitleTile4);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile5Label, modelTitleTile5);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tile6Label, modelTitleTile6);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.titleTile1
        flag 2 (0x4L): model.titleTile2
        flag 3 (0x8L): model.titleTile4
        flag 4 (0x10L): model.titleTile5
        flag 5 (0x20L): model.titleTile6
        flag 6 (0x40L): null
    flag mapping end*/
}
