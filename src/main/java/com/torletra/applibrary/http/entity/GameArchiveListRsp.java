/*
 * Groups archive listings into the user's own archives, the recommended archives and the selected
 * archive.
 */
package com.torletra.applibrary.http.entity;

import java.util.List;

public class GameArchiveListRsp {
    public MyArchives my_archives;
    public Recommended recommended;
    public SelectedArchive selected_archive;

    /**
     * Holds only the id; the full item must be looked up in the other lists.
     */
    public static class SelectedArchive {
        public int archive_id;
    }

    /**
     * Splits the user's archives into in-review, auto and purchased lists.
     */
    public static class MyArchives {
        public List<ArchiveItemEntity> in_review;
        public List<ArchiveItemEntity> auto;
        public List<ArchiveItemEntity> purchased;
    }

    /**
     * Splits the recommendations into hot and latest lists.
     */
    public static class Recommended {
        public List<ArchiveItemEntity> hot;
        public List<ArchiveItemEntity> latest;
    }
}
