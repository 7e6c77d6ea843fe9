/*
 * Bindable model for one programme entry in the fullscreen player's EPG list: title, schedule
 * text, start and end times, and playing and focus flags. isTimeShift decides from the current
 * clock and the channel's timeshift window whether the entry can be replayed.
 */
package br.com.fenvitia.jshtv.models.adapters;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import br.com.fenvitia.jshtv.BR;

import java.util.Calendar;
import java.util.Date;

/**
 * Classe Model para cada item a lista de EPG na tela Full Screen
 */
public class ItemEpgListPlayerModel extends BaseObservable {

    private String title;
    private String schedule;
    private boolean isPlaying,
            isTimeShift = false;
    private boolean isFocused = false;
    private int daysTimeshift;
    private java.util.Date start, end;

    public ItemEpgListPlayerModel(String title, String schedule, boolean isPlaying,
                                  int daysTimeshift, Date start, Date end) {
        this.title = title;
        this.schedule = schedule;
        this.isPlaying = isPlaying;
        this.daysTimeshift = daysTimeshift;
        this.start = start;
        this.end = end;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
        notifyPropertyChanged(BR.schedule);
    }

    @Bindable
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        notifyPropertyChanged(BR.playing);
    }

    @Bindable
    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
        notifyPropertyChanged(BR.focused);
    }

    public int getDaysTimeshift() {
        return daysTimeshift;
    }

    public void setDaysTimeshift(int daysTimeshift) {
        this.daysTimeshift = daysTimeshift;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    /**
     * Computed on each call from the current time and never stored, so the result changes as time
     * passes without any property notification.
     */
    @Bindable
    public boolean isTimeShift() {
        // The cutoff is now minus daysTimeshift days. With 2 days, a finished programme from
        // yesterday evening gives true; a programme starting later today gives false because its
        // start is not before now; with 0 days the cutoff is now, so only an entry that has
        // started, has not ended and is not playing gives true.
        Calendar mCal = Calendar.getInstance();
        mCal.add(Calendar.DAY_OF_MONTH, this.getDaysTimeshift() * -1);

        // True only when not playing, started before now, and either started after the cutoff or
        // ended after it. start and end must not be null.
        return !this.isPlaying &&
                (this.start.after(mCal.getTime()) || this.end.after(mCal.getTime())) &&
                this.start.before(new Date());
    }
}
