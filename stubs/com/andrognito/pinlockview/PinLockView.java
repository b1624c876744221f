/*
 * Lays the keypad out as rows of plain Buttons in a vertical LinearLayout, with a text key
 * "Delete", whereas the library's PinLockView is a RecyclerView.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PIN keypad library's keypad (the library isn't served here): digit keys and a
 * delete key, built in code. It collects digits up to the PIN length, tells the listener of each
 * change, and calls onComplete with the PIN once it is full.
 */
public class PinLockView extends LinearLayout {
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "Delete"}};
    private final List<Button> keys = new ArrayList<>();
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout keyRow = new LinearLayout(context);
            for (final String label : row) {
                Button key = new Button(context);
                key.setText(label);
                key.setBackgroundColor(0);
                key.setVisibility(label.isEmpty() ? INVISIBLE : VISIBLE);
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (label.equals("Delete")) {
                            deleteDigit();
                        } else {
                            addDigit(label);
                        }
                    }
                });
                keys.add(key);
                keyRow.addView(key);
            }
            addView(keyRow);
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public void setTextColor(int textColor) {
        for (Button key : keys) {
            key.setTextColor(textColor);
        }
    }

    public void resetPinLockView() {
        pin.setLength(0);
        updateDots();
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        updateDots();
        if (pinLockListener == null) {
            return;
        }
        pinLockListener.onPinChange(pin.length(), pin.toString());
        if (pin.length() == pinLength) {
            pinLockListener.onComplete(pin.toString());
        }
    }

    private void deleteDigit() {
        if (pin.length() == 0) {
            return;
        }
        pin.deleteCharAt(pin.length() - 1);
        updateDots();
        if (pinLockListener == null) {
            return;
        }
        if (pin.length() == 0) {
            pinLockListener.onEmpty();
        } else {
            pinLockListener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDots(pin.length());
        }
    }
}
