package com.tc186.jibu.bean;

/**
 * The steps of one day: the date (yyyy-MM-dd) and the count as a decimal string.
 */
public class StepData {
    private String today;
    private String step;

    public StepData(String today, String step) {
        this.today = today;
        this.step = step;
    }

    public String getToday() {
        return today;
    }

    public String getStep() {
        return step;
    }
}
