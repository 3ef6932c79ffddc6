/*
 * Static helpers that turn raw values into display text and back: masked bank card numbers, HH:mm
 * times, yuan amounts, withdrawal and consult statuses, sex codes, and option arrays for
 * prescription and eye-exam forms. Each name lookup treats an array index as the code, so the
 * order of entries in periods, check types, eyes, use methods and drug units is the mapping that
 * both the code-to-name and the name-to-code methods depend on. The three options lists are filled
 * once, in the static initializer, for a picker with three levels.
 */
package com.talvira.personcenter.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 美化输出
 */

public class ConvertUtil {
    /**
     * To bank card string.
     *
     * @param cardNum the card num
     * @return the string
     */
    public static String toBankCard(@NonNull String cardNum) {
        // Puts a space before each group of four characters and shows a character only when fewer
        // than four characters remain, counting from its own position, so only the last three are
        // visible. For example, "12345678" becomes " **** *678". An empty input returns "".
        String card = "";
        if (!TextUtils.isEmpty(cardNum)) {
            StringBuilder sb = new StringBuilder();
            int num = cardNum.length();
            for (int i = 0; i < cardNum.length(); i++) {
                if (i % 4 == 0) {
                    sb.append(" ");
                }
                if (num < 4) {
                    sb.append(cardNum.charAt(i));
                } else {
                    sb.append("*");
                }
                num--;
            }
            card = sb.toString();
        }
        return card;
    }

    /**
     * 时间转换
     */
    public static String convertDate2Time(String date) {
        String time = "";

        // Expects "yyyy-MM-dd HH:mm:ss" and keeps only hours and minutes: a time part of 14:05:30
        // yields "14:05". If parsing fails, the method returns "".
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf2.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            time = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Each toMoney overload formats with the Chinese currency format, which adds the yuan sign and
     * two decimal places; a null argument yields "". This overload first converts to double, so
     * very precise decimals are rounded.
     */
    public static String toMoney(@Nullable BigDecimal decimal) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(decimal.doubleValue()) : "";
    }

