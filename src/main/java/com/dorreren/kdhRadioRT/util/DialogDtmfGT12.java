/*
 * Shows a dimmed, centered list dialog for editing per-row radio settings held in DataByteBean
 * rows, and writes each edit straight through to the DTMF buffer helpers. The constructor copies
 * the caller's rows and mode, then init lays out the window, attaches MyAdap to the ListView and
 * hooks the back button and row taps to optional listeners. MyAdap inflates one row layout per
 * recycled view, holding four EditTexts whose TextWatchers read the row index from the title
 * view's tag. In mode 0 they write DTMF codes, DTMF names and MDC1200 fields, and in mode 1 a
 * value from 60.0 to 107.9 through set_gt12_radio_freq. Every accepted edit also updates the bean
 * objects shared with the caller.
 */
package com.dorreren.kdhRadioRT.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;

import java.util.ArrayList;

public class DialogDtmfGT12 extends AlertDialog {

    /**
     * Receives row taps, which itemClickListener forwards unchanged.
     */
    public interface onListViewDialogListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }
    /**
     * Called by the back-button click handler set up in initEvent.
     */
    public interface onBtnOnelickListener {
        void onOneClick();
    }

    private Activity activity;
    private LinearLayout btnBack;
    private ListView lvDialog;
    private onBtnOnelickListener BtnOnelickListener;
    /**
     * Mode: 0 shows the DTMF and MDC1200 fields and 1 shows only the frequency field; any other
     * value matches neither branch in getView, and every watcher skips its write.
     */
    private int Type = 0;

    private onListViewDialogListener listener;
    private DialogDtmfGT12.MyAdap myAdap;
    /**
     * Own list, but addAll copies references, so it holds the same bean objects as the caller's
     * list and setByte01/setByte02 changes are seen by the caller too.
     */
    private ArrayList<DataByteBean> dataList;

    /**
     * context must be an Activity or the cast throws ClassCastException; paramInt1 is passed
     * to init but not used there, and type selects the mode (0 or 1).
     */
    public DialogDtmfGT12(Context context, int paramInt1, ArrayList<DataByteBean> list, int type
    )
    {
        super(context);
        this.activity = ((Activity) context);
        this.dataList = new ArrayList<>();
        this.dataList.clear();
        this.dataList.addAll(list);
        this.Type = type;
        init(paramInt1);
    }

    /**
     * Sets the dialog_list content, its size and dim, then finds the back button and list view and
     * binds the adapter, which fills rows from dataList.
     */
    private void init(int paramInt)
    {
        super.show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_list);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division drops the remainder before scaling: a width of 1081 px gives 1081/5*5 =
        // 1080, and a height of 1920 px gives 1920/5*4 = 1536.
        lp.width = (this.activity.getResources().getDisplayMetrics().widthPixels / 5 * 5);
        lp.height = (this.activity.getResources().getDisplayMetrics().heightPixels / 5 * 4);
        lp.dimAmount = 0.5F;
        // FLAG_DIM_BEHIND makes dimAmount take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the row
        // EditTexts.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        super.cancel();
        this.btnBack = window.findViewById(R.id.dialog_edit_name_btn_back);
        this.lvDialog = window.findViewById(R.id.dialog_edit_name_listview);
        // The adapter and click listener are attached only after lvDialog is found in the content
        // view set above.
        this.myAdap = new MyAdap(this.activity);
        this.lvDialog.setAdapter(this.myAdap);
        this.lvDialog.setOnItemClickListener(this.itemClickListener);
        initEvent();
        this.myAdap.notifyDataSetChanged();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initEvent()
    {
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                if (DialogDtmfGT12.this.BtnOnelickListener != null) {
                    DialogDtmfGT12.this.BtnOnelickListener.onOneClick();
                }
            }
        });
    }

    /**
     * Forwards row taps to listener only when one is set; taps before setOnListViewDialogListener
     * is called are dropped.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (DialogDtmfGT12.this.listener != null) {
                DialogDtmfGT12.this.listener.onItemClick(parent, view, position, id);
            }
        }
    };

    /**
     * The click handler reads this field at click time, so it can be set after the dialog is
     * constructed.
     */
    public void setBtnOnelickListener(DialogDtmfGT12.onBtnOnelickListener btnOnelickListener)
    {
        this.BtnOnelickListener = btnOnelickListener;
    }

    /**
     * Also read at tap time, so setting it after construction takes effect for later taps.
     */
    public void setOnListViewDialogListener(onListViewDialogListener onListViewDialogListener)
    {
        this.listener = onListViewDialogListener;
    }

    /**
     * Caches one row's views; tv1's tag holds the row position that the watchers write to, and the
     * four linear layouts wrap the fields shown or hidden per mode and row.
     */
    private final class ViewHolder
    {
        private TextView tv1;
        private EditText edit1;
        private EditText edit2;
        private EditText edit3;
        private EditText edit4;
        private LinearLayout linearlayout1;
        private LinearLayout linearlayout2;
        private LinearLayout linearlayout3;
        private LinearLayout linearlayout4;
    }

    private class MyAdap extends BaseAdapter
    {
        private LayoutInflater mInflater;
        public MyAdap(Context context)
        {
            mInflater = LayoutInflater.from(context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        /**
         * Reuses a recycled row's holder or builds a new one with its watchers, re-tags tv1 with
         * this position, sets field visibility and length limits, then fills the texts from the
         * bean.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // Watchers are attached only when a view is first inflated; a recycled view keeps
            // them, and they follow whichever row it shows through tv1's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.mInflater.inflate(R.layout.listview_edit_gt12, null);
                holder.tv1 = convertView.findViewById(R.id.lv_edit_title);
                holder.edit1 = convertView.findViewById(R.id.lv_edit_id);
                holder.edit2 = convertView.findViewById(R.id.lv_edit_name);
                holder.edit3 = convertView.findViewById(R.id.lv_edit_0_9_A_Z);
                holder.edit4 = convertView.findViewById(R.id.lv_edit_freq);
                holder.linearlayout1 = convertView.findViewById(R.id.linearlayout_edit_id);
                holder.linearlayout2 = convertView.findViewById(R.id.linearlayout_edit_name);
                holder.linearlayout3 = convertView.findViewById(R.id.linearlayout_edit_0_9_A_Z);
                holder.linearlayout4 = convertView.findViewById(R.id.linearlayout_edit_freq);

                holder.edit1.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                    {
                        // edit1 is stored only in mode 0; in mode 1 its layout is hidden and text
                        // changes are ignored.
                        if (DialogDtmfGT12.this.Type == 0) {
                            int tag = (Integer)(holder.tv1.getTag());
                            // Rows 0 to 20 go to DTMF code slots at base 45056, indexed by row;
                            // rows above 21 write MDC1200 field 1, and the hidden-field row 21
                            // writes no buffer.
                            if (tag <= 20){
                                DTMF.set_gt12_dtmf(45056, tag , charSequence.toString());
                            }else if (tag > 21){
                                DTMF.set_gt12_mdc1200(1, charSequence.toString());
                            }
                            // The bean keeps edit1's text for every row, including row 21, so a
                            // later rebind shows what was typed.
                            DataByteBean bean = dataList.get((Integer)(holder.tv1.getTag()));
                            bean.setByte01(charSequence.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                    {
                    }
                });

                holder.edit2.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                    {
                        if (DialogDtmfGT12.this.Type == 0) {
                            int tag = (Integer)(holder.tv1.getTag());
                            // Rows 1 to 20 map to name slots 0 to 19 at base 45392, e.g. row 5
                            // writes slot 4; row 0 and rows above 20 only update the bean.
                            if(tag >= 1 && tag <= 20 ){
                                DTMF.set_gt12_dtmf_name(45392, tag - 1 , charSequence.toString());
                            }
                            DataByteBean bean = dataList.get((Integer)(holder.tv1.getTag()));
                            bean.setByte02(charSequence.toString());
                        }
                    }

                    public void afterTextChanged(Editable s)
                    {
                    }

                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                    {
                    }
                });

                holder.edit3.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                    {
                        if (DialogDtmfGT12.this.Type == 0) {
                            int tag = (Integer)(holder.tv1.getTag());
                            // edit3 is stored only for row 21, as MDC1200 field 0, and shares
                            // byte01 with edit1.
                            if (tag == 21) {
                                DTMF.set_gt12_mdc1200(0, charSequence.toString());
                                DataByteBean bean = dataList.get((Integer)(holder.tv1.getTag()));
                                bean.setByte01(charSequence.toString());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                    {
                    }
                });

                holder.edit4.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                    {
                        // Empty text, text not starting with a digit and text that is not a
                        // number, such as "9..", are ignored, so partial typing is not stored.
                        if ((DialogDtmfGT12.this.Type == 1) && (!TextUtils.isEmpty(charSequence))) {
                            // Double.valueOf also accepts forms such as "1e2", which gives 100.0
                            // and passes the range check below.
                            if (Character.isDigit(charSequence.charAt(0) )) {
                                Double d;
                                try {
                                    d = Double.valueOf(charSequence.toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Both bounds are inclusive; "59.9" or "108" leave the buffer and
                                // the bean unchanged.
                                if ((d>=60.0) && (d<=107.9)) {
                                    // The value is turned into tenths by rounding d * 10: "98.5"
                                    // gives 985 = 0x03D9, stored as "D903", and "98.50" also
                                    // gives 985.
                                    Integer i = (int) java.lang.Math.round(d * 10);
                                    String freqHex = Integer.toHexString((i));
                                    // Pads to four hex digits so the swap has two full bytes: 60.0
                                    // gives 600 = "258", padded to "0258" and stored as "5802".
                                    while(freqHex.length()<4)
                                        freqHex = "0"+freqHex;
                                    // swap to low byte first
                                    freqHex = freqHex.substring(2, 4)+freqHex.substring(0,2);
                                    // The row index is the slot, so each list row writes its own
                                    // entry.
                                    DTMF.set_gt12_radio_freq((Integer)(holder.tv1.getTag()), freqHex);
                                    DataByteBean bean = dataList.get((Integer)(holder.tv1.getTag()));
                                    bean.setByte01(charSequence.toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                    {
                    }
                });
                // Stored on the view so the else branch can recover the holder when the view is
                // recycled.
                convertView.setTag(holder);
                // The tag must be set before the setText calls at the end, because those calls
                // fire the watchers, which read this tag.
                holder.tv1.setTag(Integer.valueOf(position));
            } else {
                holder = (ViewHolder)convertView.getTag();
                // A recycled view gets its new position here, so its existing watchers now write
                // to this row.
                holder.tv1.setTag(Integer.valueOf(position));
            }

            // Filters are set before the texts below, and setText passes text through them, so a
            // stored value longer than the limit is shown cut and the watcher receives the cut
            // text.
            if (DialogDtmfGT12.this.Type == 0) {
                holder.linearlayout4.setVisibility(View.GONE);
                if (position == 0){
                    holder.linearlayout1.setVisibility(View.VISIBLE);
                    holder.linearlayout2.setVisibility(View.GONE);
                    holder.linearlayout3.setVisibility(View.GONE);
                    holder.edit1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
                }else if ((position >= 1) && (position <= 20)){
                    holder.linearlayout1.setVisibility(View.VISIBLE);
                    holder.linearlayout2.setVisibility(View.VISIBLE);
                    holder.linearlayout3.setVisibility(View.GONE);
                    holder.edit1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
                    holder.edit2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
                }else if (position == 21) {
                    // Row 21 shows only edit3; edit1's filters are cleared so a limit left from
                    // the view's previous row does not apply.
                    holder.edit1.setFilters(new InputFilter[0]);
                    holder.linearlayout1.setVisibility(View.GONE);
                    holder.linearlayout2.setVisibility(View.GONE);
                    holder.linearlayout3.setVisibility(View.VISIBLE);
                }else{
                    holder.linearlayout1.setVisibility(View.VISIBLE);
                    holder.linearlayout2.setVisibility(View.GONE);
                    holder.linearlayout3.setVisibility(View.GONE);
                    holder.edit1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
                }
            }else if (DialogDtmfGT12.this.Type == 1) {
                holder.linearlayout1.setVisibility(View.GONE);
                holder.linearlayout2.setVisibility(View.GONE);
                holder.linearlayout3.setVisibility(View.GONE);
                // Row 16 hides the frequency field, but setText below still fires its watcher with
                // the bean's text.
                if (position == 16) {
                    holder.linearlayout4.setVisibility(View.GONE);
                }else{
                    holder.linearlayout4.setVisibility(View.VISIBLE);
                }
            }
            // These setText calls fire the watchers, so binding a row writes its bean values back
            // to the buffers and beans; edit3 and edit4 show the same byte01 text as edit1.
            holder.tv1.setText(dataList.get((Integer)(holder.tv1.getTag())).getByte00());
            holder.edit1.setText(dataList.get((Integer)(holder.tv1.getTag())).getByte01());
            holder.edit2.setText(dataList.get((Integer)(holder.tv1.getTag())).getByte02());
            holder.edit3.setText(dataList.get((Integer)(holder.tv1.getTag())).getByte01());
            holder.edit4.setText(dataList.get((Integer)(holder.tv1.getTag())).getByte01());
            return convertView;
        }

    }
}
