/*
 * Settings for one showing of the share board: the items to list, a preselected platform, a theme,
 * and whether to show a share rank bar. The rank bar also needs a uid and a source tag.
 * Builder.build() copies all six builder fields into a new instance.
 */
package com.dornezo.kkk.base.share.api2.config;

import com.dornezo.kkk.base.share.api2.KiwiShareType;

import java.util.List;

/**
 * The dialog shows the rank bar and requests rank data only when supportShareRank is true and uid
 * is not 0.
 */
public class ShareConfig2 {

    /**
     * 分享列表
     */
    public List shareList;
    /**
     * 指定分享类型
     */
    public KiwiShareType shareType;
    /**
     * 分享面板样式
     */
    public ShareBoardTheme theme;
    /**
     * 是否支持分享排行榜
     */
    public boolean supportShareRank = false;
    /**
     * 排行uid
     */
    public long uid;
    /**
     * 来源from字段
     */
    public int sourceFrom;

    public ShareConfig2() {

    }

    /**
     * Only shareList has a fluent setter; the other builder fields are assigned directly before
     * build().
     */
    public static class Builder {
        public List shareList;
        public KiwiShareType shareType;
        /**
         * The builder defaults theme to THEME_DEFAULT, while a ShareConfig2 made with its own
         * constructor leaves theme null.
         */
        public ShareBoardTheme theme = ShareBoardTheme.THEME_DEFAULT;
        public boolean supportShareRank = false;
        public long uid;
        public int sourceFrom;

        public ShareConfig2.Builder setList(List shareList) {
            this.shareList = shareList;
            return this;
        }

        /**
         * Copies the current field values into a fresh config. shareList is shared by reference,
         * so later changes to that list show through the config.
         */
        public ShareConfig2 build() {
            ShareConfig2 config = new ShareConfig2();
            config.shareList = this.shareList;
            config.shareType = this.shareType;
            config.theme = this.theme;
            config.uid = this.uid;
            config.supportShareRank = this.supportShareRank;
            config.sourceFrom = this.sourceFrom;
            return config;
        }

    }

}
