/*
 * Supplies a fixed, bilingual table of radio settings, where each entry carries a Chinese and an
 * English title, an int[] type array, an int[] data array read in groups of four, and Chinese and
 * English option labels. getList builds the whole table afresh on each call and returns it in a
 * set display order. The instance getters pick the label language from a single int flag. Entries
 * whose type starts with 2 hold one four-int data group per option label, and every other entry
 * holds exactly one group.
 */
package com.dorreren.kdhRadioRT.fragment.K5;

import java.util.ArrayList;
import java.util.List;

/**
 * One setting entry; all six fields are set only by the constructor and never reassigned
 * afterwards.
 */
public class RadioData {
    private String titleCn;
    private String titleEn;
    /**
     * The first element acts as a kind code. In getList, 0 always comes with non-empty labels, 4
     * and 6 with empty labels, 5 is followed by one value per label in label order, and 2 marks
     * entries with several data groups.
     */
    private int[] type;
    /**
     * Read in groups of four ints; for kind 2 entries the i-th group belongs to the i-th label,
     * e.g. the DTMF and Logo entry has 28 ints, seven groups for its seven labels.
     */
    private int[] data;
    /**
     * Empty for kind 4 and 6 entries, so getSelects then returns a zero-length array rather than
     * null.
     */
    private String[] selectsCn;
    private String[] selectsEn;

    /**
     * Stores the given references as they are, with no copying or null checks, so the arrays stay
     * shared with the caller that passed them.
     */
    public RadioData(String titleCn, String titleEn, int[] type, int[] data, String[] selectsCn, String[] selectsEn) {
        this.titleCn = titleCn;
        this.titleEn = titleEn;
        this.type = type;
        this.data = data;
        this.selectsCn = selectsCn;
        this.selectsEn = selectsEn;
    }

