/*
 * Holds the single task type constant for the cloud game queue in the same enum-style form as the
 * return codes; its table slot is 0 while its code is 1, so slot and code differ here.
 */
package com.dornezo.YYT;

public final class EEnterCloudGameQueueTaskType {
    public String label;
    public int code;

    public static EEnterCloudGameQueueTaskType[] valueTable = new EEnterCloudGameQueueTaskType[1];

    public String toString() {
        return label;
    }

    public EEnterCloudGameQueueTaskType(int index, int code, String label) {
        this.label = label;
        this.code = code;
        valueTable[index] = this;
    }

    public final static EEnterCloudGameQueueTaskType COMPENSATIVE_TIME = new EEnterCloudGameQueueTaskType(0, 1, "CGQMS_QUEUE_TASK_TYPE_COMPENSATIVE_TIME");

}
