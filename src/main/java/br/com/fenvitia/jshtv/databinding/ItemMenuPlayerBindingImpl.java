/*
 * Binds one player-menu item layout to an ItemMenuPlayerModel, which has an icon, a label and a
 * clickable root. Setting the model, or a change to one of its observed properties, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits, reads the
 * model properties the set bits call for, and pushes the results to the views. The icon shows
 * iconFocused while focused and is hidden when icon is 0, and the label color follows
 * selected-or-focused. A click on the root is forwarded to the model's menuClick.
 */
package br.com.fenvitia.jshtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.fenvitia.jshtv.R;

public class ItemMenuPlayerBindingImpl extends ItemMenuPlayerBinding implements br.com.fenvitia.jshtv.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView19, 3);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits 0x1 to 0x40 mark the model and its icon, focused, iconFocused, name, showName and
     * selected properties, and 0x80 marks a full invalidation. Bits from 0x100 up are set only
     * inside executeBindings, to record which branch of a condition was taken. Each view update in
     * executeBindings tests a mask of these bits.
     */
    private long mDirtyFlags = -1;

    public ItemMenuPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array: the root, icon and text views come from their layout
        // tags, and slot 3 is imageView19, found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMenuPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, which setModel and onFieldChange use as slot 0
        // for the model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to locate the views are cleared once the views are captured, and
        // setRootTag then ties this binding to the root.
        this.icon.setTag(null);
        this.relativeLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new br.com.fenvitia.jshtv.generated.callback.OnClickListener(this, 1);
        // The initial full invalidation makes the first executeBindings run every block, including
        // the one that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here because 0x80 is part of every mask
                // tested in executeBindings.
                mDirtyFlags = 0x80L;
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
        // Only variable id 41 is accepted; any other id leaves the binding untouched and returns
        // false, so the caller knows it was not handled.
        boolean variableSet = true;
        // 41: model
        if (41 == variableId) {
            setModel((br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel Model) {
        // Moves observation to the new model, so its property change events arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id to its dirty bit and returns true so a rebind is scheduled. For
     * example, a focused change (22) sets 0x4, which falls in masks 0x8f and 0xc5. The icon image
     * and text color then refresh, but icon visibility and the text do not.
     */
    private boolean onChangeModel(br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel Model, int fieldId) {
        // 0: whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 26: icon
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 22: focused
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 27: iconFocused
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 42: name
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // 53: showName
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // 51: selected
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unrecognized property ids return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving while the views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIcon = 0;
        int modelIconFocused = 0;
        int iconResource = 0;
        int visibilityIcon = 0;
        java.lang.String modelName = null;
        int textColor = 0;
        br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel Model = mModel;
        boolean modelFocused = false;
        boolean hasIcon = false;
        boolean modelShowName = false;
        boolean modelSelected = false;
        boolean selectedOrFocused = true;

        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0x8f covers the model, icon, focused, iconFocused and full invalidation, which
            // is everything the displayed icon image depends on.
            if ((dirtyFlags & 0x8fL) != 0) {
                    // read Model != null ? Model.focused : false
                    modelFocused = (Model) != (null) ? Model.isFocused() : false;
                if((dirtyFlags & 0x8fL) != 0) {
                    if(modelFocused) {
                            // 0x200 records focused and 0x100 not focused; these bits later decide
                            // whether iconFocused or icon is read.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }


            // Mask 0x83 drives icon visibility: an icon value of 0 means no image, so the view
            // becomes GONE.
            if ((dirtyFlags & 0x83L) != 0) {
                    // read Model != null ? Model.icon : 0
                    modelIcon = (Model) != (null) ? Model.getIcon() : 0;
                    // read Model.icon != 0
                    hasIcon = (modelIcon) != (0);
                if((dirtyFlags & 0x83L) != 0) {
                    if(hasIcon) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read Model.icon != 0 ? View.VISIBLE : View.GONE
                    visibilityIcon = hasIcon ? android.view.View.VISIBLE : android.view.View.GONE;
            }


            if ((dirtyFlags & 0x91L) != 0) {


                    // read Model != null ? Model.name : null
                    modelName = (Model) != (null) ? Model.getName() : null;
            }


            if ((dirtyFlags & 0xa1L) != 0) {
                    // read Model != null ? Model.showName : false
                    modelShowName = (Model) != (null) ? Model.isShowName() : false;
                if((dirtyFlags & 0xa1L) != 0) {
                    if(modelShowName) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }


            // Mask 0xc5 covers what the text color depends on: the model, focused, selected and
            // full invalidation.
            if ((dirtyFlags & 0xc5L) != 0) {
                    // read Model != null ? Model.selected : false
                    modelSelected = (Model) != (null) ? Model.isSelected() : false;
                if((dirtyFlags & 0xc5L) != 0) {
                    if(modelSelected) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }

        // When selected is false the color falls back to focused. The 0x8f block did not read
        // focused if only selected changed (bit 0x40 alone), so it is read here.
        if ((dirtyFlags & 0x1000L) != 0) {
                // not selected: the text color depends on Model.focused
                if (Model != null) {
                    modelFocused = Model.isFocused();
                }
            if((dirtyFlags & 0x8fL) != 0) {
                if(modelFocused) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        if ((dirtyFlags & 0xc5L) != 0) {
                // read Model.selected ? true : Model.focused
                selectedOrFocused = modelSelected ? true : modelFocused;
            if((dirtyFlags & 0xc5L) != 0) {
                if(selectedOrFocused) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // For example, selected=false and focused=true gives white, while both false gives
                // the color_c4c4c4 resource.
                textColor = selectedOrFocused ? getColorFromResource(text, R.color.white) : getColorFromResource(text, R.color.color_c4c4c4);
        }

        // The icon is read again here when not focused, because the 0x83 block skips it if only
        // focused or iconFocused changed.
        if ((dirtyFlags & 0x100L) != 0) {
                if (Model != null) {
                    // read Model.icon
                    modelIcon = Model.getIcon();
                }
        }

        if ((dirtyFlags & 0x200L) != 0) {
                if (Model != null) {
                    // read Model.iconFocused
                    modelIconFocused = Model.getIconFocused();
                }
        }

        // Example: focused=true uses the iconFocused value, focused=false uses icon, and a null
        // model leaves 0.
        if ((dirtyFlags & 0x8fL) != 0) {
                // read Model.focused ? Model.iconFocused : Model.icon
                iconResource = modelFocused ? modelIconFocused : modelIcon;
        }

        if ((dirtyFlags & 0x83L) != 0) {
            this.icon.setVisibility(visibilityIcon);
        }
        if ((dirtyFlags & 0x8fL) != 0) {
            this.icon.setImageResource(iconResource);
        }
        // The click listener is attached only on full invalidation, which the constructor triggers
        // once.
        if ((dirtyFlags & 0x80L) != 0) {
            this.relativeLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, modelName);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.text.setVisibility(modelShowName ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            this.text.setTextColor(textColor);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel Model = mModel;
        boolean modelJavaLangObjectNull = false;

        // The model is read once into a local so the null check and the call see the same object;
        // sourceId is not checked since mCallback1 is the only callback.
        modelJavaLangObjectNull = (Model) != (null);
        if (modelJavaLangObjectNull) {
            Model.menuClick();
        }
    }
}
