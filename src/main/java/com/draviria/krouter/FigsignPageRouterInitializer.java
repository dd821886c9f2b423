package com.draviria.krouter;

import com.torletra.cloudgame.signtask.ui.FigInviteUserActivity;
import com.torletra.cloudgame.signtask.ui.FigSignTaskActivity;

import java.util.Map;

/**
 * The sign-in task centre's pages (host "figsign").
 */
public class FigsignPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figsign/signtask", FigSignTaskActivity.class);
        registry.put("kiwi://figsign/invite", FigInviteUserActivity.class);
    }
}
