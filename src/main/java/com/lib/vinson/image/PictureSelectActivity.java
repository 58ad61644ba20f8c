/*
 * Lets the user pick JPEG and PNG images from device storage, grouped by folder, and hands the
 * chosen paths to a subclass. onCreate builds the folder popup, starts a background MediaStore
 * scan and wires the grid. When the scan ends, the main thread fills the shared folder map and
 * list and simulates a tap on the first folder, which sets selPosition and refreshes the grid. The
 * grid adapter reads the current folder through selPosition, and each checkbox tap adds or removes
 * a path in selImgPathList within the subclass's limit. Tapping a cell opens an animated preview,
 * and the finish button passes the selection to getSelImageData before closing.
 */
package com.lib.vinson.image;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.vinson.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public abstract class PictureSelectActivity extends AppCompatActivity {
    private GridView gvImgForFolder;
    private ListView lvFolderPath;
    private TextView tvSelName, tvShowImgNum, tvSelImgCount;
    private ImageView ivFindImg;
    private LinearLayout actionBar, navigation;

    /**
     * Activity reference used to inflate grid cells.
     */
    private PictureSelectActivity mActivity;
    /**
     * Folder path to its image paths; folderPathList keeps the same keys in first-seen order so
     * positions can index them. Both are filled on the main thread once the background scan ends.
     */
    private HashMap<String, List<String>> mPicForFolderMap = new HashMap<>();
    private ArrayList<String> folderPathList = new ArrayList<>();
    /**
     * Chosen image paths, seeded from setAlreadySelImage; they may come from any folder, and this
     * list is what getSelImageData receives.
     */
    private ArrayList<String> selImgPathList = new ArrayList<>();
    private PopupWindow pwFolderChoice;
    private int screenWidth;
    private int screenHeight;
    /**
     * Index into folderPathList of the folder shown in the grid; FileAdap and the grid click both
     * reach the current folder through it.
     */
    private int selPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_selector_activity);
        mActivity = this;

        // Screen size in pixels: the height sizes the folder popup and the width sizes the grid
        // cells.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        gvImgForFolder = findViewById(R.id.gv_img_for_folder);
        tvSelName = findViewById(R.id.tv_sel_name);
        tvShowImgNum = findViewById(R.id.tv_sel_number);
        tvSelImgCount = findViewById(R.id.tv_sel_img_count);
        ivFindImg = findViewById(R.id.iv_find_img);
        // The parents of the two count labels are handed to the subclass as the bars to colour; if
        // the layout puts those labels in anything but a LinearLayout, these casts throw
        // ClassCastException.
        actionBar = (LinearLayout) tvSelImgCount.getParent();
        navigation = (LinearLayout) tvShowImgNum.getParent();

        findViewById(R.id.iv_pic_selector_back).setOnClickListener(new OnBtnClickListener());
        findViewById(R.id.tv_sel_finish).setOnClickListener(new OnBtnClickListener());
        tvSelName.setOnClickListener(new OnBtnClickListener());

        String showImgCount = "已选" + 0 + "张";
        tvSelImgCount.setText(showImgCount);
        // The subclass may return null or an empty list to start with nothing selected.
        ArrayList<String> alreadySelImage = setAlreadySelImage();
        if (alreadySelImage != null && alreadySelImage.size() != 0) {
            selImgPathList.addAll(alreadySelImage);
        }

        // Posting runs the colour hook after onCreate returns, once the views are attached.
        tvSelName.post(new Runnable() {
            @Override
            public void run() {
                setActionBarAndNatigateColor(actionBar, navigation);
            }
        });

        // The popup and its list must exist before getImgFolder, because the scan's main-thread
        // callback clicks that list.
        setPopupWindow();
        getImgFolder();
        final FileAdap fileAdap = new FileAdap();
        gvImgForFolder.setAdapter(fileAdap);
        // selPosition changes first so that the grid adapter, refreshed right after, reads the new
        // folder. The scan also runs this for position 0; with no folders the get throws, and the
        // catch leaves the grid empty.
        lvFolderPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {//文件夹列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selPosition = position;
                    String folderPath = folderPathList.get(position);
                    tvSelName.setText(new File(folderPath).getName());
                    tvShowImgNum.setText(mPicForFolderMap.get(folderPath).size() + "张");
                    fileAdap.notifyDataSetChanged();
                    pwFolderChoice.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gvImgForFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts within the current folder's list, so the full path comes from
                // the folder at selPosition.
                String imgPath = mPicForFolderMap.get(folderPathList.get(selPosition)).get(position);

                ivFindImg.setVisibility(View.VISIBLE);
                ImageOptions options = new ImageOptions.Builder()
                        .setFadeIn(true)
                        .setCrop(true)
                        .setConfig(Bitmap.Config.RGB_565)
                        .build();
                x.image().bind(ivFindImg, imgPath, options);
                // Grows and fades the preview in from nothing over 500 ms.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(ivFindImg, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(ivFindImg, "scaleX", 0f, 1f),
                        ObjectAnimator.ofFloat(ivFindImg, "scaleY", 0f, 1f));
                set.setDuration(500).start();
            }
        });

        ivFindImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimatorSet setOut = new AnimatorSet();
                setOut.playTogether(
                        ObjectAnimator.ofFloat(ivFindImg, "alpha", 1f, 0f),
                        ObjectAnimator.ofFloat(ivFindImg, "scaleX", 1f, 0f),
                        ObjectAnimator.ofFloat(ivFindImg, "scaleY", 1f, 0f));
                setOut.setDuration(500).start();

                // Hiding waits for the shrink to end, so the preview stays visible while it
                // animates out.
                setOut.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ivFindImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the preview is open, Back plays its close animation instead, and the default key
        // handling is skipped so the press only closes the preview.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ivFindImg.getVisibility() == View.VISIBLE) {
                ivFindImg.performClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setPopupWindow() {
        //初始化
        LinearLayout ll = new LinearLayout(this);
        lvFolderPath = new ListView(this);//设置popupWindown显示列表
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.addView(lvFolderPath, lp);
        lvFolderPath.setBackgroundColor(Color.WHITE);
        PopupAdap popupAdap = new PopupAdap();
        lvFolderPath.setAdapter(popupAdap);
        // Height is 70% of the screen, e.g. 1400 px on a 2000 px screen; the popup is focusable,
        // so it takes touches and Back while open.
        pwFolderChoice = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7), true);//实例化窗口对象
        pwFolderChoice.setAnimationStyle(R.style.bottomEnterAndExit);//popupWindow自带动画
        // Undoes the half-opacity dimming applied when the popup is opened.
        pwFolderChoice.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams ll = getWindow().getAttributes();
                ll.alpha = 1;
                getWindow().setAttributes(ll);
            }
        });
        //点击其他地方，消失
        ll.setOnTouchListener(new View.OnTouchListener() {
            // Touches that reach the container itself close the popup.
            public boolean onTouch(View v, MotionEvent event) {
                if (pwFolderChoice != null && pwFolderChoice.isShowing()) {
                    pwFolderChoice.dismiss();
                }
                return false;
            }
        });
    }

    private void getImgFolder() {
        //启动新线程，读取设备上所有的图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only JPEG and PNG rows are read, ordered by DATE_MODIFIED in SQL's default
                // ascending order, so each folder lists its oldest images first.
                Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(externalUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                // A null cursor ends the scan with nothing, leaving the folder list and the grid
                // empty.
                if (cursor != null) {
                    // Results are built in local collections and merged only on the main thread,
                    // so the adapters never see a half-filled map.
                    final HashMap<String, List<String>> scanMap = new HashMap<>();
                    final ArrayList<String> scanFolders = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Images are grouped by parent directory, and scanFolders records each
                        // directory the first time it appears. For example, a/1.jpg, b/2.jpg,
                        // a/3.jpg give the folders [a, b], with a holding two paths.
                        String fileFolderPath = new File(path).getParentFile().getAbsolutePath();
                        if (!scanMap.containsKey(fileFolderPath)) {
                            List<String> imgPathList = new ArrayList<>();
                            imgPathList.add(path);
                            scanMap.put(fileFolderPath, imgPathList);
                            scanFolders.add(fileFolderPath);
                        } else {
                            scanMap.get(fileFolderPath).add(path);
                        }
                    }

                    //选中第一个文件夹需在主线程中更新界面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Merged on this thread because the adapters read these collections
                            // here.
                            mPicForFolderMap.putAll(scanMap);
                            folderPathList.addAll(scanFolders);
                            try {
                                // Simulates tapping the first folder, so its images fill the grid
                                // and the title and count update.
                                lvFolderPath.performItemClick(lvFolderPath, 0, 0L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The posted runnable uses only the local collections, so closing the cursor
                    // here does not affect it.
                    cursor.close();
                }
            }
        }).start();
    }

    /**
     * Receives the selection when the finish button is tapped, just before the activity closes.
     */
    protected abstract void getSelImageData(ArrayList<String> pathList);

    /**
     * Colours the two bars found in onCreate; it is called once, through a post made in onCreate.
     */
    protected abstract void setActionBarAndNatigateColor(LinearLayout actionBar, LinearLayout navigation);

    /**
     * Called when a checkbox tap would go past setLimitMaxCount(); the selection and the count
     * label are left unchanged.
     */
    protected abstract void alreadyReachMaxCount();

    /**
     * Supplies the initial selection; null or an empty list starts with none.
     */
    protected abstract ArrayList<String> setAlreadySelImage();

    /**
     * Maximum number of selected images, where 0 means no limit; it is read on each checkbox tap.
     */
    protected abstract int setLimitMaxCount();

    /**
     * One handler serves the back button, the finish button and the folder-name view, told apart
     * by view id.
     */
    private class OnBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_pic_selector_back) {
                finish();
            }

            if (view.getId() == R.id.tv_sel_finish) {
                if (selImgPathList != null) {
                    getSelImageData(selImgPathList);
                }
                finish();
            }

            if (view.getId() == R.id.tv_sel_name) {
                // Dims the activity to half opacity while the popup is open; onDismiss restores
                // it.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                // Anchored to the bottom of the window and lifted by the folder-name view's
                // height.
                pwFolderChoice.showAtLocation(view, Gravity.BOTTOM, 0, tvSelName.getHeight());//显示窗口（相对于父view位置）
            }
        }
    }

    /**
     * Shared view holder: folder rows use the first three fields and grid cells use the last two.
     */
    private class Holder {
        ImageView ivFolderImg;
        TextView tvNumber;
        TextView tvName;

        ImageView ivFileImg;
        ImageView ivChoiceImg;
    }

    private class PopupAdap extends BaseAdapter {
        @Override
        public int getCount() {
            // The map holds the same folders as folderPathList, so each position indexes that
            // list.
            return mPicForFolderMap.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.pic_selector_folder_item, null);
                holder = new Holder();
                holder.ivFolderImg = convertView.findViewById(R.id.iv_img_folder_item);
                holder.tvName = convertView.findViewById(R.id.tv_img_folder_item_name);
                holder.tvNumber = convertView.findViewById(R.id.tv_img_folder_item_number);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String folderPath = folderPathList.get(position);
            holder.tvName.setText(new File(folderPath).getName());
            holder.tvNumber.setText(mPicForFolderMap.get(folderPath).size() + "张");
            ImageOptions options = new ImageOptions.Builder()
                    .setFadeIn(true)
                    .setCrop(true)
                    .setConfig(Bitmap.Config.RGB_565)
                    .build();
            // Every folder is created with at least one path, so get(0) always gives a thumbnail.
            x.image().bind(holder.ivFolderImg, mPicForFolderMap.get(folderPath).get(0), options);
            return convertView;
        }
    }

    private class FileAdap extends BaseAdapter {
        @Override
        public int getCount() {
            try {
                // Before the scan finishes folderPathList is empty and get throws, so the grid
                // stays empty until the first folder is clicked.
                return mPicForFolderMap.get(folderPathList.get(selPosition)).size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.pic_selector_file_item, null);
                holder = new Holder();
                holder.ivFileImg = convertView.findViewById(R.id.iv_img_file_item);
                holder.ivChoiceImg = convertView.findViewById(R.id.iv_img_choice_item);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.ivFileImg.getLayoutParams();
            // Cells are squares a third of the screen width, e.g. 360 px on a 1080 px screen.
            lp.width = screenWidth / 3;
            lp.height = screenWidth / 3;
            holder.ivFileImg.setLayoutParams(lp);
            ImageOptions options = new ImageOptions.Builder()
                    .setFadeIn(true)
                    .setCrop(true)
                    .setConfig(Bitmap.Config.RGB_565)
                    .build();
            x.image().bind(holder.ivFileImg, mPicForFolderMap.get(folderPathList.get(selPosition)).get(position), options);
            // contains checks the whole selection, comparing paths with equals.
            if (selImgPathList.contains(mPicForFolderMap.get(folderPathList.get(selPosition)).get(position))) {
                holder.ivChoiceImg.setImageResource(R.drawable.checkbox_sel);
                // A semi-transparent black overlay marks a selected cell; the else branch clears
                // it because cells are recycled.
                holder.ivFileImg.setColorFilter(Color.parseColor("#77000000"));//选择后，图片黑色半透明选中效果
            } else {
                holder.ivChoiceImg.setImageResource(R.drawable.checkbox_def);
                holder.ivFileImg.setColorFilter(null);
            }

            // Rebound on every getView, so a recycled cell's checkbox acts on its current position
            // rather than the one it was created for.
            setSelClickListener(holder.ivFileImg, holder.ivChoiceImg, position);

            // Keeps the count label in step with selImgPathList, including paths seeded before the
            // grid filled.
            String showImgCount = "已选" + selImgPathList.size() + "张";
            tvSelImgCount.setText(showImgCount);
            return convertView;
        }

        private void setSelClickListener(final ImageView ivFileImg, final ImageView ivChoiceImg, final int position) {
            ivChoiceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is looked up at tap time through selPosition, which matches the
                    // bound position because switching folders refreshes the grid.
                    if (selImgPathList.contains(mPicForFolderMap.get(folderPathList.get(selPosition)).get(position))) {
                        // remove(Object) drops the first equal path.
                        selImgPathList.remove((mPicForFolderMap.get(folderPathList.get(selPosition))).get(position));
                        ivChoiceImg.setImageResource(R.drawable.checkbox_def);
                        ivFileImg.setColorFilter(null);
                    } else {//判断设置的最大范围
                        // With a limit of 0 any number can be added. With a limit of 9 and nine
                        // already chosen, the tenth tap calls alreadyReachMaxCount and returns
                        // before the label update.
                        if (setLimitMaxCount() == 0 || selImgPathList.size() < setLimitMaxCount()) {
                            selImgPathList.add(mPicForFolderMap.get(folderPathList.get(selPosition)).get(position));
                            ivChoiceImg.setImageResource(R.drawable.checkbox_sel);
                            ivFileImg.setColorFilter(Color.parseColor("#77000000"));//选择后，图片越暗黑，选中效果越明显
                        } else {
                            alreadyReachMaxCount();
                            return;
                        }
                    }

                    //立即更新已选图片数量
                    String showImgCount = "已选" + selImgPathList.size() + "张";
                    tvSelImgCount.setText(showImgCount);
                }
            });
        }
    }
}
