/*
 * Holds one health measurement result: a score, its description and its time, all as strings, plus
 * an array of per-item analyses.
 */
package com.dorverio.worklibrary.bean;

import java.util.Arrays;

public class HealthAnalysis {

    public String measurementScore;
    public String measurementScoreDesc;
    public String measurementTime;
    public HealthInfoBean2Analysis[] analysisList;

    /**
     * Prints the score, the time and each analysis entry; Arrays.toString prints "null" for a null
     * array instead of throwing.
     */
    @Override
    public String toString() {
        return "HealthInfoBean2{" +
                "measurementScore='" + measurementScore + '\'' +
                ", measurementTime='" + measurementTime + '\'' +
                ", analysisList=" + Arrays.toString(analysisList) +
                '}';
    }
}
