/*
 * Backs a four-field PIN dialog: each field's text is a bindable string, and the model also tracks
 * which field id should hold focus and whether the last check failed. Checking is delegated:
 * authenticate joins the four strings and hands them to the listener, which decides validity and
 * can set authenticationFailed; dismiss likewise goes through the listener. listenCharacter is a
 * static helper to attach to each field, so that clearing a field sends focus back to the earliest
 * empty one. clearAllDigits resets the inputs without touching focus or the failure flag.
 */
package br.com.fenvitia.jshtv.models.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.R;

import java.util.Locale;

public class DialogPasswordAdultModel extends BaseObservable {

    /**
     * Null until setListener runs; until then, authenticate and dismiss do nothing.
     */
    private DialogPasswordAdultListener mListener;
    /**
     * Holds an R.id value of one of the four edit fields, not a position index.
     */
    private int viewWithFocus;
    private String firstCharacter;
    private String secondCharacter;
    private String thirdCharacter;
    private String fourthCharacter;
    private boolean authenticationFailed;

    /**
     * Callback contract: the implementer validates the joined input and closes the dialog.
     */
    public interface DialogPasswordAdultListener {
        void passwordInputChecker(String passwordInput);

        void dismiss();
    }

    /**
     * Fields start as empty strings rather than null, so the isEmpty checks in listenCharacter
     * work before any input.
     */
    public DialogPasswordAdultModel() {
        this.viewWithFocus = R.id.mEditFirst;
        this.firstCharacter = "";
        this.secondCharacter = "";
        this.thirdCharacter = "";
        this.fourthCharacter = "";
        this.authenticationFailed = false;
    }

    public void setListener(DialogPasswordAdultListener listener) {
        this.mListener = listener;
    }

    public void authenticate() {
        // Concatenates the four strings in order with no length check, so "1", "2", "", "4" yields
        // "124": an incomplete entry is passed on shorter rather than rejected here.
        if(mListener!=null)
            mListener.passwordInputChecker(String.format(Locale.getDefault(), "%s%s%s%s",
                    firstCharacter, secondCharacter, thirdCharacter, fourthCharacter));
    }

    public void dismiss() {
        if (mListener != null)
            mListener.dismiss();
    }

    @Bindable
    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
        notifyPropertyChanged(BR.firstCharacter);
    }

    @Bindable
    public String getSecondCharacter() {
        return secondCharacter;
    }

    public void setSecondCharacter(String secondCharacter) {
        this.secondCharacter = secondCharacter;
        notifyPropertyChanged(BR.secondCharacter);
    }

    @Bindable
    public String getThirdCharacter() {
        return thirdCharacter;
    }

    public void setThirdCharacter(String thirdCharacter) {
        this.thirdCharacter = thirdCharacter;
        notifyPropertyChanged(BR.thirdCharacter);
    }

    @Bindable
    public String getFourthCharacter() {
        return fourthCharacter;
    }

    public void setFourthCharacter(String fourthCharacter) {
        this.fourthCharacter = fourthCharacter;
        notifyPropertyChanged(BR.fourthCharacter);
    }

    @Bindable
    public boolean isAuthenticationFailed() {
        return authenticationFailed;
    }

    public void setAuthenticationFailed(boolean authenticationFailed) {
        this.authenticationFailed = authenticationFailed;
        notifyPropertyChanged(BR.authenticationFailed);
    }

    @Bindable
    public int getViewWithFocus() {
        return viewWithFocus;
    }

    /**
     * Notifies only BR.viewWithFocus, so only bindings on this property refresh.
     */
    public void setViewWithFocus(int viewWithFocus) {
        this.viewWithFocus = viewWithFocus;
        notifyPropertyChanged(BR.viewWithFocus);
    }

    /**
     * The watcher acts only when the text becomes empty; typing a digit does not move focus
     * through this code.
     */
    public static void listenCharacter(TextView textView, DialogPasswordAdultModel model){

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // When a digit is cleared, move focus back to the first empty field
                if(charSequence.length()==0){
                    // The checks read the model's strings, not charSequence, and run from first to
                    // fourth. For example, if the second and fourth are empty, focus goes to the
                    // second. If none is empty, focus is left unchanged.
                    if(model.getFirstCharacter().isEmpty()){
                        model.setViewWithFocus(R.id.mEditFirst);
                    } else if(model.getSecondCharacter().isEmpty()){
                        model.setViewWithFocus(R.id.mEditSecond);
                    } else if(model.getThirdCharacter().isEmpty()){
                        model.setViewWithFocus(R.id.mEditThird);
                    } else if(model.getFourthCharacter().isEmpty()){
                        model.setViewWithFocus(R.id.mEditFourth);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Each setter fires its own notification, so this raises four separate property changes.
     */
    public void clearAllDigits(){
        setFirstCharacter("");
        setSecondCharacter("");
        setThirdCharacter("");
        setFourthCharacter("");
    }

}
