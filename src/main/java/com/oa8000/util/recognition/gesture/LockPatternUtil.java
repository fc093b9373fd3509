/*
 * Converts a gesture into a digit string and compares it with a stored one, so saved gesture
 * passwords are plain digit sequences.
 */
package com.oa8000.util.recognition.gesture;

import java.util.List;

/**
 * 手势密码工具：手势与数字串的转换、校验
 */
public class LockPatternUtil {

    /**
     * 手势转为数字串：每个点为 行×3+列（0-8），如左上、正上、右上为 "012"
     */
    public static String getNumStrByPattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // Row 2, column 1 becomes 2*3+1 = 7; each cell adds exactly one digit because the
            // value stays within 0..8.
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    /**
     * 手势是否与保存的手势密码相同
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, String password) {
        // A null password never matches.
        return password != null && password.equals(getNumStrByPattern(pattern));
    }
}
