/*
 * Pushes MainActivityModel values into the main-menu views, tracking what changed with bit flags.
 * Setting the model, or a change notice from it, sets a dirty bit and requests a rebind;
 * executeBindings then takes and clears the bits under the lock and updates only the views whose
 * masks match. Bit 0x1 is the model itself, 0x2 its binding, 0x4 its status, and 0x8 a full
 * refresh set by invalidateAll, which also runs the one-time click and icon adapters. Every flag
 * read and write happens inside synchronized(this).
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.fenvitia.jshtv.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 13–27 of the bindings array for views found by id only; slots 0–12
     * hold the views whose binding tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.jsTextClock, 14);
        sViewsWithIds.put(R.id.imageView5, 15);
        sViewsWithIds.put(R.id.imageView4, 16);
        sViewsWithIds.put(R.id.menu_tv_txt, 17);
        sViewsWithIds.put(R.id.menu_movies_txt, 18);
        sViewsWithIds.put(R.id.menu_series_txt, 19);
        sViewsWithIds.put(R.id.menu_kids_txt, 20);
        sViewsWithIds.put(R.id.menu_soap_txt, 21);
        sViewsWithIds.put(R.id.menu_games_box, 22);
        sViewsWithIds.put(R.id.menu_games_icon, 23);
        sViewsWithIds.put(R.id.menu_games_txt, 24);
        sViewsWithIds.put(R.id.content_frame, 25);
        sViewsWithIds.put(R.id.imageView18, 26);
        sViewsWithIds.put(R.id.tv_loading, 27);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 28-slot array: 13 tagged views plus the 15 listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, for the model; each cast takes the slot of the view for the matching
        // parameter, e.g. appVersion from slot 7 and mainLayout, the root, from slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextClock) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            );
        // Views located through binding tags get their tag reset to null once mapped; the root
        // then gets the binding's own tag through setRootTag.
        this.appVersion.setTag(null);
        this.imageView2.setTag(null);
        this.linearLayout2.setTag(null);
        this.mainLayout.setTag(null);
        this.menuKidsBox.setTag(null);
        this.menuMoviesBox.setTag(null);
        this.menuSeriesBox.setTag(null);
        this.menuSoapBox.setTag(null);
        this.menuTvBox.setTag(null);
        this.search.setTag(null);
        this.status.setTag(null);
        this.textView18.setTag(null);
        this.textView19.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x8 alone, which makes the first
        // executeBindings run every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone gives a full pass: it is inside each mask executeBindings tests, 0xb,
                // 0xd and 0x9, as well as its own 0x8 block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a change not yet bound, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is routed to setModel; any other id is refused by returning false.
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.activities.MainActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable br.com.fenvitia.jshtv.models.activities.MainActivityModel Model) {
        // Registers the new model as observable at local field 0, dropping the previous one, so
        // its property notices reach onFieldChange case 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 re-runs every model-reading block, since it lies in masks 0xb, 0xd and 0x9, but
            // not the one-time 0x8 block.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id 41 that setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.activities.MainActivityModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.activities.MainActivityModel Model, int fieldId) {
        // fieldId 0 means the whole model changed; 6 and 55 are the properties behind
        // model.binding and model.status, each marking only its own bit, and any other id returns
        // false and binds nothing. E.g. a status notice sets 0x4, which matches only mask 0xd, so
        // only the status text is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets new bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        br.com.fenvitia.jshtv.models.activities.MainActivityModel model = mModel;
        br.com.fenvitia.jshtv.databinding.ActivityMainBinding modelBinding = null;
        java.lang.String modelStatus = null;
        boolean modelShowLive = false;
        int modelShowLiveViewVISIBLEViewGONE = 0;
        java.lang.String modelAppVersion = null;
        java.lang.String modelSearchHintText = null;

        // 0xf covers every bit, so with none set all model reads are skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    // A null model leaves every local at its default: null texts, showLive false
                    // and therefore menuTvBox GONE.
                    if (model != null) {
                        // read model.binding
                        modelBinding = model.getBinding();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.status
                        modelStatus = model.getStatus();
                    }
            }
            // appVersion, showLive and searchHintText are read only on a model change or full
            // refresh; no change notice maps to them alone.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (model != null) {
                        // read model.showLive
                        modelShowLive = model.isShowLive();
                        // read model.appVersion()
                        modelAppVersion = model.appVersion();
                        // read model.searchHintText()
                        modelSearchHintText = model.searchHintText();
                    }
                    // read model.showLive ? View.VISIBLE : View.GONE
                    modelShowLiveViewVISIBLEViewGONE = ((modelShowLive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersion, modelAppVersion);
            // marginMoviesBox receives the same showLive value that sets menuTvBox's visibility on
            // the next line.
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.marginMoviesBox(this.menuMoviesBox, modelShowLive);
            this.menuTvBox.setVisibility(modelShowLiveViewVISIBLEViewGONE);
            this.search.setHint(modelSearchHintText);
        }
        // Only a full refresh reaches this block, so the connectivityIcon, goToSetting,
        // goToFavorite and goToHistory adapters run once per invalidateAll, each with a literal
        // true.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            br.com.fenvitia.jshtv.models.activities.MainActivityModel.connectivityIcon(this.imageView2, true);
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.goToSetting(this.linearLayout2, true);
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.goToFavorite(this.textView18, true);
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.goToHistory(this.textView19, true);
        }
        // Runs on a model change, a binding change or a full refresh; each menu box is given the
        // current binding, the model and its own constant, starting with the kids box.
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            br.com.fenvitia.jshtv.models.activities.MainActivityModel.menuFocus(this.menuKidsBox, modelBinding, model, 515);
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.menuFocus(this.menuMoviesBox, modelBinding, model, 513);
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.menuFocus(this.menuSeriesBox, modelBinding, model, 514);
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.menuFocus(this.menuSoapBox, modelBinding, model, 516);
            br.com.fenvitia.jshtv.models.activities.MainActivityModel.menuFocus(this.menuTvBox, modelBinding, model, 512);
        }
        // Runs for model, status or full changes; the status text is set to null when no model is
        // set.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, modelStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.binding
        flag 2 (0x4L): model.status
        flag 3 (0x8L): null
    flag mapping end*/
}
