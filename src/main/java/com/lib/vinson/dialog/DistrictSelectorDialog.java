/*
 * Shows a bottom-anchored dialog with three linked lists of provinces, cities and districts, and
 * hands the chosen triple to a subclass. The constructor builds the window, wires the lists and
 * hides the dialog again; the subclass then fills the lists through setProvinceList, setCityList
 * and setDistrictList. Filling a non-empty list selects its first row through the same click
 * listener a tap uses, and each click hook is where a subclass can supply the next level's list.
 * Letting a list come to rest after a scroll selects its top visible row, and commit passes the
 * three selected strings to onData before closing.
 */
package com.lib.vinson.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.vinson.R;

import java.util.ArrayList;

/**
 * 城市选择器  dialog
 */
public abstract class DistrictSelectorDialog extends AlertDialog {

    /**
     * Set by casting the constructor's context, so a context that is not an Activity fails there
     * with ClassCastException; it supplies the colors and the screen size.
     */
    private Activity activity;
    /**
     * Row text colors shared by all three adapters: selColor for the row at the list's selected
     * position, defColor for every other row.
     */
    private int defColor, selColor;
    private TextView tvCancle, tvTitle, tvCommit;
    private ListView lvProvince, lvCity, lvDistrict;
    private ProvinceAdap provinceAdap;
    /**
     * Each backing list is owned by the dialog; the setters clear it and copy the caller's entries
     * in, so later changes to the caller's list do not reach the rows.
     */
    private ArrayList<String> provinceList;
    private CityAdap cityAdap;
    private ArrayList<String> cityList;
    private DistrictAdap districtAdap;
    private ArrayList<String> districtList;
    /**
     * Selected row per list, starting at 0; only the click listeners below change them, and commit
     * checks each against its list size before reading.
     */
    private int selProvincePosition, selCityPosition, selDistrictPosition;

    public DistrictSelectorDialog(Context context, String title) {
        super(context);
        this.activity = (Activity) context;
        this.defColor = ContextCompat.getColor(activity, R.color.text_def_gray);
        this.selColor = ContextCompat.getColor(activity, R.color.water_blue);
        this.provinceList = new ArrayList<>();
        this.cityList = new ArrayList<>();
        this.districtList = new ArrayList<>();
        // The listener fields further down are field initializers, which Java runs before this
        // constructor body, so they are already set when setContentView attaches them.
        setContentView(title);
    }

    /**
     * Any exception while recoloring the bar is printed rather than thrown.
     */
    public void setActionBarStyle(int titleColor, int cancelButtonColor, int commitButtonColor) {
        try {
            tvTitle.setTextColor(titleColor);
            tvCancle.setTextColor(cancelButtonColor);
            tvCommit.setTextColor(commitButtonColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否显示上面的标题栏
     *
     * @param showActionBar true显示，false隐藏
     */
    public void setShowActionBar(boolean showActionBar) {
        // Hides or shows the whole bar by its container, which must be a LinearLayout or the cast
        // throws; GONE also frees the bar's space.
        LinearLayout llTopAction = (LinearLayout) tvCancle.getParent();
        if (showActionBar) {
            llTopAction.setVisibility(View.VISIBLE);
        } else {
            llTopAction.setVisibility(View.GONE);
        }
    }

    private void setContentView(String title) {
        // The dialog is shown first so its create step, which installs the AlertDialog's own
        // content, has already run before the custom layout replaces it. Here provinceAdap is
        // still null, so the overridden show() skips initFinish.
        show();
        Window window = getWindow();
        window.setContentView(R.layout.dialog_district_selector);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomEnterAndExit);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        // Starting height is a third of the screen, e.g. 1920 px gives 640 px; binding the last
        // province row later replaces it.
        lp.height = activity.getResources().getDisplayMetrics().heightPixels / 3;
        window.setAttributes(lp);
        // Hides the dialog again so constructing it does not leave it on screen; callers show it
        // when needed.
        cancel();

        tvTitle = window.findViewById(R.id.tv_title);
        tvCancle = window.findViewById(R.id.tv_cancel);
        tvCommit = window.findViewById(R.id.tv_commit);

        lvProvince = window.findViewById(R.id.lv_province);
        lvCity = window.findViewById(R.id.lv_city);
        lvDistrict = window.findViewById(R.id.lv_district);

        provinceList = new ArrayList<>();
        provinceAdap = new ProvinceAdap(activity);
        lvProvince.setAdapter(provinceAdap);
        lvProvince.setOnItemClickListener(provinceItemClickListener);
        // Keeps the top visible row from the latest scroll callback; when scrolling stops, that
        // row is clicked so the row at the top becomes the selection. An empty list has no
        // children and is skipped.
        lvProvince.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lvProvince.getChildCount() == 0) return;
                    // The list itself is passed as the clicked view, so the click hook receives
                    // the ListView here, not a row.
                    lvProvince.performItemClick(view, firstVisibleItem, firstVisibleItem);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });

