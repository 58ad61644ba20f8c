/*
 * Hosts one RT-900 page at a time in a bare AppCompatActivity and checks that typing, picking from
 * list dialogs and toggling switches write into Variables.channelDataMap. It then checks that a
 * newly built page shows the same values. setUp fixes the model fields, calls DeviceUtil.init and
 * loads empty default data through parseBaseData. open() records the page it adds in the field
 * page; reopen() removes that page and reparses the map before opening the next one. Expected
 * values are hex strings of 16-byte rows keyed by byte offset, with channel n's row at (n - 1) *
 * 32.
 */
package com.dorreren.kdhRadioRT.fragment.BT8000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.activity.MainActivity;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The RT-900 pages: an edit made on the page lands in channelDataMap and shows on a new page. */
@RunWith(RobolectricTestRunner.class)
public class BT8000PagesTest {

    private AppCompatActivity activity;
    /**
     * The page that is currently open, so that reopen() can remove it and tests can call its
     * isRightData.
     */
    private Fragment page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Variables are static and outlive a test, so every field the pages read is set again
        // before each test.
        Variables.currDeviceModelId = "RT-900";
        Variables.channelCount = 256;
        Variables.isEnableFreqDefScope = true;
        Variables.currChannelNum = 0;
        DeviceUtil.init(activity);
        // Every test starts from the empty default data for 256 channels.
        MainActivity.parseBaseData(InterphoneUtil.defaultNewData(false, 256));
    }

    @Test
    public void channelPageStoresTypedFrequencyTonesAndSwitch() {
        View v = open(new ChannelInfoFrag());
        // The channel number is typed first so that the later fields go to channel 3, the row at 2
        // * 32.
        type(field(v, R.id.iecv_channel_num), "3");
        type(field(v, R.id.iecv_receive_freq), "146.52000");
        type(field(v, R.id.iecv_edit_receive_mute), "88.5");
        // Picks by position, found through D023N's index in the mute list.
        pick(v.findViewById(R.id.iv_edit_transmit_mute), InterphoneUtil.getMuteList().indexOf("D023N"));
        v.findViewById(R.id.sbtn_busy_lockout).performClick();

        // channel 3: RX and (copied) TX 146.52000, RX tone 885 = 0x0375, TX tone D023N = 0x8013,
        // busy lockout = byte15 bit3
        assertEquals("0020651400206514" + "75031380" + "00000008", Variables.channelDataMap.get(2 * 32).toString());

        // The reopened page reads everything back from the map.
        v = reopen(new ChannelInfoFrag());
        assertEquals("3", input(v, R.id.iecv_channel_num));
        assertEquals("146.52000", input(v, R.id.iecv_receive_freq));
        assertEquals("146.52000", input(v, R.id.iecv_transmit_freq));
        assertEquals("88.5", input(v, R.id.iecv_edit_receive_mute));
        assertEquals("D023N", input(v, R.id.iecv_edit_transmit_mute));
        assertTrue(isChecked(v, R.id.sbtn_busy_lockout));
    }

    @Test
    public void vfoPageStoresTypedFrequencyAndPickedPower() {
        View v = open(new FreqModelFrag());
        type(field(v, R.id.et_A_freq), "438.125");
        // Position 2 is the low power entry, as the label checked below shows; it lands in byte00
        // of the 0x8010 row as 02.
        pick(v.findViewById(R.id.tv_A_power), 2);

        DataByteBean vfoA = Variables.channelDataMap.get(0x8000);
        assertEquals("0403080102050000", vfoA.toString().substring(0, 16));
        assertEquals("02", Variables.channelDataMap.get(0x8010).getByte00());

        v = reopen(new FreqModelFrag());
        assertEquals("438.12500", input(v, R.id.et_A_freq));
        assertEquals(activity.getString(R.string.low_power), text(v, R.id.tv_A_power));
    }

    @Test
    public void optionsPageStoresTypedDtmfCodeAndSwitch() {
        View v = open(new OptionalFeaturesFrag());
        // Row 1 of the DTMF list is slot 1, the row at 0xA020 + 16 = 0xA030.
        EditText code = dtmfRow(v, 1);
        // The row is focused before typing, as a tap on it would do.
        code.requestFocus();
        type(code, "12A#");
        assertFalse(isChecked(v, R.id.sbtn_BCL));
        v.findViewById(R.id.sbtn_BCL).performClick();

        // "12A#" is stored as the codes 01 02 0a 0f, followed by ff for the unused places.
        assertEquals("01020a0fff", Variables.channelDataMap.get(0xA030).toString().substring(0, 10));
        // The BCL switch sets byte15 of the 0x9000 settings row to 01.
        assertEquals("01", Variables.channelDataMap.get(0x9000).getByte15());

        v = reopen(new OptionalFeaturesFrag());
        assertEquals("12A#", dtmfRow(v, 1).getText().toString());
        assertTrue(isChecked(v, R.id.sbtn_BCL));
    }

    @Test
    public void frequenciesOutOfRangeOrOffStepAreFlaggedAndNotWritten() {
        View v = open(new ChannelInfoFrag());
        IconEditClearView receive = v.findViewById(R.id.iecv_receive_freq);
        type(receive.getInputView(), "438.12500");
        // One value is out of range and one is off the step in its last digit; both must leave the
        // stored row unchanged.
        for (String bad : new String[]{"600.00000", "438.12501"}) {
            // pasted over the whole text: a cleared field would be stored as empty ("ff") first
            receive.getInputView().getText().replace(0, 9, bad);
            assertTrue(bad, receive.isHasError());
            assertFalse(bad, ((ChannelInfoFrag) page).isRightData());
            // These are still the bytes of 438.12500, typed before the bad values.
            assertEquals(bad, "00258143", Variables.channelDataMap.get(0).toString().substring(0, 8));
        }

        v = reopen(new FreqModelFrag());
        IconEditClearView vfoA = v.findViewById(R.id.et_A_freq);
        vfoA.getInputView().getText().replace(0, 9, "600");
        assertTrue(vfoA.isHasError());
        assertFalse(((FreqModelFrag) page).isRightData());
        // The row still holds its empty-default value, the same bytes that choosing the model
        // loads for 0x8000.
        assertEquals("0104050000000000", Variables.channelDataMap.get(0x8000).toString().substring(0, 16));
    }

    @Test
    public void channelNameKeepsWhatIsLeftAfterOvertypeAndDelete() {
        View v = open(new ChannelInfoFrag());
        EditText name = v.findViewById(R.id.channel_name);
        type(name, "ABCD");
        name.getText().replace(1, 3, "X");      // "BC" selected and typed over
        // What is left is A, X, D, followed by ff for the unused places of the name.
        assertEquals("415844ff", Variables.channelDataMap.get(0x10).toString().substring(8, 16));
        name.getText().delete(2, 3);            // the keyboard's delete
        assertEquals("AX", Variables.channelNameList.get(0));
        assertEquals("4158ffff", Variables.channelDataMap.get(0x10).toString().substring(8, 16));
    }

    @Test
    public void aCommaLocaleStoresTheSameFrequencyBytes() {
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as the decimal mark, yet the stored bytes must not
        // change.
        Locale.setDefault(Locale.GERMANY);
        try {
            View v = open(new ChannelInfoFrag());
            type(field(v, R.id.iecv_receive_freq), "146.52000");
            assertEquals("0020651400206514", Variables.channelDataMap.get(0).toString().substring(0, 16));

            v = reopen(new FreqModelFrag());
            type(field(v, R.id.et_A_freq), "438.125");
            assertEquals("0403080102050000", Variables.channelDataMap.get(0x8000).toString().substring(0, 16));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void malformedVfoTonesAreRefusedNotStored() {
        View v = open(new FreqModelFrag());
        type(field(v, R.id.iecv_B_receive_mute), "88.5.5");
        // The second point is refused: the field keeps "88.5" and the row holds tone 885 as 75 03,
        // low byte first.
        assertEquals("88.5", input(v, R.id.iecv_B_receive_mute));
        assertEquals("7503", Variables.channelDataMap.get(0x8020).toString().substring(16, 20));

        IconEditClearView aTone = v.findViewById(R.id.iecv_A_receive_mute);
        type(aTone.getInputView(), "D023N");
        aTone.getInputView().getText().delete(0, 1);    // "023N" is left
        assertTrue(aTone.isHasError());
        // The A receive tone keeps the bytes of D023N (13 80), because the broken text is flagged
        // and not written.
        assertEquals("1380", Variables.channelDataMap.get(0x8000).toString().substring(16, 20));
    }

    @Test
    public void sideKeyPicksReadBackAsTheSameLabel() {
        int[] ids = {R.id.tv_side_key_2_short, R.id.tv_side_key_2_long, R.id.tv_side_key_3_short};
        View v = open(new OptionalFeaturesFrag());
        // Six rounds, each giving the three keys the positions position, position + 1 and position
        // + 2 modulo 6, so every key meets all six positions. For example, round 5 with k = 2
        // gives 7 % 6 = 1.
        for (int position = 0; position < 6; position++) {
            String[] labels = new String[ids.length];
            for (int k = 0; k < ids.length; k++) {
                pick(v.findViewById(ids[k]), (position + k) % 6);
                labels[k] = text(v, ids[k]);
            }
            v = reopen(new OptionalFeaturesFrag());
            for (int k = 0; k < ids.length; k++) {
                assertEquals("position " + (position + k) % 6, labels[k], text(v, ids[k]));
            }
        }
    }

    private View open(Fragment fragment) {
        page = fragment;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs pending main-looper work so the page has bound its data before the test reads or
        // types.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    // A new page on the same map, after parseBaseData has rebuilt the name and DTMF lists from it.
    private View reopen(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        MainActivity.parseBaseData(Variables.channelDataMap);
        return open(fragment);
    }

    private static EditText field(View v, int id) {
        return ((IconEditClearView) v.findViewById(id)).getInputView();
    }

    // Clears the field and types text one character at a time, as a keyboard does.
    private static void type(EditText editText, String text) {
        editText.getText().clear();
        for (char c : text.toCharArray()) {
            editText.getText().append(c);
        }
    }

    // Opens the page's list dialog from the view and picks the item at position.
    private static void pick(View opener, int position) {
        opener.performClick();
        // The latest dialog is the list that the opener has just shown.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_listview);
        shadowOf(list).populateItems();
        // performItemClick reports whether a click listener handled the item, so a list without a
        // listener fails here.
        assertTrue(shadowOf(list).performItemClick(position));
    }

    private static String input(View v, int id) {
        return ((IconEditClearView) v.findViewById(id)).getInputInfo();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean isChecked(View v, int id) {
        return ((SwitchButton) v.findViewById(id)).isChecked();
    }

    private EditText dtmfRow(View v, int row) {
        ListView list = v.findViewById(R.id.nvlv_dtmf);
        // Builds the row views; without this call getChildAt(row) would find no child.
        shadowOf(list).populateItems();
        return list.getChildAt(row).findViewById(R.id.et_value);
    }
}
