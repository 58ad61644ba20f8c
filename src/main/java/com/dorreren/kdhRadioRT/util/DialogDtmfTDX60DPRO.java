/*
 * Shows a dimmed, centered list dialog for editing DataByteBean rows in one of two layouts and
 * writes each edit through IdCodeUtil. The constructor copies the caller's rows and mode, and init
 * lays out the window, attaches MyAdap to the ListView and hooks the back button and row taps to
 * optional listeners. Each row has two EditTexts whose TextWatchers take the row index from the
 * title view's tag. Mode 0 writes 5-character codes from edit1 and keeps edit2 only in the bean,
 * while any other mode writes a 3-character id and a name. Edits also update the bean objects
 * shared with the caller.
 */
package com.dorreren.kdhRadioRT.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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

public class DialogDtmfTDX60DPRO extends AlertDialog {

    public interface onBtnOnelickListener {
        void onOneClick();
    }

    public interface onListViewDialogListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private Activity activity;
    private LinearLayout btnBack;
    private ListView lvDialog;
    private onBtnOnelickListener BtnOnelickListener;
    private onListViewDialogListener listener;
    private DialogDtmfTDX60DPRO.MyAdap myAdap;
    /**
     * addAll copies references, so this list holds the caller's bean objects and
     * setByte01/setByte02 changes are visible to the caller.
     */
    private ArrayList<DataByteBean> dataList;
    /**
     * Only 0 is tested for; any other value selects the id-and-name layout and writes.
     */
    private int Type = 0;

    /**
     * context must be an Activity for the cast; paramInt1 is not used by init, and type
     * is the mode.
     */
    public DialogDtmfTDX60DPRO(Context context, int paramInt1, ArrayList<DataByteBean> list, int type) {
        super(context);
        this.activity = ((Activity) context);
        this.dataList = new ArrayList<>();
        this.dataList.clear();
        this.dataList.addAll(list);
        this.Type = type;
        init(paramInt1);
    }

