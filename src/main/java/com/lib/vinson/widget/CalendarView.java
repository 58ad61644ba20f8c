/*
 * Shows one month as a seven-column grid: a row of weekday headings, then leading days of the
 * previous month, then the month's own days, then days of the next month that fill out the last
 * row. The constructor starts on the current month, and setMonth switches months by fixing the
 * first weekday and the day count. The inner adapter turns those two values into cell offsets,
 * both when binding cells and when mapping clicks. Days passed to setSignData get the selected
 * color and background, and other days get the default ones. Cells outside the month get the
 * dimmed style, and a click on a real day reports its day number to the listener.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.vinson.R;
import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.myinterface.OnCalendarViewListener;

import java.util.Calendar;
import java.util.List;

public class CalendarView extends GridView {


    private int calendarDefColor;
    private int calendarSelColor;
    private int disSignColor;

    /**
     * Holds a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, which lines up with
     * weekTitle starting on Sunday.
     */
    private int currentMonthFirstDayForWeek;//当前月份第一天为周几了
    private int currentMonthForDay;//当前月份总天数

    private final Context context;
    /**
     * Sunday-first headings; their count of 7 is also the offset where the day cells begin.
     */
    private String[] weekTitle=new String[]{"日","一","二","三","四","五","六"};
    private CalendarAdap calendarAdap;
    private int calendarSelBg;
    private int disSignBg;
    private int calendarDefBg;
    private int weekTitleColor;
    /**
     * Day numbers of the displayed month to highlight; null highlights nothing.
     */
    private List<Integer> signTimes;
    /**
     * Null until setMonth runs; after that it is the first day of the chosen month, used to count
     * back into the previous month.
     */
    private Calendar displayCalendar;


    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Colors fall back to library color resources, and backgrounds fall back to a transparent
        // resource, when the XML leaves an attribute unset.
        TypedArray states=context.obtainStyledAttributes(attrs, R.styleable.CalendarView);

        weekTitleColor=states.getColor(R.styleable.CalendarView_weekTitleColor,
                ContextCompat.getColor(context,R.color.water_blue));
        calendarDefColor=states.getColor(R.styleable.CalendarView_calendarDefColor,
                ContextCompat.getColor(context,R.color.text_def_gray));
        calendarSelColor=states.getColor(R.styleable.CalendarView_calendarSelColor,
                ContextCompat.getColor(context,R.color.water_blue));
        disSignColor=states.getColor(R.styleable.CalendarView_disSignColor,
                ContextCompat.getColor(context,R.color.textGrayColor));

        calendarDefBg=states.getResourceId(R.styleable.CalendarView_calendarDefBg,android.R.color.transparent);
        calendarSelBg=states.getResourceId(R.styleable.CalendarView_calendarSelBg,android.R.color.transparent);
        disSignBg=states.getResourceId(R.styleable.CalendarView_disSignBg,android.R.color.transparent);

        states.recycle();

        // Runs after the attributes are read; the adapter shows the current month until setMonth
        // is called.
        initUI();
    }
    /**
     * The list is kept by reference and checked with contains on each bind, so changes made to it
     * later show after the next refresh.
     */
    public void setSignData(List<Integer> signTimes){
        this.signTimes=signTimes;
        calendarAdap.notifyDataSetChanged();
    }
    /**
     * month is 1-based while Calendar.MONTH is 0-based, hence month-1. Setting the day to 1 first
     * makes DAY_OF_WEEK the weekday of the month's first day, and the clone keeps that date for
     * the previous-month cells.
     */
    public void setMonth(int year,int month){
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.DAY_OF_MONTH,1);


        currentMonthFirstDayForWeek=calendar.get(Calendar.DAY_OF_WEEK);
        currentMonthForDay=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        displayCalendar=(Calendar)calendar.clone();
        calendarAdap.notifyDataSetChanged();
    }

    private void initUI() {
        setNumColumns(7);
        setHorizontalSpacing(20);
        setVerticalSpacing(20);

        currentMonthForDay=getCurrentMonthForDay();
        currentMonthFirstDayForWeek=getCurrentMonthFirstDayForWeek();
        calendarAdap=new CalendarAdap();
        setAdapter(calendarAdap);
    }
    //当月份的天数
    public int getCurrentMonthForDay() {
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,1);
        // Rolling back one day from day 1 wraps within the same month to its last day, so the
        // result is the day count, e.g. 31 in a 31-day month.
        calendar.roll(Calendar.DAY_OF_MONTH,-1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    //当月第一天为周几了
    public int getCurrentMonthFirstDayForWeek() {
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    //指定月份的天数
    public int getMonthForDay(int month) {
        Calendar calendar=Calendar.getInstance();
        // Only the month changes; the year stays the current one.
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.roll(Calendar.DAY_OF_MONTH,-1);
        return  calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets the grid measure every row at full height instead of
        // scrolling, so it can sit inside a scrolling parent.
        int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }

    private class CalendarAdap extends BaseAdap<CalendarAdap.Holder> {

        @Override
        public void bindHolder(Holder holder, int position) {

            // Cells are square: the width minus six gaps between seven columns and minus the
            // horizontal padding, split seven ways. With width 720, spacing 20 and no padding that
            // is (720-120)/7 = 85.
            int itemItemWidth = (getWidth() - (getVerticalSpacing() * 6) - getPaddingStart() - getPaddingEnd()) / 7;
            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(itemItemWidth,itemItemWidth);
            holder.tvDay.setLayoutParams(layoutParams);

            if (position < 7){
                holder.tvDay.setText(weekTitle[position]);
                holder.tvDay.setTextColor(weekTitleColor);
            }

            // Day 1 comes after the seven headings and one cell for each weekday before it. A
            // month starting on Wednesday (4) gives 7+4-1 = 10, so positions 7 to 9 hold last
            // month's days.
            int startTimes=weekTitle.length + currentMonthFirstDayForWeek - 1;//开始日期
            int endTimes=startTimes+currentMonthForDay;


            //当前月天有效数字
            if (position>= startTimes && position< endTimes){
                int times=position-startTimes+1;
                holder.tvDay.setText(String.valueOf(times));
                if(signTimes != null && signTimes.contains(times)){
                    holder.tvDay.setTextColor(calendarSelColor);
                    holder.tvDay.setBackgroundResource(calendarSelBg);
                }else{
                    holder.tvDay.setTextColor(calendarDefColor);
                    holder.tvDay.setBackgroundResource(calendarDefBg);
                }
            }

            //上一个月无效数字
            if (position >= 7 && position< startTimes){
                // In that example, position 9 steps back 1 day from the 1st and lands on the
                // previous month's last day; position 7 steps back 3 days.
                Calendar calendar=displayCalendar!=null?(Calendar)displayCalendar.clone():Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH,1);
                // add, unlike roll, crosses into the previous month, so this yields the trailing
                // days of the month before, counted from the displayed month.
                calendar.add(Calendar.DAY_OF_MONTH,-(startTimes-position));
                holder.tvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                holder.tvDay.setTextColor(disSignColor);
                holder.tvDay.setBackgroundResource(disSignBg);
            }

            //下一个月无效数字
            if (position >= endTimes) {
                // Next-month cells are numbered from 1 upward after the last real day.
                holder.tvDay.setText(String.valueOf(position - endTimes + 1));
                holder.tvDay.setTextColor(disSignColor);
                holder.tvDay.setBackgroundResource(disSignBg);
            }

        }

        @Override
        public int getAdapCount() {
            // Headings plus leading cells plus days, rounded up to whole weeks. A 30-day month
            // starting Wednesday gives 40, and 40 % 7 = 5, so 2 padding cells make 42.
            int maxNum=currentMonthForDay + currentMonthFirstDayForWeek + weekTitle.length - 1;
            int cur=maxNum % 7;
            return   cur == 0 ? maxNum :maxNum + (7-cur);
        }

        @Override
        public Holder onCreateHolder() {
            TextView textView=new TextView(context);
            return new Holder(textView);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Repeats the offsets from bindHolder so that headings and out-of-month cells are
            // ignored; only real days reach the listener, as 1-based day numbers.
            int startTimes=weekTitle.length + currentMonthFirstDayForWeek - 1;//开始日期
            int endTimes=startTimes+currentMonthForDay;
            if(position< startTimes || position >= endTimes){
                return;
            }
            int times=position-startTimes+1;

            if (listener != null) {
                listener.onItemClick(parent,view,times);
            }
        }


        class Holder extends BaseAdap.Holder{
            private final TextView tvDay;

            Holder(View itemView) {
                super(itemView);
                // onCreateHolder always passes a TextView, so this cast holds for the holders it
                // makes.
                tvDay = (TextView)itemView;
                tvDay.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Read by the adapter's click handler; while it is null, clicks are dropped.
     */
    private OnCalendarViewListener listener;
    public void setOnCalendarViewListener(OnCalendarViewListener listener) {
        this.listener=listener;
    }
}
