/*
 * Answers whether the server version in App.serverInfo is at least a given release. Each
 * getNNNVersionRank method passes one fixed threshold to checkVersion, which compares the
 * dot-separated parts as numbers. Missing server info or an empty version string makes every check
 * return false.
 */
package com.oa8000.util;

import com.oa8000.App;
import com.oa8000.base.common.LoggerUtil;

/**
 * 版本控制
 */
public class VersionControl {

    /**
     * Threshold strings, each used by exactly one getter.
     */
    private static final String VERSIONNUM803 = "8.03";
    private static final String VERSIONNUM804 = "8.04";
    private static final String VERSIONNUM805 = "8.05";
    private static final String VERSIONNUM806 = "8.06";
    private static final String VERSIONNUM808 = "8.08";
    private static final String VERSIONNUM809 = "8.09";
    private static final String VERSIONNUM810 = "8.10";
    private static final String VERSIONNUM811 = "8.11";
    private static final String VERSIONNUM812 = "8.12";
    private static final String VERSIONNUM901 = "9.01";
    private static final String VERSIONNUM902 = "9.02";
    private static final String VERSIONNUM910 = "9.10";


    /**
     * 当前版本是否大于等于8.03
     *
     * @return true为大于等于
     */
    public static boolean get803VersionRank() {

        return checkVersion(VERSIONNUM803);
    }

    /**
     * 当前版本是否大于等于8.04
     *
     * @return true为大于等于
     */
    public static boolean get804VersionRank() {

        return checkVersion(VERSIONNUM804);
    }

    /***
     * 当前版本是否大于等于8.05
     *
     * @return true为大于等于
     */
    public static boolean get805VersionRank() {
        return checkVersion(VERSIONNUM805);
    }

    /**
     * 当前版本是否大于等于8.06
     *
     * @return true为大于等于
     */
    public static boolean get806VersionRank() {

        return checkVersion(VERSIONNUM806);
    }

    /**
     * 当前版本是否大于等于8.08
     *
     * @return true为大于等于
     */
    public static boolean get808VersionRank() {

        return checkVersion(VERSIONNUM808);
    }

    /**
     * 当前版本是否大于等于8.09
     *
     * @return true为大于等于
     */
    public static boolean get809VersionRank() {

        return checkVersion(VERSIONNUM809);
    }

    /**
     * 当前版本是否大于等于8.10
     *
     * @return true为大于等于
     */
    public static boolean get810VersionRank() {

        return checkVersion(VERSIONNUM810);
    }

    /**
     * 当前版本是否大于等于8.11
     *
     * @return true为大于等于
     */
    public static boolean get811VersionRank() {

        return checkVersion(VERSIONNUM811);
    }

    /**
     * 当前版本是否大于等于8.12
     *
     * @return true为大于等于
     */
    public static boolean get812VersionRank() {

        return checkVersion(VERSIONNUM812);
    }

    /**
     * 当前版本是否大于等于9.01
     *
     * @return true为大于等于
     */
    public static boolean get901VersionRank() {

        return checkVersion(VERSIONNUM901);
    }

    /**
     * 当前版本是否大于等于9.02
     *
     * @return true为大于等于
     */
    public static boolean get902VersionRank() {

        return checkVersion(VERSIONNUM902);
    }

    /**
     * 当前版本是否大于等于9.10
     *
     * @return true为大于等于
     */
    public static boolean get910VersionRank() {

        return checkVersion(VERSIONNUM910);
    }

    /**
     * 比较服务器信息的版本号
     *
     * @param versionNum 版本号
     * @return  返回布尔类型
     */
    public static boolean checkVersion(String versionNum) {
        // Without server info there is nothing to compare, so each feature check reports false.
        if (null == App.serverInfo) {
            LoggerUtil.e("TAG", "serverInfo为空");
            return false;
        }
        String versionCode = App.serverInfo.getServerVersion();
        if (null == versionCode || "".equals(versionCode)) {
            LoggerUtil.e("TAG", "没获取到当前版本号");

            return false;
        }
        // Splits on literal dots. Every part of both strings must be an integer, because parseInt
        // throws NumberFormatException otherwise.
        String[] number = versionCode.split("\\.");
        String[] number1 = versionNum.split("\\.");
        // co is the smaller of the two part counts, so only the shared leading parts are compared.
        int co;
        if (number.length <= number1.length) {
            co = number.length;
        } else {
            co = number1.length;
        }
        // The first part that differs decides the result. Server "8.10" against "8.05" compares 8
        // with 8, then 10 with 5, and returns true. Server "8.1" ranks below "8.03", because 1 is
        // less than 3.
        for (int i = 0; i < co; ++i) {
            int serverNumber = Integer.parseInt(number[i]);
            int clientNumber = Integer.parseInt(number1[i]);
            if (serverNumber > clientNumber) {
                return true;
            } else if (serverNumber < clientNumber) {
                return false;
            }
        }
        // When all shared parts are equal, the server passes only if it has at least as many
        // parts. So "8.05" against "8.05" is true, "9" against "9.01" is false and "9.01.2"
        // against "9.01" is true.
        return number.length >= number1.length;
    }
}