    /**
     * Same window setup as a list dialog but with the dialog_id_dtmf content; a 1920 px screen
     * height gives 1920/5*4 = 1536 px.
     */
    private void init(int paramInt) {
        super.show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_id_dtmf);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (activity.getResources().getDisplayMetrics().widthPixels / 5 * 5);
        lp.height = (activity.getResources().getDisplayMetrics().heightPixels / 5 * 4);
        lp.dimAmount = 0.5F;
        // FLAG_DIM_BEHIND dims behind at dimAmount 0.5, and clearing FLAG_ALT_FOCUSABLE_IM
        // allows the keyboard for the EditTexts.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        super.cancel();
        this.btnBack = window.findViewById(R.id.dialog_edit_name_btn_back);
        this.lvDialog = window.findViewById(R.id.dialog_edit_name_listview);
        this.myAdap = new DialogDtmfTDX60DPRO.MyAdap(activity);
        // The adapter reads dataList, which the constructor filled before init ran.
        this.lvDialog.setAdapter(myAdap);
        this.lvDialog.setOnItemClickListener(itemClickListener);
        initEvent();
        this.myAdap.notifyDataSetChanged();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initEvent() {
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (DialogDtmfTDX60DPRO.this.BtnOnelickListener != null)
                    DialogDtmfTDX60DPRO.this.BtnOnelickListener.onOneClick();
            }
        });
    }

    /**
     * Forwards row taps only when a listener is set; earlier taps are dropped.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            if (DialogDtmfTDX60DPRO.this.listener != null)
                DialogDtmfTDX60DPRO.this.listener.onItemClick(adapterView, view, position, id);
        }
    };

    /**
     * Read when the back button is clicked, so it may be set after construction.
     */
    public void setBtnOnelickListener(onBtnOnelickListener listener) {
        this.BtnOnelickListener = listener;
    }

    public void setOnListViewDialogListener(onListViewDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views; tv1's tag carries the row position used by both watchers.
     */
    private final class ViewHolder {
        private TextView tv1;
        private EditText edit1;
        private EditText edit2;
        private LinearLayout linearLayout1;
        private LinearLayout linearLayout2;
    }

    private class MyAdap extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdap(Context context) {
            mInflater = LayoutInflater.from(context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row's holder or builds one with watchers, re-tags tv1, sets limits and
         * visibility by mode, then fills both fields from the bean.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DialogDtmfTDX60DPRO.ViewHolder holder;

            // Watchers are added only on first inflation; recycled views keep them and follow the
            // current row through tv1's tag.
            if (convertView == null) {
                holder = new DialogDtmfTDX60DPRO.ViewHolder();
                convertView = mInflater.inflate(R.layout.listview_edit_new, null);
                holder.tv1 = convertView.findViewById(R.id.lv_edit_title);
                holder.edit1 = convertView.findViewById(R.id.lv_edit_1);
                holder.edit2 = convertView.findViewById(R.id.lv_edit_2);
                holder.linearLayout1 = convertView.findViewById(R.id.linearLayout_edit_1);
                holder.linearLayout2 = convertView.findViewById(R.id.linearLayout_edit_2);

                holder.edit1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Read at change time, so a recycled view writes to the row it currently
                        // shows.
                        int position = (Integer) holder.tv1.getTag();
                        if (DialogDtmfTDX60DPRO.this.Type == 0) {
                            // Row 0 writes the single entry at 0xa000; rows 1 and up write entries
                            // at 0xa020 indexed from 0, e.g. row 3 writes index 2.
                            if (position == 0) {
                                IdCodeUtil.set_dtmf_5(0xa000, 0, charSequence.toString());
                            } else {
                                IdCodeUtil.set_dtmf_5(0xa020, position - 1, charSequence.toString());
                            }
                            DataByteBean bean = dataList.get((Integer) holder.tv1.getTag());
                            bean.setByte01(charSequence.toString());
                        } else {
                            // Any non-zero mode writes the id to the slot equal to the row, e.g.
                            // row 3 writes slot 3 at base 45056.
                            IdCodeUtil.set_id_code_id(45056, position, charSequence.toString());
                            DataByteBean bean = dataList.get((Integer) holder.tv1.getTag());
                            bean.setByte01(charSequence.toString());
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.edit2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        int position = (Integer) holder.tv1.getTag();
                        // In mode 0 the second field is hidden, and its text is kept only in the
                        // bean.
                        if (DialogDtmfTDX60DPRO.this.Type == 0) {
                            DataByteBean bean = dataList.get((Integer) holder.tv1.getTag());
                            bean.setByte02(charSequence.toString());
                        } else {
                            // The name slot uses the row index directly, so row 0 writes slot 0 at
                            // base 45120.
                            IdCodeUtil.set_id_code_name_10(45120, position, charSequence.toString());
                            DataByteBean bean = dataList.get((Integer) holder.tv1.getTag());
                            bean.setByte02(charSequence.toString());
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                convertView.setTag(holder);
                // Set before the setText calls at the end, which fire the watchers that read this
                // tag.
                holder.tv1.setTag(Integer.valueOf(position));
            } else {
                holder = (DialogDtmfTDX60DPRO.ViewHolder) convertView.getTag();
                // A recycled view takes its new position here, so its watchers now write to this
                // row.
                holder.tv1.setTag(Integer.valueOf(position));
            }

            // Filters are set before the texts below, so stored values are passed through these
            // limits when shown and the watchers receive the limited text.
            if (DialogDtmfTDX60DPRO.this.Type == 0) {
                holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                holder.linearLayout2.setVisibility(View.GONE);
            } else {
                holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                holder.linearLayout2.setVisibility(View.VISIBLE);
            }
            // The name limit is applied in both modes, before edit2's text is set.
            LengthFilterUtil.setChineseLimit(holder.edit2, 12);
            // These setText calls fire the watchers, so binding a row writes its bean values back
            // through IdCodeUtil and into the beans.
            holder.tv1.setText(dataList.get((Integer) holder.tv1.getTag()).getByte00());
            holder.edit1.setText(dataList.get((Integer) holder.tv1.getTag()).getByte01());
            holder.edit2.setText(dataList.get((Integer) holder.tv1.getTag()).getByte02());
            return convertView;
        }
    }
}
