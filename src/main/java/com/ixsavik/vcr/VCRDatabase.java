/*
 * Keeps the app's local SQLite store of chat messages, cart rows, notifications, wish-list product
 * ids and selected product filters, in five tables that all hold their data as text. getInstance
 * must succeed first: it opens the database through the nested OpenHelper and compiles one shared
 * insert statement per table, all kept in static fields that every other method reads. Inserts
 * bind values into those statements. Reads turn cursor rows into JSON strings or comma-prefixed
 * lists. Updates and deletes go through SQLiteDatabase with bound arguments.
 */
package com.ixsavik.vcr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in static fields, so any VCRDatabase object, whether it comes from getInstance
 * or the public constructor, works on the same open database and the same compiled statements.
 */
public class VCRDatabase {
    /**
     * Table names used to build the SELECT, CREATE and DROP text; the insert strings below spell
     * the same names out as literals, so a rename must change both places.
     */
    private static final String TABLE_NAME_Messages = "Messages";
    private static final String TABLE_NAME_Product_Cart = "ProductCart";
    private static final String TABLE_NAME_Notification = "Notification";
    private static final String TABLE_NAME_WishList = "WishList";
    private static final String TABLE_NAME_ProductFilters = "ProductFilters";
    /**
     * Created when the class loads; getInstance hands back this one object.
     */
    private static VCRDatabase sVCRDatabase = new VCRDatabase();
    /**
     * Passed to SQLiteOpenHelper; raising it makes the next open call onUpgrade, which drops all
     * five tables and their data.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * Compiled once by getInstance and reused by every insert into its table; each insert method
     * rebinds every placeholder before executing, so no value from an earlier call carries over.
     */
    private  static SQLiteStatement sInsertStmtMessageTable;
    private  static SQLiteStatement sInsertStmtNotificationTable;
    private  static SQLiteStatement sInsertStmtWishListTable;
    private static SQLiteStatement sInsertStmtProductFilters;

    /**
     * The column order here fixes the bind indexes, from 1 for messageText to 4 for imagePath. id
     * is left out so SQLite assigns it.
     */
    private static final String insert_Messages_Table = "insert into "
            +"Messages"
            + "(messageText,isMe,datetime,imagePath)values(?,?,?,?)";
    private  static SQLiteStatement sInsertStmtProductCartTable;
    final String TAG = "Database of:";
    /**
     * Opened by getInstance and read by every query, update and delete; it stays null until
     * getWritableDatabase succeeds.
     */
    private static SQLiteDatabase sSqLiteDatabase;
    private static OpenHelper sOpenHelper;
    /**
     * Set by getInstance just before the helper is built, because the OpenHelper constructor reads
     * it; it is read only when a helper is constructed.
     */
    public static String DATABASE_NAME;
    /**
     * Fourteen columns bound 1 to 14 in insertProductIntoCart's argument order; Id is assigned by
     * SQLite, and originalPrice and discount are not listed, so a new cart row holds NULL there
     * until updateProductMaximumQty or updateProductList sets them.
     */
    private static final String insert_Product_Cart_Table = "insert into "
            + "ProductCart"
            + "(CustomerId,ProductId,ProductName,Qty,UnitPrice,maximumQuantity,minimumQuantity,weight,ImageURL,Tax,Rewards,options,DateAdded,DateModified)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Seven placeholders, bound in insertNotification's argument order; Notification_ID is
     * assigned by SQLite and later drives the newest-first order in GetNotificationList.
     */
    private static final String insert_Notification_Table = "insert into "
            +"Notification"
            + "(Notification_Title,Notification_Description,type,product_id,Isread,DateTime,image)values(?,?,?,?,?,?,?)";
    /**
     * One placeholder; the table has no unique constraint, so inserting the same productId twice
     * gives two rows.
     */
    private static final String insert_WishList_Table = "insert into "
            +"WishList"
            + "(productId)values(?)";
    /**
     * Five placeholders in FilterId, FilterType, FilterName, ValueId, ValueName order, matching
     * the arguments of insertIntoProductFilters.
     */
    private static final String insert_ProductFilters_Table = "insert into "
            +"ProductFilters"
            + "(FilterId,FilterType,FilterName,ValueId,ValueName)values(?,?,?,?,?)";

