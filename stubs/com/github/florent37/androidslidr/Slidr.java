package com.github.florent37.androidslidr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the androidslidr library's Slidr (not served here): a plain SeekBar that reports
 * every change of its value, by the user or by setCurrentValue, to its Listener.
 */
public class Slidr extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private Listener listener;

    public Slidr(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setCurrentValue(float value) {
        setProgress((int) value);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A SeekBar draws no region labels, so there is nothing to format. */
    public void setRegionTextFormatter(RegionTextFormatter formatter) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) listener.valueChanged(this, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface Listener {
        void valueChanged(Slidr slidr, float currentValue);

        void bubbleClicked(Slidr slidr);
    }

    public interface RegionTextFormatter {
        String format(int region, float value);
    }
}
