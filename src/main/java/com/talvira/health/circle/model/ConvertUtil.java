package com.talvira.health.circle.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talvira.common.entities.DoctorAdeptEntity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ConvertUtil {
    public final static int MessageTypeConsultation = 0;
    public final static int MessageTypeFollowUp = 1;
    /**
     * Status codes 1, 2 and 3 are the same values toConsultStatus turns into labels.
     */
    public final static int MessageStatusWait = 1;
    public final static int MessageStatusTalking = 2;
    public final static int MessageStatusEnd = 3;
    public static final String[] period = {"上午", "下午", "晚上"};
    /**
     * times has 11 entries because it starts at "0.5"; times1 has 10 entries and starts at "1".
     */
    public static final String[] times = {"0.5", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public static final String[] times1 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public static final String[] useTimeUnit = {"天", "小时", "周"};
    /**
     * Three-level picker data. Level 1 is the 11 entries of times. options2Items holds one list,
     * the three useTimeUnit entries. options3Items holds one list that holds one list, times1. So
     * second- and third-level entries exist only under index 0.
     */
    @NonNull
    public static ArrayList<String> options1Items = new ArrayList<>();
    @NonNull
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    @NonNull
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    static {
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


    /**
     * Codes here are offset from drugUnit, which has "滴" at 0. For example, "片" is 0 here but 1 in
     * drugUnit.
     */
    public static final String[] prescriptionDrugUnit = {"片", "丸", "粒", "袋", "支", "瓶", "盒", "剂"};

    public static String toDrugUnit(Integer unit) {
        // A null unit, or one of 8 or more, gives "". For example, toDrugUnit(2) returns "粒".
        return unit != null && unit < prescriptionDrugUnit.length ? prescriptionDrugUnit[unit] : "";
    }

    public static final String[] masterEyes = new String[]{"左眼", "右眼"};

    public static final String[] checkTypes = {"配镜处方", "小瞳验光", "慢速散瞳验光", "快速散瞳验光"};

    /**
     * Masks every character except the last three with '*' and puts a space before every fourth
     * character, starting at index 0, so the result begins with a space. For example, "12345678"
     * gives " **** *678".
     */
    public static String toBankCard(@NonNull String cardNum) {
        String text = "";
        if (!TextUtils.isEmpty(cardNum)) {
            StringBuilder sb = new StringBuilder();
            int num = cardNum.length();
            for (int i = 0; i < cardNum.length(); i++) {
                if (i % 4 == 0) {
                    sb.append(" ");
                }
                // num counts the characters left including the current one, so num < 4 holds only
                // for the final three characters.
                if (num < 4) {
                    sb.append(cardNum.charAt(i));
                } else
                    sb.append("*");

                num--;
            }
            text = sb.toString();
        }
        return text;
    }


    /**
     * Takes a "yyyy-MM-dd HH:mm:ss" string and returns only its "HH:mm" part. Text that does not
     * parse is logged and gives "".
     */
    public static String convertDate2Time(String date) {
        String time = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = simpleDateFormat.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            time = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    public static String toMoney(@Nullable BigDecimal decimal) {
        // The Locale.CHINA currency format adds the yuan sign and two decimals; for example, 12
        // gives "¥12.00". A BigDecimal is converted through doubleValue first.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(decimal.doubleValue()) : "";
    }

    public static String toMoney(@Nullable Integer decimal) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(decimal) : "";
    }

    public static String toMoney(@Nullable String decimal) {
        // Non-numeric text makes Float.valueOf throw NumberFormatException. Null gives "".
        Float aFloat = decimal != null ? Float.valueOf(decimal) : null;
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(aFloat) : "";
    }

    public static String toMoney(@Nullable Float decimal) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        return decimal != null ? numberFormat.format(decimal) : "";
    }

    public static String toCashStatus(int status) {
        String str = "";
        // Codes 0 to 3 have labels; any other code gives "".
        switch (status) {
            case 0:
                str = "待审核";
                break;
            case 1:
                str = "待转账";
                break;
            case 2:
                str = "已转账";
                break;
            case 3:
                str = "已驳回";
                break;
        }
        return str;
    }

    @NonNull
    public static String end4(@NonNull String text) {
        if (!TextUtils.isEmpty(text)) {
            // For example, "12345678" gives "5678". Text of four characters or fewer is returned
            // unchanged, and null or empty text gives "".
            return text.length() > 4 ? text.substring(text.length() - 4, text.length()) : text;
        } else {
            return "";
        }
    }

    /**
     * "男" maps to 1 and "女" maps to 2. Null or any other text gives 0.
     */
    public static int toSexCode(@Nullable String sexName) {
        int sexCode = 0;
        if (sexName != null)
            if (sexName.equals("男")) {
                sexCode = 1;
            } else if (sexName.equals("女")) {
                sexCode = 2;
            }
        return sexCode;
    }

    public static String toSexName(@Nullable String sexCode) {
        // The reverse of toSexCode: "1" gives "男" and "2" gives "女"; anything else, including
        // null, gives "".
        return sexCode != null ? sexCode.equals("1") ? "男" : sexCode.equals("2") ? "女" : "" : "";
    }

    public static String toSexName(@Nullable Integer sexCode) {
        // Goes through String.valueOf, so 1 maps to "男". An unknown code, such as 0, gives "".
        return sexCode == null ? "" : toSexName(String.valueOf(sexCode));
    }


    public static final String[] useMethods = new String[]{"口服", "点眼", "饭前服用", "饭后服用", "睡前服用", "肌肉注射", "静脉注射", "皮下注射", "外用", "涂眼", "涂患处"};

    @Nullable
    public static String toUseMethodName(@Nullable Integer index) {
        if (index == null) {
            index = 0;
        }
        // Null and out-of-range indexes both fall back to 0, so the result is never null even
        // though the method is annotated @Nullable.
        index = index < 0 || index >= useMethods.length ? 0 : index;
        return useMethods[index];
    }

    /**
     * An unknown or null name also returns 0, the same code as "口服", so the caller cannot tell it
     * apart from a real first entry.
     */
    public static Integer toUseMethodCode(String useMethod) {
        Integer index = 0;
        for (int i = 0; i < useMethods.length; i++) {
            if (useMethods[i].equals(useMethod)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static final String[] drugUnit = {"滴", "片", "丸", "粒", "袋", "支", "瓶", "盒", "剂", "ML", "MG", "g"};

    @Nullable
    public static String toDosageUnitName(@Nullable Integer index) {
        if (index == null) {
            index = 0;
        }
        index = index < 0 || index >= drugUnit.length ? 0 : index;
        return drugUnit[index];
    }

    /**
     * As with toUseMethodCode, a unit that is not found returns 0, the code for "滴".
     */
    public static Integer toDosageUnitCode(String unit) {
        Integer index = 0;
        for (int i = 0; i < drugUnit.length; i++) {
            if (drugUnit[i].equals(unit)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Nullable
    public static String toPeriodName(@Nullable Integer index) {
        if (index == null) {
            index = 0;
        }
        // Null or an index outside 0 to 2 gives period[0].
        index = index < 0 || index >= period.length ? 0 : index;
        return period[index];
    }

    public static String toAuth() {
        // Status 0 and status 1 get bracketed labels, and any other status gives "".
        // CurrentUser.setUser must have run first, because user() returns the stored entity as it
        // is.
        return CurrentUser.user().getAuthenticationStatus() == 0 ? "[未认证]" : CurrentUser.user().getAuthenticationStatus() == 1 ? "[审核中]" : "";
    }

    public static String toAuthWithout() {
        return CurrentUser.user().getAuthenticationStatus() == 0 ? "未认证" : CurrentUser.user().getAuthenticationStatus() == 1 ? "审核中" : "";
    }

    @Nullable
    public static String toCheckTypeName(@Nullable Integer index) {
        return index == null ? "" : checkTypes[index];
    }

    @Nullable
    public static String toMasterEye(@Nullable Integer index) {
        return index == null ? "" : masterEyes[index];
    }

    public static String getFist(@NonNull String name) {
        // Gives the first character, or "无" for null or empty text.
        String fist = TextUtils.isEmpty(name) ? "无" : name.substring(0, 1);
        return fist;
    }


    /**
     * Joins the map's values with commas in HashMap iteration order, not insertion order. Then it
     * strips the trailing comma, so a null or empty map gives "".
     */
    public static String unBoxMapValue(HashMap<String, String> map) {
        String value = "";
        if (map != null) {
            for (String v : map.values()) {
                value += v + ",";
            }
        }
        if (value.length() > 0) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public static String toConsultStatus(@Nullable Integer status) {
        String statusStr = "";
        if (status == null) {
            statusStr = "";
        } else {
            // Codes 1 to 3 match MessageStatusWait, MessageStatusTalking and MessageStatusEnd; any
            // other code gives "".
            switch (status) {
                case 1:
                    statusStr = "待咨询";
                    break;
                case 2:
                    statusStr = "咨询中";
                    break;
                case 3:
                    statusStr = "已结束";
                    break;
            }
        }
        return statusStr;
    }

    @NonNull
    public static String parseAdept(@Nullable List<DoctorAdeptEntity> list) {
        String labels = "";
        if (list != null) {
            for (DoctorAdeptEntity adept : list) {
                // Every name gets a leading comma, and the first comma is stripped afterwards. For
                // example, names A and B build ",A,B", which becomes "A,B".
                labels += "," + adept.getName();
            }
        }
        if (labels.length() > 0) {
            labels = labels.substring(1);
        }
        return labels;
    }

}