    /**
     * Any language value other than 1 (0, 2, -1 and so on) falls back to the Chinese title.
     */
    public String getTitle(int language) {
        return language == 1 ? titleEn : titleCn;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this entry for later
     * reads; getList builds new arrays on every call, so other lists are unaffected.
     */
    public int[] getType() {
        return type;
    }

    /**
     * Like getType, returns the stored array; for every entry built by getList its length is a
     * multiple of four.
     */
    public int[] getData (){
        return data;
    }

    /**
     * Same language rule as getTitle: 1 gives the English labels, anything else the Chinese ones.
     */
    public String[] getSelects (int language){
        return language == 1 ? selectsEn : selectsCn;
    }

    /**
     * Creates new RadioData objects on every call, so lists from separate calls share no entries.
     * The returned ArrayList is mutable, and its order comes from the add sequence below, not from
     * declaration order or the numbers in the variable names.
     */
    public static List<RadioData> getList(){
        List<RadioData> radioData = new ArrayList<>();
        // Single-group entries share a few first ints (3696, 3728, 3744, 3792, 3856) and are told
        // apart by the second int, e.g. this entry is 3696 with 2 and the next is 3696 with 13; in
        // this table no two single-group entries share both.
        RadioData data1 = new RadioData("单次按讲时长(分)","Speak Time(min)",new int[]{0}, new int[]{3696,2,8,0}, new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"},new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
        RadioData data13 = new RadioData("自动背光模式","Auto Backlight Mode",new int[]{0}, new int[]{3696,13,8,0}, new String[]{"关闭", "1s", "2s", "3s", "4s", "5s"},new String[]{"OFF", "1s", "2s", "3s", "4s", "5s"});
        RadioData data5 = new RadioData("扫描恢复方式","Scan Way",new int[]{0}, new int[]{3728,5,8,0}, new String[]{"时间扫描", "载波扫描", "搜索扫描"},new String[]{"TO", "CO", "SO"});
        RadioData sqlLevel = new RadioData("静躁级别","Sql",new int[]{0}, new int[]{3696,1,8,0}, new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"},new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});
        RadioData data6 = new RadioData("按键音","Key Tone",new int[]{0}, new int[]{3744,0,8,0}, new String[]{"关闭", "中文音", "英文音"}, new String[]{"OFF", "CN Tone", "EN Tone"});
        RadioData data8 = new RadioData("通话结束音","Speak End Tone",new int[]{0}, new int[]{3744,9,8,0}, new String[]{"关闭", "嘀嘟音", "蛙叫音"}, new String[]{"OFF", "Beep Tone", "Frog Rale"});
        // Kind 4 entries have empty label arrays, and in every case here their single extra type
        // value is 200.
        RadioData data4 = new RadioData("一键即呼信道","Quickly Speak CH",new int[]{4,200}, new int[]{3696,0,8,0}, new String[]{}, new String[]{});
        RadioData data7 = new RadioData("开机显示模式","Power On Display",new int[]{0}, new int[]{3728,7,8,0}, new String[]{"满屏显示", "字符显示","电压显示"},new String[]{"Full Screen Display", "Character Display","Vol Display"});
        RadioData data18 = new RadioData("省电模式","Power Save Mode",new int[]{0}, new int[]{3696,11,8,0}, new String[]{"关闭", "1:1", "1:2", "1:3", "1:4"},new String[]{"OFF", "1:1", "1:2", "1:3", "1:4"});
        RadioData data19 = new RadioData("频道号显示方式","CH Num Display",new int[]{0}, new int[]{3696,9,8,0}, new String[]{"频点", "信道号", "信道名称"},new String[]{"Freq", "CH", "CH Name"});
        RadioData data15 = new RadioData("VOX级别","VOX",new int[]{0}, new int[]{3696,6,8,0}, new String[]{"级别1","级别2","级别3","级别4","级别5","级别6","级别7","级别8","级别9","级别10"},new String[]{"Level 1","Level 2","Level 3","Level 4","Level 5","Level 6","Level 7","Level 8","Level 9","Level 10"});
        RadioData data16 = new RadioData("双守候标志","Dual Flag",new int[]{0}, new int[]{3696,12,8,0}, new String[]{"关闭", "A段", "B段"},new String[]{"OFF", "A", "B"});
        RadioData data17 = new RadioData("跨段收发标志","Cross TR Flag",new int[]{0}, new int[]{3696,10,8,0}, new String[]{"关闭", "A段", "B段"},new String[]{"OFF", "A", "B"});
        RadioData data20 = new RadioData("报警模式","Alarm Mode",new int[]{0}, new int[]{3744,8,8,0}, new String[]{"现场", "发射报警音"},new String[]{"Locale", "Emit alarm tone"});
        RadioData data21 = new RadioData("过中继尾音消除(ms)","Repeater Squelch Tail Elimination(ms)",new int[]{0}, new int[]{3744,10,8,0}, new String[]{"关闭", "100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"},new String[]{"OFF", "100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"});
        RadioData data22 = new RadioData("MIC灵敏度","MIC",new int[]{0}, new int[]{3696,7,8,0}, new String[]{"0", "1", "2", "3", "4"},new String[]{"0", "1", "2", "3", "4"});
        RadioData data24 = new RadioData("语言","",new int[]{0}, new int[]{3696,4,8,0}, new String[]{"中文", "英文"},new String[]{"中文", "英文"});
        RadioData data35 = new RadioData("侧键1短按","Side Key 1 Short",new int[]{0}, new int[]{3728,1,8,0}, new String[]{"无","手电筒开/关","功率选择","监听","扫描开/关","声控开/关","紧急警告开/关","收音机开/关","发送1750"},new String[]{"OFF","FlashLigth","Power","Monitor","Scan","Vox","SOS","Radio","Send 1750"});
        RadioData data36 = new RadioData("侧键1长按","Side Key 1 Long",new int[]{0}, new int[]{3728,2,8,0}, new String[]{"无","手电筒开/关","功率选择","监听","扫描开/关","声控开/关","紧急警告开/关","收音机开/关","发送1750"},new String[]{"OFF","FlashLigth","Power","Monitor","Scan","Vox","SOS","Radio","Send 1750"});
        RadioData data37 = new RadioData("侧键2短按","Side Key 2 Short",new int[]{0}, new int[]{3728,3,8,0}, new String[]{"无","手电筒开/关","功率选择","监听","扫描开/关","声控开/关","紧急警告开/关","收音机开/关","发送1750"},new String[]{"OFF","FlashLigth","Power","Monitor","Scan","Vox","SOS","Radio","Send 1750"});
        RadioData data38 = new RadioData("侧键2长按","Side Key 2 Long",new int[]{0}, new int[]{3728,4,8,0}, new String[]{"无","手电筒开/关","功率选择","监听","扫描开/关","声控开/关","紧急警告开/关","收音机开/关","发送1750"},new String[]{"OFF","FlashLigth","Power","Monitor","Scan","Vox","SOS","Radio","Send 1750"});
        RadioData data45 = new RadioData("消尾音标志","The Elimination Mark",new int[]{0},new int[]{3696,14,8,0},new String[]{"关","开"},new String[]{"OFF","ON"});
        RadioData data47 = new RadioData("BEEP音","BEEP",new int[]{0},new int[]{3728,0,8,0},new String[]{"关","开"},new String[]{"OFF","ON"});
        RadioData data48 = new RadioData("NOAA扫描开关","NOAA Scan",new int[]{0},new int[]{3696,3,8,0},new String[]{"关","开"},new String[]{"OFF","ON"});
        RadioData data49 = new RadioData("允许遥毙解码","Remote Key",new int[]{0},new int[]{3792,10,8,0},new String[]{"关","开"},new String[]{"OFF","ON"});
        RadioData data50 = new RadioData("VFO启用标志","VFO",new int[]{0},new int[]{3696,15,8,0},new String[]{"关","开"},new String[]{"OFF","ON"});
        RadioData data51 = new RadioData("自动键盘锁","Auto Key Lock",new int[]{0},new int[]{3728,6,8,0},new String[]{"关","开"},new String[]{"OFF","ON"});
        // Kind 5: the values after the 5 line up with the labels, six values for six labels here.
        // The next entry has seven values, where a leading 0 pairs with the OFF label.
        RadioData data52 = new RadioData("分隔码","Device Code",new int[]{5, 65, 66, 67, 68, 35, 42}, new int[]{3792,1,8,0}, new String[]{"A", "B", "C", "D", "#", "*"},new String[]{"A", "B", "C", "D", "#", "*"});
        RadioData data53 = new RadioData("组呼码","Group Code",new int[]{5, 0, 65, 66, 67, 68, 35, 42}, new int[]{3792,2,8,0}, new String[]{"无", "A", "B", "C", "D", "#", "*"},new String[]{"OFF", "A", "B", "C", "D", "#", "*"});
        RadioData data54 = new RadioData("解码响应","Decoded Response",new int[]{0}, new int[]{3792,3,8,0}, new String[]{"无", "提醒", "回复", "提醒和回复"},new String[]{"OFF", "Remind", "Responsed", "Remind and Responsed"});
        // Kind 6 entries carry four numbers after the 6 and no labels; here they are 5, 56, 1, 5,
        // while the five timing entries below all use 30, 98, 10, 3.
        RadioData data55 = new RadioData("自动复位时间(s)","Automatic reset time(s)",new int[]{6, 5, 56, 1, 5}, new int[]{3792,4,8,0}, new String[]{},new String[]{});
        RadioData data56 = new RadioData("侧音","Side Tone",new int[]{0},new int[]{3792,0,8,0},new String[]{"关闭","打开"},new String[]{"OFF","ON"});
        RadioData data57 = new RadioData("预载波时间(ms)","Pre Time(ms)",new int[]{6, 30, 98, 10, 3}, new int[]{3792,5,8,0}, new String[]{},new String[]{});
        RadioData data58 = new RadioData("首码持续时间(ms)","First Code Time(ms)",new int[]{6, 30, 98, 10, 3}, new int[]{3792,6,8,0}, new String[]{},new String[]{});
        RadioData data59 = new RadioData("*#码持续时间(ms)","*# Code Time(ms)",new int[]{6, 30, 98, 10, 3}, new int[]{3792,7,8,0}, new String[]{},new String[]{});
        RadioData data60 = new RadioData("单码持续时间(ms)","Signal Code Time(ms)",new int[]{6, 30, 98, 10, 3}, new int[]{3792,8,8,0}, new String[]{},new String[]{});
        RadioData data61 = new RadioData("码间间隔时间(ms)","Interval Code Time(ms)",new int[]{6, 30, 98, 10, 3}, new int[]{3792,9,8,0}, new String[]{},new String[]{});
        RadioData data62 = new RadioData("默认扫描列表","Default Scan List",new int[]{0}, new int[]{3856,8,8,0}, new String[]{"扫描列表1","扫描列表2"},new String[]{"Scan List1","Scan List2"});
        RadioData data63 = new RadioData("扫描列表1是否启动优先扫描","Priority Scan List1",new int[]{0}, new int[]{3856,9,8,0}, new String[]{"关闭","启动"},new String[]{"关闭","启动"});
        RadioData data64 = new RadioData("扫描列表1优先信道1","Priority Scan List1 CH1",new int[]{4,200}, new int[]{3856,10,8,0}, new String[]{},new String[]{});
        RadioData data65 = new RadioData("扫描列表1优先信道2","Priority Scan List1 CH2",new int[]{4,200}, new int[]{3856,11,8,0}, new String[]{},new String[]{});
        RadioData data66 = new RadioData("扫描列表2是否启动优先扫描","Priority Scan List2",new int[]{0}, new int[]{3856,12,8,0}, new String[]{"关闭","启动"},new String[]{"关闭","启动"});
        RadioData data67 = new RadioData("扫描列表2优先信道1","Priority Scan List2 CH1",new int[]{4,200}, new int[]{3856,13,8,0}, new String[]{},new String[]{});
        RadioData data68 = new RadioData("扫描列表2优先信道2","Priority Scan List2 CH2",new int[]{4,200}, new int[]{3856,14,8,0}, new String[]{},new String[]{});

        // Kind 2 entries need one four-int group per label, so the labels and the data must grow
        // together. Here 7 labels match 28 ints, the DTMF contact entry has 32 labels and 128
        // ints, and the FM entry has 20 labels and 80 ints.
        RadioData data39 = new RadioData("DTMF与Logo字符串","DTMF and Logo",new int[]{2}, new int[]{3808,0,0,3,3808,0,8,5,3824,0,0,5,3824,0,8,16,3840,0,8,16,3760,1,0,12,3776,1,0,12},new String[]{"本机号码","遥毙码","唤醒码","上线码","下线码","Logo字符串1","Logo字符串2"},new String[]{"Radio Code","Remote Code","Wake Up Code","Online Code","Downline Code","Logo1","Logo2"});
        // Each contact uses two groups with the same first int, stepping by 16 from 7168 to 7408.
        // The first group goes with the name label and the second with the code label, matching
        // the alternating label order.
        RadioData data40 = new RadioData("DTMF联系人","DTMF",new int[]{2}, new int[]{7168,1,0,8,7168,0,8,3,7184,1,0,8,7184,0,8,3,7200,1,0,8,7200,0,8,3,7216,1,0,8,7216,0,8,3,7232,1,0,8,7232,0,8,3,7248,1,0,8,7248,0,8,3,7264,1,0,8,7264,0,8,3,7280,1,0,8,7280,0,8,3,7296,1,0,8,7296,0,8,3,7312,1,0,8,7312,0,8,3,7328,1,0,8,7328,0,8,3,7344,1,0,8,7344,0,8,3,7360,1,0,8,7360,0,8,3,7376,1,0,8,7376,0,8,3,7392,1,0,8,7392,0,8,3,7408,1,0,8,7408,0,8,3},new String[]{"联系人名称1","DTMF码1","联系人名称2","DTMF码2","联系人名称3","DTMF码3","联系人名称4","DTMF码4","联系人名称5","DTMF码5","联系人名称6","DTMF码6","联系人名称7","DTMF码7","联系人名称8","DTMF码8","联系人名称9","DTMF码9","联系人名称10","DTMF码10","联系人名称11","DTMF码11","联系人名称12","DTMF码12","联系人名称13","DTMF码13","联系人名称14","DTMF码14","联系人名称15","DTMF码15","联系人名称16","DTMF码16"},new String[]{"Contact1","DTMF1","Contact2","DTMF2","Contact3","DTMF3","Contact4","DTMF4","Contact5","DTMF5","Contact6","DTMF6","Contact7","DTMF7","Contact8","DTMF8","Contact9","DTMF9","Contact10","DTMF10","Contact11","DTMF11","Contact12","DTMF12","Contact13","DTMF13","Contact14","DTMF14","Contact15","DTMF15","Contact16","DTMF16"});
        // Under each first int the third value steps by 2 from 0 to 14, giving 8 + 8 + 4 = 20
        // groups for the 20 labels.
        RadioData data41 = new RadioData("收音机","Radio FM",new int[]{2}, new int[]{3648,2,0,2,3648,2,2,2,3648,2,4,2,3648,2,6,2,3648,2,8,2,3648,2,10,2,3648,2,12,2,3648,2,14,2,3664,2,0,2,3664,2,2,2,3664,2,4,2,3664,2,6,2,3664,2,8,2,3664,2,10,2,3664,2,12,2,3664,2,14,2,3680,2,0,2,3680,2,2,2,3680,2,4,2,3680,2,6,2},new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17`","18","19","20"},new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17`","18","19","20"});

        // Add order defines list positions, so moving or inserting an add shifts the index of
        // every later entry in the returned list.
        radioData.add(data1);
        radioData.add(data13);
        radioData.add(data45);
        radioData.add(data47);
        radioData.add(data5);
        radioData.add(sqlLevel);
        radioData.add(data6);
        radioData.add(data8);
        radioData.add(data48);
        radioData.add(data4);
        radioData.add(data7);
        radioData.add(data49);
        radioData.add(data18);
        radioData.add(data19);
        radioData.add(data50);
        radioData.add(data15);
        radioData.add(data16);
        radioData.add(data17);
        radioData.add(data51);
        radioData.add(data20);
        radioData.add(data21);
        radioData.add(data22);
        radioData.add(data35);
        radioData.add(data36);
        radioData.add(data37);
        radioData.add(data38);
        radioData.add(data52);
        radioData.add(data53);
        radioData.add(data54);
        radioData.add(data55);
        radioData.add(data56);
        radioData.add(data57);
        radioData.add(data58);
        radioData.add(data59);
        radioData.add(data60);
        radioData.add(data61);
        radioData.add(data62);
        radioData.add(data63);
        radioData.add(data64);
        radioData.add(data65);
        radioData.add(data66);
        radioData.add(data67);
        radioData.add(data68);
        // The three kind 2 entries with several data groups are placed last.
        radioData.add(data39);
        radioData.add(data40);
        radioData.add(data41);
        return radioData;
    }
}
