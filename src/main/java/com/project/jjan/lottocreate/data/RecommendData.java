/*
 * Holds one card's values. The constructor stores the title, the description and six numbers in
 * the order given, and each getter returns its value unchanged. Nothing is parsed, sorted or
 * checked, so the numbers stay strings exactly as passed.
 */
package com.project.jjan.lottocreate.data;

/**
 * One recommendation card: a title, a description and six numbers kept as two-digit strings.
 */
public class RecommendData {
    private String title;
    private String description;
    private String no1;
    private String no2;
    private String no3;
    private String no4;
    private String no5;
    private String no6;

    /**
     * Argument order decides which getter returns which number: the third argument comes back from
     * getNo1, the eighth from getNo6.
     */
    public RecommendData(String title, String description, String no1, String no2, String no3,
                         String no4, String no5, String no6) {
        this.title = title;
        this.description = description;
        this.no1 = no1;
        this.no2 = no2;
        this.no3 = no3;
        this.no4 = no4;
        this.no5 = no5;
        this.no6 = no6;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNo1() {
        return no1;
    }

    public String getNo2() {
        return no2;
    }

    public String getNo3() {
        return no3;
    }

    public String getNo4() {
        return no4;
    }

    public String getNo5() {
        return no5;
    }

    public String getNo6() {
        return no6;
    }
}
