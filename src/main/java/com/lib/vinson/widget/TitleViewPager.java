/*
 * Builds a tab bar of RadioButtons over a ViewPager of fragments, with an optional sliding
 * indicator bar. Callers chain addPager once per page, then the styling setters, then
 * setIndicator, and finally complete, which attaches the adapter. The tab at index i and fragList
 * entry i form one page. Checking a tab moves the pager and the indicator, and swiping the pager
 * checks the matching tab, so the two stay in sync through onCheckedChanged and onPageSelected.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lib.vinson.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Map;

public class TitleViewPager extends LinearLayout{
    /**
     * indicatorLen is one tab's share of the indicator width and is set only when setIndicator's
     * posted runnable runs; until then it is 0, so moves go to indicatorShort/2.
     */
    private int indicatorLen=0,indicatorShort;
    private RadioGroup rgNavTitle;
    private ViewPager viewPager;
    private View vIndicator;
    private ViewPagerAdap mAdapter;
    private FragmentManager mFM;
    private FragmentActivity mFA;
    private Fragment  mFragment;
    private ArrayList<Fragment> fragList = new ArrayList<>();
    private Context context;

    public TitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleViewPager(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.title_view_pager, this);
        rgNavTitle = findViewById(R.id.rg_navigation_title);
        viewPager = findViewById(R.id.view_pager);
        vIndicator = findViewById(R.id.v_indicator);
        rgNavTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps the checked button id to its child index; if no child has that id, pos
                // stays 0.
                int pos = 0;
                for(int j=0;j<radioGroup.getChildCount();j++){
                    if(radioGroup.getChildAt(j).getId()==i){
                        pos = j;
                        break;
                    }
                }
                viewPager.setCurrentItem(pos, true);
                // Centres the shortened bar under the tab, e.g. tab 2 of 300 px tabs with
                // indicatorShort 60 goes to 2*300+30 = 630.
                ObjectAnimator.ofFloat(vIndicator, "translationX", pos*indicatorLen+indicatorShort/2).start();
            }
        });
    }

    /**
     * 设置导航栏分隔
     */
    public TitleViewPager setNavigateDivide(int divide) {
        // Uses mFA, so this must be called after at least one addPager.
        rgNavTitle.setShowDividers(SHOW_DIVIDER_MIDDLE);
        rgNavTitle.setDividerDrawable(ContextCompat.getDrawable(mFA.getBaseContext(),divide));
        return this;
    }

    public TitleViewPager setNavigateBg(int bg) {
        rgNavTitle.setBackgroundResource(bg);
        return this;
    }

    public TitleViewPager setNavigateMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rgNavTitle.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        rgNavTitle.setLayoutParams(params);
        return this;
    }

    /**
     * Like the other per-button setters, this touches only the buttons already added;
     * setTextSize(int) treats the value as sp.
     */
    public TitleViewPager setNavTitleSize(int size) {
        for(int i = 0; i< rgNavTitle.getChildCount(); i++){
            RadioButton view = (RadioButton) rgNavTitle.getChildAt(i);
            view.setTextSize(size);
        }
        return this;
    }

    public TitleViewPager setNavTitlePadding(int left, int top, int right, int bottom) {
        for(int i = 0; i< rgNavTitle.getChildCount(); i++){
            RadioButton view = (RadioButton) rgNavTitle.getChildAt(i);
            view.setPadding(left, top, right, bottom);
        }
        return this;
    }

    /**
     * 获取指定按钮
     */
    public RadioButton getNavTitleView(int pos) {
        return (RadioButton) rgNavTitle.getChildAt(pos);
    }

    public TitleViewPager setNavBg(int uncheckedRes,int checkedRes
            ,int firstUncheckedRes,int firstCheckedRes
            ,int lastUncheckedRes,int lastCheckedRes) {
        if(uncheckedRes==-1)uncheckedRes = android.R.color.transparent;
        if(checkedRes==-1)checkedRes = android.R.color.transparent;
        // -1 means "not set": the first/last buttons then use the common backgrounds
        int firstUnchecked = firstUncheckedRes!=-1 ? firstUncheckedRes : android.R.color.transparent;
        int firstChecked = firstCheckedRes!=-1 ? firstCheckedRes : android.R.color.transparent;
        int lastUnchecked = lastUncheckedRes!=-1 ? lastUncheckedRes : android.R.color.transparent;
        int lastChecked = lastCheckedRes!=-1 ? lastCheckedRes : android.R.color.transparent;
        for(int i = 0; i< rgNavTitle.getChildCount(); i++){
            RadioButton r = null;
            StateListDrawable sld = null;
            if(i==0){
                // A first or last button gets its own drawable when either of its pair is given;
                // the other of the pair then becomes transparent, not the common resource.
                if(firstUncheckedRes!=-1 || firstCheckedRes!=-1){
                    r = (RadioButton) rgNavTitle.getChildAt(i);
                    sld = new StateListDrawable();
                    sld.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(context, firstChecked));
                    sld.addState(new int[]{}, ContextCompat.getDrawable(context, firstUnchecked));
                    r.setBackground(sld);
                    continue;
                }
            }else if(i==rgNavTitle.getChildCount()-1){
                if(lastUncheckedRes!=-1 || lastCheckedRes!=-1){
                    r = (RadioButton) rgNavTitle.getChildAt(i);
                    sld = new StateListDrawable();
                    sld.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(context, lastChecked));
                    sld.addState(new int[]{}, ContextCompat.getDrawable(context, lastUnchecked));
                    r.setBackground(sld);
                    continue;
                }
            }

            // Middle buttons, and a first or last button with neither of its own resources set,
            // use the common checked and unchecked backgrounds.
            r = (RadioButton) rgNavTitle.getChildAt(i);
            sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(context, checkedRes));
            sld.addState(new int[]{}, ContextCompat.getDrawable(context, uncheckedRes));
            r.setBackground(sld);
        }
        return this;
    }

    /**
     * 设置标题文字颜色
     * @param normalColor
     * @param checkedColor
     * @param bold
     */
    public TitleViewPager setNavTitle(int normalColor, int checkedColor, boolean bold) {
        // Both arguments are colour resource ids, not colour values; -1 picks the default
        // resources.
        if(normalColor==-1)normalColor = R.color.text_def_gray;
        if(checkedColor==-1)checkedColor = R.color.sky_blue;
        for(int i=0;i<rgNavTitle.getChildCount();i++){
            RadioButton r = (RadioButton) rgNavTitle.getChildAt(i);
            // The checked state comes first because ColorStateList uses the first matching entry,
            // and the empty state set matches everything.
            int[] colors = new int[]{  ContextCompat.getColor(context,checkedColor),  ContextCompat.getColor(context,normalColor)};
            int[][] states = new int[2][];
            states[0] = new int[]{ android.R.attr.state_checked };
            states[1] = new int[]{};
            ColorStateList colorList = new ColorStateList(states, colors);
            r.setTextColor(colorList);
            if(bold)r.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return this;
    }

    /**
     * bgColor is a colour value, unlike the resource ids taken by the other setters;
     * indicatorShort is the total px trimmed from the bar, half on each side.
     */
    public TitleViewPager setIndicator(int bgColor,int indicatorShort) {
        this.indicatorShort = indicatorShort;
        vIndicator.setVisibility(VISIBLE);
        vIndicator.setBackgroundColor(bgColor);
        // The tab count is read now, so every addPager must come before this call; a count of 0
        // would make the division below throw.
        final int portion = rgNavTitle.getChildCount();
        // Posting waits until the indicator has been laid out, so getWidth returns its real width.
        vIndicator.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams  iparams = (ViewGroup.MarginLayoutParams) vIndicator.getLayoutParams();
                // With a 900 px indicator and 3 tabs, each share is 300 and the bar is 300 - 60 =
                // 240 px wide for indicatorShort 60.
                indicatorLen = vIndicator.getWidth()/portion;
                iparams.width = indicatorLen - indicatorShort;
                iparams.height = 8;
                vIndicator.setLayoutParams(iparams);
                vIndicator.setTranslationX(indicatorShort/2);
            }
        });
        return this;
    }

    public void complete() {
        // The adapter uses the fragment manager from the last addPager call.
        mAdapter = new ViewPagerAdap(mFM);
        viewPager.setAdapter(mAdapter);
        // The limit equals the page count, so every page stays alive instead of being destroyed
        // off screen.
        viewPager.setOffscreenPageLimit(fragList.size());
        viewPager.addOnPageChangeListener(new OnViewPagerListener());
        // Clicking the first tab fires onCheckedChanged, which shows page 0 and places the
        // indicator; this needs at least one page.
        rgNavTitle.getChildAt(0).performClick();
        for(int i=0;i<rgNavTitle.getChildCount();i++){
            RadioButton rb = (RadioButton) rgNavTitle.getChildAt(i);
            // Width 0 with weight 1 gives every tab the same share of the bar, whatever its text
            // length.
            rb.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1));
        }
    }

    /**
     * obj must be a FragmentActivity or a Fragment; a fragment host uses its child fragment
     * manager. The latest call decides mFA and mFM.
     */
    public TitleViewPager addPager(Object obj, String navTitle, Class<?> clas){
        if(obj instanceof FragmentActivity){
            mFA = (FragmentActivity) obj;
            mFM = mFA.getSupportFragmentManager();
        }else{
            Fragment frag = (Fragment) obj;
            mFA = frag.getActivity();
            mFM = frag.getChildFragmentManager();
        }
        // Removing the button drawable leaves only text and background, so the radio button looks
        // like a tab.
        RadioButton rb =new RadioButton(mFA);
        rb.setButtonDrawable(null);
        rb.setPadding(0,20,0,20);
        rb.setGravity(Gravity.CENTER);
        rb.setText(navTitle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        rgNavTitle.addView(rb, params);
        try {
            // Needs an accessible no-arg constructor; on failure the trace is printed and the tab
            // is still added, but no fragment is added for it.
            mFragment = (Fragment) clas.newInstance();
            fragList.add(mFragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Fragment传参:参数类型只限以下八种
     * 1、String  2、Integer  3、Boolean  4、Float  5、Long
     * 6、Byte    7、Character  8、Short
     */

    public void setParams(Map<String,Object> m){
        Bundle b = new Bundle();
        Object o = null;
        String sname = null;
        // Every value must be non-null, because getClass is called on it; a type outside the eight
        // listed is skipped.
        for(String key : m.keySet()){
            o = m.get(key);
            sname = o.getClass().getSimpleName();
            if ("String".equals(sname)) {
                b.putString(key, (String)o);
            } else if ("Integer".equals(sname)) {
                b.putInt(key, (int)o);
            } else if ("Boolean".equals(sname)) {
                b.putBoolean(key, (boolean)o);
            } else if ("Float".equals(sname)) {
                b.putFloat(key, (float)o);
            } else if ("Long".equals(sname)) {
                b.putLong(key, (long)o);
            } else if ("Byte".equals(sname)) {
                // Byte, Character and Short values are widened and stored with putLong.
                b.putLong(key, (byte)o);
            } else if ("Character".equals(sname)) {
                b.putLong(key, (char)o);
            } else if ("Short".equals(sname)) {
                b.putLong(key, (short)o);
            }
        }
        // Replaces the arguments of the most recently added fragment only, so call this right
        // after that page's addPager.
        mFragment.setArguments(b);
    }

    public void setParam(String key,Object o){
        Bundle b = new Bundle();
        String sname = o.getClass().getSimpleName();
        if ("String".equals(sname)) {
            b.putString(key, (String)o);
        } else if ("Integer".equals(sname)) {
            b.putInt(key, (int)o);
        } else if ("Boolean".equals(sname)) {
            b.putBoolean(key, (boolean)o);
        } else if ("Float".equals(sname)) {
            b.putFloat(key, (float)o);
        } else if ("Long".equals(sname)) {
            b.putLong(key, (long)o);
        } else if ("Byte".equals(sname)) {
            b.putLong(key, (byte)o);
        } else if ("Character".equals(sname)) {
            b.putLong(key, (char)o);
        } else if ("Short".equals(sname)) {
            b.putLong(key, (short)o);
        }
        // As with setParams, the new Bundle replaces the last fragment's arguments, so only the
        // key from the latest call is kept.
        mFragment.setArguments(b);
    }

    /**
     * Serves the prebuilt fragments from fragList by index; the list is not copied.
     */
    private class ViewPagerAdap extends FragmentStatePagerAdapter{

        public ViewPagerAdap(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragList.get(i);
        }

        @Override
        public int getCount() {
            return fragList.size();
        }
    }

    private class OnViewPagerListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            ((RadioButton)rgNavTitle.getChildAt(i)).setChecked(true);
            ObjectAnimator.ofFloat(vIndicator, "translationX", i*indicatorLen+indicatorShort/2).start();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
