/*
 * Sets up and answers static lookups for a radio-programming app, all keyed by the model id
 * string. init fills shared fields in Variables: the device type and model arrays, and a
 * model-id-to-FreqDefScope map. GetChannelNum and GetDeviceID turn a model id into numbers through
 * switch tables, and outOfRangeText picks a frequency band to check. GetChannelNum takes the id as
 * an argument, while GetDeviceID and outOfRangeText read Variables.currDeviceModelId, so that
 * field must be set before those two are called. getHandShakeCode and DeviceWRNum stand alone and
 * read no shared state.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.content.Context;

import com.lib.vinson.util.MathUtil;
import com.dorreren.kdhRadioRT.bean.DeviceBean;
import com.dorreren.kdhRadioRT.bean.FreqDefScope;
import com.dorreren.kdhRadioRT.bean.Variables;

public class DeviceUtil {

    /**
     * Writes only static fields and never reads _context. Calling it again replaces both arrays,
     * and map.put overwrites every key with an equal value, so repeating it leaves the same state.
     */
    public static void init(Context _context) {
        // The type list has one entry, so any index past 0 into DEVICE_TYPE is out of bounds.
        Variables.DEVICE_TYPE = new String[]{"Radtel"};

        // The model list has one bean. Its string "RT-900" matches a key used in the frequency map
        // and in the switch tables below.
        Variables.DEVICE_MODEL = new DeviceBean[]{
        new DeviceBean("RT-900 Series" , "RT-900", 256, 0)
        };

        // Each model gets four bound values. Most models share 100,520,100,520. A model id with no
        // entry here gets nothing from the map, which is possible because ids such as "YF_6800"
        // and "BF-V1" appear in the switches but not in the map.
        Variables.freqDefScopeMap.put("A36plus",new FreqDefScope(134,176,400,520));
        Variables.freqDefScopeMap.put("UV-A37",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("JJCC-8811",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("RT-470X",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("SHX-8800",new FreqDefScope(134,176,400,520));
        Variables.freqDefScopeMap.put("JJCC-8629Pro",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("JJCC-8629",new FreqDefScope(134,176,400,520));
        Variables.freqDefScopeMap.put("KD-C1",new FreqDefScope(400,520,400,520));
        Variables.freqDefScopeMap.put("TDX_60D",new FreqDefScope(134,176,400,520));
        Variables.freqDefScopeMap.put("K5",new FreqDefScope(108,600,108,600));
        Variables.freqDefScopeMap.put("BF-UV5R",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV5RGMRS",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-480",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-666",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-888S",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV82",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-WP970",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV5RH",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV25",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV5RHX",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-K5PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV17",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV17RX",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV20",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-T20",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-S9PLUS",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-9RPRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV9RPROV1",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-152",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-MBPRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-MUV5R",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV18PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV17PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV25PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV26PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV18",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV21",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV21-GPS",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV26SHELL",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV5RH-GMRS",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV21-GMRS",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-AR152PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV28PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV21PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV21AIC",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV19BT",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BF-UV32PRO",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("BT-8000",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("RT-900",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("QY-Q2",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("UV110D",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("JT9988",new FreqDefScope(100,520,100,520));
        Variables.freqDefScopeMap.put("ZT-M8",new FreqDefScope(100,520,100,520));

        // Set only after the map is filled, so code that checks this flag first never sees a
        // partly filled map.
        Variables.isEnableFreqDefScope = true;
    }

    /**
     * The switch is on the argument, and a null argument throws NullPointerException, as any
     * String switch does. For example, "K5" gives 214. Any id not listed, such as "BF-UV5R", falls
     * to the default of 128.
     */
    public static int GetChannelNum(String currDeviceModelId) {
        switch (currDeviceModelId) {
            case "UV-A37":
            case "JT9988":
            case "JJCC-8811":
            case "RT-470X":
            case "A36plus":
            case "RT-900":
            case "BT-8000":
            case "JJCC-8629Pro":
            case "TDX_60D":
            case "UV110D":
            case "ZT-M8":           return 256;
            case "YF_6800":         return 64;
            case "K5":              return 214;
            case "BF-UV5RH":
            case "BF-MBPRO":
            case "BF-K5PRO":
            case "BF-UV17":
            case "BF-UV17RX":
            case "BF-UV18":
            case "BF-UV21":
            case "BF-UV25":
            case "BF-UV5RHX":
            case "BF-UV5RH-GMRS":
            case "BF-UV21-GPS":
            case "BF-UV21-GMRS":    return 999;
            case "BF-UV20":
            case "BF-UV18PRO":
            case "BF-UV17PRO":
            case "BF-UV25PRO":
            case "BF-UV26PRO":
            case "BF-H1801PRO":
            case "BF-UV26SHELL":
            case "BF-UV21PRO":
            case "BF-UV21AIC":
            case "BF-UV19BT":
            case "BF-AR152PRO":
            case "BF-UV28PRO":
            case "BF-UV32PRO":      return 100;
            case "BF-480":
            case "BF-666":
            case "BF-888S":
            case "KD-C1":
            case "BF-T20":
            case "QY-Q2":
            case "OX-988":
            case "BF-V1":           return 16;
            // The default also catches misspelt ids and a wrong letter case, because case labels
            // match the string exactly.
            default:                return 128;
        }
    }

    /**
     * Several models share one number, so the result cannot tell them apart: "BT-8000", "RT-900",
     * "UV110D" and "ZT-M8" all give 20. Any unlisted model gives 0.
     */
    public static int GetDeviceID(){
        switch (Variables.currDeviceModelId){
            case "UV-A37":
            case "A36plus":         return 6;
            case "KD-C1":
            case "BF-T20":          return 9;
            case "BF-480":
            case "BF-666":
            case "BF-888S":
            case "BF-V1":           return 2;
            case "JJCC-8629":       return 3;
            case "SHX-8800":        return 4;
            case "TDX_60D":         return 5;
            case "SHX_GT12":        return 7;
            case "YF_6800":         return 8;
            case "OX-988":          return 10;
            case "RT-470X":
            case "JJCC-8811":       return 17;
            case "JJCC-8629Pro":    return 18;
            case "BT-8000":
            case "RT-900":
            case "UV110D":
            case "ZT-M8":           return 20;
            case "QY-Q2":           return 21;
            case "JT9988":          return 22;
            case "BF-UV5RH":
            case "BF-MBPRO":
            case "BF-K5PRO":
            case "BF-UV17":
            case "BF-UV17RX":
            case "BF-UV18":
            case "BF-UV21":
            case "BF-UV25":
            case "BF-UV5RHX":
            case "BF-UV5RH-GMRS":
            case "BF-UV21-GPS":
            case "BF-UV21-GMRS":    return 12;
            case "BF-UV20":
            case "BF-H1801PRO":
            case "BF-UV18PRO":
            case "BF-UV17PRO":
            case "BF-UV25PRO":
            case "BF-UV26PRO":      return 14;
            case "BF-UV26SHELL":    return 11;
            case "BF-UV13":         return 13;
            case "K5":              return 15;
            case "BF-UV21PRO":
            case "BF-UV21AIC":
            case "BF-UV19BT":       return 19;
            case "BF-AR152PRO":
            case "BF-UV28PRO":
            case "BF-UV32PRO":      return 16;
            default:                return 0;
        }
    }

    /**
     * Each pair of hex characters from MathUtil.str2AsciiHex becomes one byte. For example, a hex
     * string "4142" gives {0x41, 0x42}.
     */
    public static byte[] getHandShakeCode(String str){
        byte result[];
        String hex = MathUtil.str2AsciiHex(str);
        // Integer division drops a trailing odd hex digit. An empty hex string gives a zero-length
        // array.
        int nlen = hex.length()/2;
        result = new byte[nlen];
        for(int i=0; i<nlen; i++){
            // The cast wraps values above 127, so "FF" parses to 255 and is stored as -1. A
            // non-hex character makes parseInt throw NumberFormatException.
            result[i] = (byte)(Integer.parseInt(hex.substring(i*2, i*2+2),16));
        }
        return result;
    }

    /**
     * Returns "" when freq falls inside the current model's allowed bands. Otherwise it returns a
     * text listing those bands. All bounds are inclusive. A null freq throws when it is unboxed
     * for the first comparison.
     */
    public static String outOfRangeText(Double freq){
        switch(Variables.currDeviceModelId){
            case "BT-8000":
            case "RT-900":
            case "UV110D":
            case "BF-AR152PRO":
            case "JT9988":
            case "BF-UV21PRO":
            case "BF-UV21AIC":
            case "BF-UV32PRO":
            case "BF-UV28PRO":
            case "BF-UV19BT":{
                // A value is accepted if it lies in any of four bands. For example, 300.0 lies in
                // none of them, so the band text is returned, while 230.0 gives "".
                if(!((freq >= 108.0 && freq <= 174.0)
                        || (freq >= 220.0 && freq <= 260.0)
                        || (freq >= 350.0 && freq <= 390.0)
                        || (freq >= 400.0 && freq <= 520.0))){
                    // The text shows 108 to 174 as two pieces, 108-136 and 136-174, while the
                    // check treats them as one band.
                    return "108-136,136-174,220-260,350-390,400-520";
                }
                break;
            }
            case "BF-UV5R":
            case "BF-S9PLUS":
            case "BF-9RPRO":
            case "BF-MUV5R":
            case "BF-UV5RGMRS":
            case "BF-UV82":
            case "BF-WP970":
            case "BF-152":
            case "BF-UV9RPROV1":{
                // For example, 107.5 on "BF-UV5R" returns "108-520", while 108.0 and 520.0 both
                // pass.
                if(freq < 108.0 || freq > 520.0){
                    return "108-520";
                }
                break;
            }
            default:{
                // Every model not listed above ends here, including "K5", whose map entry in init
                // holds other values.
                if(freq < 100.0 || freq > 520.0){
                    return "100-520";
                }
                break;
            }
        }
        // An empty string means the frequency is in range. Callers must test for emptiness, not
        // null.
        return "";
    }

    /**
     * Only whether deviceId is 0 matters: 0 selects the first table and any other id selects the
     * second. The two tables agree on flash values 3, 5, 6, 8, 11–20 and 22, and differ on 0, 1,
     * 2, 4, 7, 9 and 21. For example, (0, 1) gives 50 and (20, 1) gives 32.
     */
    public static int DeviceWRNum(int deviceId, int flash){
        switch(deviceId){
            case 0:{
                switch(flash){
                    case 0:
                    case 4: return 69;
                    case 1:
                    case 2: return 50;
                    case 3: return 180;
                    case 5: return 70;
                    case 6: return 150;
                    case 7: return 180;
                    case 8: return 280;
                    case 9: return 6;
                    case 11:
                    case 12:
                    case 13: return 507;
                    case 14: return 508;
                    case 15: return 247;
                    case 16:
                    case 19: return 259;
                    case 17: return  150;
                    case 18: return 75;
                    case 20: return 133;
                    case 21: return 18;
                    case 22: return 65;
                    // Flash 10, negative values and anything above 22 are unlisted and give 100.
                    default: return 100;
                }
            }
            default:{
                switch (flash) {
                    case 0:
                    case 8: return 280;
                    case 1: return 32;
                    case 2: return 47;
                    case 3: return 180;
                    case 4: return 138;
                    case 6:
                    case 17: return 150;
                    case 5: return 70;
                    case 7: return 128;
                    case 9: return 12;
                    case 11:
                    case 12:
                    case 13: return 507;
                    case 14: return 508;
                    case 15: return 247;
                    case 16:
                    case 19: return 259;
                    case 18: return 75;
                    case 20: return 133;
                    case 21: return 16;
                    case 22: return 65;
                    // Unlisted flash values give 100 here as well.
                    default: return 100;
                }
            }
        }
    }
}
