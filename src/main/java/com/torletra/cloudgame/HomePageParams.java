/*
 * Plain mutable holder for the values used to open the home page, such as the pager and games to
 * select and the sid and subSid pair, with a toString for logging.
 */
package com.torletra.cloudgame;

public class HomePageParams {
    public int defaultPager;
    public int selectGameId;
    public int entSelectGameId;
    public boolean newTask;
    public long sid;
    public long subSid;
    public String labelId;
    public int labelType;
    public int defaultSubPager;

    public static class HomePageParamsBuilder{

    }

    /**
     * Labels carry an m prefix that the fields lack. labelId is wrapped in single quotes, so a
     * null prints as 'null'.
     */
    @Override
    public String toString() {
        return "HomePageParams{" +
                "mDefaultPager=" + defaultPager +
                ", mSelectGameId=" + selectGameId +
                ", mEntSelectGameId=" + entSelectGameId +
                ", mNewTask=" + newTask +
                ", mSid=" + sid +
                ", mSubSid=" + subSid +
                ", mLabelId='" + labelId + '\'' +
                ", mLabelType=" + labelType +
                ", mDefaultSubPager=" + defaultSubPager +
                '}';
    }
}
