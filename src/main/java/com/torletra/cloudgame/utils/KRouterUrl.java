/*
 * Nested static classes arranged as a hierarchy of names under outer groups for areas such as
 * router pages, sign-in, settings, invites, user info, VIP and web. No class shown declares fields
 * or methods, so callers can refer only to the class names. Several simple names repeat under
 * different parents, such as Params, Param and Setting, so references must keep the outer class to
 * stay unambiguous.
 */
package com.torletra.cloudgame.utils;

public class KRouterUrl {

    /**
     * Has no nested classes, unlike most of its siblings.
     */
    public static final class Homepage {

    }

    /**
     * Not final, so it may be subclassed; its nested classes are static and need no FigRouter
     * instance.
     */
    public static class FigRouter {

        public static final class GamingRoom {

            public static final class Params {

            }
        }


        /**
         * Non-final like SingleFragmentActivity below, while the other direct children of
         * FigRouter are final.
         */
        public static class FigShareGame {

            public static final class Params {

            }

        }

        public static final class Search {

            public static final class Params {

            }
        }

        public static final class SpecialSubject {

            public static final class Params {

            }

        }

        /**
         * Holds four nested classes, the most of any FigRouter child: Params plus three further
         * parameter groups.
         */
        public static final class CommonGameList {

            public static final class Params {

            }

            public static final class TopGameParams {
            }

            public static final class TagGameParams {
            }

            public static final class SearchRankParams {
            }

        }


        /**
         * 播放时长跳转
         */
        public static final class FigPlayDetail {

            public static final class Params {
            }

            public static final class PlayTime {
            }

        }

        public static final class FigAdVideo {

            public static final class Params {

            }

            public static final class AdVideo {
            }

            public static final class AdSlotCode {
            }
        }

        public static final class CloudPCSharePage {

            public static final class Params {

            }
        }

        /**
         * 游戏详情
         */
        public static final class GameDetail {

            public static final class Params {
            }
        }

        /**
         * 游戏评论详情
         */
        public static final class GameCommentDetail {
            public static final class Params {
            }

        }

        /**
         * 消息通知列表
         */
        public static final class MessageNoticeList {
        }

        public static final class FigGameTime {
            /**
             * Named Param in the singular, where most sibling groups use Params.
             */
            public static final class Param {

            }
        }

        public static class SingleFragmentActivity {

        }

    }

    /**
     * 签到
     */
    public static class FigSign {

        public static final class Sign {

        }

        public static final class Invite {

        }
    }

    /**
     * 设置
     */
    public static class FigSetting {

        /**
         * Shares the simple name Setting with SettingsRouterConst.Setting, so the two must be told
         * apart by their outer class.
         */
        public static final class Setting {

        }

        public static final class AccountSetting {
        }

        public static final class AVPlayerSetting {
        }

        public static final class GamepadTest {
        }

        /**
         * Its own Param is distinct from FigSetting.Param declared further down, so both need
         * qualifying.
         */
        public static final class FeedBack {


            public static final class Param {

            }
        }


        public static final class FAQ {
        }

        public static final class HelpCenter {
        }

        public static final class Peripherals {
        }

        /**
         * Param
         */
        public static final class Param {
        }

    }

    public static class FigProfile {

        public static final class Params {
        }
    }

    /**
     * 邀请
     */
    public static class DSInvite {

        public static final class InputCode {
        }

        public static final class MyInvite {
        }
    }

    public static class DSInstallGame {

    }

    /**
     * DS - user 用户中心
     */
    public static class FigUserinfo {

        public static final class UserInfo {
        }

        public static final class Params {
        }
    }

    /**
     * DS - userTasks 服务
     */
    public static class DSUserTasks {

        public static final class Params {
        }

    }


    public static class FigPreImageView {
        public static final class Params {
        }
    }

    /**
     * FigVip and FigYoWaMall each nest Params and Action, so importing either simple name from
     * both groups collides.
     */
    public static class FigVip {

        public final static class Params {
        }

        public final static class Action {
        }

        public final static class VIP {
        }

    }

    /**
     * 雲娃小镇
     */
    public static class FigYoWaMall {

        public final static class Params {
        }

        public final static class Action {
        }

        public final static class YoWaMall {
        }

    }

    /**
     * common web
     */
    public static final class Web {

        public static final class Url {
        }

        /**
         * keys
         */
        public static final class Params {

        }
    }

    /**
     * Unrelated to FigRouter.SingleFragmentActivity, despite the similar name.
     */
    public static final class SingleFragment {

        public static final class Params {
        }
    }

    public static final class AdSplash {
        public static final class Params {
        }
    }

    public static final class SettingsRouterConst {
        public static final class MyNewsPromptSetting {

            public static final class Params {
            }
        }

        public static final class License {

            public static final class Params {

            }

        }

        public static final class Setting {
        }

        public static final class Version {
        }
    }

    /**
     * Has no nested classes.
     */
    public static final class Feed {
    }

    /**
     * 信息采集
     */
    public static final class Capture {
    }

}
