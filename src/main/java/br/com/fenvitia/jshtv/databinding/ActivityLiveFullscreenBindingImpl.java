/*
 * Maps an inflated activity_live_fullscreen tree onto the view fields and keeps them in step with
 * one LiveFullscreenModel. The constructor collects views into a 32-slot array and hands them to
 * the parent, then marks everything dirty. Slot 0 is the root, slots 1–17 are the views whose
 * properties come from the model, and slots 18–31 are views found by id through sViewsWithIds.
 * setModel and the model's change callbacks set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings then takes and clears those bits, reads only the properties
 * whose bits are set, and writes them into visibility, text or progress of the matching views.
 */
package br.com.fenvitia.jshtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.fenvitia.jshtv.R;

public class ActivityLiveFullscreenBindingImpl extends ActivityLiveFullscreenBinding  {

    /**
     * Null because this layout has no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives, for each view that has an id but no model-driven property, its slot in the
        // bindings array; mapBindings stores the found view there, e.g. R.id.epg_list lands in
        // bindings[31] and becomes epgList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.big_player, 18);
        sViewsWithIds.put(R.id.tvPlayerNotice, 19);
        sViewsWithIds.put(R.id.slidemenu_guideline, 20);
        sViewsWithIds.put(R.id.channel_list_guideline, 21);
        sViewsWithIds.put(R.id.guideline26, 22);
        sViewsWithIds.put(R.id.guideline27, 23);
        sViewsWithIds.put(R.id.imageView11, 24);
        sViewsWithIds.put(R.id.side_menu, 25);
        sViewsWithIds.put(R.id.linearLayout4, 26);
        sViewsWithIds.put(R.id.linearLayout16, 27);
        sViewsWithIds.put(R.id.channel_list, 28);
        sViewsWithIds.put(R.id.imageView15, 29);
        sViewsWithIds.put(R.id.linearLayout5, 30);
        sViewsWithIds.put(R.id.epg_list, 31);
    }

    /**
     * Bits 0–16 each stand for one model property and bit 17 for invalidateAll. All reads and
     * writes happen under synchronized(this), so setting bits and the take-and-clear in
     * executeBindings cannot interleave. The all-ones start value is replaced by invalidateAll in
     * the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLiveFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the slot count: the highest index used, 31, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityLiveFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; the model is the only one, at local field id
        // 0, which matches updateRegistration(0, …) and onFieldChange's case 0. Each cast must
        // match the view found at that slot, or a ClassCastException is thrown here.
        super(bindingComponent, root, 1
            , (p001a.p002b.iptvplayerbase.exoplayer.views.ExoPlayerView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.leanback.widget.VerticalGridView) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.leanback.widget.VerticalGridView) bindings[31]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.EditText) bindings[13]
            , (androidx.leanback.widget.VerticalGridView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tags by which the slot 1–17 views were located, freeing their tag property;
        // the root at slot 0 gets the layout tag, which identifies the tree as this layout.
        this.channelBar.setTag(null);
        this.channelListLayout.setTag(null);
        this.epgDayLayout.setTag(null);
        this.epgLayout.setTag(null);
        this.fullscreenTextMessage.setTag(null);
        this.imageView18.setTag(null);
        this.loadingChannelText.setTag(null);
        this.osdPlayer.setTag("layout/activity_live_fullscreen_0");
        this.progressBar.setTag(null);
        this.searchBar.setTag(null);
        this.sidemenuLayout.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views show the layout's own values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 17 is part of every mask in executeBindings, so it
                // alone refreshes every bound view and any earlier bits add nothing.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction until the first executeBindings, because invalidateAll
            // leaves bit 17 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the same id passed to notifyPropertyChanged for the model. Any other id returns
        // false, telling the caller that this layout has no such variable. A value of the wrong
        // type throws ClassCastException.
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.activities.LiveFullscreenModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable br.com.fenvitia.jshtv.models.activities.LiveFullscreenModel Model) {
        // Moves observation as local field 0 from any previous model to this one, so its property
        // changes reach onFieldChange; with null, the old observation is dropped.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0 is in every mask, so a new model, or null, refreshes all seventeen
            // model-driven views.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding itself that the model variable changed; the view update
        // waits for the rebind requested next.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is registered. Any other id returns false, so no bit is
        // set and no rebind follows from it.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.activities.LiveFullscreenModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into one dirty bit; the caller treats true as a reason to rebind.
     * Example: a change to id 14 sets 0x10, and the next executeBindings passes the 0x3ffff check,
     * matches only mask 0x20011, reads getChannelPosition and updates textView7 alone.
     */
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.activities.LiveFullscreenModel Model, int fieldId) {
        // whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // buffering
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // channelBarVisible
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // channelActualName
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // channelPosition
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // actualEpg
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // date
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // nextEpg
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // actualProgress
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // sideMenuExpanded
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // channelListVisible
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // listChannelTitle
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // searchVisible
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // epgDaysVisible
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // epgVisible
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // epgTitle
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // channelSelector
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // An id this layout does not use, e.g. 2, marks nothing and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy so the bits can be read and extended without holding the lock
        // while views are updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared before any property is read, so a change arriving during this pass sets a
            // fresh bit for a later pass instead of being wiped.
            mDirtyFlags = 0;
        }
        java.lang.String modelListChannelTitle = null;
        int modelSideMenuExpandedVISIBLEGONE = 0;
        java.lang.String modelChannelSelector = null;
        int modelSearchVisibleVISIBLEGONE = 0;
        java.lang.String modelNextEpg = null;
        int modelActualProgress = 0;
        java.lang.String modelEpgTitle = null;
        int modelEpgVisibleVISIBLEGONE = 0;
        java.lang.String modelChannelActualName = null;
        java.lang.String modelChannelPosition = null;
        int modelEpgDaysVisibleVISIBLEGONE = 0;
        int modelBufferingVISIBLEGONE = 0;
        java.lang.String modelDate = null;
        int modelChannelListVisibleVISIBLEGONE = 0;
        int modelChannelBarVisibleVISIBLEGONE = 0;
        java.lang.String modelActualEpg = null;
        boolean modelSearchVisible = false;
        boolean modelEpgVisible = false;
        boolean modelChannelListVisible = false;
        boolean modelBuffering = false;
        boolean modelChannelBarVisible = false;
        boolean modelEpgDaysVisible = false;
        boolean modelSideMenuExpanded = false;

        // Read once, so the whole pass uses one model even if setModel runs meanwhile. When it is
        // null, every value keeps its default: null text, false visibility (GONE) and progress 0.
        br.com.fenvitia.jshtv.models.activities.LiveFullscreenModel model = mModel;

        // 0x3ffff covers bits 0–17. When none of them is set, no property is read, and no mask in
        // the write section below matches either.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // Each mask joins bit 17 (invalidateAll), bit 0 (model replaced or fully changed) and
            // the property's own bit, here 0x1000 for searchVisible, so any one of the three
            // triggers this read.
            if ((dirtyFlags & 0x21001L) != 0) {

                if (model != null) {
                    // read model.searchVisible
                    modelSearchVisible = model.isSearchVisible();
                }
                if ((dirtyFlags & 0x21001L) != 0) {
                    if (modelSearchVisible) {
                            // Records the chosen branch in the local copy only; mDirtyFlags is not
                            // touched.
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    // read model.searchVisible ? View.VISIBLE : View.GONE
                    modelSearchVisibleVISIBLEGONE = ((modelSearchVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x24001L) != 0) {

                if (model != null) {
                    // read model.epgVisible
                    modelEpgVisible = model.isEpgVisible();
                }
                if ((dirtyFlags & 0x24001L) != 0) {
                    if (modelEpgVisible) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                    // read model.epgVisible ? View.VISIBLE : View.GONE
                    modelEpgVisibleVISIBLEGONE = ((modelEpgVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x20401L) != 0) {

                if (model != null) {
                    // read model.channelListVisible
                    modelChannelListVisible = model.isChannelListVisible();
                }
                if ((dirtyFlags & 0x20401L) != 0) {
                    if (modelChannelListVisible) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // read model.channelListVisible ? View.VISIBLE : View.GONE
                    modelChannelListVisibleVISIBLEGONE = ((modelChannelListVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x2 is the buffering bit; the one value computed here later drives both imageView18
            // and loadingChannelText.
            if ((dirtyFlags & 0x20003L) != 0) {

                if (model != null) {
                    // read model.buffering
                    modelBuffering = model.isBuffering();
                }
                if ((dirtyFlags & 0x20003L) != 0) {
                    if (modelBuffering) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read model.buffering ? View.VISIBLE : View.GONE
                    modelBufferingVISIBLEGONE = ((modelBuffering) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x20081L) != 0) {

                if (model != null) {
                    // read model.nextEpg
                    modelNextEpg = model.getNextEpg();
                }
            }
            if ((dirtyFlags & 0x20005L) != 0) {

                if (model != null) {
                    // read model.channelBarVisible
                    modelChannelBarVisible = model.isChannelBarVisible();
                }
                if ((dirtyFlags & 0x20005L) != 0) {
                    if (modelChannelBarVisible) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    // read model.channelBarVisible ? View.VISIBLE : View.GONE
                    modelChannelBarVisibleVISIBLEGONE = ((modelChannelBarVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x10000 is the channelSelector bit; the text read here is shown in
            // fullscreenTextMessage.
            if ((dirtyFlags & 0x30001L) != 0) {

                if (model != null) {
                    // read model.channelSelector
                    modelChannelSelector = model.getChannelSelector();
                }
            }
            if ((dirtyFlags & 0x20041L) != 0) {

                if (model != null) {
                    // read model.date
                    modelDate = model.getDate();
                }
            }
            if ((dirtyFlags & 0x28001L) != 0) {

                if (model != null) {
                    // read model.epgTitle
                    modelEpgTitle = model.getEpgTitle();
                }
            }
            if ((dirtyFlags & 0x20009L) != 0) {

                if (model != null) {
                    // read model.channelActualName
                    modelChannelActualName = model.getChannelActualName();
                }
            }
            // actualProgress is read as an int; with no model it stays 0, which empties the
            // progress bar.
            if ((dirtyFlags & 0x20101L) != 0) {

                if (model != null) {
                    // read model.actualProgress
                    modelActualProgress = model.getActualProgress();
                }
            }
            if ((dirtyFlags & 0x20011L) != 0) {

                if (model != null) {
                    // read model.channelPosition
                    modelChannelPosition = model.getChannelPosition();
                }
            }
            if ((dirtyFlags & 0x20021L) != 0) {

                if (model != null) {
                    // read model.actualEpg
                    modelActualEpg = model.getActualEpg();
                }
            }
            if ((dirtyFlags & 0x22001L) != 0) {

                if (model != null) {
                    // read model.epgDaysVisible
                    modelEpgDaysVisible = model.isEpgDaysVisible();
                }
                if ((dirtyFlags & 0x22001L) != 0) {
                    if (modelEpgDaysVisible) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read model.epgDaysVisible ? View.VISIBLE : View.GONE
                    modelEpgDaysVisibleVISIBLEGONE = ((modelEpgDaysVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x20801L) != 0) {

                if (model != null) {
                    // read model.listChannelTitle
                    modelListChannelTitle = model.getListChannelTitle();
                }
            }
            if ((dirtyFlags & 0x20201L) != 0) {

                if (model != null) {
                    // read model.sideMenuExpanded
                    modelSideMenuExpanded = model.isSideMenuExpanded();
                }
                if ((dirtyFlags & 0x20201L) != 0) {
                    if (modelSideMenuExpanded) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // read model.sideMenuExpanded ? View.VISIBLE : View.GONE
                    modelSideMenuExpandedVISIBLEGONE = ((modelSideMenuExpanded) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // Each write repeats the mask of its read above, so a view is touched only when its own
        // property changed or bit 0 or 17 is set. For example, channelBarVisible false yields
        // GONE, which also removes the bar from the layout pass.
        if ((dirtyFlags & 0x20005L) != 0) {

            this.channelBar.setVisibility(modelChannelBarVisibleVISIBLEGONE);
        }
        if ((dirtyFlags & 0x20401L) != 0) {

            this.channelListLayout.setVisibility(modelChannelListVisibleVISIBLEGONE);
        }
        if ((dirtyFlags & 0x22001L) != 0) {

            this.epgDayLayout.setVisibility(modelEpgDaysVisibleVISIBLEGONE);
        }
        if ((dirtyFlags & 0x24001L) != 0) {

            this.epgLayout.setVisibility(modelEpgVisibleVISIBLEGONE);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            // The text goes through the TextViewBindingAdapter.setText binding adapter; a null
            // model gives null here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullscreenTextMessage, modelChannelSelector);
        }
        if ((dirtyFlags & 0x20003L) != 0) {

            // Both views follow the same buffering flag, so they always show or hide together.
            this.imageView18.setVisibility(modelBufferingVISIBLEGONE);
            this.loadingChannelText.setVisibility(modelBufferingVISIBLEGONE);
        }
        if ((dirtyFlags & 0x20101L) != 0) {

            // ProgressBar keeps the value within its own min and max range.
            this.progressBar.setProgress(modelActualProgress);
        }
        if ((dirtyFlags & 0x21001L) != 0) {

            this.searchBar.setVisibility(modelSearchVisibleVISIBLEGONE);
        }
        if ((dirtyFlags & 0x20201L) != 0) {

            this.sidemenuLayout.setVisibility(modelSideMenuExpandedVISIBLEGONE);
        }
        if ((dirtyFlags & 0x20081L) != 0) {

            // textView11 shows nextEpg, and the following writes put listChannelTitle, epgTitle,
            // channelActualName, channelPosition, actualEpg and date into textView12, 13, 6, 7, 8
            // and 9.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, modelNextEpg);
        }
        if ((dirtyFlags & 0x20801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, modelListChannelTitle);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, modelEpgTitle);
        }
        if ((dirtyFlags & 0x20009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, modelChannelActualName);
        }
        if ((dirtyFlags & 0x20011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, modelChannelPosition);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, modelActualEpg);
        }
        if ((dirtyFlags & 0x20041L) != 0) {

            // Last of the writes; after it every bit taken from mDirtyFlags at the start has been
            // handled.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, modelDate);
        }
    }
}
