/*
 * Result of a batch archive delete, with counts and per-archive success and failure details.
 */
package com.torletra.applibrary.http.entity;

import java.util.List;

public class DeleteArchiveRsp {
    public int total;
    public int success_count;
    public int failed_count;
    /**
     * Holds the ids of the archives that were deleted; each failure instead carries its id and an
     * error message in failed.
     */
    public List<Integer> success;
    public List<FailedData> failed;

    public static class Data {
        public int archive_id;
        public String action;
    }
    public static class FailedData {
        public int archive_id;
        public String errmsg;
    }
}
