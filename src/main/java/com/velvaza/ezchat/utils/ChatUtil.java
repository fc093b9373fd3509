package com.velvaza.ezchat.utils;

public class ChatUtil {

    /**
     * Strips one leading BOM. Null is returned as null.
     */
    public static String JSONTokener(String in) {
        // consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        return in;
    }

    // the first digit in the id gives the offset of the 'g' marker from the end
    public static boolean isGroupId(String sessionId){
        int a = 0;
        int i = 0;
        for(;i<sessionId.length();i++){
            if(Character.isDigit(sessionId.charAt(i))){
                a = sessionId.charAt(i)-'0';
                break;
            }
        }
        // With no digit, a becomes length-1 and the first character is checked. For "a2gxy", a=2
        // and b=2, which is 'g', so the result is true.
        if(i==sessionId.length())a=sessionId.length()-1;
        int b = sessionId.length()-(a+1);
        if(b<0)return false;
        return sessionId.charAt(b)=='g';
    }
}
