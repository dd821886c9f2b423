/*
 * Times named steps in a flat list under rootLink: begin adds a started link for a name not yet
 * present, end stamps the end time on the matching link, and reset empties the list. All three
 * lock the recorder, so threads share one list, and each begin needs an end with the same name
 * before the list is printed.
 */
package com.duowan.ark.util;

import java.util.List;

/**
 *
 * 统计耗时，
 * 用列表结构来记录每对setp1-begin<->setp1-end之间的耗时；
 * 其中使用begin之后，需要在合适的地方使用end，否则结果不正确
 */

public class DurationListRecorder {

    public DurationRecorderEntityLink rootLink = new DurationRecorderEntityLink();


    public synchronized void reset(){
        rootLink.clear();
    }

    /**
     * Scans every child first, so a second begin("a") before reset is ignored and the first start
     * time is kept.
     */
    public synchronized void begin(String name) {

        boolean entityExisted = false;
        for (int i = 0; i < rootLink.getChildren().size(); i++) {
            DurationRecordEntity record = ((DurationRecorderEntityLink) rootLink.getChildren().get(i)).getEntity();
            if(record.getName() != null && record.getName().equals(name)){
                entityExisted = true;
            }
        }

        if (!entityExisted) {

            DurationRecorderEntityLink l = new DurationRecorderEntityLink();
            rootLink.addChild(l);

            DurationRecordEntity entity = l.getEntity();
            entity.start(name);
        }

    }

    /**
     * An end for a name never begun does nothing, and a repeated end keeps the first end time
     * because hasLeft is then true.
     */
    public synchronized void end(String name) {


        for (int i = 0; i < rootLink.getChildren().size(); i++) {
            DurationRecordEntity record = ((DurationRecorderEntityLink) rootLink.getChildren().get(i)).getEntity();
            if(record.getName() != null && record.getName().equals(name)){
                if(!record.hasLeft()) {
                    record.leave();
                }
            }
        }


    }

    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append(", result = ")
                .append(rootLink.getChildren())
                .toString();
    }
}
