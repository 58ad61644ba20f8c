/*
 * Holds one addressed block of radio settings as hex text and joins it back into a single string.
 * A block whose addr is 0x7F0 or lower is treated as a channel and built from ChannelInfo,
 * including Flag3's bit fields packed through MathUtil.binary2Hex. A higher addr is built from the
 * sixteen GlobalConfig fields in order. BitStr packs eight bit fields the same way but is not part
 * of this string. Every field that toString reads for the chosen branch must be set first: a null
 * string joins as the text null, and a missing nested object throws NullPointerException.
 */
package com.dorreren.kdhRadioRT.bean;

import com.lib.vinson.util.MathUtil;

import java.io.Serializable;

public class ChannelDataBean implements Serializable {
    /**
     * Eight bit positions held as strings and packed into hex by toString.
     */
    public static class BitStr implements Serializable {
        /**
         * Fields start as null, so all eight must be set; otherwise the text null is fed to
         * binary2Hex.
         */
        private String bit00;
        private String bit01;
        private String bit02;
        private String bit03;
        private String bit04;
        private String bit05;
        private String bit06;
        private String bit07;

        /**
         * 将bits 转为 HexStr
         */
        @Override
        public String toString() {
            // Joins from bit07 down to bit00, so bit07 is the leftmost, most significant digit.
            // With only bit07 = "1" and the rest "0", the string passed is "10000000".
            return MathUtil.binary2Hex(bit07 + bit06 + bit05 + bit04 + bit03 + bit02 + bit01 + bit00);
        }

       
        public String getBit00() {
            return bit00;
        }

        public String getBit01() {
            return bit01;
        }

        public String getBit02() {
            return bit02;
        }

        public String getBit03() {
            return bit03;
        }

        public String getBit04() {
            return bit04;
        }

        public String getBit05() {
            return bit05;
        }

        public String getBit06() {
            return bit06;
        }

        public String getBit07() {
            return bit07;
        }

        public void setBit00(String bit00) {
            this.bit00 = bit00;
        }

        public void setBit01(String bit01) {
            this.bit01 = bit01;
        }

        public void setBit02(String bit02) {
            this.bit02 = bit02;
        }

        public void setBit03(String bit03) {
            this.bit03 = bit03;
        }

        public void setBit04(String bit04) {
            this.bit04 = bit04;
        }

        public void setBit05(String bit05) {
            this.bit05 = bit05;
        }

        public void setBit06(String bit06) {
            this.bit06 = bit06;
        }

        public void setBit07(String bit07) {
            this.bit07 = bit07;
        }
    }

    /**
     * Channel flag bits packed into hex by toString.
     */
    public static class Flag3 implements Serializable {
        private String W_N_band;
        /**
         * The three numbered positions default to "0", so only the four named settings must be set
         * before toString.
         */
        private String bit4 = "0";
        private String bit5 = "0";
        private String bit7 = "0";
        private String busyLockout;
        private String ptt_id;
        private String scanAdd;

        /**
         * 将位bits 转为 HexStr
         */
        @Override
        public String toString() {
            // Order from the left is bit7, W_N_band, bit5, bit4, busyLockout, scanAdd, ptt_id;
            // with no bit6 field, W_N_band takes the second place. E.g. W_N_band "1" with every
            // other field a single "0" gives "0100000".
            return MathUtil.binary2Hex(bit7 + W_N_band + bit5 + bit4 + busyLockout + scanAdd + ptt_id);
        }

    
        public String getBit4() {
            return bit4;
        }

        public String getBit5() {
            return bit5;
        }

        public String getBit7() {
            return bit7;
        }

        public String getBusyLockout() {
            return busyLockout;
        }

        public String getPtt_id() {
            return ptt_id;
        }

        public String getScanAdd() {
            return scanAdd;
        }

        public String getW_N_band() {
            return W_N_band;
        }

        public void setBit4(String bit4) {
            this.bit4 = bit4;
        }

        public void setBit5(String bit5) {
            this.bit5 = bit5;
        }

        public void setBit7(String bit7) {
            this.bit7 = bit7;
        }

        public void setBusyLockout(String busyLockout) {
            this.busyLockout = busyLockout;
        }

        public void setPtt_id(String ptt_id) {
            this.ptt_id = ptt_id;
        }

        public void setScanAdd(String scanAdd) {
            this.scanAdd = scanAdd;
        }

        public void setW_N_band(String w_N_band) {
            W_N_band = w_N_band;
        }





    }

    /**
     * Hex text for each field of a channel block. ChannelDataBean.toString joins them in a fixed
     * order that differs from the field order here.
     */
    public static class ChannelInfo implements Serializable {
        /**
         * flag1 starts as "ff" and needs no setting; the other string fields start as null.
         */
        private String flag1 = "ff";
        /**
         * Must be set before ChannelDataBean.toString runs on a channel block, since that calls
         * its toString.
         */
        private Flag3 flag3;
        private String power;
        /**
         * Each frequency is split into four parts; toString joins receive parts 0 to 3, then
         * transmit parts 0 to 3.
         */
        private String receiveFreq0;
        private String receiveFreq1;
        private String receiveFreq2;
        private String receiveFreq3;
        private String receiveMute;
        private String signalCode;
        private String transmitFreq0;
        private String transmitFreq1;
        private String transmitFreq2;
        private String transmitFreq3;
        private String transmitMute;

      
        public String getFlag1() {
            return flag1;
        }

