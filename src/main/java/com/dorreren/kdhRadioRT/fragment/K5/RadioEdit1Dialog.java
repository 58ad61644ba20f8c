/*
 * Shows a centered, dimmed dialog whose list lets the user edit fields of radio channel data, with
 * one row per RadioEdit1 item. Each item's int[] type picks the row's editor through type[1]. With
 * type[0], type[2] and type[3] it also gives the channel record, byte offset and length that
 * RadioEditByte writes the text to as the user types. Typed text is kept per item in the adapter,
 * so recycled rows show what was typed rather than the item's stored text. Constructing the dialog
 * already shows it; back-button and item clicks go to listeners set afterwards.
 */
package com.dorreren.kdhRadioRT.fragment.K5;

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

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义对话框【显示列表】
 *
 */
public class RadioEdit1Dialog extends AlertDialog {

    private Activity activity;
    private LinearLayout btnBack;
    private ListView lvDialog;
    private MyAdap myAdap;
    private List<RadioEdit1> dataList;

    public RadioEdit1Dialog(Context context, List<RadioEdit1> dataList) {
        super(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.dataList = dataList;
        // init() calls show(), so building the dialog displays it at once; callers set listeners
        // after construction, and the null checks in the click handlers cover the time before
        // that.
        init();
    }

    private void init() {
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // it is first created during show; setting the content afterwards keeps the custom layout
        // in place.
        show();
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setContentView(R.layout.dialog_id_dtmf);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division rounds the width down to a multiple of 5, e.g. 1081 px becomes 1081/5*5
        // = 1080, so the dialog spans nearly the full screen width.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels/5*5;
        // Four fifths of the screen height, e.g. 2400/5*4 = 1920 px.
        lp.height = activity.getResources().getDisplayMetrics().heightPixels/5*4;
        lp.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  //背景变暗
        window.setAttributes(lp);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no focusable view;
        // clearing it lets the EditText rows in the list bring up the soft keyboard.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许弹出软键盘
        this.cancel();
        btnBack = window.findViewById(R.id.dialog_edit_name_btn_back);
        lvDialog = window.findViewById(R.id.dialog_edit_name_listview);
        myAdap = new MyAdap(activity);
        // The adapter reads the shared dataList directly, so changes to that list appear after
        // notifyDataSetChanged.
        lvDialog.setAdapter(myAdap);
        // itemClickListener is already set here because field initializers run before the
        // constructor body.
        lvDialog.setOnItemClickListener(itemClickListener);
        initEvent();
        myAdap.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 监听事件
     */
    private void initEvent() {
        // The back button does not dismiss the dialog itself; closing it is left to the registered
        // listener.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnOnelickListener != null) {
                    BtnOnelickListener.onOneClick();
                }
            }
        });
    }

    /**
     * Null until setBtnOnelickListener is called; clicks before that do nothing.
     */
    private onBtnOnelickListener BtnOnelickListener;

    /**
     * 监听器(按钮)
     */
    public interface onBtnOnelickListener {
        /**
         * 一号按钮
         */
        void onOneClick();
    }

    /**
     * 按钮点击
     */
    public void setBtnOnelickListener(onBtnOnelickListener listener) {
        this.BtnOnelickListener = listener;
    }


    /**
     * Adapter over dataList; a row's position lives in the tag of its title view, which the
     * TextWatchers read to know which item a change belongs to.
     */
    private class MyAdap extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Holds the text typed into each item's editor, keyed by object identity, so two items
         * that compare equal still keep separate text and a recycled row restores the right one.
         */
        private Map<RadioEdit1, CharSequence> editTexts = new IdentityHashMap<RadioEdit1, CharSequence>();

        /**
         * Returns the typed text when the item has any in editTexts, else the item's own
         * getEText(); an item edited to "" keeps "" because only null falls back.
         */
        private CharSequence textOf(int position) {
            RadioEdit1 item = dataList.get(position);
            CharSequence text = editTexts.get(item);
            return text != null ? text : item.getEText();
        }

        public MyAdap(Context context) {
            this.mInflater = LayoutInflater.from(context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return dataList.size();//list数据数量
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);//返回列表对应position的对象
        }

        @Override
        public long getItemId(int position) {
            return position;//返回列表对应position  id
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            //加载一行对应的布局
            if (convertView == null) {
                // Watchers are attached only when a row view is first inflated; a recycled view
                // keeps them, so they must look up the position at change time rather than capture
                // this call's position.
                convertView = mInflater.inflate(R.layout.listview_edit_1, null);
                //holder把控件承载起来，还可以以标签的形式附属于代表该行的View实例（convertView）
                holder = new ViewHolder();
                holder.tv1 = convertView.findViewById(R.id.lv_edit_title);
                holder.edit0 = convertView.findViewById(R.id.lv_edit_0);
                holder.linearLayout0 = convertView.findViewById(R.id.linearLayout_edit_0);
                holder.edit0.addTextChangedListener(new TextWatcher() {          //注册事件
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int lengthBefore) {
                        int position = (Integer) holder.tv1.getTag();
                        int[] type=dataList.get(position).getType();
                        // The change is ignored unless type has at least four entries and type[1]
                        // is 0, which stops edit0 from writing when the row shows the default
                        // layout.
                        if(type.length>=4){
                            if(type[1]==0) {
                                editTexts.put(dataList.get(position), s.toString());
                                // Writes into the channel record on every keystroke, not only when
                                // the dialog closes.
                                RadioEditByte.setDTMFs(type[0],type[2],type[3],s.toString());
                            }
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.edit1 = convertView.findViewById(R.id.lv_edit_1);
                holder.linearLayout1 = convertView.findViewById(R.id.linearLayout_edit_1);
                // Same as the DTMF watcher but for type[1] == 1, storing the text as one ASCII
                // byte per character.
                holder.edit1.addTextChangedListener(new TextWatcher() {          //注册事件
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int lengthBefore) {
                        int position = (Integer) holder.tv1.getTag();
                        int[] type=dataList.get(position).getType();
                        if(type.length>=4){
                            if(type[1]==1) {
                                editTexts.put(dataList.get(position), s.toString());
                                RadioEditByte.setAZAscii(type[0],type[2],type[3],s.toString());
                            }
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.edit2 = convertView.findViewById(R.id.lv_edit_2);
                holder.linearLayout2 = convertView.findViewById(R.id.linearLayout_edit_2);
                // For type[1] == 2; setFMFreq ignores partial input such as "9" that is not a
                // number from 65.0 to 108.0, so the stored bytes keep the last valid frequency
                // while the user types.
                holder.edit2.addTextChangedListener(new TextWatcher() {          //注册事件
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int lengthBefore) {
                        int position = (Integer) holder.tv1.getTag();
                        int[] type=dataList.get(position).getType();
                        if(type.length>=4){
                            if(type[1]==2) {
                                editTexts.put(dataList.get(position), s.toString());
                                RadioEditByte.setFMFreq(type[0],type[2],type[3],s.toString());
                            }
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // edit3 gets no TextWatcher, so text typed there is neither kept in editTexts nor
                // written to channel data.
                holder.edit3 = convertView.findViewById(R.id.lv_edit_3);
                holder.linearLayout3 = convertView.findViewById(R.id.linearLayout_edit_3);
                convertView.setTag(holder);
                // The tag is set before the setText calls below because setText fires
                // onTextChanged, and the watchers must already see this row's position.
                holder.tv1.setTag(position);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled view gets its new position before its text is replaced, so the
                // setText below is credited to the new item, not the one it showed before.
                holder.tv1.setTag(position);
            }
            //为holder里的控件赋上相应的值。
            //每次setTag()到的控件在getView()是会被引用的，系统会将之前缓存的控件以参数的形式传入

            int[] type=dataList.get((Integer) holder.tv1.getTag()).getType();
            // getView does not check type.length, so every item's type needs at least four entries
            // or these reads throw; type[3] is the maximum character count for the editors.
            int i2=type[3];//长度到处用
            switch (type[1]) {
                case 0:         //DTMF编辑类型
                    holder.linearLayout0.setVisibility(View.VISIBLE);
                    holder.linearLayout1.setVisibility(View.GONE);
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.linearLayout3.setVisibility(View.GONE);
                    holder.edit0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i2)});   //限制长度
                    // setText triggers edit0's watcher, which stores the same text again and
                    // rewrites the DTMF bytes, so merely showing a row writes its current text
                    // back to the channel record.
                    holder.edit0.setText(textOf((Integer) holder.tv1.getTag()));   //设置数据
                    break;
                case 1:         //字母编辑类型
                    holder.linearLayout0.setVisibility(View.GONE);
                    holder.linearLayout1.setVisibility(View.VISIBLE);
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.linearLayout3.setVisibility(View.GONE);
                    holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i2)});
                    holder.edit1.setText(textOf((Integer) holder.tv1.getTag()));
                    break;
                case 2:         //数字（小数）编辑类型
                    holder.linearLayout0.setVisibility(View.GONE);
                    holder.linearLayout1.setVisibility(View.GONE);
                    holder.linearLayout2.setVisibility(View.VISIBLE);
                    holder.linearLayout3.setVisibility(View.GONE);
                    // Fixed limit of 5 characters, enough for a value such as "108.0"; type[3] is
                    // not used for this kind.
                    holder.edit2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    holder.edit2.setText(textOf((Integer) holder.tv1.getTag()));
                    break;
                case 3:
                    holder.linearLayout0.setVisibility(View.GONE);
                    holder.linearLayout1.setVisibility(View.GONE);
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.linearLayout3.setVisibility(View.VISIBLE);
                    holder.edit3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i2)});
                    // Reads getEText() every time, so a row that scrolls away and back shows the
                    // stored text again.
                    holder.edit3.setText(dataList.get((Integer) holder.tv1.getTag()).getEText());
                    break;
                // Unknown kinds show the DTMF editor, but its watcher ignores them because type[1]
                // is not 0, so their edits are neither saved nor written.
                default:
                    holder.linearLayout0.setVisibility(View.VISIBLE);
                    holder.linearLayout1.setVisibility(View.GONE);
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.linearLayout3.setVisibility(View.GONE);
                    holder.edit0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i2)});
                    holder.edit0.setText(dataList.get((Integer) holder.tv1.getTag()).getEText());
                    break;
            }
            // The title comes from the same position tag as the editor text.
            holder.tv1.setText(dataList.get((Integer) holder.tv1.getTag()).getTitle());
            return convertView;
        }
    }

    /**
     * Item点击
     */
    public void setOnListViewDialogListener(onListViewDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 列表对话框监听(itemClick)
     */
    public interface onListViewDialogListener {
        /**
         * 点击事件
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Null until setOnListViewDialogListener is called; the itemClickListener below forwards
     * clicks only when it is set.
     */
    private onListViewDialogListener listener;
    //列表点击事件
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        }
    };

    /**
     * Caches one row's views and is stored as the row view's tag, so recycled rows skip the
     * findViewById calls.
     */
    private final class ViewHolder {
        private TextView tv1;
        private EditText edit0;
        private EditText edit1;
        private EditText edit2;
        private EditText edit3;
        private LinearLayout linearLayout0,linearLayout1,linearLayout2,linearLayout3;
    }
}
