// Stand-in for the host's true-love button experiment ("1" text button, "2" image button, else control).
package com.yy.abtest;

public class TrueLoveButtonABTest {
    private String experimentX = "0";

    public String getExperimentX() {
        return experimentX;
    }

    public void setExperimentX(String experimentX) {
        this.experimentX = experimentX;
    }
}
