/*
 * Callback contract invoked once for each step the pedometer detects.
 */
package com.tc186.pedometer;

public interface StepListener {
    public void onStep();
}
