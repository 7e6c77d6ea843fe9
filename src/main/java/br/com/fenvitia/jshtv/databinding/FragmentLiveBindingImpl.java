/*
 * Concrete binding for fragment_live. Its constructor resolves 21 view slots from the inflated
 * tree through the id table, hands 20 of them to the base class as typed fields, and keeps the
 * root in mboundView0. Dirty bits in mDirtyFlags, guarded by this object's lock, track pending
 * work: invalidateAll sets 0x2, a change to the observed model sets 0x1, and executeBindings
 * clears them without writing any view.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;

import p001a.p002b.iptvplayerbase.exoplayer.views.ExoPlayerView;

public class FragmentLiveBindingImpl extends FragmentLiveBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots start at 1 because slot 0 holds the root ConstraintLayout kept in mboundView0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline2, 1);
        sViewsWithIds.put(R.id.constraintLayout, 2);
        sViewsWithIds.put(R.id.list_channels_top, 3);
        sViewsWithIds.put(R.id.txtListTitle, 4);
        sViewsWithIds.put(R.id.list_channels, 5);
        sViewsWithIds.put(R.id.list_channel_bottom, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.imageView8, 8);
        sViewsWithIds.put(R.id.imageView9, 9);
        sViewsWithIds.put(R.id.txtListHint, 10);
        sViewsWithIds.put(R.id.mini_player, 11);
        sViewsWithIds.put(R.id.player_box, 12);
        sViewsWithIds.put(R.id.player, 13);
        sViewsWithIds.put(R.id.player_label, 14);
        sViewsWithIds.put(R.id.textView3, 15);
        sViewsWithIds.put(R.id.textView5, 16);
        sViewsWithIds.put(R.id.textView5_epg, 17);
        sViewsWithIds.put(R.id.preview_loading_image, 18);
        sViewsWithIds.put(R.id.preview_loading_text, 19);
        sViewsWithIds.put(R.id.fullscreen_btn, 20);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 is the slot count, 0 to 20, one more than the highest index in the table; a new view
        // id needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order:
        // constraintLayout is slot 2 while the next argument, fullscreenBtn, is slot 20. Each cast
        // must match the view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.leanback.widget.VerticalGridView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (ExoPlayerView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags the root with a layout marker string before setRootTag records this binding on it.
        this.mboundView0.setTag("layout/fragment_live_0");
        setRootTag(root);
        // Leaves only bit 0x2 set and requests the first rebind.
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
        // True while any bit is set, e.g. 0x2 from construction until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 41, with a LiveFragmentModel value; any other id returns false and leaves
     * the model alone.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.fragments.LiveFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(br.com.fenvitia.jshtv.models.fragments.LiveFragmentModel Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.fragments.LiveFragmentModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true and sets bit 0x1 only for property id 0; other property ids cause no rebind.
     */
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.fragments.LiveFragmentModel Model, int fieldId) {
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
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
