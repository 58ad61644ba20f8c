/*
 * Base for dialogs that show an optional title above a RecyclerView, sized to two thirds of the
 * screen width and half its height. A subclass supplies the row count, holder creation and
 * binding. The inner adapter forwards each of RVBaseAdap's callbacks to those methods, and
 * forwards item clicks to onItemClick, which does nothing unless overridden. The constructor
 * builds and hides the window, so callers show it and call notifyDatasChang after changing data.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.R;
import com.lib.vinson.adapter.RVBaseAdap;

/**
 * RecycleViewDialog
 */
public abstract class RecycleViewDialog<VH extends RecyclerView.ViewHolder> extends AlertDialog {
    private Context context;
    private MyAdapter mMyAdapter;
    private TextView tvTitle;
    private RecyclerView rvDialog;

    /**
     * 自带RecycleView的View
     *
     * @param context       上下文
     * @param title         标题声明了参数 就代表需要使用自带的RecycleView
     * @param layoutManager 如果使用自带的RecycleView 请声明一个LayoutManager
     */
    public RecycleViewDialog(Context context, String title, LinearLayoutManager layoutManager) {
        super(context);
        this.context = context;
        setContentView(title, layoutManager);
    }

    private void setContentView(String title, LinearLayoutManager layoutManager) {
        // show() runs before the layout is put on the window so the dialog's own creation cannot
        // replace it; cancel() then hides it.
        show();
        Window window = getWindow();
        window.setContentView(R.layout.dialog_recycle_view);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.setWindowAnimations(R.style.bottomEnterAndExit);
        WindowManager.LayoutParams params = window.getAttributes();
        // On a 1080x1920 display the window is 720 by 960 pixels; no gravity is set here.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        window.setAttributes(params);
        cancel();

        tvTitle = window.findViewById(R.id.tv_dialog_recycleview_title);
        rvDialog = window.findViewById(R.id.rv_dialog_recycleview);
        if (title == null || title.equals("") || title == "") {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        rvDialog.setLayoutManager(layoutManager);
        mMyAdapter = new MyAdapter();
        rvDialog.setAdapter(mMyAdapter);
    }

    /**
     * 获取列表长度
     */
    public abstract int getCount();

    /**
     * 获取ViewHolder
     */
    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * 设置viewholder的数据源
     *
     * @param holder
     * @param pos
     */
    public abstract void onBindHolder(VH holder, int pos);


    /**
     * 点击事件
     *
     * @param v
     * @param pos
     */
    public void onItemClick(View v, int pos) {

    }

    /**
     * getChildAt counts the child views currently attached to the RecyclerView, so the view passed
     * is the pos-th attached child and is null when there is none; pos itself goes through
     * unchanged.
     */
    public void performItemClick(int pos) {
        onItemClick(rvDialog.getChildAt(pos), pos);
    }

    public void notifyDatasChang() {
        mMyAdapter.notifyDatasChang();
    }

    public RecyclerView getRecyclerView() {
        return rvDialog;
    }

    /**
     * Replaces the transparent window background set during construction.
     */
    public void setWindowBg(int resId) {
        getWindow().setBackgroundDrawableResource(resId);
    }

    /**
     * Holds no data of its own; every call reads from the enclosing dialog, so the subclass's
     * methods are the single source of rows.
     */
    private class MyAdapter extends RVBaseAdap<VH> {

        @Override
        public VH onCreateHolder(ViewGroup parent, int viewType) {
            return RecycleViewDialog.this.onCreateHolder(parent, viewType);
        }

        @Override
        public int getCount() {
            return RecycleViewDialog.this.getCount();
        }

        @Override
        public void onBindHolder(VH holder, int pos) {
            RecycleViewDialog.this.onBindHolder(holder, pos);
        }

        @Override
        public void onItemClick(View v, int pos) {
            RecycleViewDialog.this.onItemClick(v, pos);
        }

    }

}
