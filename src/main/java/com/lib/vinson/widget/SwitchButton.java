/*
 * Draws a pill-shaped on/off switch from a TextView. The rounded track is the background, and a
 * round white thumb is a compound drawable on the left when off or on the right when on, with the
 * label on the other side. The starting state, labels and track colours come from XML attributes,
 * and each click flips the state. Every draw rebuilds the shapes, text, padding, gravity and view
 * width from the current state and height.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lib.vinson.R;
import com.lib.vinson.myinterface.OnSwitchBtnChangeListener;

public class SwitchButton extends AppCompatTextView {
    private final Context context;
    private GradientDrawable thumbShape,trackShape;
    /**
     * thumbSpace is the pixel gap between thumb and track on each side; it sets both the thumb
     * size and the padding in onDraw.
     */
    private int thumbSpace = 10,trackSelColor,trackDefColor;
    private OnSwitchBtnChangeListener changeListener;
    private boolean checked;
    private String textOn,textOff;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI(attrs);
    }

    /**
     * Missing attributes fall back to unchecked, null labels and the two colour resources; the
     * text is forced white so it reads on either track colour.
     */
    private void initUI(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checked = ta.getBoolean(R.styleable.SwitchButton_checked,false);
        textOn = ta.getString(R.styleable.SwitchButton_textOn);
        textOff = ta.getString(R.styleable.SwitchButton_textOff);
        trackDefColor = ta.getColor(R.styleable.SwitchButton_trackDefColor, ContextCompat.getColor(context, R.color.textGrayColor));
        trackSelColor = ta.getColor(R.styleable.SwitchButton_trackSelColor, ContextCompat.getColor(context, R.color.sky_blue));
        ta.recycle();
        setTextColor(Color.WHITE);
        invalidate();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip first so the listener gets the new state; invalidate then redraws the
                // switch for that state.
                checked =!checked;
                if(changeListener!=null) changeListener.onSwitchBtnChange(v,checked);
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackShape= new GradientDrawable();
        trackShape.setShape(GradientDrawable.RECTANGLE);
        trackShape.setCornerRadius(getHeight()/2);
        thumbShape = new GradientDrawable();
        thumbShape.setShape(GradientDrawable.RECTANGLE);
        thumbShape.setCornerRadius(getHeight()/2);
        // Thumb diameter is height minus twice the gap, e.g. height 60 and gap 10 give a 40 px
        // circle.
        thumbShape.setSize(getHeight()-thumbSpace *2, getHeight()-thumbSpace *2);
        thumbShape.setColor(Color.WHITE);
        thumbShape.setBounds(0, 0, thumbShape.getMinimumWidth(), thumbShape.getMinimumHeight());
        if(checked){
            setCompoundDrawables(null,null, thumbShape,null);
            // The wide padding goes on the label side, e.g. (60-10)/2 = 25 px on the left when
            // checked, which keeps the text clear of the track's round end.
            setPadding((getHeight()- thumbSpace)/2, thumbSpace, thumbSpace, thumbSpace);
            setText(textOn);
            setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            trackShape.setColor(trackSelColor);
            setBackground(trackShape);
        }else{
            setCompoundDrawables(thumbShape,null,null,null);
            setPadding(thumbSpace, thumbSpace, (getHeight()- thumbSpace)/2, thumbSpace);
            setText(textOff);
            setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            trackShape.setColor(trackDefColor);
            setBackground(trackShape);
        }

        TextPaint paint = getPaint();
        paint.setTextSize(getTextSize());
        float textWidth = paint.measureText(getText().toString());
        // The thumb and ends get 7/4 of the height, with integer division, e.g. height 60 adds
        // 105, so a 50 px label gives 155, rounded by the +0.5.
        float viewWidth = textWidth+7*getHeight()/4;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) (viewWidth+0.5);
        setLayoutParams(params);
    }

    public void setChecked(boolean checked) {
        // Stores the inverse so that performClick flips it back to the requested value; the
        // listener therefore fires on every call, even when the state does not change.
        this.checked =!checked;
        performClick();
    }

    public boolean isChecked(){
        return checked;
    }

    public void setOnSwitchBtnChangeListener(OnSwitchBtnChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
