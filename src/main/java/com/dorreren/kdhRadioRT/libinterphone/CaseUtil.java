/*
 * Moves shared case files into the app's "CaseData" cache and lists the cached cases for the
 * current device model. saveShareCase scans three fixed external-storage folders for files ending
 * in "." + model id + ".case". It copies each readable case that is not yet cached and then
 * removes it from the source folder. loadCase uses getFile to find the cached files and keeps only
 * the beans whose model id matches.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.content.Context;
import android.text.TextUtils;

import com.lib.vinson.util.ACache;
import com.lib.vinson.util.FileUtil;
import com.dorreren.kdhRadioRT.bean.CaseDataBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.util.UriUtil;

import java.io.File;
import java.util.ArrayList;

public class CaseUtil {
    /**
     * 把分享的案例都保存起来
     */
    public static void saveShareCase(Context context) {
        // Used by every scan below: the source folder, the files in it that match the current
        // model suffix, and the bean loaded from each one.
        ArrayList<File> files;
        CaseDataBean caseBean;
        File file;
        File caseFile;
        // Creates the last folder scanned below before it is read.
        UriUtil.createDir("/storage/emulated/0/WriteRadio"); //创建WriteRadio文件夹

        file = new File("/storage/emulated/0/Android/data/com.tencent.mobileqq", "Tencent/QQfile_recv");
        files = FileUtil.getFiles(file, "." + Variables.currDeviceModelId + ".case");
        for (File file1 : files) {
            // The folder itself is opened as an ACache, so each file name is also its cache key.
            caseBean = (CaseDataBean) ACache.get(file).getAsObject(file1.getName());
            if (caseBean == null) continue;
            // A case is copied only if a file with the same name is not already cached; a cached
            // one is left where it is in the source folder.
            if (!FileUtil.isFile(new File(context.getCacheDir(), "CaseData"), file1.getName())) { //只要不在本地缓存就复制过来
                caseBean.setCaseName(caseBean.getCaseName());
                ACache.get(context, "CaseData").put(file1.getName(), caseBean);
                // The source copy is removed only after it has been put into the local cache.
                ACache.get(file).remove(file1.getName());
            }
        }

        file = new File("/storage/emulated/0/Android/data/com.tencent.mm", "Tencent/MicroMsg/Download");
        files = FileUtil.getFiles(file, "." + Variables.currDeviceModelId + ".case");
        for (File file1 : files) {
            caseBean = (CaseDataBean) ACache.get(file).getAsObject(file1.getName());
            if (caseBean == null) continue;
            if (!FileUtil.isFile(new File(context.getCacheDir(), "CaseData"), file1.getName())) { //只要不在本地缓存就复制过来
                // The case name is taken from the file name minus its suffix; with model "M",
                // "Trip.M.case" becomes "Trip".
                caseBean.setCaseName(file1.getName().substring(0, file1.getName().indexOf("." + Variables.currDeviceModelId + ".case")));
                ACache.get(context, "CaseData").put(file1.getName(), caseBean);
                ACache.get(file).remove(file1.getName());
            }
        }

        file = new File("/storage/emulated/0/WriteRadio");
        files = FileUtil.getFiles(file, "." + Variables.currDeviceModelId + ".case");
        for (File file1 : files) {
            caseBean = (CaseDataBean) ACache.get(file).getAsObject(file1.getName());
            if (caseBean == null) continue;
            if (!FileUtil.isFile(new File(context.getCacheDir(), "CaseData"), file1.getName())) {
                caseBean.setCaseName(file1.getName().substring(0, file1.getName().indexOf("." + Variables.currDeviceModelId + ".case")));
                ACache.get(context, "CaseData").put(file1.getName(), caseBean);
                ACache.get(file).remove(file1.getName());
            }
        }
    }

    /**
     * 找到指定Model的案例
     */
    public static ArrayList<Object> loadCase(Context context) {
        // Files that fail to load, or whose bean has another model id, are skipped; the result is
        // empty if none match.
        ArrayList<Object> caseList;
        ArrayList<File> caseFiles;
        CaseDataBean caseData;
        caseList = new ArrayList<>();
        caseFiles = getFile(context);
        for (File caseFile : caseFiles) {
            caseData = (CaseDataBean) ACache.get(context, "CaseData").getAsObject(caseFile.getName());
            if (caseData != null && TextUtils.equals(caseData.getDeviceModelId(), Variables.currDeviceModelId)) {
                caseList.add(caseData);
            }
        }
        return caseList;
    }

    /**
     * 获取该目录下当前型号的案例文件
     */
    public static ArrayList<File> getFile(Context context) {
        // Matches by file name suffix only; loadCase checks the model id stored inside each bean
        // as well.
        File caseFile;
        ArrayList<File> caseFiles;
        caseFile = new File(context.getCacheDir(), "CaseData");
        caseFiles = FileUtil.getFiles(caseFile, "." + Variables.currDeviceModelId + ".case");
        return caseFiles;
    }

}