        cityList = new ArrayList<>();
        cityAdap = new CityAdap(activity);
        lvCity.setAdapter(cityAdap);
        lvCity.setOnItemClickListener(cityItemClickListener);
        lvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lvCity.getChildCount() == 0) return;
                    lvCity.performItemClick(view, firstVisibleItem, firstVisibleItem);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });

        districtList = new ArrayList<>();
        districtAdap = new DistrictAdap(activity);
        lvDistrict.setAdapter(districtAdap);
        lvDistrict.setOnItemClickListener(districtItemClickListener);
        lvDistrict.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lvDistrict.getChildCount() == 0) return;
                    lvDistrict.performItemClick(view, firstVisibleItem, firstVisibleItem);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });

        tvTitle.setText(title);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored while any list has no entry at its stored position.
                if (selProvincePosition >= provinceList.size() || selCityPosition >= cityList.size()
                        || selDistrictPosition >= districtList.size()) return;
                String province = provinceList.get(selProvincePosition);
                String city = cityList.get(selCityPosition);
                String district = districtList.get(selDistrictPosition);

                // onData runs before dismiss, so a subclass still sees the open dialog while
                // handling the chosen values.
                onData(province, city, district);
                dismiss();
            }
        });

    }

    /**
     * After construction provinceAdap is set, so every later show also calls initFinish; the
     * internal show during construction does not.
     */
    public void show() {
        super.show();
        if (provinceAdap != null) {
            initFinish();
        }
    }

    protected abstract void initFinish();//弹出窗创建完毕后再次显示时调用

    /**
     * 点击确定后的操作
     *
     * @param province 省份
     * @param city     城市
     * @param district 县/区
     */
    protected abstract void onData(String province, String city, String district);

    public void setProvinceList(ArrayList<String> provinceList) {
        // A null or empty province list is ignored and the previous rows stay.
        if (provinceList == null || provinceList.size() == 0) return;
        this.provinceList.clear();
        this.provinceList.addAll(provinceList);
        provinceAdap.notifyDataSetChanged();
        // Selecting row 0 runs the province click listener, so selProvincePosition becomes 0 and
        // onProvinceItemClick fires. getChildAt(0) returns null until the list has laid out a row,
        // so the view handed to the hook may be null.
        lvProvince.performItemClick(lvProvince.getChildAt(0), 0, 0);
    }

    public void setCityList(ArrayList<String> cityList) {
        // An empty or null city list clears both cities and districts without a click, so
        // selCityPosition keeps its old value and commit stays blocked by the size check.
        if (cityList == null || cityList.size() == 0) {
            this.cityList.clear();
            this.districtList.clear();
            cityAdap.notifyDataSetChanged();
            districtAdap.notifyDataSetChanged();
            return;
        }
        this.cityList.clear();
        this.cityList.addAll(cityList);
        cityAdap.notifyDataSetChanged();
        lvCity.performItemClick(lvCity.getChildAt(0), 0, 0);
    }

    public void setDistrictList(ArrayList<String> districtList) {
        // An empty or null district list clears the districts only; commit is blocked until a list
        // is set again.
        if (districtList == null || districtList.size() == 0) {
            this.districtList.clear();
            districtAdap.notifyDataSetChanged();
            return;
        }
        this.districtList.clear();
        this.districtList.addAll(districtList);
        districtAdap.notifyDataSetChanged();
        lvDistrict.performItemClick(lvDistrict.getChildAt(0), 0, 0);
    }


    protected abstract void onProvinceItemClick(AdapterView<?> parent, View view, int position);

    protected abstract void onCityItemClick(AdapterView<?> parent, View view, int position);

    protected abstract void onDistrictItemClick(AdapterView<?> parent, View view, int position);

    /**
     * All three listeners follow one order: store the position, refresh the adapter so the colors
     * move, scroll that row to the top, then call the subclass hook.
     */
    private AdapterView.OnItemClickListener provinceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selProvincePosition = position;
            provinceAdap.notifyDataSetChanged();
            lvProvince.setSelection(position);
            onProvinceItemClick(parent, view, position);
        }
    };

    private AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selCityPosition = position;
            cityAdap.notifyDataSetChanged();
            lvCity.setSelection(position);
            onCityItemClick(parent, view, position);
        }
    };

    private AdapterView.OnItemClickListener districtItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selDistrictPosition = position;
            districtAdap.notifyDataSetChanged();
            lvDistrict.setSelection(position);
            onDistrictItemClick(parent, view, position);
        }
    };

    /**
     * Only stores the colors; rows already on screen keep their old colors until their adapter
     * next binds them, for example after a click.
     */
    public void setTextColor(int defColor, int selColor) {
        this.defColor = defColor;
        this.selColor = selColor;
    }


    /**
     * Each row is a plain centered TextView with 10 px padding; binding the last row also resizes
     * the dialog window.
     */
    private class ProvinceAdap extends BaseAdapter {
        private Context context;

        public ProvinceAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return provinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvItemPs;
            // A recycled row is reused as is, so gravity, padding, text and color are all set
            // again on every bind.
            if (convertView == null) {
                tvItemPs = new TextView(context);
            } else {
                tvItemPs = (TextView) convertView;
            }
            tvItemPs.setGravity(Gravity.CENTER);
            tvItemPs.setPadding(10, 10, 10, 10);

            String ps = provinceList.get(position);
            tvItemPs.setText(ps);

            // When the last province row is bound, the window is resized to 7 rows plus the title
            // bar, e.g. 60 px rows and a 100 px title give 560 px. A row that has not been
            // measured yet is measured here first.
            if (position == getCount() - 1) {
                int measuredHeight = tvItemPs.getMeasuredHeight();
                if (measuredHeight == 0) {
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    tvItemPs.measure(spec, spec);
                    measuredHeight = tvItemPs.getMeasuredHeight();
                }
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = activity.getResources().getDisplayMetrics().widthPixels;
                lp.height = measuredHeight * 7 + tvTitle.getMeasuredHeight();
                window.setAttributes(lp);
            }


            if (position == selProvincePosition) {
                tvItemPs.setTextColor(selColor);
            } else {
                tvItemPs.setTextColor(defColor);
            }
            return tvItemPs;
        }
    }

    /**
     * Same row layout as the province adapter but without the window resize.
     */
    private class CityAdap extends BaseAdapter {
        private Context context;

        public CityAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvItemPs;
            if (convertView == null) {
                tvItemPs = new TextView(context);
            } else {
                tvItemPs = (TextView) convertView;
            }
            tvItemPs.setGravity(Gravity.CENTER);
            tvItemPs.setPadding(10, 10, 10, 10);

            String ps = cityList.get(position);
            tvItemPs.setText(ps);
            if (position == selCityPosition) {
                tvItemPs.setTextColor(selColor);
            } else {
                tvItemPs.setTextColor(defColor);
            }
            return tvItemPs;
        }
    }

    /**
     * Same row layout as the city adapter, reading the district list and selDistrictPosition.
     */
    private class DistrictAdap extends BaseAdapter {
        private Context context;

        public DistrictAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return districtList.size();
        }

        @Override
        public Object getItem(int position) {
            return districtList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvItemPs;
            if (convertView == null) {
                tvItemPs = new TextView(context);
            } else {
                tvItemPs = (TextView) convertView;
            }
            tvItemPs.setGravity(Gravity.CENTER);
            tvItemPs.setPadding(10, 10, 10, 10);

            String ps = districtList.get(position);
            tvItemPs.setText(ps);

            if (position == selDistrictPosition) {
                tvItemPs.setTextColor(selColor);
            } else {
                tvItemPs.setTextColor(defColor);
            }
            return tvItemPs;
        }
    }
}
