/*
 * Packs values into a new Bundle for a fragment's arguments, and runs fragment transactions in an
 * activity's container with slide animations.
 */
package com.lib.vinson.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lib.vinson.R;

import java.util.HashMap;
import java.util.Map;

/**
 *类说明：Fragment处理工具类
 */

public class FragmentUtil {

    //为fragment添加参数
    public static void setArguments(Fragment fragment, HashMap<String, Object> args) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> map : args.entrySet()) {
            String name = map.getKey();
            Object item = map.getValue();
            // Types are told apart by their simple class name. Any type other than String,
            // Integer, Boolean, Float, Long or Double is skipped without error, and a null value
            // throws at getClass.
            String cls = item.getClass().getSimpleName();
            if ("String".equals(cls)) {
                String value = (String) item;
                bundle.putString(name, value);
            } else if ("Integer".equals(cls)) {
                bundle.putInt(name, (Integer) item);
            } else if ("Boolean".equals(cls)) {
                bundle.putBoolean(name, (Boolean) item);
            } else if ("Float".equals(cls)) {
                bundle.putFloat(name, (Float) item);
            } else if ("Long".equals(cls)) {
                bundle.putLong(name, (Long) item);
            } else if ("Double".equals(cls)) {
                bundle.putDouble(name, (Double) item);
            }
        }
        // A new Bundle is set on each call, so any earlier arguments on the fragment are replaced,
        // not merged.
        fragment.setArguments(bundle);
    }

    /**
     * Single-value form of the map version, with the same type rules, so the fragment ends up with
     * one argument or none.
     */
    public static void setArguments(Fragment fragment, String name, Object value) {
        Bundle bundle = new Bundle();
        String cls = value.getClass().getSimpleName();
        if ("String".equals(cls)) {
            bundle.putString(name, (String) value);
        } else if ("Integer".equals(cls)) {
            bundle.putInt(name, (Integer) value);
        } else if ("Boolean".equals(cls)) {
            bundle.putBoolean(name, (Boolean) value);
        } else if ("Float".equals(cls)) {
            bundle.putFloat(name, (Float) value);
        } else if ("Long".equals(cls)) {
            bundle.putLong(name, (Long) value);
        } else if ("Double".equals(cls)) {
            bundle.putDouble(name, (Double) value);
        }
        fragment.setArguments(bundle);
    }

    //往Activity中添加一个Fragment
    public static void addFragment(FragmentActivity activity, int frameId, Fragment fragment) {
        // The custom animations are enter, exit, pop-enter and pop-exit, so enter_right plays on
        // add and exit_right plays when the back stack pops the fragment. addToBackStack lets the
        // back key remove the fragment.
        activity.getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.enter_right, 0, 0, R.anim.exit_right).
                add(frameId, fragment).addToBackStack(null).commit();
    }

    //替换Activity中的Fragment
    public static void replaceFragment(FragmentActivity activity, int frameId, Fragment fragment) {
        // Without addToBackStack, the back key does not restore the fragment that was replaced.
        activity.getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.enter_right, 0, 0, R.anim.exit_right).
                replace(frameId, fragment).commit();
    }
}
