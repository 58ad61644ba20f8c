/*
 * Holds one set of VHF and UHF frequency limits as four ints, set through the constructor and
 * changeable later through setters. Variables.freqDefScopeMap stores these objects keyed by a
 * string.
 */
package com.dorreren.kdhRadioRT.bean;

/**
 * 频率范围
 */
public class FreqDefScope {
    private int freqScopeVhfMin; //vhf Min
    private int freqScopeVhfMax; //vhf Max
    private int freqScopeUhfMin; //uhf Min
    private int freqScopeUhfMax; //uhf Max


    /**
     * Argument order is VHF min, VHF max, UHF min, UHF max; nothing checks that each min is at
     * most its max.
     */
    public FreqDefScope(int min_VHF, int max_VHF, int min_uhf, int max_uhf) {
        this.freqScopeVhfMin = min_VHF;
        this.freqScopeVhfMax = max_VHF;
        this.freqScopeUhfMin = min_uhf;
        this.freqScopeUhfMax = max_uhf;
    }

    public int getFreqScopeUhfMax() {
        return freqScopeUhfMax;
    }

    public int getFreqScopeUhfMin() {
        return freqScopeUhfMin;
    }

    public int getFreqScopeVhfMax() {
        return freqScopeVhfMax;
    }

    public int getFreqScopeVhfMin() {
        return freqScopeVhfMin;
    }

    public void setFreqScopeUhfMax(int freqScopeUhfMax) {
        this.freqScopeUhfMax = freqScopeUhfMax;
    }

    public void setFreqScopeUhfMin(int freqScopeUhfMin) {
        this.freqScopeUhfMin = freqScopeUhfMin;
    }

    public void setFreqScopeVhfMax(int freqScopeVhfMax) {
        this.freqScopeVhfMax = freqScopeVhfMax;
    }

    public void setFreqScopeVhfMin(int freqScopeVhfMin) {
        this.freqScopeVhfMin = freqScopeVhfMin;
    }
}
