/*
 * Holds chart data: a list of exam names, lists of cRanks and gRanks integers, a list of total
 * doubles, and two int sums, cSum and gSum, each with a plain getter and setter.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;
import java.util.List;

public class ChartsBean implements Serializable {
    private List<String> exams;
    private List<Integer> cRanks;
    private List<Integer> gRanks;
    private List<Double> total;

    public List<Double> getTotal() {
        return total;
    }

    public void setTotal(List<Double> total) {
        this.total = total;
    }

    public List<Integer> getcRanks() {
        return cRanks;
    }

    public void setcRanks(List<Integer> cRanks) {
        this.cRanks = cRanks;
    }

    public List<Integer> getgRanks() {
        return gRanks;
    }

    public void setgRanks(List<Integer> gRanks) {
        this.gRanks = gRanks;
    }

    public List<String> getExams() {
        return exams;
    }

    public void setExams(List<String> exams) {
        this.exams = exams;
    }

    public int getcSum() {
        return cSum;
    }

    public void setcSum(int cSum) {
        this.cSum = cSum;
    }

    public int getgSum() {
        return gSum;
    }

    public void setgSum(int gSum) {
        this.gSum = gSum;
    }

    /**
     * The int sums default to 0 while the list fields default to null, so an unset ChartsBean
     * returns 0 from getcSum but null from getExams.
     */
    private int cSum;
    private int gSum;


}
