package com.draviria.krouter;

import com.torletra.cloudgame.home.host.user.tasks.DSUserCommitTaskActivity;
import com.torletra.cloudgame.home.host.user.tasks.DSUserDownloadResActivity;
import com.torletra.cloudgame.home.host.user.tasks.DSUserTaskListActivity;

import java.util.Map;

public class Ds_tasksPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://ds_tasks/commit_task", DSUserCommitTaskActivity.class);
        registry.put("kiwi://ds_tasks/download_res_task", DSUserDownloadResActivity.class);
        registry.put("kiwi://ds_tasks/task_list", DSUserTaskListActivity.class);
    }
}