    /**
     * Returns the shared instance after making sure the database is open. The context is used only
     * on a call that actually opens the database; once sSqLiteDatabase is set, later calls return
     * at once and ignore it. If opening fails before sSqLiteDatabase is assigned, the next call
     * tries again from the start.
     */
    public static VCRDatabase getInstance(Context activityContext) {
        if (sVCRDatabase == null) {
            sVCRDatabase = new VCRDatabase();
        }
        // The helper, the database and the five insert statements are built once and shared by
        // every later call. If any step throws, the exception is only printed and the instance is
        // still returned.
        if (sSqLiteDatabase != null) return sVCRDatabase;
        try {
            // The file name is the app_name string resource plus "Database"; an app_name of "Shop"
            // gives the file "ShopDatabase". A different app_name therefore opens a different,
            // empty database.
            DATABASE_NAME = activityContext.getResources().getString(R.string.app_name)+"Database";
            // The helper keeps the application context, not the activity passed in. It must be
            // built after DATABASE_NAME is set, since its constructor passes that name on.
            sOpenHelper = new OpenHelper(activityContext.getApplicationContext());
            // On the very first open this runs OpenHelper.onCreate; if the stored version is below
            // DATABASE_VERSION it runs onUpgrade instead. The statements below can only be
            // compiled after the tables exist.
            sSqLiteDatabase = sOpenHelper.getWritableDatabase();
            // compileStatement checks the SQL against the current schema, so every column named in
            // an insert string must exist in onCreate's tables or compiling fails here.
            sInsertStmtMessageTable=sSqLiteDatabase.compileStatement(insert_Messages_Table);
            sInsertStmtProductCartTable = sSqLiteDatabase.compileStatement(insert_Product_Cart_Table);
            sInsertStmtNotificationTable=sSqLiteDatabase.compileStatement(insert_Notification_Table);
            sInsertStmtWishListTable=sSqLiteDatabase.compileStatement(insert_WishList_Table);
            sInsertStmtProductFilters=sSqLiteDatabase.compileStatement(insert_ProductFilters_Table);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVCRDatabase;
    }

    public VCRDatabase() {
    }

    public void addFilterIds() {
    }

    /**
     * Adds one row per call with no duplicate check, so selecting the same value twice stores two
     * rows and countSelectedAttributesOfFilterGroup counts both. A null argument makes bindString
     * throw IllegalArgumentException, which the catch below prints and swallows, so no row is
     * written.
     */
    public void insertIntoProductFilters(String FilterId, String FilterType,String FilterName,String ValueId,String ValueName) {
        Log.e("in insert","in  insert");
        try {
            // Bind indexes are 1-based and follow the column list in insert_ProductFilters_Table.
            sInsertStmtProductFilters.bindString(1, FilterId);
            sInsertStmtProductFilters.bindString(2, FilterType);
            sInsertStmtProductFilters.bindString(3, FilterName);
            sInsertStmtProductFilters.bindString(4, ValueId);
            sInsertStmtProductFilters.bindString(5, ValueName);
            sInsertStmtProductFilters.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a selected filter value. For FilterType "attributes" rows are matched on ValueName,
     * otherwise on ValueId. FilterId is part of neither condition, so equal values stored under
     * other filter groups are removed too. FilterType must not be null, since equals is called on
     * it.
     */
    public void removeFromProductFilters(String FilterType,String ValueID,String ValueName) {
        if(FilterType.equals("attributes")){
            String FILTER_DELETE_STRING ="ValueName"+"="+"? ";
            // String.valueOf leaves a non-null String unchanged; a null ValueName becomes the text
            // "null" and matches only rows that store that text.
            sSqLiteDatabase.delete("ProductFilters", FILTER_DELETE_STRING, new String[]{String.valueOf(ValueName)});
            Log.e(TAG, "Delete ValueName" + ValueName);
        }else{
            // SQLite column names are not case sensitive, so "ValueID" matches the ValueId column
            // created in onCreate.
            String FILTER_DELETE_STRING ="ValueID"+"="+"? ";
            sSqLiteDatabase.delete("ProductFilters", FILTER_DELETE_STRING, new String[]{String.valueOf(ValueID)});
            Log.e(TAG, "Delete ValueID" + ValueID);
        }

    }

    /**
     * Returns every stored row for one FilterId as
     * {"ProductFiltersBasedOnFilterIdResponse":[...]}, each element holding the five filter
     * columns with NULL turned into "". With no matching rows the result is "{}", with no key at
     * all, not an empty array. Two rows for FilterId "7" give an array of two objects.
     */
    public String getProductFiltersBasedOnFilterId(String filterId){
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_ProductFilters+" WHERE FilterId" + "=" + "?";
        // filterId is bound to the ? placeholder, so its text is compared as a value and never
        // read as SQL.
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, new String[]{String.valueOf(filterId)} );
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (cursor.moveToFirst()) {
            do {
                try {
                    JSONObject obj = new JSONObject();
                    // getString returns null for a NULL column; writing "" instead keeps every key
                    // present in every object.
                    if ( cursor.getString( cursor.getColumnIndex( "FilterId" ) ) == null )
                        obj.put( "FilterId", "" );
                    else
                        obj.put( "FilterId", cursor.getString( cursor.getColumnIndex( "FilterId" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "FilterType" ) ) == null )
                        obj.put( "FilterType", "" );
                    else
                        obj.put( "FilterType", cursor.getString( cursor.getColumnIndex( "FilterType" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "FilterName" ) ) == null )
                        obj.put( "FilterName", "" );
                    else
                        obj.put( "FilterName", cursor.getString( cursor.getColumnIndex( "FilterName" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "ValueId" ) ) == null )
                        obj.put( "ValueId", "" );
                    else
                        obj.put( "ValueId", cursor.getString( cursor.getColumnIndex( "ValueId" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "ValueName" ) ) == null )
                        obj.put( "ValueName", "" );
                    else
                        obj.put( "ValueName", cursor.getString( cursor.getColumnIndex( "ValueName" ) ) );
                    // A JSONException skips only the current row; the loop goes on with the next
                    // one.
                    jsonArray.put( obj );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext()); //Loop as long as there are rows.
            // Runs only when at least one row was read, which is why an empty result yields "{}".
            try {
                jsonObject.put( "ProductFiltersBasedOnFilterIdResponse", jsonArray );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return jsonObject.toString();
    }

    /**
     * Returns one row per distinct FilterId, in the same JSON shape and under the same
     * "ProductFiltersBasedOnFilterIdResponse" key as getProductFiltersBasedOnFilterId, so one
     * parser reads both results.
     */
    public String getProductFilters() {
        // With GROUP BY FilterId, the other columns come from one row of each group that SQLite
        // chooses, so ValueId and ValueName here hold a single value, not the group's full list.
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_ProductFilters+" GROUP BY FilterId";
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, null );
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (cursor.moveToFirst()) {
            do {
                try {
                    JSONObject obj = new JSONObject();
                    if ( cursor.getString( cursor.getColumnIndex( "FilterId" ) ) == null )
                        obj.put( "FilterId", "" );
                    else
                        obj.put( "FilterId", cursor.getString( cursor.getColumnIndex( "FilterId" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "FilterType" ) ) == null )
                        obj.put( "FilterType", "" );
                    else
                        obj.put( "FilterType", cursor.getString( cursor.getColumnIndex( "FilterType" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "FilterName" ) ) == null )
                        obj.put( "FilterName", "" );
                    else
                        obj.put( "FilterName", cursor.getString( cursor.getColumnIndex( "FilterName" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "ValueId" ) ) == null )
                        obj.put( "ValueId", "" );
                    else
                        obj.put( "ValueId", cursor.getString( cursor.getColumnIndex( "ValueId" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "ValueName" ) ) == null )
                        obj.put( "ValueName", "" );
                    else
                        obj.put( "ValueName", cursor.getString( cursor.getColumnIndex( "ValueName" ) ) );
                    jsonArray.put( obj );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext()); //Loop as long as there are rows.
            try {
                // The key is set only when rows exist; an empty table returns "{}".
                jsonObject.put( "ProductFiltersBasedOnFilterIdResponse", jsonArray );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return jsonObject.toString();
    }

    /**
     * Counts the rows for the FilterId and returns the count as text, "0" when there are none;
     * three stored values for filter "4" give "3". Duplicate inserts of the same value are counted
     * each time.
     */
    public String countSelectedAttributesOfFilterGroup(String FilterId) {
        String COUNT_QUERY ="SELECT * FROM "+TABLE_NAME_ProductFilters+" WHERE FilterId" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( COUNT_QUERY, new String[]{String.valueOf(FilterId)} );
        // getCount runs the query to its end, so no moveToFirst is needed to read the count.
        int noOfrecord = cursor.getCount();
        String SelectedAttributesCountVal = "0";
        if (noOfrecord > 0) {
            SelectedAttributesCountVal = String.valueOf(noOfrecord);
        }
        cursor.close();
        return SelectedAttributesCountVal;
    }

    /**
     * Joins the stored values of one filter group, ValueName when type is "attributes" and ValueId
     * otherwise, each value preceded by a comma. Values "12" and "15" give ",12,15"; no rows give
     * "". The result therefore starts with a comma whenever it is not empty.
     */
    public String GetCommaSeparatedFilterValuesForFilterGroup(String FilterId,String type) {
        String CommaSeparatedFilterValuesForFilterGroup = "";
        String COUNT_QUERY ="SELECT * FROM "+TABLE_NAME_ProductFilters+" WHERE FilterId" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( COUNT_QUERY, new String[]{String.valueOf(FilterId)} );
        if (cursor.moveToFirst()) {
            StringBuffer values = new StringBuffer();
            do {
                if(type.equals("attributes")){
                    // A NULL column is concatenated as the text "null".
                    values.append("," + cursor.getString(cursor.getColumnIndex("ValueName")));
                }else{
                    values.append("," + cursor.getString(cursor.getColumnIndex("ValueId")));
                }
            } while (cursor.moveToNext());
            CommaSeparatedFilterValuesForFilterGroup = values.toString();
        }
        cursor.close();
        return CommaSeparatedFilterValuesForFilterGroup;
    }
    /**WISH LIST METHODS START HERE */

    public void insertIntoWishList(String productId) {
        // Adds one row per call with no existence check; isProductExistInWishList answers whether
        // the product is already present. A null productId makes bindString throw, and the catch
        // only prints it.
        Log.e("in insert","in  insert");
        try {
            sInsertStmtWishListTable.bindString(1, productId);
            sInsertStmtWishListTable.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes every row with that productId, so duplicates left by repeated inserts all go in one
     * call.
     */
    public void removeFromWishList(String productId) {
        String WISHLIST_DELETE_STRING = "productId" + "=" + "? ";
        sSqLiteDatabase.delete(TABLE_NAME_WishList, WISHLIST_DELETE_STRING, new String[]{String.valueOf(productId)});
        Log.e(TAG, "Delete ProductId" + productId);
    }

    /**
     * Returns all wish-list product ids joined with a leading comma, for example ",5,9" for ids 5
     * and 9, or "" when the list is empty. There is no ORDER BY, so the order is whatever SQLite
     * returns.
     */
    public String GetWishList() {
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_WishList;
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, null );
        String CommaSeparatedWishList ="";
        if (cursor.moveToFirst()) {
            StringBuffer wish = new StringBuffer();
            do {
                wish.append("," + cursor.getString(cursor.getColumnIndex("productId")));
            } while (cursor.moveToNext());
            CommaSeparatedWishList = wish.toString();
        }
        cursor.close();
        return CommaSeparatedWishList;
    }

    /**
     * True when at least one row holds the productId; the match is on text, so "05" and "5" count
     * as different products.
     */
    public Boolean isProductExistInWishList(String productId) {
        Boolean isProductExist = false;
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_WishList+" WHERE productId" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, new String[]{String.valueOf(productId)} );
        int noOfrecord = cursor.getCount();
        if (noOfrecord > 0) {
            isProductExist= true;
        }else{
            isProductExist= false;
        }
        cursor.close();
        return isProductExist;
    }
  /**WISH LIST METHODS END HERE */


    private static class OpenHelper extends SQLiteOpenHelper {

        /**
         * The file name comes from the static DATABASE_NAME, which must already be set; the null
         * factory gives the default cursor type.
         */
        OpenHelper(Context context) {
            super(context, DATABASE_NAME , null, DATABASE_VERSION);
        }
        // Method is called during creation of the database
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.e("in on create", "in on create");
            // Each INTEGER PRIMARY KEY column is an alias of SQLite's rowid, so inserts that leave
            // it out get a new id, normally one more than the largest present. All other columns
            // are Text, which is why quantities, prices and flags travel as strings.
            db.execSQL("CREATE TABLE "+TABLE_NAME_Messages+" (id INTEGER PRIMARY KEY,"
                    + "messageText Text,"
                    + "isMe Text,"
                    + "datetime Text,"
                    + "imagePath Text"
                    + ")");
            // originalPrice and discount exist here but not in the cart insert statement; they are
            // filled only by updateProductMaximumQty and updateProductList.
            db.execSQL("CREATE TABLE "+TABLE_NAME_Product_Cart+" (Id INTEGER PRIMARY KEY,"
                    + "CustomerId Text,"
                    + "ProductId Text,"
                    + "ProductName Text,"
                    + "Qty Text,"
                    + "UnitPrice Text,"
                    + "maximumQuantity Text,"
                    + "minimumQuantity Text,"
                    + "weight Text,"
                    + "ImageURL Text,"
                    + "Tax Text,"
                    + "Rewards Text,"
                    + "options Text,"
                    + "DateAdded Text,"
                    + "DateModified Text,"
                    + "originalPrice Text,"
                    + "discount Text"
                    +")");

            db.execSQL("CREATE TABLE "+TABLE_NAME_Notification+" (Notification_ID INTEGER PRIMARY KEY,"
                    + "Notification_Title Text,"
                    + "Notification_Description Text,"
                    + "type Text,"
                    + "product_id Text,"
                    + "Isread Text,"
                    + "DateTime Text,"
                    + "image Text"
                    +")");
            db.execSQL("CREATE TABLE "+TABLE_NAME_WishList+" (id INTEGER PRIMARY KEY,"
                    + "productId Text"
                    +")");
            // One row per selected filter value; FilterId groups the values that belong to one
            // filter.
            db.execSQL("CREATE TABLE "+TABLE_NAME_ProductFilters+" (id INTEGER PRIMARY KEY,"
                    + "FilterId Text,"
                    + "FilterType Text,"
                    + "FilterName Text,"
                    + "ValueId Text,"
                    + "ValueName Text"
                    +")");
        }

        // Method is called during an upgrade of the database,
        @Override
        public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
            // Runs when the stored version is lower than DATABASE_VERSION. Every table is dropped
            // and recreated empty, so cart, wish list, messages, notifications and filters are all
            // lost; nothing is migrated.
            Log.w("Example",
                    "Upgrading database, this will drop tables and recreate.");
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_Messages);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_Product_Cart);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_Notification);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_WishList);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_ProductFilters);
            // Reuses onCreate so the new schema is defined in one place.
            onCreate(db);
        }
    }

