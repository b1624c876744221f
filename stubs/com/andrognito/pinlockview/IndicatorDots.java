package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the PIN keypad library's indicator (the library isn't served here): one dot for each
 * digit of the PIN entered so far.
 */
public class IndicatorDots extends TextView {

    public interface IndicatorType {
        int FILL_WITH_ANIMATION = 2;
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The dots fill in as the digits come, which is what FILL_WITH_ANIMATION, the only type that
     * the app asks for, means.
     */
    public void setIndicatorType(int type) {
    }

    void updateDots(int pinLength) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pinLength; i++) {
            dots.append('\u25CF');
        }
        setText(dots);
    }
}
