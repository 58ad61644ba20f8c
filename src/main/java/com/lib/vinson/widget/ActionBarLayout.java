package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar with two TextViews that carry the literal ids 1 (back, which also shows the title
 * from android:text) and 2 (menu, labelled by android:hint, "⋮" if none is given).
 * setOnClickListener registers the listener on both and on the bar itself, so v.getId() tells
 * which one was tapped.
 */
public class ActionBarLayout extends RelativeLayout {
    private TextView tvBack;
    private TextView tvMenu;

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android.R.attr.text and android.R.attr.hint, in ascending order as obtainStyledAttributes needs
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = ta.getText(0);
        CharSequence menu = ta.getText(1);
        ta.recycle();
        // 12 dp in pixels, truncated by dp(): 31 px at density 2.625.
        int padding = dp(12);

        tvBack = new TextView(context);
        // Ids 1 and 2 are what getView and the click listener compare against.
        tvBack.setId(1);
        tvBack.setText(title);
        tvBack.setTextColor(Color.BLACK);
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvBack.setGravity(Gravity.CENTER_VERTICAL);
        tvBack.setPadding(padding, padding, padding, padding);
        tvBack.setCompoundDrawablePadding(padding / 2);
        tvBack.setCompoundDrawablesRelativeWithIntrinsicBounds(backArrow(), null, null, null);
        LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backLp.addRule(ALIGN_PARENT_START);
        backLp.addRule(CENTER_VERTICAL);
        addView(tvBack, backLp);

        tvMenu = new TextView(context);
        tvMenu.setId(2);
        tvMenu.setText(menu == null ? "⋮" : menu);
        // ColorStateList takes the first matching state set, and the empty set matches anything,
        // so it must stay last. A disabled menu shows light grey.
        tvMenu.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Color.LTGRAY, Color.BLACK}));
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setPadding(padding, padding, padding, padding);
        LayoutParams menuLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuLp.addRule(ALIGN_PARENT_END);
        menuLp.addRule(CENTER_VERTICAL);
        addView(tvMenu, menuLp);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A "<" chevron drawn as a path, 10 x 18 dp.
     */
    private ShapeDrawable backArrow() {
        Path path = new Path();
        // The path lives in a 10 x 18 unit box. PathShape scales it to the bounds from the
        // intrinsic size set below.
        path.moveTo(9, 1);
        path.lineTo(1, 9);
        path.lineTo(9, 17);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 10, 18));
        arrow.getPaint().setColor(Color.BLACK);
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        // The stroke width is in path units, so it scales with the shape.
        arrow.getPaint().setStrokeWidth(2);
        arrow.setIntrinsicWidth(dp(10));
        arrow.setIntrinsicHeight(dp(18));
        return arrow;
    }

    /**
     * The child with the given id: 1 is the back/title view, 2 the menu view.
     */
    public TextView getView(int id) {
        // Any other id gives null unless some descendant carries it.
        return (TextView) findViewById(id);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A tap on the bar outside both texts reports the bar's own id.
        super.setOnClickListener(l);
        tvBack.setOnClickListener(l);
        tvMenu.setOnClickListener(l);
    }
}
