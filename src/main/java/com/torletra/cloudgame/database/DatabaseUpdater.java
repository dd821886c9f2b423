/*
 * Holds the SQL statements for database schema upgrades, one array per upgrade step. A static
 * block collects the arrays into migrationStatements in a fixed order. Later steps depend on
 * earlier ones: liveHistory305Alters changes the table that liveHistory305Migration creates, and
 * that migration copies rows from the 3.0.4 table which liveHistory304Alters extends. Reordering
 * the adds would run statements against tables that do not exist yet.
 */
package com.torletra.cloudgame.database;

import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class DatabaseUpdater {
    /**
     * In SQLite, ADD COLUMN fails with a duplicate-column error if the column already exists, so
     * this step must run only once against a given table.
     */
    public static final String[] userAccountsV3Alters = {
            "ALTER TABLE `user_accounts_V3` ADD COLUMN nickName VARCHAR",
            "ALTER TABLE `user_accounts_V3` ADD COLUMN yy BIGINT",
            "ALTER TABLE `user_accounts_V3` ADD COLUMN avatarUrl VARCHAR",
            //登录时间
            "ALTER TABLE `user_accounts_V3` ADD COLUMN lastLoginTime BIGINT",
    };

    public static final String[] liveHistory304Alters = {
            "ALTER TABLE `live_history_version_3.0.4` ADD COLUMN lLiveCompatibleFlag BIGINT DEFAULT 0",
    };

    /**
     * Each table is rebuilt in three statements: create the new table, copy every row from the old
     * one, then drop the old one. The drop must come after the copy, or the rows are lost. The
     * 3.0.5 table makes liveUid its primary key.
     */
    public static final String[] liveHistory305Migration = {
            "CREATE TABLE \"live_history_version_3.0.5\" (\"avatarUrl\" VARCHAR, \"cid\" VARCHAR, \"contentIntro\" VARCHAR, \"gameName\" VARCHAR, \"imageUrl\" VARCHAR, \"lLiveCompatibleFlag\" BIGINT, \"liveName\" VARCHAR, \"liveNick\" VARCHAR, \"liveUid\" VARCHAR PRIMARY KEY, \"livingType\" INTEGER, \"presenterUid\" BIGINT, \"userUid\" BIGINT, \"visitTime\" BIGINT);",
            "INSERT INTO \"live_history_version_3.0.5\" (\"avatarUrl\",\"cid\",\"contentIntro\",\"gameName\",\"imageUrl\",\"lLiveCompatibleFlag\",\"liveName\",\"liveNick\",\"liveUid\",\"livingType\",\"presenterUid\",\"userUid\",\"visitTime\") SELECT \"avatarUrl\",\"cid\",\"contentIntro\",\"gameName\",\"imageUrl\",\"lLiveCompatibleFlag\",\"liveName\",\"liveNick\",\"liveUid\",\"livingType\",\"presenterUid\",\"userUid\",\"visitTime\" FROM \"live_history_version_3.0.4\";",
            "DROP TABLE \"live_history_version_3.0.4\";",

            "CREATE TABLE \"fans_storage_info_1.1\" (\"hosts\" VARCHAR, \"lastReadMessage\" BIGINT, \"newPost\" SMALLINT, \"postsFollow\" VARCHAR, \"postsSquare\" VARCHAR, \"uid\" BIGINT PRIMARY KEY, \"unreadMessageCount\" INTEGER, \"updateAt\" BIGINT);\n",
            "INSERT INTO \"fans_storage_info_1.1\" (\"hosts\",\"lastReadMessage\",\"newPost\",\"postsFollow\",\"postsSquare\",\"uid\",\"unreadMessageCount\",\"updateAt\") SELECT \"hosts\",\"lastReadMessage\",\"newPost\",\"postsFollow\",\"postsSquare\",\"uid\",\"unreadMessageCount\",\"updateAt\" FROM \"fans_storage_info\";",
            "DROP TABLE \"fans_storage_info\";",
    };

    /**
     * Both inserts use INSERT OR REPLACE into a table keyed on username. Where both inserts
     * produce a row with the same username, the second insert's values overwrite the first. CREATE
     * IF NOT EXISTS lets the create statement run again without failing.
     */
    public static final String[] userAccountsV31Migration = {
            "CREATE TABLE IF NOT EXISTS \"user_accounts_V3.1\" (\n\t \"username\" VARCHAR NOT NULL,\n\t \"password\" VARCHAR NOT NULL,\n\t \"token\" VARCHAR,\n\t \"type\" integer NOT NULL,\n\t \"login_type\" integer NOT NULL,\n\t \"avatarUrl\" VARCHAR,\n\t \"nickName\" VARCHAR,\n\t \"yy\" BIGINT,\n\t \"lastLoginTime\" BIGINT,\n\tPRIMARY KEY(\"username\")\n);",
            "INSERT OR REPLACE INTO \"user_accounts_V3.1\" (username,password,token,type,login_type,avatarUrl,nickName,yy,lastLoginTime)\n   SELECT d,e,f,g,h,i,j,k,l\n   FROM \"user_accounts_V3\"",
            "INSERT OR REPLACE INTO \"user_accounts_V3.1\" (username,password,token,type,login_type,avatarUrl,nickName,yy,lastLoginTime) select username,password,token,type,login_type,avatarUrl,nickName,yy,lastLoginTime from \"user_accounts_V3\""
    };

    /**
     * Existing rows get 0 in the two duration columns but NULL in gameId, because gameId has no
     * default.
     */
    public static final String[] liveHistory305Alters = {
            "ALTER TABLE `live_history_version_3.0.5` ADD COLUMN overTimeMillis BIGINT DEFAULT 0",
            "ALTER TABLE `live_history_version_3.0.5` ADD COLUMN watchDuration BIGINT DEFAULT 0",
            "ALTER TABLE `live_history_version_3.0.5` ADD COLUMN gameId BIGINT",
    };

    /**
     * The list holds the arrays themselves, not copies, in the order the static block appends
     * them. Its index order is the step order.
     */
    public static final List<String[]> migrationStatements = new ArrayList<>();

    static {
        // Adds run in upgrade order, from the V3 account columns through to the newest
        // live-history columns.
        ListEx.add(migrationStatements, userAccountsV3Alters);
        ListEx.add(migrationStatements, liveHistory304Alters);
        ListEx.add(migrationStatements, liveHistory305Migration);
        ListEx.add(migrationStatements, userAccountsV31Migration);
        // db upgrade new data.
        ListEx.add(migrationStatements, liveHistory305Alters);
    }
}
