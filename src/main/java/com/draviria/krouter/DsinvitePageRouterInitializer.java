package com.draviria.krouter;

import com.torletra.cloudgame.home.host.task.DSTaskRewardListActivity;
import com.torletra.cloudgame.home.invite.InputInviteCodeActivity;
import com.torletra.cloudgame.home.invite.InviteNewBuddyActivity;

import java.util.Map;

/**
 * The reward list page is keyed under the invite host, but its activity comes from the host task
 * package.
 */
public class DsinvitePageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://dsinvite/reward_list", DSTaskRewardListActivity.class);
        registry.put("kiwi://dsinvite/input_code", InputInviteCodeActivity.class);
        registry.put("kiwi://dsinvite/my_invite", InviteNewBuddyActivity.class);
    }
}
