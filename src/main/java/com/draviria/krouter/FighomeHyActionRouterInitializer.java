/*
 * Fills an action registry with ten named router actions, each key bound to its own new instance
 * created when registerActions runs. Calling it twice on one map swaps fresh instances in under
 * the same keys.
 */
package com.draviria.krouter;

import com.fendarel.IRouterAction;
import com.torletra.cloudgame.home.router.FigCommonProblemRouterAction;
import com.torletra.cloudgame.home.router.FigGameTimeRouterAction;
import com.torletra.cloudgame.home.router.FigMessageNoticeListRouterAction;
import com.torletra.cloudgame.home.router.FigPlayGameDetailsRouterAction;
import com.torletra.cloudgame.home.router.FigPlayTimeDetailRouterAction;
import com.torletra.cloudgame.home.router.FigRedemptionCodeRouterAction;
import com.torletra.cloudgame.home.router.FigSearchRouterAction;
import com.torletra.cloudgame.home.router.FigSpecialSubjectRouterAction;
import com.torletra.cloudgame.home.router.FigTagGamesRouterAction;
import com.torletra.cloudgame.home.router.FigTopGamesRouterAction;

import java.util.Map;

public class FighomeHyActionRouterInitializer implements IRouterActionInitializer {
    @Override
    public void registerActions(Map<String, IRouterAction> registry) {
        // Keys are matched as exact strings, and they mix fig_-prefixed and bare names. Callers
        // must use them as written: for example, "gameduration" reaches FigGameTimeRouterAction,
        // and "recordlist" reaches FigPlayGameDetailsRouterAction.
        registry.put("specialsubject", new FigSpecialSubjectRouterAction());
        registry.put("topgames", new FigTopGamesRouterAction());
        registry.put("fig_redemption_code", new FigRedemptionCodeRouterAction());
        registry.put("gameduration", new FigGameTimeRouterAction());
        registry.put("fig_common_problem", new FigCommonProblemRouterAction());
        registry.put("recordlist", new FigPlayGameDetailsRouterAction());
        registry.put("taggames", new FigTagGamesRouterAction());
        registry.put("fig_play_time_detail", new FigPlayTimeDetailRouterAction());
        registry.put("fig_search", new FigSearchRouterAction());
        registry.put("fig_message_notice_list", new FigMessageNoticeListRouterAction());
    }
}
