/*
 * Concrete binding of activity_player_vod. It puts the views found by mapBindings into the
 * parent's fields and shows imageView18 only while the bound model reports buffering. The state is
 * mDirtyFlags, a bit set guarded by synchronized(this). setModel and model property changes set
 * bits and request a rebind. executeBindings takes and clears the bits under the lock, then reads
 * the model and sets visibility outside the lock. Because the constructor calls invalidateAll, the
 * first pass runs even without a model.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.fenvitia.jshtv.R;

public class ActivityPlayerVodBindingImpl extends ActivityPlayerVodBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: player to 2 and tvPlayerNotice to 3. Slots
        // 0 and 1, the root ConstraintLayout and imageView18, are read from the same array in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player, 2);
        sViewsWithIds.put(R.id.tvPlayerNotice, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPlayerVodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 4 slots, indexes 0 to 3, one for each view this binding uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerVodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed object, the model, registered as local
        // field 0 by updateRegistration in setModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (p001a.p002b.iptvplayerbase.exoplayer.views.ExoPlayerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.imageView18.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets imageView18's visibility; with
        // no model yet, the image is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 is still inside the 0x7 mask that executeBindings
                // tests, so a full pass follows.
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
        // Only id 41, the same id setModel notifies, is accepted; any other id returns false and
        // changes nothing.
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.activities.PlayerVodModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.fenvitia.jshtv.models.activities.PlayerVodModel Model) {
        // Moves observation from the previous model to this one under local field 0, so the new
        // model's property changes reach onFieldChange.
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
                return onChangeModel((br.com.fenvitia.jshtv.models.activities.PlayerVodModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.activities.PlayerVodModel Model, int fieldId) {
        // fieldId 0 (the whole model) sets the same 0x1 bit as setModel, and fieldId 7 sets 0x2;
        // any other property returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change arriving during the view
        // update sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.com.fenvitia.jshtv.models.activities.PlayerVodModel model = mModel;
        boolean modelBuffering = false;
        int modelBufferingViewVISIBLEViewGONE = 0;

        // Any of the three bits recomputes the value; a null model leaves buffering false.
        // Example: isBuffering() true gives View.VISIBLE, false or no model gives View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    // read model.buffering
                    modelBuffering = model.isBuffering();
                }
                // read model.buffering ? View.VISIBLE : View.GONE
                modelBufferingViewVISIBLEViewGONE = ((modelBuffering) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageView18.setVisibility(modelBufferingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.buffering
        flag 2 (0x4L): null
    flag mapping end*/
}