    public static String toMoney(@Nullable Integer decimal) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(decimal) : "";
    }

    public static String toMoney(@Nullable String decimal) {
        // The string is parsed as a Float before formatting. A non-numeric string makes
        // Float.valueOf throw NumberFormatException, which is not caught here.
        Float value = decimal != null ? Float.valueOf(decimal) : null;
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(value) : "";
    }

    public static String toMoney(@Nullable Float decimal) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(decimal) : "";
    }

    /**
     * Maps withdrawal codes 0 to 3 to pending review, pending transfer, transferred and rejected.
     * Any other code gives "".
     */
    public static String toCashStatus(int code) {
        String res = "";
        switch (code) {
            case 0:
                res = "待审核";
                break;
            case 1:
                res = "待转账";
                break;
            case 2:
                res = "已转账";
                break;
            case 3:
                res = "已驳回";
                break;
        }
        return res;
    }

    /**
     * Returns 1 for male and 2 for female, the same codes toSexName reads back. Null or any other
     * text gives 0.
     */
    public static int toSexCode(@Nullable String sexName) {
        int res = 0;
        if (sexName != null) {
            if (sexName.equals("男")) {
                res = 1;
            }else if(sexName.equals("女")) {
                res = 2;
            }
        }
        return res;
    }

    public static String toSexName(@Nullable String sexCode) {
        String res = "";
        if (sexCode != null) {
            if (sexCode.equals("1")) {
                res = "男";
            }else if(sexCode.equals("2")) {
                res = "女";
            }
        }
        return res;
    }

    public static String toSexName(@Nullable Integer sexCode) {
        return sexCode == null ? "" : toSexName(String.valueOf(sexCode));
    }

    public static final String[] period = new String[]{"上午", "下午", "晚上"};

    @Nullable
    public static String toPeriodName(@Nullable Integer index) {
        // A null index or one outside 0 to 2 falls back to 0. For example, 5 returns "上午".
        if(index == null) {
            index = 0;
        }
        index = index < 0 || index >= period.length ? 0 : index;
        return period[index];
    }

    /**
     * Supplies the first picker level and includes "0.5", which times1 leaves out.
     */
    public static final String[] times = new String[]{"0.5", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public static final String[] times1 = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public static final String[] useTimeUnit = new String[]{"天", "小时", "周"};
    public static final String[] prescriptionDrugUnit = new String[]{"片", "丸", "粒", "袋", "支", "瓶", "盒", "剂"};

    @NonNull
    public static ArrayList<String> options1Items = new ArrayList<>();
    @NonNull
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    @NonNull
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    static {
        // options1Items receives all 11 entries of times. options2Items and options3Items each
        // hold a single entry at index 0: the useTimeUnit list, and a nested list holding times1.
        options1Items.addAll(Arrays.asList(times));

        ArrayList<ArrayList<String>> item2 = new ArrayList<>();
        item2.add(new ArrayList<String>());
        item2.get(0).addAll(Arrays.asList(useTimeUnit));
        options2Items.addAll(item2);

        ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<>();
        item3.add(new ArrayList<ArrayList<String>>());
        item3.get(0).add(new ArrayList<String>());
        item3.get(0).get(0).addAll(Arrays.asList(times1));
        options3Items.addAll(item3);
    }

    @Nullable
    public static String toCheckTypeName(@Nullable Integer index) {
        // Unlike toPeriodName, this has no range fallback, so an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return index == null ? "" : checkTypes[index];
    }

    public static final String[] masterEyes = new String[]{
            "左眼",
            "右眼",
    };

    @Nullable
    public static String toMasterEye(@Nullable Integer index) {
        // Only 0 and 1 are valid; any other non-null index throws ArrayIndexOutOfBoundsException.
        return index == null ? "" : masterEyes[index];
    }

    public static final String[] checkTypes = new String[]{
            "配镜处方",
            "小瞳验光",
            "慢速散瞳验光",
            "快速散瞳验光",
    };

    public static final String[] useMethods = new String[]{
            "口服", "点眼", "饭前服用",
            "饭后服用", "睡前服用", "肌肉注射",
            "静脉注射", "皮下注射", "外用",
            "涂眼", "涂患处",
    };

    @Nullable
    public static String toUseMethodName(@Nullable Integer index) {
        // A null index or one outside 0 to 10 falls back to 0, the first use method.
        if(index == null) {
            index = 0;
        }
        index = index < 0 || index >= useMethods.length ? 0 : index;
        return useMethods[index];
    }

    /**
     * 逆使用方法向查找
     */
    public static  Integer toUseMethodCode(String useMethod){
        // Linear search over useMethods. An unknown or null name returns 0, so it cannot be told
        // apart from the first entry.
        for (int i = 0; i < useMethods.length; i++) {
            if(useMethods[i].equals(useMethod)){
                return i;
            }
        }
        return 0;
    }
    /**
     * The index here is the stored dosage-unit code. This array starts with "滴", which
     * prescriptionDrugUnit lacks, so the same unit sits one index lower in prescriptionDrugUnit.
     */
    public static final String[] drugUnit = new String[]{
            "滴", "片", "丸", "粒",
            "袋", "支", "瓶", "盒", "剂",
            "ML", "MG", "g",
    };
    /**
     * 到剂量单位名
     * @param index
     * @return
     */
    @Nullable
    public static String toDosageUnitName(@Nullable Integer index) {
        // A null index or one outside 0 to 11 falls back to 0.
        if(index == null) {
            index = 0;
        }
        index = index < 0 || index >= drugUnit.length ? 0 : index;
        return drugUnit[index];
    }
    /**
     * 逆剂量单位向查找
     */
    public static  Integer toDosageUnitCode(String unit){
        // An unknown or null unit returns 0, the same code as "滴".
        for (int i = 0; i < drugUnit.length; i++) {
            if(drugUnit[i].equals(unit)){
                return i;
            }
        }
        return 0;
    }
    @NonNull
    public static String end4(@NonNull String phone) {
        // Returns the last four characters, so "13800001234" gives "1234". A string of four or
        // fewer characters comes back whole, and an empty one gives "".
        return !TextUtils.isEmpty(phone) ?
                (phone.length() > 4 ?
                        phone.substring(phone.length() - 4, phone.length()) :
                        phone) : "";
    }

    /**
     * 获取名字首字
     * @param name
     * @return
     */
    public static String getFist(@NonNull String name){
        // TextUtils.isEmpty also treats null as empty, so null or "" gives the placeholder "无".
        return TextUtils.isEmpty(name) ? "无" : name.substring(0,1);
    }
    /**
     * 将HashMap的value抽取出来连接成字符串返回
     * @param map
     * @return
     */
    public static String unBoxMapValue(HashMap<String,String> map){
        String str = "";
        if(null!= map){
            // Values come in HashMap iteration order, not insertion order. A null map or an empty
            // map yields "".
            for (String value: map.values()) {
                str+= value+",";
            }
        }
        // Any non-empty result ends with a comma, which is trimmed here.
        if(str.length()>0)
            str = str.substring(0,str.length()-1);

        return str;
    }
    public static final int MessageTypeConsultation = 0;
    public static final int MessageTypeFollowUp = 1;
    public static final int MessageStatusWait = 1;
    public static final int MessageStatusTalking = 2;
    public static final int MessageStatusEnd = 3;
    /**
     * Status codes start at 1: 1 is waiting, 2 is in progress and 3 is ended. Null or any other
     * value, 0 included, gives "".
     */
    public static String toConsultStatus(@Nullable Integer status) {
        String s;
        if (status == null) {
            s = "";
        } else switch (status) {
            case MessageStatusWait:
                s = "待咨询";
                break;
            case MessageStatusTalking:
                s = "咨询中";
                break;
            case MessageStatusEnd:
                s = "已结束";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }
}
