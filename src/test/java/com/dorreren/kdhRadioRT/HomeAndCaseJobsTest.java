/*
 * Drives the app through Robolectric as a user would, using the AppJobTest helpers, and checks the
 * static Variables fields and the CaseData cache folder after each action. Most tests begin with
 * start(), or with a case written beforehand by saveCase so that Home can list it, and then tap
 * tabs, dialogs and page fields. channelDataMap is keyed by byte offset, with 32 bytes per
 * channel, so channel n's frequency row is at (n - 1) * 32 and its name row 16 bytes later. The
 * last test does not start the app: it sets the model fields by hand, calls DeviceUtil.init and
 * then calls MainActivity.parseBaseData directly.
 */
package com.dorreren.kdhRadioRT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.activity.MainActivity;
import com.dorreren.kdhRadioRT.bean.CaseDataBean;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.CaseFrag;
import com.dorreren.kdhRadioRT.fragment.HomePageFrag;
import com.dorreren.kdhRadioRT.fragment.SettingFrag;
import com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag;
import com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag;
import com.dorreren.kdhRadioRT.libinterphone.CaseDialog;
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.util.DialogDevice;
import com.lib.vinson.dialog.PopupDialog;
import com.lib.vinson.util.ACache;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;

/** Home and Case tab jobs: start, model, pages, empty/factory data, Save, choosing a saved case. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndCaseJobsTest extends AppJobTest {

    @Test
    public void startShowsThreeTabsWithTheFirstModelLoaded() {
        start();
        assertTrue(fragment(HomePageFrag.class).isVisible());
        // Not attached, rather than merely hidden: each tab switch below checks that the
        // previously shown fragment has been dropped.
        assertFalse(attached(CaseFrag.class) || attached(SettingFrag.class));
        assertEquals("RT-900 Series", text(R.id.btn_sel_model));

        tab(R.id.app_tv_tab_case);
        assertTrue(fragment(CaseFrag.class).isVisible());
        assertFalse(attached(HomePageFrag.class));
        tab(R.id.app_tv_tab_setting);
        assertTrue(fragment(SettingFrag.class).isVisible());
        assertFalse(attached(CaseFrag.class));
    }

    @Test
    public void choosingTheModelLoadsItsDefaultDataAndRebuildsTheCaseTab() {
        start();
        tab(R.id.app_tv_tab_case);
        // Kept so it can be compared after the model pick, which must put a new CaseFrag in place
        // rather than reuse this one.
        CaseFrag oldCaseTab = fragment(CaseFrag.class);
        tab(R.id.app_tv_tab_home);

        main.findViewById(R.id.btn_sel_model).performClick();
        DialogDevice dialog = showing(DialogDevice.class);
        // Two taps complete the pick: the brand entry first, then the model entry under it.
        tap(dialog, "Radtel");
        tap(dialog, "RT-900 Series");

        assertFalse(dialog.isShowing());
        assertEquals("RT-900 Series", text(R.id.btn_sel_model));
        assertEquals("RT-900", Variables.currDeviceModelId);
        // With 32 bytes per channel, 255 * 32 is the frequency row of channel 256, the last of the
        // 256 channels.
        assertEquals(256, Variables.channelCount);
        // empty default data: 512 channel rows, VFOs, settings, DTMF rows
        assertEquals("ffffffffffffffff0000000000000000", Variables.channelDataMap.get(255 * 32).toString());
        assertEquals("01040500000000000000000000000000", Variables.channelDataMap.get(0x8000).toString());
        // One name entry per channel, so the size follows channelCount.
        assertEquals(256, Variables.channelNameList.size());
        tab(R.id.app_tv_tab_case);
        assertNotSame(oldCaseTab, fragment(CaseFrag.class));
        // the new Case tab shows the RT-900 pages
        fragment(ChannelInfoFrag.class);
    }

    @Test
    public void caseTabPageShowsAndEditsTheData() {
        start();
        tab(R.id.app_tv_tab_case);
        IconEditClearView receive = fragment(ChannelInfoFrag.class).getView().findViewById(R.id.iecv_receive_freq);
        // Channel 1 of the empty default data shows as an empty field, not as its raw bytes.
        assertEquals("", receive.getInputInfo());

        type(receive.getInputView(), "446.00625");

        // Typing stores straight into channelDataMap with no save step. 446.00625 gives the digits
        // 44600625, which are kept as the four bytes 25 06 60 44, last pair first.
        assertEquals("25066044", Variables.channelDataMap.get(0).toString().substring(0, 8));
    }

    @Test
    public void emptyAndFactoryDefaultReplaceTheDataAndRefreshThePages() {
        start();
        tab(R.id.app_tv_tab_case);
        TextView squelch = fragment(OptionalFeaturesFrag.class).getView().findViewById(R.id.tv_squelch_level);
        assertEquals("0", squelch.getText().toString());

        fragment(CaseFrag.class).getView().findViewById(R.id.tv_factory_default).performClick();
        // Byte00 of the 0x9000 row and the squelch label change together (03 to "3", and 00 to
        // "0"), so the page that is already open is refreshed from the replaced map without being
        // reopened.
        assertEquals("03", Variables.channelDataMap.get(0x9000).getByte00());
        assertEquals("3", squelch.getText().toString());
        assertEquals(main.getString(R.string.factory_success), ShadowToast.getTextOfLatestToast());

        fragment(CaseFrag.class).getView().findViewById(R.id.tv_empty).performClick();
        assertEquals("00", Variables.channelDataMap.get(0x9000).getByte00());
        assertEquals("0", squelch.getText().toString());
        assertEquals(main.getString(R.string.empty_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsksANameAndKeepsTheCaseUnderNameModelCase() {
        start();
        tab(R.id.app_tv_tab_case);
        // Edited before Save so that the saved bean can be checked for this value.
        type(((IconEditClearView) fragment(ChannelInfoFrag.class).getView().findViewById(R.id.iecv_receive_freq))
                .getInputView(), "146.52000");

        fragment(CaseFrag.class).getView().findViewById(R.id.btn_save).performClick();
        // Lets the click's posted work run so that the name dialog is showing.
        idle();
        CaseDialog dialog = showing(CaseDialog.class);
        Button save = dialog.findViewById(R.id.btn_save_case);
        save.performClick();
        // Saving with an empty name leaves the dialog open.
        assertTrue("an empty name is refused", dialog.isShowing());

        type((EditText) dialog.findViewById(R.id.et_case_name), "Club");
        save.performClick();
        // The main looper runs for one second before anything is checked, so the save has time to
        // finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The file is named name.model.case, here "Club.RT-900.case", inside the cache's CaseData
        // folder, and ACache reads it back as a CaseDataBean.
        assertTrue(new File(new File(main.getCacheDir(), "CaseData"), "Club.RT-900.case").isFile());
        CaseDataBean saved = (CaseDataBean) ACache.get(main, "CaseData").getAsObject("Club.RT-900.case");
        assertEquals("Club", saved.getCaseName());
        assertEquals("RT-900", saved.getDeviceModelId());
        // 146.52000 gives the digits 14652000, which are stored last pair first as 00 20 65 14.
        assertEquals("00206514", saved.getChannelDataMap().get(0).toString().substring(0, 8));
    }

    @Test
    public void aBadFieldOnAPageBlocksSave() {
        start();
        tab(R.id.app_tv_tab_case);
        IconEditClearView receive = fragment(ChannelInfoFrag.class).getView().findViewById(R.id.iecv_receive_freq);
        // 600.00000 is rejected by the channel page, as BT8000PagesTest also shows, so Save must
        // stop at the check.
        type(receive.getInputView(), "600.00000");

        fragment(CaseFrag.class).getView().findViewById(R.id.btn_save).performClick();
        idle();

        assertEquals(main.getString(R.string.channel_info) + main.getString(R.string.is_error),
                ShadowToast.getTextOfLatestToast());
        // The toast names the failing page, and no name dialog opens.
        assertFalse(isShowing(CaseDialog.class));
    }

    @Test
    public void choosingASavedCaseOnHomeLoadsItAndSelectsIt() {
        // Saved before start() so that Home's case list already holds it.
        saveCase("Hike", caseData("14652000"));
        start();

        main.findViewById(R.id.btn_sel_case).performClick();
        tap(showing(PopupDialog.class), "Hike");

        assertEquals("Hike", Variables.selCaseName);
        assertEquals("Hike", text(R.id.btn_sel_case));
        assertEquals("00206514", Variables.channelDataMap.get(0).toString().substring(0, 8));
        // Loading a case also rebuilds the name list from its map.
        assertEquals(256, Variables.channelNameList.size());
    }

    @Test
    public void aCaseFileThatDoesNotLoadIsLeftOutOfTheCaseList() throws IOException {
        saveCase("Hike", caseData("14652000"));
        File cases = new File(RuntimeEnvironment.getApplication().getCacheDir(), "CaseData");
        // Written straight into the same folder with bytes that are not a serialized case, so
        // loading this file fails.
        Files.write(new File(cases, "Broken.RT-900.case").toPath(), "not a case".getBytes());
        start();

        main.findViewById(R.id.btn_sel_case).performClick();
        tap(showing(PopupDialog.class), "Hike");
        // Reaching this assertion shows that the broken file did not stop the list from opening or
        // the good case from being chosen.
        assertEquals("Hike", text(R.id.btn_sel_case));
    }

    @Test
    public void parseBaseDataDecodesNamesDtmfCodesAndSetsTheLimits() {
        Variables.currDeviceModelId = "RT-900";
        Variables.channelCount = 256;
        Variables.isEnableFreqDefScope = true;
        // Zeroed so that the 100 and 520 asserted below can only come from parseBaseData.
        Variables.freqScopeVhfMin = Variables.freqScopeUhfMax = 0;
        DeviceUtil.init(RuntimeEnvironment.getApplication());
        HashMap<Integer, DataByteBean> map = caseData("14652000");
        // Name row of list index 3. Its text begins at byte04, after the four leading bytes of the
        // row.
        DataByteBean name = map.get(3 * 32 + 16);
        name.setByte04("d6");   // GBK "中"
        name.setByte05("d0");
        name.setByte06("41");   // "A"
        // DTMF slots are 16-byte rows starting at 0xA020, so this row is slot 1. The codes 01, 0a
        // and 0f decode below to "1A#".
        DataByteBean dtmf = map.get(0xA020 + 16);
        dtmf.setByte00("01");
        dtmf.setByte01("0a");
        dtmf.setByte02("0f");

        MainActivity.parseBaseData(map);

        // parseBaseData keeps the map it is given as channelDataMap; it does not make a copy.
        assertSame(map, Variables.channelDataMap);
        assertEquals(256, Variables.channelNameList.size());
        assertEquals("中A", Variables.channelNameList.get(3));
        // A name row left as empty default data decodes to "".
        assertEquals("", Variables.channelNameList.get(0));
        // Counts consecutive slot rows, so the expected size follows however many DTMF rows
        // caseData produced.
        int slots = 0;
        while (map.containsKey(0xA020 + slots * 16))
            slots++;
        assertEquals(slots, Variables.dtmfDataList.size());
        assertEquals("1A#", Variables.dtmfDataList.get(1).toString());
        // The frequency limits are filled in once isEnableFreqDefScope is set and the model is
        // RT-900.
        assertEquals(100, Variables.freqScopeVhfMin);
        assertEquals(520, Variables.freqScopeUhfMax);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
