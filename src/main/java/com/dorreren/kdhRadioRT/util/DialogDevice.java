/*
 * Shows a centred, dimmed dialog holding a grid with one button per DataByteBean, each labelled
 * with getByte00(). The constructor copies the caller's list, shows the dialog, sizes the window,
 * hides it again and wires the views, so the caller must call show() afterwards. A click on a grid
 * item and a click on the back control are each passed to a listener the caller registers.
 * update() swaps in a new list and a new title and refreshes the grid through the shared dataList
 * field that the adapter reads.
 */
package com.dorreren.kdhRadioRT.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;

import java.util.ArrayList;

public class DialogDevice extends AlertDialog {
    private Activity activity;
    private LinearLayout btnBack;

    private GridView lvDialog;
    private TextView tvTitle;

    private MyAdap myAdap;
    private ArrayList<DataByteBean> dataList;


    /**
     * The context is cast to Activity, so passing any other Context throws here. The list is
     * copied, so later changes to the caller's list do not reach the grid until update() is
     * called.
     */
    public DialogDevice(Context context, int type, ArrayList<DataByteBean> list) {
        super(context);
        activity = (Activity) context;
        dataList = new ArrayList<>();
        dataList.addAll(list);
        init(type);
    }

    /**
     * The adapter reads the dataList field on every call, so assigning a new copy and then
     * notifying is enough to redraw the grid with the new items.
     */
    public void update(ArrayList<DataByteBean> list, String title) {
        tvTitle.setText(title);
        if (myAdap != null) {
            dataList = new ArrayList<>();
            dataList.addAll(list);
            myAdap.notifyDataSetChanged();
        }
    }

    private void init(int type) {
        // show() comes first so the dialog is created before its window content is replaced;
        // cancel() below hides it again, while the views stay reachable through the window.
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_device);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division rounds down before multiplying: a width of 1081 px becomes 1080, and a
        // height of 2340 px becomes 2340/5*4 = 1872.
        params.width = activity.getResources().getDisplayMetrics().widthPixels / 5 * 5;
        params.height = (activity.getResources().getDisplayMetrics().heightPixels) / 5 * 4;
        params.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        // Clearing this flag lets the dialog window take soft-keyboard focus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        cancel();
        btnBack = window.findViewById(R.id.dialog_device_back);
        tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setText("");
        lvDialog = window.findViewById(R.id.dialog_device_listview);
        btnBack.setVisibility(View.VISIBLE);


        myAdap = new MyAdap(activity);
        lvDialog.setAdapter(myAdap);
        // itemClickListener is a field initializer, so it has already been assigned when the
        // constructor reaches init().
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
                // Until setBtnOnelickListener is called, pressing back does nothing.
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

        /**
         * The row's position is stored in the text view's tag on both new and recycled views, so a
         * recycled button is always relabelled from the item at its current position.
         */
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gridview_btn, null);

                holder = new ViewHolder();
                holder.tv1 = convertView.findViewById(R.id.lv_btn);
                convertView.setTag(holder);
                holder.tv1.setTag(position);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.tv1.setTag(position);
            }
            //设置内容
            {
                holder.tv1.setText(dataList.get((Integer) holder.tv1.getTag()).getByte00());

            }
            return convertView;
        }

    }
}
