/*
 * Observable status text and buffering flag for the splash screen; it starts with the loading
 * message and buffering on, and each setter notifies data binding.
 */
package br.com.fenvitia.jshtv.models.activities;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;

public class SplashScreenModel extends BaseObservable {

    private String status = "Carregando...";
    private boolean buffering = true;

    @Bindable
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // null is stored as an empty string, so getStatus never returns null.
        this.status = status == null ? "" : status;

        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public boolean isBuffering() {
        return buffering;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
        notifyPropertyChanged(BR.buffering);
    }
}
