package com.draviria.krouter;

import com.torletra.cloudgame.home.CloudComputerUserShareActivity;

import java.util.Map;

/**
 * Maps the cloud PC share-detail URL to its activity class.
 */
public class Cloud_pcPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://cloud_pc/cloud_pc_share_detail", CloudComputerUserShareActivity.class);
    }
}
