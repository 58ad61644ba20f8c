/*
 * Holds sixteen string slots, byte00 through byte15, each set and read through its own plain
 * accessor. toString joins all sixteen in index order with no separator, so the slots together
 * form one record as text. The class implements Serializable, so a whole instance can go through
 * Java object serialization. Elsewhere, Variables.channelDataMap keeps instances of this type.
 */
package com.dorreren.kdhRadioRT.bean;

import java.io.Serializable;

public class DataByteBean implements Serializable {
    /**
     * First of sixteen slots; like the others it stays null until its setter runs, and nothing
     * here limits its length or format.
     */
    private String byte00;
    private String byte01;
    private String byte02;
    private String byte03;
    private String byte04;
    private String byte05;
    private String byte06;
    private String byte07;
    private String byte08;
    private String byte09;
    private String byte10;
    private String byte11;
    private String byte12;
    private String byte13;
    private String byte14;
    private String byte15;

    @Override
    public String toString() {
        // String concatenation turns a null slot into the four letters "null", so an unset field
        // shows up in the output instead of being skipped. If every slot holds two characters,
        // such as "a1", "02" and so on, the result is 32 characters long.
        return byte00 + byte01  + byte02 + byte03 + byte04
                + byte05 + byte06 + byte07 + byte08 + byte09
                + byte10 + byte11 + byte12 + byte13 + byte14 + byte15;
    }

    public String getByte00() {
        return byte00;
    }

    public String getByte01() {
        return byte01;
    }

    public String getByte02() {
        return byte02;
    }

    public String getByte03() {
        return byte03;
    }

    public String getByte04() {
        return byte04;
    }

    public String getByte05() {
        return byte05;
    }

    public String getByte06() {
        return byte06;
    }

    public String getByte07() {
        return byte07;
    }

    public String getByte08() {
        return byte08;
    }

    public String getByte09() {
        return byte09;
    }

    public String getByte10() {
        return byte10;
    }

    public String getByte11() {
        return byte11;
    }

    public String getByte12() {
        return byte12;
    }

    public String getByte13() {
        return byte13;
    }

    public String getByte14() {
        return byte14;
    }

    public String getByte15() {
        return byte15;
    }

    /**
     * All setters keep the given reference as is, with no check of length, case or hex form.
     */
    public void setByte00(String byte00) {
        this.byte00 = byte00;
    }

    public void setByte01(String byte01) {
        this.byte01 = byte01;
    }

    public void setByte02(String byte02) {
        this.byte02 = byte02;
    }

    public void setByte03(String byte03) {
        this.byte03 = byte03;
    }

    public void setByte04(String byte04) {
        this.byte04 = byte04;
    }

    public void setByte05(String byte05) {
        this.byte05 = byte05;
    }

    public void setByte06(String byte06) {
        this.byte06 = byte06;
    }

    public void setByte07(String byte07) {
        this.byte07 = byte07;
    }

    public void setByte08(String byte08) {
        this.byte08 = byte08;
    }

    public void setByte09(String byte09) {
        this.byte09 = byte09;
    }

    public void setByte10(String byte10) {
        this.byte10 = byte10;
    }

    public void setByte11(String byte11) {
        this.byte11 = byte11;
    }

    public void setByte12(String byte12) {
        this.byte12 = byte12;
    }

    public void setByte13(String byte13) {
        this.byte13 = byte13;
    }

    public void setByte14(String byte14) {
        this.byte14 = byte14;
    }

    public void setByte15(String byte15) {
        this.byte15 = byte15;
    }
}
