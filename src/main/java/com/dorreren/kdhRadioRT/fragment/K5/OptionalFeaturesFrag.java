/*
 * Presents a list of radio option rows taken from RadioData.getList() and lets the user view and
 * change the byte each row maps to in Variables.channelDataMap. Each row's type array picks how
 * its choices are built (type[0] 2, 4, 6 or other, with 5 read and written as a lookup table), and
 * its data array gives the map key, the byte offset and a width code. viewData holds each row's
 * display strings and viewPoint the selected index, shared by the loaders, the adapter and the
 * pick dialog. The order is initUI, initData, then setData, then clicks through the Option
 * adapter, whose dialog writes picks back into the byte bean.
 */
package com.dorreren.kdhRadioRT.fragment.K5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.util.MathUtil;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionalFeaturesFrag extends Fragment {

    /**
     * Root view kept across onCreateView calls, so the setup below runs only the first time the
     * fragment builds its view.
     */
    private View inflate;
    private List<RadioData> list;
    private ArrayList<String> datas;
    /**
     * Per-row display strings, indexed like list; viewPoint holds the index into each row's array
     * that the row shows.
     */
    private String[][] viewData;
    private int[] viewPoint;
    private int language = 0;
    private RadioEdit1Dialog radioEditDialog;
    private List<RadioEdit1> editlist;
    private Option mOption;

    public OptionalFeaturesFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.optional_kdc5_json, null);
            language = Variables.language;
            initUI();
            initData();
            setData();
        }
        return inflate;
    }

    /**
     * Fills viewData[i] for each row from its type array; it must run after initUI, which sizes
     * viewData and viewPoint.
     */
    private void initData() {
        for (int i = 0; i < list.size(); i++) {
            viewPoint[i] = 0;
            int[] type = list.get(i).getType();
            switch (type[0]) {
                case 2:
                    viewData[i] = new String[]{""};
                    break;
                case 4:
                    // A too-short type array returns from the whole method, not just this row, so
                    // later rows are not filled.
                    if (type.length < 2) return;
                    // Always 256 slots, with names for the first type[1] channels and "" after, so
                    // a raw byte index from setData can address it directly.
                    String[] channelName = new String[256];
                    for (int j = 0; j < 256; j++) {
                        if (j < type[1]) {
                            channelName[j] = Variables.channelNameList.get(j);
                        } else {
                            channelName[j] = "";
                        }
                    }
                    viewData[i] = channelName;
                    break;
                case 6:
                    if (type.length < 5) return;
                    // Numeric range: type[1] start, type[2] count, type[3] step; e.g. {6,10,5,2,3}
                    // gives "10","12","14","16","18".
                    String[] value = new String[type[2]];
                    for (int j = 0; j < type[2]; j++) {
                        value[j] = String.valueOf(type[1] + type[3] * j);
                    }
                    viewData[i] = value;
                    break;
                default:
                    // Type 5 also lands here, using the row's localized select strings.
                    viewData[i] = list.get(i).getSelects(language);
                    break;
            }
        }
    }


    /**
     * Loads the rows, allocates the arrays sized to them and attaches the Option adapter to the
     * list view.
     */
    private void initUI() {
        list = RadioData.getList();
        datas = new ArrayList<>();
        viewData = new String[list.size()][];
        viewPoint = new int[list.size()];

        ((ListView) inflate.findViewById(R.id.option_list)).setAdapter(mOption = new Option());

        // Creates the pick dialog; it must exist before any row click, since onItemClick hands it
        // the choice list.
        mOption.initDialog();
        if (mOption != null) mOption.notifyDataSetChanged();
    }

    /**
     * Reads each row's current byte and turns it into an index into viewData[i]; bytes are read
     * only when data[2] is 8, otherwise the index stays 0.
     */
    public void setData() {
        for (int i = 0; i < list.size(); i++) {
            int channel = 0;
            int[] type = list.get(i).getType();
            int[] data = list.get(i).getData();

            DataByteBean dataByteBean = Variables.channelDataMap.get(data[0]);
            // A row whose key has no bean ends the whole loop, so later rows keep their previous
            // viewPoint.
            if (dataByteBean == null) return;

            switch (type[0]) {
                case 2:
                    break;
                case 5:
                    // Lookup table: the byte is matched against type[1..]; e.g. type {5,0,90,180}
                    // and byte 180 give index 2, and no match leaves 0.
                    if (data[2] == 8) {
                        int angle = RadioUtil.getByteParseInt(RadioUtil.getByte(dataByteBean, data[1]));
                        for (int j = 0; j < type.length - 1; j++) {
                            if (angle == type[j + 1]) {
                                channel = j;
                                break;
                            }
                        }
                    }
                    break;
                case 6:
                    if (type.length < 5) return;
                    if (data[2] == 8) {
                        int value = RadioUtil.getByteParseInt(RadioUtil.getByte(dataByteBean, data[1]));
                        // type[4] is the byte offset; with {6,10,5,2,3}, byte 4 gives index 1,
                        // shown as "12", and bytes below 3 leave 0.
                        if (value >= type[4])
                            channel = value - type[4];
                    }
                    break;
                default:
                    if (data[2] == 8)
                        channel = RadioUtil.getByteParseInt(RadioUtil.getByte(dataByteBean, data[1]));
                    break;
            }
            // An index past the row's strings falls back to 0, so bindHolder always finds a valid
            // entry.
            if (channel >= viewData[i].length) {
                viewPoint[i] = 0;
            } else {
                viewPoint[i] = channel;
            }
        }
    }

    /**
     * For type 2 rows, builds one RadioEdit1 per title and shows them in a dialog; other types do
     * nothing here.
     */
    public void editDialog(int position) {
        int[] type = list.get(position).getType();
        int[] data = list.get(position).getData();

        String[] titles = list.get(position).getSelects(language);//表题数据

        int[] b = new int[4];
        editlist = new ArrayList<>();
        if (type[0] == 2) {
            //类型:// 0码1字符2频率3 DTMF
            String unit = "";
            for (int i = 0; i < titles.length; i++) {
                // data holds four ints per title, so title i uses data[4i] to data[4i+3], copied
                // into b and passed to RadioEdit1.
                b[0] = data[i * 4 + 0];
                b[1] = data[i * 4 + 1];
                b[2] = data[i * 4 + 2];
                b[3] = data[i * 4 + 3];
                switch (b[1]) {
                    case 1:
                        unit = RadioEditByte.getAZAscii(data[i * 4], data[i * 4 + 2],
                                data[i * 4 + 3]);
                        break;
                    case 2:
                        unit = RadioEditByte.getFMFreq(data[i * 4], data[i * 4 + 2],
                                data[i * 4 + 3]);
                        break;
                    case 3:
                        break;
                    default:
                        unit = RadioEditByte.getDTMFs(data[i * 4], data[i * 4 + 2],
                                data[i * 4 + 3]);
                        break;
                }
                RadioEdit1 edit = new RadioEdit1(titles[i], new int[]{b[0], b[1], b[2], b[3]},
                        unit);
                editlist.add(edit);
            }


            radioEditDialog = new RadioEdit1Dialog(getContext(), editlist);
            // The dialog's single button just closes it.
            radioEditDialog.setBtnOnelickListener(new RadioEdit1Dialog.onBtnOnelickListener() {
                @Override
                public void onOneClick() {
                    radioEditDialog.cancel();
                }
            });
            radioEditDialog.show();
        }
    }


    /**
     * Adapter over list: binds each row's title and chosen text and, on click, fills the shared
     * datas list with that row's choices for mDialog.
     */
    class Option extends BaseAdap<Option.Holder> {
        /**
         * Row last clicked, read later by the dialog callback to know which row a pick belongs to.
         */
        private int lvN;

        @Override
        public int getAdapCount() {
            return list.size();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            this.lvN = position;
            int[] type = list.get(position).getType();
            // datas is reused for every click, so it is cleared before each row's choices are
            // added.
            datas.clear();
            switch (type[0]) {
                case 2:
                    editDialog(position);
                    break;
                case 4:
                    if (type.length < 2) return;
                    for (int i = 0; i < type[1]; i++) {
                        // Only non-empty channel names among the first type[1] are offered, so
                        // dialog positions do not match channel indexes; the callback maps them
                        // back.
                        if (!Variables.channelNameList.get(i).equals("")) {
                            datas.add(Variables.channelNameList.get(i));
                        }
                    }
                    // With no named channels the dialog gets no new list.
                    if (datas.size() == 0) return;
                    mDialog.setDataList(datas);
                    break;
                case 6:
                    if (type.length < 5) return;
                    // Same range formula as initData, so dialog position i matches viewData index
                    // i.
                    for (int i = 0; i < type[2]; i++) {
                        datas.add(String.valueOf(type[1] + type[3] * i));
                    }
                    mDialog.setDataList(datas);
                    break;
                default:
                    datas.addAll(Arrays.asList(list.get(position).getSelects(language)));
                    mDialog.setDataList(datas);
                    break;
            }
        }

        @Override
        public Holder onCreateHolder() {
            View inflate = View.inflate(getContext(), R.layout.item_kdc5_option, null);
            return new Holder(inflate);
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            holder.tvTitle.setText(list.get(position).getTitle(language));
            // Text is set only for an index inside the row's strings; otherwise the recycled view
            // keeps its old text.
            if (viewPoint[position] < viewData[position].length) {
                holder.tvData.setText(viewData[position][viewPoint[position]]);
            }
            // Both views are tagged with the row position.
            holder.tvTitle.setTag(position);
            holder.tvData.setTag(position);
        }

        private ListViewDialog mDialog;

        /**
         * Builds the shared pick dialog; its callback stores the pick in viewPoint and writes the
         * new byte for row lvN.
         */
        public void initDialog() {
            mDialog = new ListViewDialog(getContext(), "");
            mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (lvN < list.size()) {
                        int channel = 0;
                        // Set first so every type shows the pick; type 4 later replaces it with
                        // the real channel index.
                        viewPoint[lvN] = position;
                        int[] type = list.get(lvN).getType();
                        int[] data = list.get(lvN).getData();

                        DataByteBean dataByteBean = Variables.channelDataMap.get(data[0]);
                        if (dataByteBean != null) {
                            switch (type[0]) {
                                case 4:
                                    if (data[2] == 8) {
                                        // the dialog lists only non-empty names; map the pick back to its channel index
                                        String name = "";
                                        // m counts non-empty names seen, so position p selects the
                                        // p-th named channel, as listed in onItemClick.
                                        int m = 0;
                                        for (int j = 0; j < type[1]; j++) {
                                            if (!Variables.channelNameList.get(j).equals("")) {
                                                if (m == position) {
                                                    name = Variables.channelNameList.get(j);
                                                    break;
                                                }
                                                m++;
                                            }
                                        }
                                        // Searches by name, so if two channels share a name the
                                        // first one's index is stored and written.
                                        for (int j = 0; j < type[1]; j++) {
                                            if (name.equals(Variables.channelNameList.get(j))) {
                                                viewPoint[lvN] = j;
                                                RadioUtil.setByte(dataByteBean, data[1], MathUtil.decimal2Hex(j));
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                case 5:
                                    // Writes the table value behind the pick, e.g. position 2 with
                                    // {5,0,90,180} writes 180.
                                    if (data[2] == 8 && position < type.length - 1) {
                                        int value = type[position + 1];
                                        RadioUtil.setByte(dataByteBean, data[1], MathUtil.decimal2Hex(value));
                                    }
                                    break;
                                case 6:
                                    if (type.length < 5) return;
                                    if (data[2] == 8) {
                                        // Inverse of setData: position 2 with type[4] 3 writes 5.
                                        int value = position + type[4];
                                        RadioUtil.setByte(dataByteBean, data[1], MathUtil.decimal2Hex(value));
                                    }
                                    break;
                                default:
                                    if (data[2] == 8) {
                                        // Default rows store the position itself as the byte.
                                        channel = position;
                                        int value = channel;
                                        RadioUtil.setByte(dataByteBean, data[1], MathUtil.decimal2Hex(value));
                                    }
                                    break;
                            }
                        }

                    }
                    // Redraws the list so the row shows the new viewPoint, even when no byte was
                    // written.
                    mOption.notifyDataSetChanged();
                }

                @Override
                public void onScrollBottom() {

                }
            });

        }

        /**
         * Holds the title and value text views found once per inflated item layout.
         */
        class Holder extends BaseAdap.Holder {

            private final TextView tvTitle;
            private final TextView tvData;

            protected Holder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvData = itemView.findViewById(R.id.tv_data);
            }
        }
    }
}
