/*
 * Drives the case list through the main activity. openList clicks the Case tab's menu, takes the
 * started intent and builds CaseListActivity from it by hand. back hands the list's result to the
 * main activity. Assertions read the case name and channel data from Variables and the receive
 * frequency from ChannelInfoFrag. Files placed on shared storage are recorded in made and deleted
 * after each test.
 */
package com.dorreren.kdhRadioRT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.activity.CaseListActivity;
import com.dorreren.kdhRadioRT.bean.CaseDataBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.CaseFrag;
import com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag;
import com.lib.vinson.dialog.RecyclerViewDialog;
import com.lib.vinson.dialog.SimpleDialog;
import com.lib.vinson.util.ACache;
import com.lib.vinson.widget.ActionBarLayout;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

/** The case list, opened from the Case tab's action bar: open, add new, delete, share, import. */
@RunWith(RobolectricTestRunner.class)
public class CaseListJobsTest extends AppJobTest {

    /**
     * Set by openList and reused by back, so back must follow an openList call.
     */
    private ShadowActivity.IntentForResult listRequest;
    // Folders and files on the (host's) shared storage that this test made, removed afterwards.
    private final ArrayList<File> made = new ArrayList<>();

    @After
    public void removeSharedFiles() {
        // Deletes in reverse order of recording, so files and inner folders go before the folders
        // holding them; File.delete does not remove a non-empty folder.
        for (int i = made.size() - 1; i >= 0; i--) {
            made.get(i).delete();
        }
    }

