/*
 * Shows a dialog anchored to the bottom of the screen, full screen width and half its height,
 * holding an optional title and a list of strings. The constructor builds the window at once.
 * setDataList or setAddDataList then fill the shared dataList, which the inner adapter reads for
 * its count, items and row text. Touches outside the list cancel the dialog, and a row tap goes to
 * the registered listener before the dialog is dismissed. An idle scroll whose last visible row is
 * the final item fires onScrollBottom so the caller can append the next page.
 */
package com.lib.vinson.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.vinson.R;
import com.lib.vinson.util.HolderUtil;

import java.util.ArrayList;

/**
 * Listview弹窗
 */
public class ListViewDialog extends AlertDialog {
    private Activity activity;
    private MyAdap myAdap;
    private onListViewDialogListener listener;
    private TextView tvTitle;
    private ListView lvDialog;
    private ArrayList<String> dataList;


    public ListViewDialog(Context context, String title) {
        super(context);
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        dataList = new ArrayList<>();
        setContentView(title);
    }


    private void setContentView(String title) {
        // show() comes first so the dialog's own creation has already run and cannot replace the
        // layout put on the window next; cancel() below hides it again, so construction leaves
        // nothing on screen.
        show();
        Window window = getWindow();
        window.setContentView(R.layout.dialog_listview);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomEnterAndExit);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        // On a 1080x1920 display this gives a window of 1080 by 960 pixels.
        params.height = activity.getResources().getDisplayMetrics().heightPixels / 2;
        window.setAttributes(params);
        cancel();

        tvTitle = window.findViewById(R.id.tv_dialog_listview_title);
        lvDialog = window.findViewById(R.id.lv_dialog_listview);
        if (title == null || title.equals("") || title == "") {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        myAdap = new MyAdap(activity);
        lvDialog.setAdapter(myAdap);
        lvDialog.setOnItemClickListener(itemClickListener);
        lvDialog.setOnScrollListener(pageLoadData);
    }


    //滑动到底部/页面刷新 的监听
    private AbsListView.OnScrollListener pageLoadData = new AbsListView.OnScrollListener() {
        // Index of the last visible row, refreshed on every onScroll call and read when scrolling
        // stops.
        private int visibleLastIndex;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int itemsLastIndex = myAdap.getCount() - 1;// 数据集最后一项的索引
            // Example: with 20 items, coming to rest with rows 12 to 19 visible makes
            // visibleLastIndex 12+8-1 = 19, equal to itemsLastIndex, so the bottom callback fires;
            // stopping anywhere higher does not.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                    visibleLastIndex == itemsLastIndex) {
                // 如果是自动加载,可以在这里放置异步加载数据的代码
                if (listener != null) {
                    listener.onScrollBottom();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };


	//是否点击外部，销毁对话框
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cancels when HolderUtil.isClickOutsideArea reports the event as outside the list; the
        // event is still handed to the superclass either way.
        boolean boo = HolderUtil.isClickOutsideArea(lvDialog, event);
        if (boo) {
            cancel();
        }
        return super.onTouchEvent(event);
    }


    //添加数据
    public void setAddDataList(ArrayList<String> dataList) {
        // Appends to the current rows without showing the dialog, unlike setDataList.
        this.dataList.addAll(dataList);
        myAdap.notifyDataSetChanged();
    }


    //设置数据
    public void setDataList(ArrayList<String> dataList) {
        // Replaces all rows and shows the dialog if it is hidden, which is how the dialog first
        // appears after construction.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        myAdap.notifyDataSetChanged();
        if (!isShowing()) {
            show();
        }
    }


    public TextView getTitle() {
        return tvTitle;
    }


    private class MyAdap extends BaseAdapter {
        private Context context;

        public MyAdap(Context context) {
            this.context = context;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Recycled rows are always TextViews created here, so the cast holds; the padding is
            // in raw pixels and the text size is 20sp.
            if (convertView == null) {
                tv = new TextView(context);
            } else {
                tv = (TextView) convertView;
            }
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(16, 16, 16, 16);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv.setText(dataList.get(position));
            return tv;
        }
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
            // Dismisses after every tap, whether or not a listener is set.
            dismiss();
        }
    };


    /**
     * 监听接口
     */
    public interface onListViewDialogListener {
        /**
         * 到达底部监听
         */
        void onScrollBottom();

        /**
         * Listview单击事件监听
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }


    public void setOnListViewDialogListener(onListViewDialogListener l) {
        listener = l;
    }


}
