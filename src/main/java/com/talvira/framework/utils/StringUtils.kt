/*
 * Supplies lookup arrays for prescription fields, index-to-name converters, a mobile-number
 * pattern check, a resident ID number validator and a relative-time formatter. ID validation runs
 * in a fixed order: length, character scan with a weighted sum, region prefix, date fields, then
 * the check digit for 18-digit numbers only.
 */
package com.talvira.framework.utils

import android.text.TextUtils
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.regex.Pattern

object StringUtils {
    val messageTypeConsultation = 0
    val messageTypeFollowUp = 1
    val messageStatusWait = 1
    val messageStatusTalking = 2
    val messageStatusEnd = 3

    val masterEyes = arrayOf("左眼", "右眼")
    val checkTypes = arrayOf("配镜处方", "小瞳验光", "慢速散瞳验光", "快速散瞳验光")
    val useMethods = arrayOf("口服", "点眼", "饭前服用", "饭后服用", "睡前服用", "肌肉注射", "静脉注射", "皮下注射", "外用", "涂眼", "涂患处")
    val drugUnit = arrayOf("滴", "片", "丸", "粒", "袋", "支", "瓶", "盒", "剂", "ML", "MG", "g")

    val prescriptionDrugUnit = arrayOf("片","丸","粒","袋","支","瓶","盒","剂")

    /**
     * Null, negative or too-large indices all fall back to index 0, so 12 or -1 returns the first
     * unit instead of throwing.
     */
    fun toDosageUnitName(index: Int?): String {
        var index = index ?: 0
        if (index < 0 || index >= drugUnit.size) {
            index = 0
        }

        return drugUnit[index]
    }

    fun toUseMethodName(index: Int?): String {
        var index = index ?: 0
        if (index < 0 || index >= useMethods.size) {
            index = 0
        }

        return useMethods[index]
    }

    fun toDrugUnit(unit: Int?): String {
        // Unlike the converters above, null or an index of 8 or more returns an empty string,
        // since this reads the 8-entry prescriptionDrugUnit array.
        return if (unit != null && unit < prescriptionDrugUnit.size) prescriptionDrugUnit[unit] else ""
    }

    /*
    * 严格验证手机号规则
  */
    fun isMobilePhone(mobiles: String): Boolean {
        // Accepts 11 digits: a 13 or 18 prefix with any third digit, or 15 with any digit except
        // 4, then eight digits, so 15412345678 fails.
        val p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$")
        val m = p.matcher(mobiles)
        return m.matches()
    }

    /**
     * 验证身份证号码
     * @param certNo 居民身份证号码15位或18位，最后一位可能是数字或字母
     * @return 验证成功返回true，验证失败返回false
     */
    internal val POWER_LIST = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    internal val PARITYBIT = intArrayOf('1'.toInt(), '0'.toInt(), 'X'.toInt(), '9'.toInt(), '8'.toInt(), '7'.toInt(), '6'.toInt(), '5'.toInt(), '4'.toInt(), '3'.toInt(), '2'.toInt())
    private val zoneNum = mapOf(
            11 to "北京", 12 to "天津", 13 to "河北",
            14 to "山西", 15 to "内蒙古", 21 to "辽宁",
            22 to "吉林", 23 to "黑龙江", 31 to "上海",
            32 to "江苏", 33 to "浙江", 34 to "安徽",
            35 to "福建", 36 to "江西", 37 to "山东",
            41 to "河南", 42 to "湖北", 43 to "湖南",
            44 to "广东", 45 to "广西", 46 to "海南",
            50 to "重庆", 51 to "四川", 52 to "贵州",
            53 to "云南", 54 to "西藏", 61 to "陕西",
            62 to "甘肃", 63 to "青海", 64 to "新疆",
            71 to "台湾", 81 to "香港", 82 to "澳门", 91 to "外国")

    fun isIDCard(certNo: String?): Boolean {
        if (certNo == null || certNo.length != 15 && certNo.length != 18)
            return false
        var power = 0
        val cardNoArray = certNo.toUpperCase().toCharArray()
        for (i in cardNoArray.indices) {
            // After upper-casing, 'x' or 'X' is tolerated only in the last position; any other
            // non-digit returns false.
            if (i == cardNoArray.size - 1 && cardNoArray[i] == 'X')
                continue
            if (cardNoArray[i] in '0'..'9') {
                // Weights every character but the last with POWER_LIST; a 15-digit number returns
                // before this sum is used.
                if (i < cardNoArray.size - 1) power += (cardNoArray[i] - '0') * POWER_LIST[i]
            } else
                return false
        }

        // The earlier scan guarantees two leading digits, so this toInt cannot fail; the prefix
        // must be a zoneNum key.
        if (!zoneNum.containsKey((certNo.substring(0, 2)).toInt()))
            return false
        // 15-digit numbers carry a two-digit year within the 1900s, prefixed here with "19"
        val year = if (certNo.length == 15) "19" + certNo.substring(6, 8) else certNo.substring(6, 10)
        val iyear = year.toInt()
        // For example, an 18-digit number whose year field reads 1899 fails here.
        if (iyear < 1900 || iyear > Calendar.getInstance().get(Calendar.YEAR))
            return false
        val month = if (certNo.length == 15) certNo.substring(8, 10) else certNo.substring(10, 12)
        if (month.toInt() !in 1..12)
            return false
        val day = if (certNo.length == 15) certNo.substring(10, 12) else certNo.substring(12, 14)
        if (day.toInt() !in 1..31)
            return false
        if (certNo.length == 15)
            return true
        // If the weighted sum is 145, then 145 % 11 = 2, so the last character must equal
        // PARITYBIT[2].
        return cardNoArray[cardNoArray.size - 1] == PARITYBIT[power % 11].toChar()
    }

    private val idcardCalendar: Int
        get() {
            val year2bit: Int
            val calendar = GregorianCalendar()
            val curYear = calendar.get(GregorianCalendar.YEAR)
            year2bit = curYear.toString().substring(2).toInt()
            return year2bit
        }

    fun getFistLetter(name: String): String {
        return if (TextUtils.isEmpty(name)) {
            "无"
        } else {
            name.substring(0, 1)
        }
    }

    /**
     * Expects seconds, because the current time is divided by 1000; a month counts as 30 days and
     * a year as 360, so 90000 seconds gives one day.
     */
    fun convertTimeToFormat(timeStamp: Long): String {
        val curTime = System.currentTimeMillis() / 1000
        val time = curTime - timeStamp
        when {
            time < 60 && time >= 0 -> return "刚刚"
            time in 60..3599 -> return "${time / 60}分钟前"
            time in 3600..86399 -> return "${time / 3600}小时前"
            time in 86400..2591999 -> return "${time / 3600 / 24}天前"
            time in 2592000..31103999 -> return "${time / 3600 / 24 / 30}个月前"
            time >= 31104000 -> return "${time / 3600 / 24 / 30 / 12}年前"
        }

        // Reached only for negative differences, that is, a timestamp ahead of the current time.
        return "刚刚"
    }
}
