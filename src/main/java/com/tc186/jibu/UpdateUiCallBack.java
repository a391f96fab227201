package com.tc186.jibu;

/**
 * Told by StepService of today's step count after each step.
 */
public interface UpdateUiCallBack {
    void updateUi(int stepCount);
}
