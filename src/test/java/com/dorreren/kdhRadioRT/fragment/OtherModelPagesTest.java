/*
 * Seeds channel row 0xA010 with an all-ff row. For each of the three models' OptionalFeaturesFrag,
 * it sets a dead code and then clears it with an empty string. After each clear the row must match
 * the seed again.
 */
package com.dorreren.kdhRadioRT.fragment;

import static org.junit.Assert.assertEquals;

import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The pages of the models that no screen leads to: what their editors store. */
@RunWith(RobolectricTestRunner.class)
public class OtherModelPagesTest {

    @Test
    public void deletingEveryDigitOfADeadCodeClearsIt() {
        // 16 bytes of ff written as 32 hex characters.
        String empty = "ff".repeat(16);
        Variables.channelDataMap = new HashMap<>();
        Variables.channelDataMap.put(0xA010, InterphoneUtil.hexRow(empty));

        // The empty second call must undo the first one completely; only the seed row is compared,
        // not the digit's effect.
        com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag.set_dead_code("1", 0);
        com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag.set_dead_code("", 0);
        assertEquals(empty, Variables.channelDataMap.get(0xA010).toString());
        com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag.set_dead_code("2", 1);
        com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag.set_dead_code("", 1);
        assertEquals(empty, Variables.channelDataMap.get(0xA010).toString());
        com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag.set_dead_code("3", 0);
        com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag.set_dead_code("", 0);
        assertEquals(empty, Variables.channelDataMap.get(0xA010).toString());
    }
}
