package com.project.jjan.lottocreate;

/**
 * Shared tag so all of this app's debug log lines can be filtered together.
 */
public class Constant {
    /**
     * 디버그 로그용 태그
     * */
    public static final String TAG = "JJAN_DEBUG";
}
