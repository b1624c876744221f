package com.andrognito.pinlockview;

/**
 * Stand-in for the PIN keypad library's listener (the library isn't served here): told by
 * {@link PinLockView} of each change to the PIN being entered.
 */
public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
