package com.dorreren.kdhRadioRT.libinterphone;

import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.K5.K5Util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class InterphoneUtilTest {

    @Test
    public void toneListRoundTripsThroughBytes() {
        ArrayList<String> list = InterphoneUtil.getMuteList();
        assertEquals(1 + 50 + 104 * 2, list.size());
        assertEquals("OFF", list.get(0));
        assertTrue(list.contains("67.0") && list.contains("254.1") && list.contains("D023N") && list.contains("D754I"));
        assertEquals(list, K5Util.getMuteList());
        assertEquals("0000", InterphoneUtil.parseDecimalMute("OFF"));
        assertEquals("9e02", InterphoneUtil.parseDecimalMute("67.0"));
        DataByteBean k5Row = new DataByteBean();
        k5Row.setByte10("00");
        for (String tone : list) {
            String hex = InterphoneUtil.parseDecimalMute(tone);
            assertTrue(tone + " -> " + hex, hex.matches("[0-9a-f]{4}"));
            assertEquals(tone, InterphoneUtil.parseHexMute(hex));
            assertEquals(tone, InterphoneUtil.parseHexMute(hex.toUpperCase()));
            if (!tone.equals("OFF")) {
                String kdc1 = InterphoneUtil.parseDecimalMute_KD_C1(tone);
                assertTrue(kdc1.matches("[0-9a-f]{4}") && !kdc1.equals("ffff"));
                assertEquals(tone, InterphoneUtil.parseHexMute_KD_C1(kdc1));
            }
            K5Util.setMute(1, tone, k5Row);
            assertEquals(tone, K5Util.getMute(k5Row.getByte10().charAt(0), Integer.parseInt(k5Row.getByte09(), 16)));
        }
    }

    @Test
    public void typedTonesInRangeRoundTrip() {
        for (int tenths = 600; tenths <= 2599; tenths++) {
            String tone = tenths / 10 + "." + tenths % 10;
            assertEquals(tone, InterphoneUtil.parseHexMute(InterphoneUtil.parseDecimalMute(tone)));
        }
        assertEquals("67.0", InterphoneUtil.parseHexMute(InterphoneUtil.parseDecimalMute("67")));
        assertEquals("67.0", InterphoneUtil.parseHexMute(InterphoneUtil.parseDecimalMute("67.")));
        assertEquals("67.0", InterphoneUtil.parseHexMute_non_standard("7006"));
        assertEquals("123.5", InterphoneUtil.parseHexMute_non_standard("3512"));
        assertEquals("D123N", InterphoneUtil.parseHexMute_non_standard("2381"));
        assertEquals("D023I", InterphoneUtil.parseHexMute_non_standard("23C0"));
    }

    @Test
    public void unknownCodesGiveListMembers() {
        ArrayList<String> list = InterphoneUtil.getMuteList();
        for (String hex : new String[]{"ffff", "FFFF", "0000", "0100", "ff7f", "9980", "xyz1"}) {
            assertEquals(hex, "OFF", InterphoneUtil.parseHexMute(hex));
        }
        assertEquals("OFF", InterphoneUtil.parseHexMute_non_standard("ffff"));
        assertEquals("ffff", InterphoneUtil.parseDecimalMute_KD_C1("OFF"));
        assertEquals("ffff", InterphoneUtil.parseDecimalMute_KD_C1("6"));
        assertEquals("D023N", InterphoneUtil.matchSimulateMute("D23N"));
        assertEquals("D754I", InterphoneUtil.matchSimulateMute("D754I"));
        for (String typed : new String[]{"DN", "DI", "D9N", "D024N", "D0234I", "Dx1I", "D023n N"}) {
            String match = InterphoneUtil.matchSimulateMute(typed);
            assertTrue(typed + " -> " + match, list.contains(match));
        }
    }

    @Test
    public void frequencyHelpers() {
        assertEquals(0.0, InterphoneUtil.getDouble(438.125 * 100000) % 5, 0);
        assertEquals(0.0, InterphoneUtil.getDouble(145.00125 * 10000) % 12.5, 0);
        assertTrue(InterphoneUtil.isDoubleOrFloat("438.125") && InterphoneUtil.isDoubleOrFloat("87."));
        assertTrue(!InterphoneUtil.isDoubleOrFloat("fff.fffff") && !InterphoneUtil.isDoubleOrFloat("."));
        assertEquals(InterphoneUtil.stepFreqs[0], InterphoneUtil.getStepFreqName(255));
    }

    @Test
    public void newDataForRt900HasEveryKeyTheBt8000PagesRead() throws Exception {
        Variables.currDeviceModelId = "RT-900";
        for (boolean isEmpty : new boolean[]{true, false}) {
            HashMap<Integer, DataByteBean> map = InterphoneUtil.defaultNewData(isEmpty, 256);
            ArrayList<Integer> keys = new ArrayList<>();
            for (int n = 0; n < 256; n++) {
                keys.add(n * 32);
                keys.add(n * 32 + 16);
            }
            for (int key = 0x8000; key <= 0x8030; key += 16) keys.add(key);
            for (int key = 0x9000; key <= 0x9030; key += 16) keys.add(key);
            keys.add(0xA000);
            for (int i = 0; i < 10; i++) keys.add(0xA020 + 16 * i);
            for (int key : keys) {
                DataByteBean row = map.get(key);
                assertNotNull(Integer.toHexString(key), row);
                for (int i = 0; i < 16; i++) {
                    String b = (String) DataByteBean.class.getMethod(String.format("getByte%02d", i)).invoke(row);
                    assertTrue(Integer.toHexString(key) + "." + i + "=" + b, b != null && b.matches("[0-9a-f]{2}"));
                }
            }
            for (int key : new int[]{0x8000, 0x8020}) {
                DataByteBean vfo = map.get(key);
                String freq = "" + Integer.parseInt(vfo.getByte00(), 16) + Integer.parseInt(vfo.getByte01(), 16)
                        + Integer.parseInt(vfo.getByte02(), 16) + "." + Integer.parseInt(vfo.getByte03(), 16)
                        + Integer.parseInt(vfo.getByte04(), 16) + Integer.parseInt(vfo.getByte05(), 16)
                        + Integer.parseInt(vfo.getByte06(), 16) + Integer.parseInt(vfo.getByte07(), 16);
                assertEquals(freq, "", DeviceUtil.outOfRangeText(Double.valueOf(freq)));
                assertEquals("OFF", InterphoneUtil.parseHexMute(vfo.getByte08() + vfo.getByte09()));
            }
            assertEquals("OFF", InterphoneUtil.parseHexMute(map.get(0).getByte08() + map.get(0).getByte09()));
            assertEquals("ff", map.get(0).getByte00());
            assertEquals("ff", map.get(0xA020).getByte00());
            assertEquals(isEmpty ? "00" : "03", map.get(0x9000).getByte00());
        }
    }
}
