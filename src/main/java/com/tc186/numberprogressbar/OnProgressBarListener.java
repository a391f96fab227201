/*
 * Callback contract for reporting a progress bar's current value against its maximum.
 */
package com.tc186.numberprogressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