    @Test
    public void openingACaseLoadsItIntoTheCaseTabAndAddNewStartsEmpty() {
        saveCase("Hike", caseData("14652000"));
        saveCase("Club", caseData("44600625"));
        start();
        tab(R.id.app_tv_tab_case);

        CaseListActivity list = openList();
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_case)).getAdapter().getCount());
        tap(list.findViewById(R.id.lv_case), "Club");
        assertTrue(list.isFinishing());
        assertEquals("Club", Variables.currCaseName);
        // caseData("44600625") appears in channel row 0 as 25066044, its digit pairs in reverse
        // order.
        assertEquals("25066044", Variables.channelDataMap.get(0).toString().substring(0, 8));
        // The receive field shows the loaded case even though the result is RESULT_CANCELED, so
        // the tab does not wait for RESULT_OK before refreshing.
        back(Activity.RESULT_CANCELED);
        assertEquals("446.00625", receiveFreq());

        list = openList();
        list.findViewById(R.id.tv_add_case).performClick();
        assertTrue(list.isFinishing());
        assertEquals("", Variables.currCaseName);
        // Adding a new case clears the name and fills channel row 0 with ff bytes, which leaves
        // the receive field empty.
        assertEquals("ffffffffffffffff", Variables.channelDataMap.get(0).toString().substring(0, 16));
        back(Activity.RESULT_CANCELED);
        assertEquals("", receiveFreq());
    }

    @Test
    public void deleteAfterTheWarningAndShareToQq() {
        saveCase("Hike", caseData("14652000"));
        saveCase("Club", caseData("44600625"));
        start();
        tab(R.id.app_tv_tab_case);
        CaseListActivity list = openList();

        // The delete button is looked up inside the row that shows the case name.
        row(list, "Hike").findViewById(R.id.tv_delete).performClick();
        SimpleDialog warning = showing(SimpleDialog.class);
        assertEquals(String.format(list.getString(R.string.delete_case_tip), "Hike"),
                ((TextView) warning.findViewById(R.id.tv_dialog_simple_content)).getText().toString());
        tap(warning, list.getString(R.string.delete));
        // Saved cases are files named "<name>.RT-900.case" in the CaseData folder of the cache
        // directory, and confirming the warning removes the file.
        assertFalse(new File(new File(list.getCacheDir(), "CaseData"), "Hike.RT-900.case").exists());
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_case)).getAdapter().getCount());

        row(list, "Club").findViewById(R.id.tv_share).performClick();
        tap(showing(RecyclerViewDialog.class), list.getString(R.string.app_share_qq));
        // The share choice starts a chooser that wraps an ACTION_SEND intent aimed at the share
        // target's package, with the case file as its stream.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getComponent().getPackageName());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.getPath().endsWith("Club.RT-900.case"));
    }

    @Test
    public void caseFilesInTheShareFoldersAreTakenInUnderTheirNames() throws IOException {
        // folder() fails the test when these paths cannot be created on the machine running it.
        File writeRadio = folder("/storage/emulated/0/WriteRadio");
        File qq = folder("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
        // WriteRadio: the case takes its name from the file; QQ: the case keeps its own name.
        put(writeRadio, "Field day.RT-900.case", new CaseDataBean("old", "RT-900", caseData("14652000")));
        put(qq, "relay.RT-900.case", new CaseDataBean("Relay", "RT-900", caseData("44600625")));
        // A different model suffix is not taken in, and the file stays where it is.
        put(writeRadio, "Other.BF-888S.case", new CaseDataBean("Other", "BF-888S", caseData("14652000")));
        File broken = new File(writeRadio, "Broken.RT-900.case");   // not a case: left out
        Files.write(broken.toPath(), "not a case".getBytes());
        made.add(broken);
        // Date is not in ACache's readable classes, so reading this file gives null and the file
        // is left in place.
        ACache.get(writeRadio).put("Dated.RT-900.case", new Date());    // another class: not read
        made.add(new File(writeRadio, "Dated.RT-900.case"));
        start();
        tab(R.id.app_tv_tab_case);

        CaseListActivity list = openList();

        File cases = new File(list.getCacheDir(), "CaseData");
        // Files that are taken in are moved: they no longer exist in the share folders.
        assertFalse(new File(writeRadio, "Field day.RT-900.case").exists());
        assertFalse(new File(qq, "relay.RT-900.case").exists());
        assertTrue(new File(writeRadio, "Other.BF-888S.case").exists());
        assertTrue(new File(writeRadio, "Dated.RT-900.case").exists());
        // The WriteRadio file's case is renamed after the file, "Field day", instead of keeping
        // its stored name "old".
        assertEquals("Field day", ((CaseDataBean) ACache.get(cases).getAsObject("Field day.RT-900.case")).getCaseName());
        assertEquals("Relay", ((CaseDataBean) ACache.get(cases).getAsObject("relay.RT-900.case")).getCaseName());
        // row throws an AssertionError when no row shows the name, so these calls act as checks.
        row(list, "Field day");
        row(list, "Relay");
        // Exactly two rows: the broken file, the Date file and the BF-888S file add none, and this
        // test saves no other cases.
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_case)).getAdapter().getCount());
    }

    // The Case tab's action bar menu (view id 2) opens the list for a result.
    private CaseListActivity openList() {
        // View 2 of the Case tab's action bar is the menu item that opens the list.
        ActionBarLayout actionBar = fragment(CaseFrag.class).getView().findViewById(R.id.abl_case);
        actionBar.getView(2).performClick();
        // Robolectric records the started intent but does not launch the activity, so the list is
        // built from the intent on the next line.
        listRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaseListActivity.class.getName(), listRequest.intent.getComponent().getClassName());
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, listRequest.intent).setup().get();
        idle();
        return list;
    }

    private void back(int resultCode) {
        // Delivers the result to the main activity as if the list had returned.
        shadowOf(main).receiveResult(listRequest.intent, resultCode, null);
        idle();
    }

    private String receiveFreq() {
        return ((IconEditClearView) fragment(ChannelInfoFrag.class).getView().findViewById(R.id.iecv_receive_freq)).getInputInfo();
    }

    private static View row(CaseListActivity list, String caseName) {
        ListView listView = list.findViewById(R.id.lv_case);
        // Lays out the view tree so the ListView has created its row views before they are
        // searched.
        layout(listView.getRootView());
        View view = find(listView, caseName);
        if (view == null)
            throw new AssertionError("no row " + caseName);
        // Climbs from the matching text view up to the ListView's direct child, which is the whole
        // row.
        while (view.getParent() != listView) {
            view = (View) view.getParent();
        }
        return view;
    }

    private File folder(String path) {
        File dir = new File(path);
        ArrayList<File> missing = new ArrayList<>();
        // Collects each folder on the path that does not exist yet, outermost first. Example: if
        // only /storage/emulated/0 exists, WriteRadio is the one added, and the reverse loop in
        // removeSharedFiles deletes inner folders first.
        for (File f = dir; f != null && !f.exists(); f = f.getParentFile()) {
            missing.add(0, f);
        }
        dir.mkdirs();
        assertTrue("shared storage folder " + path + " cannot be made here", dir.isDirectory());
        made.addAll(missing);
        return dir;
    }

    private void put(File dir, String fileName, CaseDataBean bean) {
        ACache.get(dir).put(fileName, bean);
        made.add(new File(dir, fileName));
    }
}
