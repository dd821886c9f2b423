package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table for seventeen groups, including "main" and "playdetail". Each name maps to its own
 * group class; "dsAction" is shared with other root tables. If a second put under an existing name
 * used a different class, it would replace the first.
 */
public class ARouter$$Root$$home implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("cloud_pc", ARouter$$Group$$cloud_pc.class);
    routes.put("dsAction", ARouter$$Group$$dsAction.class);
    routes.put("ds_tasks", ARouter$$Group$$ds_tasks.class);
    routes.put("dsinstallgame", ARouter$$Group$$dsinstallgame.class);
    routes.put("dsinvite", ARouter$$Group$$dsinvite.class);
    routes.put("dsmall", ARouter$$Group$$dsmall.class);
    routes.put("feed", ARouter$$Group$$feed.class);
    routes.put("fig", ARouter$$Group$$fig.class);
    routes.put("figgamelist", ARouter$$Group$$figgamelist.class);
    routes.put("figgametime", ARouter$$Group$$figgametime.class);
    routes.put("fighome", ARouter$$Group$$fighome.class);
    routes.put("figmessagelist", ARouter$$Group$$figmessagelist.class);
    routes.put("figsearch", ARouter$$Group$$figsearch.class);
    routes.put("figsign", ARouter$$Group$$figsign.class);
    routes.put("figsubject", ARouter$$Group$$figsubject.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("playdetail", ARouter$$Group$$playdetail.class);
  }
}