        public Flag3 getFlag3() {
            return flag3;
        }

        public String getPower() {
            return power;
        }

        public String getReceiveFreq0() {
            return receiveFreq0;
        }

        public String getReceiveFreq1() {
            return receiveFreq1;
        }

        public String getReceiveFreq2() {
            return receiveFreq2;
        }

        public String getReceiveFreq3() {
            return receiveFreq3;
        }

        public String getReceiveMute() {
            return receiveMute;
        }

        public String getSignalCode() {
            return signalCode;
        }

        public String getTransmitFreq0() {
            return transmitFreq0;
        }

        public String getTransmitFreq1() {
            return transmitFreq1;
        }

        public String getTransmitFreq2() {
            return transmitFreq2;
        }

        public String getTransmitFreq3() {
            return transmitFreq3;
        }

        public String getTransmitMute() {
            return transmitMute;
        }

        public void setFlag1(String flag1) {
            this.flag1 = flag1;
        }

        public void setFlag3(Flag3 flag3) {
            this.flag3 = flag3;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setReceiveFreq0(String receiveFreq0) {
            this.receiveFreq0 = receiveFreq0;
        }

        public void setReceiveFreq1(String receiveFreq1) {
            this.receiveFreq1 = receiveFreq1;
        }

        public void setReceiveFreq2(String receiveFreq2) {
            this.receiveFreq2 = receiveFreq2;
        }

        public void setReceiveFreq3(String receiveFreq3) {
            this.receiveFreq3 = receiveFreq3;
        }

        public void setReceiveMute(String receiveMute) {
            this.receiveMute = receiveMute;
        }

        public void setSignalCode(String signalCode) {
            this.signalCode = signalCode;
        }

        public void setTransmitFreq0(String transmitFreq0) {
            this.transmitFreq0 = transmitFreq0;
        }

        public void setTransmitFreq1(String transmitFreq1) {
            this.transmitFreq1 = transmitFreq1;
        }

        public void setTransmitFreq2(String transmitFreq2) {
            this.transmitFreq2 = transmitFreq2;
        }

        public void setTransmitFreq3(String transmitFreq3) {
            this.transmitFreq3 = transmitFreq3;
        }

        public void setTransmitMute(String transmitMute) {
            this.transmitMute = transmitMute;
        }


    }

    /**
     * Sixteen text fields, byte00 to byte15, used for a block above 0x7F0; toString joins them in
     * number order.
     */
    public static class GlobalConfig implements Serializable {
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

    /**
     * Block address that picks the toString branch; the default 0 counts as a channel block.
     */
    private int addr;
    /**
     * Not included by toString; reached only through its getter and setter.
     */
    private BitStr bitStr;
    private ChannelInfo channelInfo;
    private GlobalConfig globalConfig;

    /**
     * 将两种配置项类分别拼接为String，然后返回
     */
    @Override public String toString() {
        // 0x7F0 (2032) is the highest channel address: addr 0x7F0 takes the channel branch and
        // 0x800 the config branch. Addresses in Constants such as 0x0F00 therefore take the config
        // branch.
        if (addr <= 0x7F0) {
            // Order: receive frequency 0 to 3, transmit frequency 0 to 3, receive mute, transmit
            // mute, signal code, flag1, power, then Flag3's hex. globalConfig is not read here.
            return channelInfo.receiveFreq0 + channelInfo.receiveFreq1 + channelInfo.receiveFreq2 + channelInfo.receiveFreq3 +
                    channelInfo.transmitFreq0 + channelInfo.transmitFreq1 + channelInfo.transmitFreq2 + channelInfo.transmitFreq3 +
                    channelInfo.receiveMute + channelInfo.transmitMute + channelInfo.signalCode +
                    channelInfo.flag1 + channelInfo.power + channelInfo.flag3.toString();
        } else {
            // bitStr and channelInfo are not read here. globalConfig must be non-null, or this
            // throws NullPointerException.
            return globalConfig.byte00 + globalConfig.byte01 + globalConfig.byte02 + globalConfig.byte03 +
                    globalConfig.byte04 + globalConfig.byte05 + globalConfig.byte06 + globalConfig.byte07 +
                    globalConfig.byte08 + globalConfig.byte09 + globalConfig.byte10 + globalConfig.byte11 +
                    globalConfig.byte12 + globalConfig.byte13 + globalConfig.byte14 + globalConfig.byte15;
        }
    }

  
    public int getAddr() {
        return addr;
    }

    public BitStr getBitStr() {
        return bitStr;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setAddr(int addr) {
        this.addr = addr;
    }

    public void setBitStr(BitStr bitStr) {
        this.bitStr = bitStr;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }
}
