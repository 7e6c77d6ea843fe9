/*
 * Relays the update dialog's two button actions, dismiss and doUpdate, to a listener set through
 * setListener; until one is set, both calls do nothing.
 */
package br.com.fenvitia.jshtv.models.dialog;

import androidx.databinding.BaseObservable;

public class DialogUpdateModel extends BaseObservable {

    private DialogUpdateListener mListener;

    public interface DialogUpdateListener{
        void dismiss();
        void doUpdate();
    }

    public void setListener(DialogUpdateListener listener){
        this.mListener = listener;
    }

    public void dismiss(){
        if(mListener!=null)
            mListener.dismiss();
    }

    public void doUpdate(){
        if(mListener!=null)
            mListener.doUpdate();
    }

}
