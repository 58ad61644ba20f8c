/*
 * Holds shared static state for a Bluetooth baud-rate check and reconnect sequence, plus two
 * lookups. BaudCheck compares a received serial reply, held as a string, with the reply expected
 * for a given rate. BaudGet maps a device id either to a baud rate or to a rate code. Every field
 * is public, static and mutable, so all callers share one copy. init() resets only flag, step and
 * errNum; the reconnect fields keep their values.
 */
package com.dorreren.kdhRadioRT.util;

import android.text.TextUtils;

public class BleBaud {
    public static int flag=0;
    public static int step=0;
    public static int errNum=0;
    public static int ble_reconnect_flag=0;
    public static int ble_reconnect_flag_old=0;
    public static int ble_reconnect_num=0;
    public static int ble_reconnect_wait_time=0;
    public static String ble_reconnect_mac="";
    public static void init() {
        flag = 0;
        step = 0;
        errNum = 0;
    }

    /*** 在接收数据 串口模式下 验证波特率 * @param baud_type 9600 / 38400 / 57600 / 115200
     * @param rcvMsg 收到的串口数据字符串
     * @return 检测结果
     */

    public static boolean BaudCheck(int baud_type, String rcvMsg) {
        boolean res = false;
        // A baud_type other than the four listed rates leaves res false.
        switch (baud_type) {
            case 9600:
                // Only the leading characters are compared (10 here, 12 for 38400 and 57600), so
                // any trailing data is ignored. A shorter rcvMsg does not
                // match.
                if (rcvMsg.startsWith("3936303062")) res = true;
                break;
            case 38400:
                if (rcvMsg.startsWith("333834303062")) res = true;
                break;
            case 57600:
                if (rcvMsg.startsWith("353736303062")) res = true;
                break;
            case 115200:
                // Unlike the other rates, 115200 needs an exact match, so any trailing data fails
                // the check; TextUtils.equals returns false for a null rcvMsg, while the
                // startsWith branches need a non-null string.
                if (TextUtils.equals("31313532303062",rcvMsg)) res = true;
                break;
        }
        return res;
    }

    /*** 获取波特率代码 * @param type 获取的类型 0 产品之前定义的  1 每个产品可选的最高波特率
     */
    public static int BaudGet(int dev_id, int type) {
        int baud = 0;
        // The code branch uses the same device groups as the rate branch, in parallel: codes 6, 7,
        // 5 and 2 pair with 57600, 115200, 38400 and 9600. For example, dev_id 12 gives 7 with
        // type 1 and 115200 otherwise.
        if (type == 1) {
            switch (dev_id) {
                case 5:
                case 6:
                case 11:
                case 13:
                case 17:
                    baud=6;
                    break;
                case 8:
                case 12:
                case 14:
                case 16:
                case 19:
                case 20:
                    baud=7;
                    break;
                case 15:
                case 22:
                    baud=5;
                    break;
                default:
                    baud=2;
                    break;
            }
        } else {
            switch (dev_id) {
                case 5:
                case 6:
                case 11:
                case 13:
                case 17:
                    baud=57600;
                    break;
                case 8:
                case 12:
                case 14:
                case 16:
                case 19:
                case 20:
                    baud=115200;
                    break;
                case 15:
                case 22:
                    baud=38400;
                    break;
                default:
                    baud = 9600;
                    break;
            }
        }
        return baud;
    }

}
