/*
 * Holds the database name, version and column names, and builds the CREATE TABLE statement for the
 * clientchat table.
 */
package com.aldaza.client.Helpers;

public class Constants
{
    public static final String DB_NAME = "a_DB";
    public static final int DB_VERSION = 1;
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String ISMINE = "ismine";
    public static final String ROW_ID = "id";
    public static final String UserID = "userid";

    //creation of table
    public static final String ClientTable
            = "clientchat";

    /**
     * Returns SQL with an autoincrement integer id and six TEXT columns, where pic and image may
     * be null and the rest are NOT NULL; IF NOT EXISTS lets it run against an existing table
     * without error.
     */
    public static String clientChatCreation(){
        StringBuilder s = new StringBuilder();
        s.append("CREATE TABLE IF NOT EXISTS ");
        s.append(ClientTable);
        s.append(" (");
        s.append(ROW_ID);
        s.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");

        s.append(UserID);
        s.append(" TEXT NOT NULL, ");

        s.append("pic");
        s.append(" TEXT, ");

        s.append(TITLE);
        s.append(" TEXT NOT NULL, ");


        s.append("image");
        s.append(" TEXT, ");


        s.append(MESSAGE);
        s.append(" TEXT NOT NULL, ");

        s.append(ISMINE);
        s.append(" TEXT NOT NULL)");

        return s.toString();
    }
}
