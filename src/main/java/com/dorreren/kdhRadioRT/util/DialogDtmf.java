/*
 * Shows a centred, dimmed list dialog. Each DataByteBean row shows a title, an id field and a name
 * field. Edits are written at once both into the dialog's copy of the list and through IdCodeUtil,
 * using fixed base numbers and indexes derived from the row position. Position decides which
 * fields are active: below 50 only the id is editable, 50 to 59 both, and 60 and above only the
 * name, with the id hidden. As in DialogDevice, the constructor shows the dialog, sets it up and
 * hides it, so the caller must show() it and register listeners for item clicks and the back
 * control.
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

public class DialogDtmf extends AlertDialog {
    private Activity activity;
    private LinearLayout btnBack;
    private int Type = 0;
    private ListView lvDialog;
    private MyAdap myAdap;
    private ArrayList<DataByteBean> dataList;


    /**
     * The last argument must be stored before init() runs, because init() reads it to choose the
     * window height.
     */
    public DialogDtmf(Context context, int type, ArrayList<DataByteBean> list, int Type) {
        super(context);
        activity = (Activity) context;
        dataList = new ArrayList<>();
        dataList.clear();
        dataList.addAll(list);
        this.Type = Type;
        init(type);
    }

    private void init(int type) {
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_id_dtmf);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (activity.getResources().getDisplayMetrics().widthPixels) / 5 * 5;
        // Type 2 gives a shorter window: with a height of 2400 px that is 2400/5*2 = 960, against
        // 1920 for every other value.
        if (Type == 2) {
            params.height = (activity.getResources().getDisplayMetrics().heightPixels) / 5 * 2;
        } else {
            params.height = (activity.getResources().getDisplayMetrics().heightPixels) / 5 * 4;
        }
        params.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // cancel() hides the freshly built dialog; its views stay wired and can still be used
        // after a later show().
        cancel();
        btnBack = window.findViewById(R.id.dialog_edit_name_btn_back);
        lvDialog = window.findViewById(R.id.dialog_edit_name_listview);
        btnBack.setVisibility(View.VISIBLE);


        myAdap = new MyAdap(activity);
        lvDialog.setAdapter(myAdap);
        lvDialog.setOnItemClickListener(itemClickListener);
        initEvent();
        myAdap.notifyDataSetChanged();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    private void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnOnelickListener != null) {
                    BtnOnelickListener.onOneClick();
                }
            }
        });
    }

    private onBtnOnelickListener BtnOnelickListener;

    public void setBtnOnelickListener(onBtnOnelickListener listener) {
        this.BtnOnelickListener = listener;
    }

    public interface onBtnOnelickListener {
        void onOneClick();
    }

    private onBtnTwolickListener BtnTwolickListener;

    public void setBtnTwolickListener(onBtnTwolickListener listener) {
        this.BtnTwolickListener = listener;
    }

    public interface onBtnTwolickListener {
        void onTwoClick();
    }

    private onListViewDialogListener listener;

    public void setOnListViewDialogListener(onListViewDialogListener listener) {
        this.listener = listener;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        }

    };

    public interface onListViewDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final class ViewHolder {
        private TextView tv1;
        private EditText edit1;
        private EditText edit2;
    }

    private class MyAdap extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdap(Context context) {
            this.mInflater = LayoutInflater.from(context.getApplicationContext());
        }

        public int getCount() {
            return dataList.size();
        }

        public Object getItem(int position) {
            return dataList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_edit, null);

                holder = new ViewHolder();
                holder.tv1 = convertView.findViewById(R.id.lv_edit_title);
                holder.edit1=convertView.findViewById((R.id.lv_edit_id));
                holder.edit2=convertView.findViewById(R.id.lv_edit_name);
                // The watchers are attached once, when a row view is first inflated, and read the
                // position from tv1's tag each time they fire. A recycled row therefore writes to
                // whatever position it currently shows.
                ViewHolder hold=holder;
                holder.edit1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The id is stored under index = position. This also fires when getView
                        // calls setText on the field, so binding a row writes its stored id back
                        // through IdCodeUtil and into the list.
                        IdCodeUtil.set_id_code_id(45056, (Integer) hold.tv1.getTag(), s.toString());
                        dataList.get((Integer)hold.tv1.getTag()).setByte01(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                holder.edit2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Name edits are routed by position: 50 to 59 go to the 45248 table at
                        // index position-50, and 60 and up go to 45568 at position-60. For
                        // example, row 63 writes index 3. Rows below 50 are not written.
                        if((Integer) hold.tv1.getTag() >= 50 && (Integer) hold.tv1.getTag() < 60) {
                            IdCodeUtil.set_id_code_name(45248, ((Integer) hold.tv1.getTag() - 50), s.toString());
                            dataList.get((Integer) hold.tv1.getTag()).setByte02(s.toString());
                        }else if((Integer) hold.tv1.getTag() >= 60){
                            IdCodeUtil.set_id_code_name(45568, ((Integer) hold.tv1.getTag() - 60), s.toString());
                            dataList.get((Integer) hold.tv1.getTag()).setByte02(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // The id field accepts at most 6 characters.
                holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                holder.edit2.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
                holder.tv1.setTag(position);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // The tag is updated before the setText calls below, so the watchers they trigger
                // write to this row's new position rather than the old one.
                holder.tv1.setTag(position);
            }
            //设置内容
            if ((Integer) holder.tv1.getTag() >= 50) {
                holder.edit2.setEnabled(true);
            } else {
                holder.edit2.setEnabled(false);
            }
            // From position 60 the id field is hidden. Its watcher is still attached, so the
            // setText on it below still writes byte01 for that row.
            if ((Integer) holder.tv1.getTag() >= 60) {
                holder.edit1.setEnabled(false);
                holder.edit1.setVisibility(View.GONE);
            } else {
                holder.edit1.setEnabled(true);
                holder.edit1.setVisibility(View.VISIBLE);
            }
            LengthFilterUtil.setChineseLimit(holder.edit2, 12);
            holder.tv1.setText(dataList.get((Integer) holder.tv1.getTag()).getByte00());
            holder.edit1.setText(dataList.get((Integer) holder.tv1.getTag()).getByte01());
            holder.edit2.setText(dataList.get((Integer) holder.tv1.getTag()).getByte02());
            return convertView;
        }

    }
}