  /** Add Notification START HERE */

    public void insertNotification(String Notification_Title,String Notification_Description,String type,String product_id,String Isread,String DateTime,String image) {
        // Adds one notification row with all seven values bound as text, including Isread and
        // DateTime. A null in any argument makes bindString throw; the catch prints it and the row
        // is not written.
        Log.e("in insert","in  insert");
        try {
            sInsertStmtNotificationTable.bindString(1, Notification_Title);
            sInsertStmtNotificationTable.bindString(2, Notification_Description);
            sInsertStmtNotificationTable.bindString(3, type);
            sInsertStmtNotificationTable.bindString(4, product_id);
            sInsertStmtNotificationTable.bindString(5, Isread);
            sInsertStmtNotificationTable.bindString(6, DateTime);
            sInsertStmtNotificationTable.bindString(7, image);
            sInsertStmtNotificationTable.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Get Notification List START HERE */
    public String GetNotificationList() {
        // Newest first: Notification_ID normally grows with each insert, so descending order puts
        // the latest insert at the top.
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_Notification+" ORDER BY Notification_ID DESC";
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, null );
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (cursor.moveToFirst()) {
            do {
                try {
                    JSONObject obj = new JSONObject();
                    // The integer id is read with getString, which gives its decimal text, so
                    // every value in the JSON is a string.
                    if ( cursor.getString( cursor.getColumnIndex( "Notification_ID" ) ) == null )
                        obj.put( "Notification_ID", "" );
                    else
                        obj.put( "Notification_ID", cursor.getString( cursor.getColumnIndex( "Notification_ID" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "Notification_Title" ) ) == null )
                        obj.put( "Notification_Title", "" );
                    else
                        obj.put( "Notification_Title", cursor.getString( cursor.getColumnIndex( "Notification_Title" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "Notification_Description" ) ) == null )
                        obj.put( "Notification_Description", "" );
                    else
                        obj.put( "Notification_Description", cursor.getString( cursor.getColumnIndex( "Notification_Description" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "type" ) ) == null )
                        obj.put( "type", "" );
                    else
                        obj.put( "type", cursor.getString( cursor.getColumnIndex( "type" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "product_id" ) ) == null )
                        obj.put( "product_id", "" );
                    else
                        obj.put( "product_id", cursor.getString( cursor.getColumnIndex( "product_id" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "Isread" ) ) == null )
                        obj.put( "Isread", "" );
                    else
                        obj.put( "Isread", cursor.getString( cursor.getColumnIndex( "Isread" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "DateTime" ) ) == null )
                        obj.put( "DateTime", "" );
                    else
                        obj.put( "DateTime", cursor.getString( cursor.getColumnIndex( "DateTime" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "image" ) ) == null )
                        obj.put( "image", "" );
                    else
                        obj.put( "image", cursor.getString( cursor.getColumnIndex( "image" ) ) );

                    jsonArray.put( obj );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext()); //Loop as long as there are rows.
            try {
                // Key "NotificationListResponse"; with no rows the method returns "{}".
                jsonObject.put( "NotificationListResponse", jsonArray );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return jsonObject.toString();
    }

  /** Get Notification List END HERE */

  /** Messages METHODS START HERE */

    public long insertMessage(String messageText,String isMe,String datetime,String imagePath) {
        // Returns the new message id from executeInsert, the value updateImagePathById later takes
        // to attach an image path. Any exception, including a null argument rejected by
        // bindString, is logged and leads to -1.
        try {
            sInsertStmtMessageTable.bindString(1, messageText);
            sInsertStmtMessageTable.bindString(2, isMe);
            sInsertStmtMessageTable.bindString(3, datetime);
            sInsertStmtMessageTable.bindString(4, imagePath);
            long id = sInsertStmtMessageTable.executeInsert();
            return id;
        } catch (Exception e) {
            Log.e("insertMessage err",""+e);
            e.printStackTrace();

        }
        // executeInsert also returns -1 when an insert fails without throwing, so -1 means failure
        // on either path.
        return -1;
    }



    /**
     * Returns all messages as {"MessagesListResponse":[...]}, with id, messageText, isMe, datetime
     * and imagePath as strings, or "{}" when there are none. There is no ORDER BY, so the row
     * order is whatever SQLite returns.
     */
    public String GetMessages() {
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_Messages;
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, null );
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (cursor.moveToFirst()) {
            do {
                try {
                    JSONObject obj = new JSONObject();
                    if ( cursor.getString( cursor.getColumnIndex( "id" ) ) == null )
                        obj.put( "id", "" );
                    else
                        obj.put( "id", cursor.getString( cursor.getColumnIndex( "id" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "messageText" ) ) == null )
                        obj.put( "messageText", "" );
                    else
                        obj.put( "messageText", cursor.getString( cursor.getColumnIndex( "messageText" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "isMe" ) ) == null )
                        obj.put( "isMe", "" );
                    else
                        obj.put( "isMe", cursor.getString( cursor.getColumnIndex( "isMe" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "datetime" ) ) == null )
                        obj.put( "datetime", "" );
                    else
                        obj.put( "datetime", cursor.getString( cursor.getColumnIndex( "datetime" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "imagePath" ) ) == null )
                        obj.put( "imagePath", "" );
                    else
                        obj.put( "imagePath", cursor.getString( cursor.getColumnIndex( "imagePath" ) ) );

                    jsonArray.put( obj );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext()); //Loop as long as there are rows.
            try {
                jsonObject.put( "MessagesListResponse", jsonArray );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return jsonObject.toString();
    }

  /** Messages METHODS END HERE */

    public void insertProductIntoCart(String customerId,String productId,String productName,String qty,String unitPrice,String maximumQuantity,String minimumQuantity,String weight,
                                      String imageURL,String tax,String rewards,String options,String dateAdded,String dateModified) {
        // Always adds a new cart row; no check for an existing row with the same ProductId and
        // options is made here, and CheckSelectedOptionsForSelectedProductIsAvailableOrNot answers
        // that question. A null argument makes bindString throw, the catch prints it, and no row
        // is written.
        Log.e("in insert","insertProductIntoCart");
        try {
            sInsertStmtProductCartTable.bindString(1, customerId);
            sInsertStmtProductCartTable.bindString(2, productId);
            sInsertStmtProductCartTable.bindString(3, productName);
            sInsertStmtProductCartTable.bindString(4, qty);
            sInsertStmtProductCartTable.bindString(5, unitPrice);
            sInsertStmtProductCartTable.bindString(6, maximumQuantity);
            sInsertStmtProductCartTable.bindString(7, minimumQuantity);
            sInsertStmtProductCartTable.bindString(8, weight);
            sInsertStmtProductCartTable.bindString(9, imageURL);
            sInsertStmtProductCartTable.bindString(10, tax);
            sInsertStmtProductCartTable.bindString(11, rewards);
            sInsertStmtProductCartTable.bindString(12, options);
            sInsertStmtProductCartTable.bindString(13, dateAdded);
            sInsertStmtProductCartTable.bindString(14, dateModified);
            sInsertStmtProductCartTable.executeInsert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes from the named table using a complete SQL condition given as text, since no
     * arguments are bound. A null condition removes every row, so deleteTableRecord("ProductCart",
     * null) empties the cart.
     */
    public void deleteTableRecord(String tableName,String whereCondition) {
        sSqLiteDatabase.delete(tableName, whereCondition, null);
        Log.i(TAG, "table row deleted" + tableName);
    }
    /**
     * Removes exactly one cart row by its Id key, the same key GetProductList returns as "Id".
     */
    public void DeleteProduct(String cartRowId) {
        String PRODUCT_DELETE_STRING = "Id" + "=" + "? ";
        sSqLiteDatabase.delete(TABLE_NAME_Product_Cart, PRODUCT_DELETE_STRING, new String[]{String.valueOf(cartRowId)});
        Log.e(TAG, "Delete ProductId" + cartRowId);
    }

    /** delete record from product cart table END here*/

    public String GetProductList() {
        // Returns every cart row as {"ProductList":[...]}, or "{}" for an empty cart. Tax and
        // Rewards are stored but not copied into the objects; originalPrice and discount appear as
        // "" until an update sets them.
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_Product_Cart;
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, null );
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (cursor.moveToFirst()) {
            do {
                try {
                    JSONObject obj = new JSONObject();
                    if ( cursor.getString( cursor.getColumnIndex( "Id" ) ) == null )
                        obj.put( "Id", "" );
                    else
                        obj.put( "Id", cursor.getString( cursor.getColumnIndex( "Id" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "CustomerId" ) ) == null )
                        obj.put( "CustomerId", "" );
                    else
                        obj.put( "CustomerId", cursor.getString( cursor.getColumnIndex( "CustomerId" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "ProductId" ) ) == null )
                        obj.put( "ProductId", "" );
                    else
                        obj.put( "ProductId", cursor.getString( cursor.getColumnIndex( "ProductId" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "ProductName" ) ) == null )
                        obj.put( "ProductName", "" );
                    else
                        obj.put( "ProductName", cursor.getString( cursor.getColumnIndex( "ProductName" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "Qty" ) ) == null )
                        obj.put( "Qty", "" );
                    else
                        obj.put( "Qty", cursor.getString( cursor.getColumnIndex( "Qty" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "UnitPrice" ) ) == null )
                        obj.put( "UnitPrice", "" );
                    else
                        obj.put( "UnitPrice", cursor.getString( cursor.getColumnIndex( "UnitPrice" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "maximumQuantity" ) ) == null )
                        obj.put( "maximumQuantity", "" );
                    else
                        obj.put( "maximumQuantity", cursor.getString( cursor.getColumnIndex( "maximumQuantity" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "minimumQuantity" ) ) == null )
                        obj.put( "minimumQuantity", "" );
                    else
                        obj.put( "minimumQuantity", cursor.getString( cursor.getColumnIndex( "minimumQuantity" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "weight" ) ) == null )
                        obj.put( "weight", "" );
                    else
                        obj.put( "weight", cursor.getString( cursor.getColumnIndex( "weight" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "ImageURL" ) ) == null )
                        obj.put( "ImageURL", "" );
                    else
                        obj.put( "ImageURL", cursor.getString( cursor.getColumnIndex( "ImageURL" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "DateAdded" ) ) == null )
                        obj.put( "DateAdded", "" );
                    else
                        obj.put( "DateAdded", cursor.getString( cursor.getColumnIndex( "DateAdded" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "DateModified" ) ) == null )
                        obj.put( "DateModified", "" );
                    else
                        obj.put( "DateModified", cursor.getString( cursor.getColumnIndex( "DateModified" ) ) );

                    if ( cursor.getString( cursor.getColumnIndex( "options" ) ) == null )
                        obj.put( "options", "" );
                    else
                        obj.put( "options", cursor.getString( cursor.getColumnIndex( "options" ) ) );
                    if ( cursor.getString( cursor.getColumnIndex( "originalPrice" ) ) == null )
                        obj.put( "originalPrice", "" );
                    else
                        obj.put( "originalPrice", cursor.getString( cursor.getColumnIndex( "originalPrice" ) ) );
                    if ( cursor.getString( cursor.getColumnIndex( "discount" ) ) == null )
                        obj.put( "discount", "" );
                    else
                        obj.put( "discount", cursor.getString( cursor.getColumnIndex( "discount" ) ) );
                    jsonArray.put( obj );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext()); //Loop as long as there are rows.
            try {
                jsonObject.put( "ProductList", jsonArray );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return jsonObject.toString();
    }

    /**
     * True if a cart row has both this ProductId and exactly this options text. The whole string
     * is compared, so the same options written in a different order count as different.
     */
    public Boolean CheckSelectedOptionsForSelectedProductIsAvailableOrNot(String productId,String options) {

        Boolean isProductExist = false;
        String COUNT_QUERY ="SELECT * FROM "+TABLE_NAME_Product_Cart+" WHERE ProductId" + "=" + "?"+ " AND options" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( COUNT_QUERY, new String[]{String.valueOf(productId), String.valueOf(options)} );
        int noOfrecord = cursor.getCount();
        if (noOfrecord > 0) {
            isProductExist= true;
        }else{
            isProductExist= false;
        }
        cursor.close();
        return isProductExist;
    }

    /**
     * True if any cart row has the ProductId, whatever its options.
     */
    public Boolean IsProductIdExist(String productId) {
        Boolean isProductExist = false;
        String COUNT_QUERY ="SELECT * FROM "+TABLE_NAME_Product_Cart+" WHERE ProductId" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( COUNT_QUERY, new String[]{String.valueOf(productId)} );
        int noOfrecord = cursor.getCount();
        if (noOfrecord > 0) {
            isProductExist= true;
        }else{
            isProductExist= false;
        }
        cursor.close();
        return isProductExist;
    }
    /**
     * Reads Qty of one cart row by its Id and returns it as stored text; returns "0" when the row
     * is missing or Qty is NULL.
     */
    public String getProductQtyAddedInToTheCart(String cartRowId) {
        String productQty = "0";
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_Product_Cart+" WHERE Id" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, new String[]{String.valueOf(cartRowId)} );
        int noOfrecord = cursor.getCount();
        if (noOfrecord > 0) {
            if (cursor.moveToFirst()) {
                try {
                    if (cursor.getString(cursor.getColumnIndex("Qty")) != null) {
                        productQty = cursor.getString(cursor.getColumnIndex("Qty"));
                    } else  {
                        productQty = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        return productQty;
    }
    /**
     * Returns Qty of the first row matching both productId and options, or "0" when none matches
     * or Qty is NULL. If several rows match, only the first one read is used.
     */
    public String getSelectedProductQty(String productId,String options) {
        String productQty = "0";
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_Product_Cart+" WHERE ProductId" + "=" + "?"+ " AND options" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, new String[]{String.valueOf(productId), String.valueOf(options)} );
        int noOfrecord = cursor.getCount();
        if (noOfrecord > 0) {
            if (cursor.moveToFirst()) {
                try {
                    if (cursor.getString(cursor.getColumnIndex("Qty")) != null) {
                        productQty = cursor.getString(cursor.getColumnIndex("Qty"));
                    } else  {
                        productQty = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        return productQty;
    }

    /**
     * Sets Qty on every row with this ProductId and options text. productId arrives as an int and
     * is turned into text so it can match the stored TEXT column; 12 becomes "12". Errors are
     * printed, not thrown.
     */
    public void updateSelectedProductQty(String productQty,int productId,String options) {
        try {
            String query = "UPDATE ProductCart SET Qty=" + "?"
                    + " WHERE ProductId" + "=" + "?"
                    + " AND options" + "=" + "?";
            sSqLiteDatabase.execSQL( query, new Object[]{String.valueOf(productQty), String.valueOf(productId), String.valueOf(options)});
            // Logs the SQL with its placeholders, not the bound values.
            Log.i( TAG, "updateSelectedProductQty: "+query );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds qty to the stored Qty of the first cart row for this ProductId. Both values must parse
     * as integers: stored "2" plus qty "3" writes "5". If either fails to parse, the
     * NumberFormatException is caught and the row keeps its old value. A product with no cart row
     * is left alone, and no row is created.
     */
    public void AddProductQty(String productId, String qty) {
        String SELECT_QUERY ="SELECT * FROM "+TABLE_NAME_Product_Cart+" WHERE ProductId" + "=" + "?";
        Cursor cursor = sSqLiteDatabase.rawQuery( SELECT_QUERY, new String[]{String.valueOf(productId)} );
        int noOfrecord = cursor.getCount();
        if (noOfrecord > 0) {
            if (cursor.moveToFirst()) {
                try {
                    if (cursor.getString(cursor.getColumnIndex("Qty")) != null) {
                        String productQty = cursor.getString(cursor.getColumnIndex("Qty"));
                        int oldQty = Integer.parseInt(productQty);
                        int NewQty = oldQty + Integer.valueOf(qty);
                        ContentValues values = new ContentValues();
                        values.put("Qty", String.valueOf(NewQty));
                        // The sum comes from the first row with this ProductId and is written back
                        // to that row only, by its Id, so rows with other options keep theirs.
                        String where = "Id" + "=" + "?";
                        sSqLiteDatabase.update(TABLE_NAME_Product_Cart, values, where, new String[]{cursor.getString(cursor.getColumnIndex("Id"))});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
    }

    /**
     * This matches the id of a Messages row, which is the value insertMessage returns.
     */
    public void updateImagePathById(String messageId, String imagePath) {
        // The path is stored as given; an id that does not exist changes no rows and raises no
        // error.
        ContentValues values = new ContentValues();
        values.put("imagePath", imagePath);
        String where = "id" + "=" + "?";
        sSqLiteDatabase.update(TABLE_NAME_Messages, values, where, new String[]{String.valueOf(messageId)});
    }
    /**
     * Overwrites Qty with qty instead of adding to it; AddProductQty is the method that adds.
     */
    public void updateProductQty(String cartRowId, String qty) {
        ContentValues values = new ContentValues();
        values.put("Qty", String.valueOf(qty));
        // This matches the row key Id, so exactly one cart row changes, as in AddProductQty. The
        // other cart updates match ProductId and can change several rows.
        String where = "Id"+ "=" + "?";
        sSqLiteDatabase.update(TABLE_NAME_Product_Cart, values, where, new String[]{String.valueOf(cartRowId)});
    }
    /**
     * Updates maximumQuantity, originalPrice and discount on every cart row for the product,
     * across all option variants. A null originalPrice or discount stores NULL, which
     * GetProductList turns into "".
     */
    public void updateProductMaximumQty(String productId, String maximumQuantity,String originalPrice,String discount) {
        ContentValues values = new ContentValues();
        values.put("maximumQuantity", String.valueOf(maximumQuantity));
        values.put("originalPrice", originalPrice);
        values.put("discount", discount);
        String where = "ProductId"+ "=" + "?";
        sSqLiteDatabase.update(TABLE_NAME_Product_Cart, values, where, new String[]{String.valueOf(productId)});
    }

    /**
     * Refreshes product details on every cart row with this ProductId and leaves Qty, UnitPrice,
     * options, Tax and Rewards untouched. Values are written as given, so a null argument clears
     * that column.
     */
    public void updateProductList(String productId, String productName,String maximumQuantity,String minimumQuantity,String ImageURL,String DateModified,String originalPrice,String discount) {
        ContentValues values = new ContentValues();
        values.put("ProductName", productName);
        values.put("maximumQuantity", maximumQuantity);
        values.put("minimumQuantity", minimumQuantity);
        values.put("ImageURL", ImageURL);
        values.put("DateModified", DateModified);
        values.put("originalPrice", originalPrice);
        values.put("discount", discount);
        String where = "ProductId"+ "=" + "?";
        sSqLiteDatabase.update(TABLE_NAME_Product_Cart, values, where, new String[]{String.valueOf(productId)});
    }
}
