/*
 * Keeps a checked flag and shows it through Android's drawable-state mechanism. setChecked and
 * toggle store the flag and refresh the state, and onCreateDrawableState adds state_checked when
 * the flag is set. Both child texts copy the parent's state, so their shared ColorStateList picks
 * the colour.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two stacked texts, a state mark and the label from android:text, coloured by the checked
 * state. Clicking does not toggle the state: only setChecked changes it, and clicks report this
 * view itself.
 */
public class DoubleTextView extends LinearLayout implements Checkable {
    /**
     * Shared by the colour selector and the merged drawable state, so both always refer to the
     * same attribute.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = ta.getText(0);
        ta.recycle();
        // checked: blue, not checked: grey
        ColorStateList colors = new ColorStateList(new int[][]{CHECKED_STATE, {}},
                new int[]{Color.parseColor("#1e88e5"), Color.GRAY});

        TextView tvMark = new TextView(context);
        tvMark.setText("●");
        tvMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tvMark.setTextColor(colors);
        tvMark.setGravity(Gravity.CENTER);
        // Without this the child keeps its own state, never sees state_checked and stays grey.
        tvMark.setDuplicateParentStateEnabled(true);
        addView(tvMark);

        TextView tvLabel = new TextView(context);
        tvLabel.setText(label);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLabel.setTextColor(colors);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setDuplicateParentStateEnabled(true);
        addView(tvLabel);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Rebuilds the drawable state through onCreateDrawableState; without it the colours would
        // keep showing the old state.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes state_checked into this
        // array and needs the room.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }
}
