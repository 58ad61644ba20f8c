/*
 * Starts an ACTION_SEND share of either this app's own APK or a given file, aimed at a fixed
 * activity of a third-party app chosen by an int tag. Both share methods map the tag to a
 * ComponentName, wrap the file in a FileProvider content Uri, grant read access to it, and launch
 * a chooser. The helpers check whether a package is installed, which callers can do before
 * sharing, and print every activity that can receive a share.
 */
package com.lib.vinson.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 分享文件到 qq、微信、微博
 */
public class SysShare {
    /**
     * The tag values 1 to 6 are accepted by shareApp and shareFile; any other value leaves the
     * component null, so the send intent is not aimed at a specific activity.
     */
    public static final int qqFriend = 1;
    public static final int qzone = 2;
    public static final int wxFriend = 3;
    public static final int wxCommunity = 4;
    public static final int sina = 5;
    public static final int sinaFriend = 6;


    /**
     * QQ好友
     */
    private static final String PKG_QQ = "com.tencent.mobileqq";
    /**
     * Each pair of package and class constants names one target activity and is used only to build
     * a ComponentName.
     */
    private static final String CLS_QQ_FRIEND = "com.tencent.mobileqq.activity.JumpActivity";

    /**
     * 微信
     */
    private static final String PKG_WECHAT = "com.tencent.mm";
    private static final String CLS_WX__FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String CLS_WX_COMMUNIRY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * 微博
     */
    private static final String PKG_SINA = "com.sina.weibo";
    private static final String CLS_SINA = "com.sina.weibo.composerinde.ComposerDispatchActivity";
    private static final String CLS_SINA_FRIEND = "com.sina.weibo.WeiyouShareDispatcher";
    /**
     * QQ空间
     */
    private static final String PKG_QZONE = "com.qzone";
    private static final String CLS_QZONE = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";


    /**
     * 找到所有的Activity
     */
    public void findClass(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A bare file scheme with a wildcard type matches activities that accept any shared file.
        intent.setDataAndType(Uri.parse("file://"), "*/*");
        List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : ris) {
            // Prints the package and the resolved activity of each match, which shows the class
            // names available for the target constants.
            System.out.println(ri.activityInfo.applicationInfo.packageName + " = " + ri);
        }
    }

    /**
     * 是否存在安装包
     *
     * @param context Context
     * @param packageName String
     * @return boolean
     */
    public static boolean isInstallApp(Context context, String packageName) {
        // Scans the installed packages in order and returns true on the first exact name match; a
        // null list counts as not installed.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (packageInfoList == null) return false;
        for (int i = 0; i < packageInfoList.size(); i++) {
            if (TextUtils.equals(packageName, packageInfoList.get(i).packageName))
                return true;
        }
        return false;
    }

    /**
     * 分享apk
     *
     * @param activity Activity
     * @param shareTag int
     */
    public static void shareApp(Activity activity, int shareTag) {
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = null;
        switch (shareTag) {
            case qqFriend:
                comp = new ComponentName(PKG_QQ, CLS_QQ_FRIEND);
                break;
            case qzone:
                comp = new ComponentName(PKG_QZONE, CLS_QZONE);
                break;
            case wxFriend:
                comp = new ComponentName(PKG_WECHAT, CLS_WX__FRIEND);
                break;
            case wxCommunity:
                comp = new ComponentName(PKG_WECHAT, CLS_WX_COMMUNIRY);
                break;
            case sina:
                comp = new ComponentName(PKG_SINA, CLS_SINA);
                break;
            case sinaFriend:
                comp = new ComponentName(PKG_SINA, CLS_SINA_FRIEND);
                break;
        }
        share_intent.setComponent(comp);
        // sourceDir is the path of this app's installed APK, so this method shares the app itself.
        String dir = activity.getApplicationInfo().sourceDir;
        File file = new File(dir);
        // The authority must match a FileProvider declared as package name plus ".fileprovider"
        // whose paths cover the file; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A wildcard type lets the target accept the stream whatever the file's type is.
        share_intent.setType("*/*");
        // Set as a new flag value, which replaces any flags the intent had before; the read grant
        // is then added on top.
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予接收方读取Uri的权限
        // The chooser wraps the aimed intent, so the user confirms the share before the target
        // opens.
        activity.startActivity(Intent.createChooser(share_intent, "分享文件"));
    }

    /**
     * 分享文本文件
     */
    public static void shareFile(Activity activity, int shareTag, File file) {
        // A null or missing file stops the share with only a console message, and no intent is
        // built.
        if (file == null || !file.exists()) {
            System.out.println("分享文件不存在");
            return;
        }
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = null;
        switch (shareTag) {
            case qqFriend:
                comp = new ComponentName(PKG_QQ, CLS_QQ_FRIEND);
                break;
            case qzone:
                comp = new ComponentName(PKG_QZONE, CLS_QZONE);
                break;
            case wxFriend:
                comp = new ComponentName(PKG_WECHAT, CLS_WX__FRIEND);
                break;
            case wxCommunity:
                comp = new ComponentName(PKG_WECHAT, CLS_WX_COMMUNIRY);
                break;
            case sina:
                comp = new ComponentName(PKG_SINA, CLS_SINA);
                break;
            case sinaFriend:
                comp = new ComponentName(PKG_SINA, CLS_SINA_FRIEND);
                break;
        }
        share_intent.setComponent(comp);
        // The same provider authority rule applies here, so the file must lie inside a path that
        // the provider exposes.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent.setType("*/*");
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予接收方读取Uri的权限
        activity.startActivity(Intent.createChooser(share_intent, "分享文件"));
    }
}
