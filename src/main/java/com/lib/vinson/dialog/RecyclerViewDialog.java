/*
 * Builds a bottom sheet entirely in code. The constructor briefly shows the dialog, replaces its
 * window content with a padded vertical stack, then hides it again. The stack holds a rounded card
 * (title, divider, RecyclerView) and a separate cancel card. The RecyclerView's adapter is an
 * inner class that forwards count, creation, binding and taps to the dialog's abstract methods, so
 * subclasses supply cells as an adapter would.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.R;
import com.lib.vinson.adapter.RVBaseAdap;

/**
 * Bottom sheet with an optional title, a RecyclerView of cells, an optional divider and a cancel
 * button. Subclasses supply the cells through the abstract methods; a tap on a cell reaches
 * onItemClick. The views exist right after construction, so the setters can be called before
 * show().
 */
public abstract class RecyclerViewDialog<VH extends RecyclerView.ViewHolder> extends AlertDialog {
    private final Context mContext;
    private TextView tvTitle;
    private RecyclerView rvContent;
    private View vDivide;
    private TextView tvCancel;

    public RecyclerViewDialog(Context context) {
        super(context);
        mContext = context;
        setContentView();
    }

    /**
     * Shown once so the window exists for sizing, then cancelled; callers show it again later.
     */
    private void setContentView() {
        // AlertDialog installs its own layout during its first show, so content set on the window
        // before this call would be replaced.
        show();
        Window window = getWindow();
        window.setContentView(setContentLayout());
        // The window stays transparent so only the two rounded white cards show, with the parent
        // padding as the margin around them.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomEnterAndExit);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the display width in pixels, so the sheet spans the screen.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        cancel();
    }

    private View setContentLayout() {
        LinearLayout parent = new LinearLayout(mContext);
        parent.setOrientation(LinearLayout.VERTICAL);
        // These paddings and margins are raw pixels, not dp, so they look smaller on denser
        // screens.
        parent.setPadding(24, 24, 24, 24);

        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.bg_white_r10);

        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setPadding(24, 24, 24, 24);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(View.GONE);

        rvContent = new RecyclerView(mContext);
        // No layout manager is set here, and a RecyclerView lays out no cells without one, so
        // setGridLayoutManager must be called before the dialog is shown.
        rvContent.setAdapter(new MyAdapter());

        vDivide = new View(mContext);
        vDivide.setBackgroundColor(Color.parseColor("#dddddd"));
        vDivide.setVisibility(View.GONE);

        container.addView(tvTitle);
        container.addView(vDivide, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        container.addView(rvContent);

        tvCancel = new TextView(mContext);
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCancel.setPadding(24, 24, 24, 24);
        tvCancel.setBackgroundResource(R.drawable.bg_white_r10);
        tvCancel.setText(mContext.getString(R.string.cancel));
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cLayoutParams.topMargin = 24;

        parent.addView(container);
        parent.addView(tvCancel, cLayoutParams);
        return parent;
    }

    public void setGridLayoutManager(int spanCount, int orientation) {
        rvContent.setLayoutManager(new GridLayoutManager(mContext, spanCount, orientation, false));
    }

    /**
     * Any text, even an empty string, makes the title row visible with its padding.
     */
    public void setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the line between the title and the cells.
     */
    public void showDivide() {
        vDivide.setVisibility(View.VISIBLE);
    }

    public void setCancleText(String text) {
        tvCancel.setText(text);
    }

    /**
     * @param color a colour value, not a resource id
     */
    public void setCancleColor(int color) {
        tvCancel.setTextColor(color);
    }

    /**
     * MyAdapter forwards to these three methods; onBindHolder receives positions from 0 to
     * getCount() - 1.
     */
    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract int getCount();

    public abstract void onBindHolder(VH holder, int position);

    /**
     * Does nothing by default and does not dismiss the sheet; the position comes from
     * getAdapterPosition, so it is -1 for a holder no longer in the adapter.
     */
    public void onItemClick(View v, int position) {
    }

    /**
     * Forwards every adapter call to the dialog's abstract methods.
     */
    private class MyAdapter extends RVBaseAdap<VH> {

        @Override
        public VH onCreateHolder(ViewGroup parent, int viewType) {
            // The qualified call is needed because the inner method has the same name and
            // signature, so an unqualified call would recurse into itself.
            return RecyclerViewDialog.this.onCreateHolder(parent, viewType);
        }

        @Override
        public int getCount() {
            return RecyclerViewDialog.this.getCount();
        }

        @Override
        public void onBindHolder(VH holder, int pos) {
            RecyclerViewDialog.this.onBindHolder(holder, pos);
        }

        @Override
        public void onItemClick(View v, int pos) {
            RecyclerViewDialog.this.onItemClick(v, pos);
        }
    }
}
