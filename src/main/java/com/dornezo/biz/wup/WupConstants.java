/*
 * A namespace of empty nested interfaces, one per service group. Each group extends WupConstants
 * and holds an empty FuncName interface, and GameLive also holds an empty Params interface. No
 * member here declares a constant or a method, so the tree only supplies type names to reference
 * or implement.
 */
package com.dornezo.biz.wup;

/**
 * Members declared inside an interface are implicitly public and static, so every nested type can
 * be reached as WupConstants.Group.FuncName without an instance.
 */
public interface WupConstants {

    /**
     * Each group extends WupConstants, so a class that implements any group is also a
     * WupConstants.
     */
    interface DynamicSo extends WupConstants {
        /**
         * FuncName adds a second level under each group, and it is empty in every group.
         */
        interface FuncName {
        }
    }

    interface VideoInfoUI extends WupConstants {
        interface FuncName {
        }
    }

    interface RecommendUI extends WupConstants {
        interface FuncName {
        }
    }

    interface PresenterAdUI extends WupConstants {
        interface FuncName {
        }
    }

    interface ExtCommonQueryUI extends WupConstants {
        interface FuncName {
        }
    }

    interface ExtInspectionUI extends WupConstants {
        interface FuncName {
        }
    }

    interface ExtCapabilityUI extends WupConstants {
        interface FuncName {
        }
    }

    interface ExtProxyRouteUI extends WupConstants {
        interface FuncName {
        }
    }

    interface ExtAuthUI extends WupConstants {
        interface FuncName {
        }
    }

    interface ExtQueryUI extends WupConstants {
        interface FuncName {
        }
    }

    interface GameCenterUI extends WupConstants {
        interface FuncName {
        }
    }

    interface AccompanyUI extends WupConstants {
        interface FuncName {
        }
    }

    interface CloudMixServer extends WupConstants {
        interface FuncName {
        }
    }

    interface TaoAction extends WupConstants {
        interface FuncName {
        }
    }

    interface WupUI extends WupConstants {
        interface FuncName {
        }
    }

    interface MobileGameGangUp extends WupConstants {
        interface FuncName {
        }
    }

    interface GuestRank extends WupConstants {
        interface FuncName {
        }
    }

    interface HyUdbPaygetUI extends WupConstants {
        interface FuncName {
        }
    }

    interface HyUdbRechargeUI extends WupConstants {
        interface FuncName {
        }
    }

    interface WebUi extends WupConstants {
        interface FuncName {
        }
    }

    interface UdbBanProxy extends WupConstants {
        interface FuncName {
        }
    }

    interface VpRequest extends WupConstants {
        interface FuncName {
        }
    }

    interface MomentUi extends WupConstants {
        interface FuncName {
        }
    }

    interface RevenueUi extends WupConstants {
        interface FuncName {
        }
    }

    interface VideoUi extends WupConstants {
        interface FuncName {
        }
    }

    interface Account extends WupConstants {
        interface FuncName {
        }
    }

    interface CommUi extends WupConstants {
        interface FuncName {
        }
    }

    interface Launch extends WupConstants {
        interface FuncName {
        }
    }

    interface OnlineUI extends WupConstants {
        interface FuncName {
        }
    }

    interface ActivityUI extends WupConstants {
        interface FuncName {
        }
    }

    interface GameUI extends WupConstants {
        interface FuncName {
        }
    }

    interface SequenceUI extends WupConstants {
        interface FuncName {
        }
    }

    interface UserInfoUI extends WupConstants {
        interface FuncName {
        }
    }

    interface HuyaUserUI extends WupConstants {
        interface FuncName {
        }
    }

    interface Props extends WupConstants {
        interface FuncName {
        }
    }

    interface FMRoomUi extends WupConstants {
        interface FuncName {
        }
    }

    interface MobileUi extends WupConstants {
        interface FuncName {
        }
    }

    interface MobileLive extends WupConstants {
        interface FuncName {
        }
    }

    /**
     * The only group with a second nested interface, Params, next to FuncName.
     */
    interface GameLive extends WupConstants {
        interface FuncName {
        }

        interface Params {

        }
    }
}
