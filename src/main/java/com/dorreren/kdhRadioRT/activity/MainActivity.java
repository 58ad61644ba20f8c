package com.dorreren.kdhRadioRT.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lib.vinson.myinterface.OnBltBleListener;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.StringUtil;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.DtmfBean;
import com.dorreren.kdhRadioRT.bean.FreqDefScope;
import com.dorreren.kdhRadioRT.bean.ShareResBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.CaseFrag;
import com.dorreren.kdhRadioRT.fragment.HomePageFrag;
import com.dorreren.kdhRadioRT.fragment.SettingFrag;
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.libinterphone.ProgressDialog;
import com.dorreren.kdhRadioRT.libinterphone.SqliteUtil;
import com.dorreren.kdhRadioRT.util.Encryption;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Launcher: three tabs (0 Home, 1 Case, 2 Settings) kept in this activity's own fragment manager,
 * the global set-up (language, model list, Bluetooth, share entries), and the parsing of a data
 * set into the lists the pages read.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bundle key for the selected tab; onCreate falls back to tab 0 when the key is absent.
     */
    private static final String KEY_CURR_TAB = "currTab";

    /**
     * Indexed like tvTabs: 0 Home, 1 Case, 2 Settings. Slot 1 stays null until the first
     * refreshFrag(1, …).
     */
    private final Fragment[] tabFrags = new Fragment[3];
    private TextView[] tvTabs;
    private int currTab = 0;

    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCheckCharacteristic, mReadAndWriteCharacteristic;
    private ProgressDialog progressDialog;
    /**
     * Frames, answers, timeouts and the dialog close all run on the main thread, so the transfer
     * fields are never touched by two threads.
     */
    private final Handler transferHandler = new Handler(Looper.getMainLooper());
    /**
     * Collects the pieces of one answer frame. send resets it before every frame.
     */
    private final ByteArrayOutputStream answer = new ByteArrayOutputStream();
    // Read: the blocks to ask for; write: the rows to send. Both in address order.
    private ArrayList<Integer> transferAddresses;
    /**
     * Row address to row, four rows per 64-byte block read. A new map is made for every read.
     */
    private HashMap<Integer, DataByteBean> readMap;
    private boolean transferWrite;
    /**
     * -1 while the handshake is outstanding, otherwise the position in transferAddresses of the
     * frame awaiting its answer.
     */
    private int transferIndex;
    private int progressMax;
    // The answer the radio owes: cmd, address and length bytes; null while no transfer runs.
    private byte[] expected;
    /**
     * Posted 3 s after each frame, so the limit applies per frame, not to the whole transfer.
     */
    private final Runnable noAnswer = new Runnable() {
        @Override
        public void run() {
            endTransfer(getString(R.string.ble_no_answer));
        }
    };
    /**
     * Posted 2 s after an error. startTransfer removes it so it cannot close the dialog of a newer
     * transfer.
     */
    private final Runnable closeProgress = new Runnable() {
        @Override
        public void run() {
            progressDialog.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout and the restored state are
        // built with the chosen locale.
        setLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setTransucentStatus(this, false);

        if (savedInstanceState != null) {
            currTab = savedInstanceState.getInt(KEY_CURR_TAB, 0);
            // The tabs are built afresh below in the current language, so the fragments the
            // system restored are dropped.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            // Committed at once, so the removals are finished before initUI adds the new tabs to
            // the same container.
            transaction.commitNowAllowingStateLoss();
        }

        DeviceUtil.init(this);
        BluetoothBleUtil.init(this);
        BluetoothBleUtil.registerBroadcast();
        BluetoothBleUtil.setOnBluetoothBleListener(mBltBleListener);

        initShare();
        initUI();
    }

    //按保存的语言设置界面语言 (sqlite: 2 English, otherwise Chinese)
    private void setLanguage() {
        Locale locale;
        // The stored value 2 means English; any other value, including a first run, means Chinese.
        if (SqliteUtil.User_Read_isfirst(this) == 2) {
            locale = Locale.ENGLISH;
            Variables.language = 1;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
            Variables.language = 0;
        }
        // The application's resources get the locale too, so the other screens follow it.
        Resources[] resourcesList = {getResources(), getApplicationContext().getResources()};
        for (Resources resources : resourcesList) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    //分享列表: AboutActivity shows SHARE_APP.length - 2 entries, CaseListActivity all of SHARE_FILE
    private void initShare() {
        // Labels are read here, after setLanguage, so they follow the chosen language. A language
        // change recreates the activity and rebuilds them.
        Variables.SHARE_APP = new ShareResBean[]{
                new ShareResBean(getString(R.string.app_share_qq), R.drawable.app_share_qq),
                new ShareResBean(getString(R.string.app_share_wechat), R.drawable.app_share_wechat),
                new ShareResBean(getString(R.string.app_share_qrcode), R.drawable.app_share_qrcode),
                new ShareResBean(getString(R.string.app_share_qzone), R.drawable.app_share_qzone),
                new ShareResBean(getString(R.string.app_share_weibo), R.drawable.app_share_weibo)
        };
        Variables.SHARE_FILE = new ShareResBean[]{
                new ShareResBean(getString(R.string.app_share_qq), R.drawable.app_share_qq),
                new ShareResBean(getString(R.string.app_share_wechat), R.drawable.app_share_wechat)
        };
    }

    private void initUI() {
        // The order must match the tabFrags indices, because onClick passes the view's position to
        // showTab.
        tvTabs = new TextView[]{
                findViewById(R.id.app_tv_tab_home),
                findViewById(R.id.app_tv_tab_case),
                findViewById(R.id.app_tv_tab_setting)
        };
        for (TextView tvTab : tvTabs) {
            tvTab.setOnClickListener(this);
        }
        // The Case tab is created by HomePageFrag through refreshFrag once a model and its data
        // are loaded.
        refreshFrag(0, HomePageFrag.class);
        refreshFrag(2, SettingFrag.class);
        // When tab 1 is restored, no Case fragment exists yet, so only its label is selected.
        // refreshFrag(1, …) later adds the fragment attached, because currTab is already 1.
        showTab(currTab);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tvTabs.length; i++) {
            if (v == tvTabs[i]) {
                showTab(i);
            }
        }
    }

    //显示第index个标签页,其它分离
    private void showTab(int index) {
        // Set before the transaction, because refreshFrag compares against currTab to decide
        // whether a new fragment starts detached.
        currTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFrags.length; i++) {
            if (tabFrags[i] == null)
                continue;
            // A tab keeps its inflated view while detached; attaching it runs its onStart again.
            if (i == index) {
                transaction.attach(tabFrags[i]);
            } else {
                transaction.detach(tabFrags[i]);
            }
        }
        // State loss is accepted: currTab is saved separately, and onCreate rebuilds every tab
        // after a restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tvTabs.length; i++) {
            tvTabs[i].setSelected(i == index);
        }
    }

    /**
     * Replaces the tab at index with a new instance of fragClass; the visible tab stays the same.
     * The commit is queued rather than run at once, because HomePageFrag calls this from its
     * onStart, while the fragment manager is moving its fragments.
     */
    public void refreshFrag(int index, Class fragClass) {
        Fragment fragment;
        try {
            // fragClass needs a public no-argument constructor. If it has none, the error is
            // logged and the old tab stays in place.
            fragment = (Fragment) fragClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old instance is removed in the same transaction that adds the new one, so the
        // container never holds both.
        if (tabFrags[index] != null) {
            transaction.remove(tabFrags[index]);
        }
        if (index == 1) {
            // The old Case tab's pages were added to this manager by its pager; they go with it.
            for (Fragment page : fragmentManager.getFragments()) {
                // Everything in this manager that is not one of the three tabs is taken as a page
                // of the old Case tab.
                if (page != tabFrags[0] && page != tabFrags[1] && page != tabFrags[2]) {
                    transaction.remove(page);
                }
            }
        }
        transaction.add(R.id.app_fl_tab_content, fragment);
        // A tab that is not the current one is added detached; showTab attaches it later.
        if (index != currTab) {
            transaction.detach(fragment);
        }
        transaction.commitAllowingStateLoss();
        // Set before the queued commit runs, so a showTab call in between already works on the new
        // instance.
        tabFrags[index] = fragment;
    }

    public void read() {
        readMap = new HashMap<>();
        startTransfer(false, InterphoneUtil.blockAddresses());
    }

    public void write() {
        // The TreeSet sorts the keys, so rows go out in ascending address order, e.g. 0x0000,
        // 0x0010, 0x0020.
        startTransfer(true, new ArrayList<>(new TreeSet<>(Variables.channelDataMap.keySet())));
    }

    //握手后逐块读或逐行写,每帧等对讲机应答 (frame format: InterphoneUtil)
    private void startTransfer(boolean write, ArrayList<Integer> addresses) {
        transferWrite = write;
        transferAddresses = addresses;
        // -1 marks the handshake. Its answer moves the index to 0 without counting any progress.
        transferIndex = -1;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        transferHandler.removeCallbacks(closeProgress);
        // Clears the title left by a failed earlier transfer.
        progressDialog.setErrorTitle("");
        progressMax = DeviceUtil.DeviceWRNum(Variables.DeviceID_2, DeviceUtil.GetDeviceID());
        progressDialog.setMaxProgress(progressMax);
        progressDialog.show();
        send(InterphoneUtil.frame(InterphoneUtil.CMD_HANDSHAKE, 0, DeviceUtil.getHandShakeCode(Variables.currDeviceModelId)),
                true, InterphoneUtil.CMD_HANDSHAKE, 0, 0);
    }

    private void send(byte[] frame, boolean check, byte answerCmd, int address, int answerLength) {
        // The address is cut to 16 bits, big endian. Example: a read of 0x8040 expects 'R' 80 40
        // 40, the last byte being the 64 data bytes.
        expected = new byte[]{answerCmd, (byte) (address >> 8), (byte) address, (byte) answerLength};
        // Leftover bytes from an earlier answer must not come in front of this one.
        answer.reset();
        transferHandler.postDelayed(noAnswer, 3000);
        InterphoneUtil.send(frame, check);
    }

    //收到对讲机数据: a frame may come in several pieces
    private void onRadioBytes(byte[] value) {
        // Bytes arriving outside a transfer, or after it ended, are dropped.
        if (expected == null) {
            return;
        }
        answer.write(value, 0, value.length);
        byte[] frame = answer.toByteArray();
        // Waits until the header and its declared data have arrived. A read answer needs 4 + 64 =
        // 68 bytes, often several notifications.
        if (frame.length < 4 || frame.length < 4 + (frame[3] & 0xff)) {
            return;
        }
        transferHandler.removeCallbacks(noAnswer);
        // Extra bytes beyond the declared length, or a header other than the expected one, end the
        // transfer.
        if (frame.length != 4 + (frame[3] & 0xff) || !Arrays.equals(Arrays.copyOf(frame, 4), expected)) {
            endTransfer(getString(R.string.ble_wrong_answer));
            return;
        }
        if (expected[0] == InterphoneUtil.CMD_READ) {
            // 64 bytes give 128 hex digits, cut into four 32-digit rows stored at address, +16,
            // +32 and +48.
            String hex = Encryption.SetDataToEncry(MathUtil.bytesToHexFun1(Arrays.copyOfRange(frame, 4, frame.length)), InterphoneUtil.BLOCK_SIZE);
            int address = transferAddresses.get(transferIndex);
            for (int i = 0; i < InterphoneUtil.BLOCK_SIZE / 16; i++) {
                readMap.put(address + i * 16, InterphoneUtil.hexRow(hex.substring(i * 32, i * 32 + 32)));
            }
        }
        // Write and handshake answers carry no data; they only allow the next frame.
        sendNext();
    }

    private void sendNext() {
        // Progress is scaled to progressMax. Example: 500 rows and progressMax 133 give 250 * 133
        // / 500 = 66 after the 250th row.
        if (transferIndex >= 0) {
            progressDialog.setProgress((transferIndex + 1) * progressMax / transferAddresses.size());
        }
        transferIndex++;
        if (transferIndex == transferAddresses.size()) {
            if (!transferWrite) {
                // Only after the last block has been answered does the read data replace the
                // current set. An aborted read leaves the old set in place.
                parseBaseData(readMap);
                // A new Case tab is built so that its pages read the new lists.
                refreshFrag(1, CaseFrag.class);
            }
            endTransfer(null);
            return;
        }
        int address = transferAddresses.get(transferIndex);
        if (transferWrite) {
            String row = Encryption.SetDataToEncry(Variables.channelDataMap.get(address).toString(), 16);
            send(InterphoneUtil.frame(InterphoneUtil.CMD_WRITE, address, InterphoneUtil.hexToBytes(row)),
                    false, InterphoneUtil.CMD_WRITE, address, 0);
        } else {
            send(InterphoneUtil.frame(InterphoneUtil.CMD_READ, address, new byte[0]),
                    false, InterphoneUtil.CMD_READ, address, InterphoneUtil.BLOCK_SIZE);
        }
    }

    //结束传输: an error stays on the progress dialog for two seconds
    private void endTransfer(String error) {
        transferHandler.removeCallbacks(noAnswer);
        // Once expected is null, late bytes from this transfer are ignored.
        expected = null;
        if (error == null) {
            progressDialog.cancel();
        } else {
            progressDialog.setErrorTitle(error);
            transferHandler.postDelayed(closeProgress, 2000);
        }
    }

    /**
     * Makes map the current data set and derives what the pages read from it: the frequency
     * limits, the channel names, the DTMF codes and the zone names.
     */
    public static void parseBaseData(HashMap<Integer, DataByteBean> map) {
        // The map itself becomes the current set; later edits through channelDataMap change it.
        Variables.channelDataMap = map;

        // When this flag is off, the limits from before stay unchanged.
        if (Variables.isEnableFreqDefScope) {
            FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
            if (freqDefScope == null) {
                // A model without its own entry gets 100–520 for both bands.
                freqDefScope = new FreqDefScope(100, 520, 100, 520);
            }
            Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
            Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
            Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
            Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
        }

        int deviceId = DeviceUtil.GetDeviceID();

        //频道名称: RT-900 keeps the GBK name of channel N in bytes 04-15 of N*0x20+0x10, "ff" unused
        ArrayList<String> channelNameList = new ArrayList<>();
        for (int i = 0; i < Variables.channelCount; i++) {
            // Example: channel 3 has its name row at 3 * 0x20 + 0x10 = 0x70.
            DataByteBean item = map.get(i * 0x20 + 0x10);
            // Every other model gets an empty name per channel, so the list always has
            // channelCount entries.
            if (deviceId != 20 || item == null) {
                channelNameList.add("");
                continue;
            }
            String[] bytes = {item.getByte04(), item.getByte05(), item.getByte06(), item.getByte07(),
                    item.getByte08(), item.getByte09(), item.getByte10(), item.getByte11(),
                    item.getByte12(), item.getByte13(), item.getByte14(), item.getByte15()};
            StringBuilder hex = new StringBuilder();
            for (String b : bytes) {
                // "ff" bytes are skipped wherever they occur; the match is on lower case only.
                if (!"ff".equals(b)) {
                    hex.append(b);
                }
            }
            channelNameList.add(hex.length() == 0 ? "" : StringUtil.decode(hex.toString(), "GBK"));
        }
        Variables.channelNameList = channelNameList;

        //DTMF: one entry per slot row present from the model's DTMF address, bytes 00-04
        int dtmfAddress;
        switch (deviceId) {
            case 0:
            case 13:
                dtmfAddress = 0x0B00;
                break;
            case 3:
                dtmfAddress = 0x3B00;
                break;
            case 4:
                dtmfAddress = 0x1B00;
                break;
            default:
                dtmfAddress = 0xA020;
                break;
        }
        ArrayList<DtmfBean> dtmfDataList = new ArrayList<>();
        // Stops at the first missing row, after at most 15 slots. Model 20's new data holds 10.
        for (int i = 0; i < 15 && map.containsKey(dtmfAddress + i * 0x10); i++) {
            DataByteBean item = map.get(dtmfAddress + i * 0x10);
            DtmfBean dtmfBean = new DtmfBean();
            dtmfBean.setByte00(item.getByte00());
            dtmfBean.setByte01(item.getByte01());
            dtmfBean.setByte02(item.getByte02());
            dtmfBean.setByte03(item.getByte03());
            dtmfBean.setByte04(item.getByte04());
            dtmfDataList.add(dtmfBean);
        }
        Variables.dtmfDataList = dtmfDataList;

        //区域名称: only the zoned models use it (32 channels a zone at most), kept empty
        ArrayList<String> zoneNameList = new ArrayList<>();
        // Rounds up: 100 channels give (100 + 31) / 32 = 4 zones; 0 channels give none.
        for (int i = 0; i < (Variables.channelCount + 31) / 32; i++) {
            zoneNameList.add("");
        }
        Variables.zoneNameList = zoneNameList;
    }

    //Home only refreshes its connection row in onStart, so a change of connection is passed on
    private void refreshHome() {
        HomePageFrag homePageFrag = (HomePageFrag) tabFrags[0];
        // Skips the call before the fragment is added or while it has no view.
        if (homePageFrag != null && homePageFrag.isAdded() && homePageFrag.getView() != null) {
            homePageFrag.updateReadWriteButtons();
        }
    }

    private final OnBltBleListener mBltBleListener = new OnBltBleListener() {

        @Override
        public void onConnectState(int btConnState) {
            // The listener may be called off the main thread, and the Home view may only be
            // touched on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshHome();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt paramBluetoothGatt, BluetoothGattCharacteristic writeInterphoneCharacteristic) {
            mBluetoothGatt = paramBluetoothGatt;
            // Same sorting as BluetoothListActivity, for connections made while this screen is in
            // front.
            if (writeInterphoneCharacteristic.getUuid().toString().contains("ff31"))
                mCheckCharacteristic = writeInterphoneCharacteristic;
            if (writeInterphoneCharacteristic.getUuid().toString().contains("ffe1"))
                mReadAndWriteCharacteristic = writeInterphoneCharacteristic;
            InterphoneUtil.init(mBluetoothGatt, mCheckCharacteristic, mReadAndWriteCharacteristic);
        }

        @Override
        public void onBleDataBlockChanged(BluetoothDevice device, int mtu, int status) {
            super.onBleDataBlockChanged(device, mtu, status);
            // InterphoneUtil.send cuts frames to this size.
            Variables.BleMtu = mtu;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications come on a Bluetooth thread; the transfer runs on the main thread.
            final byte[] value = characteristic.getValue().clone();
            transferHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRadioBytes(value);
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens (BluetoothListActivity) replace the single listener; take it back.
        BluetoothBleUtil.setOnBluetoothBleListener(mBltBleListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The language setting restarts the app with this extra; rebuilding applies the language.
        if (intent.hasExtra("REBOOT")) {
            // Recreating reruns onCreate, and with it setLanguage.
            recreate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURR_TAB, currTab);
    }

    @Override
    protected void onDestroy() {
        // Drops pending timeouts, dialog closes and posted radio bytes, so none of them runs after
        // the activity is gone.
        transferHandler.removeCallbacksAndMessages(null);
        expected = null;
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        BluetoothBleUtil.unRegisterBroadcast();
        super.onDestroy();
    }
}
