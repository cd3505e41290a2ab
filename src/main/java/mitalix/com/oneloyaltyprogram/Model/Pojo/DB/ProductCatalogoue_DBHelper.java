/*
 * Keeps a local SQLite cart of catalogue products in one table. The table is created on first
 * open, and dropped and recreated when the schema version rises, so stored rows do not survive an
 * upgrade. Rows are inserted from a Products object, then updated, read or deleted by their cat_id
 * value. They are read back as a name summary, a summed net point total, a per-category quantity
 * or a raw cursor. Insert and update close the database when done, and each later read reopens it
 * through getReadableDatabase.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;

public class ProductCatalogoue_DBHelper extends SQLiteOpenHelper {

    /**
     * Database file and table names; the schema version is fixed at 1 in the constructor.
     */
    public static final String DATABASE_NAME = "CATALOGOUE.DB";
    public static final String PRODUCT_TABLE = "CATALOGOUE_STORE";
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static ProductCatalogoue_DBHelper instance;

    //Table column Name
    public static final String CATEGORY_ID = "cat_id";
    public static final String NET_POINT = "net_point";
    public static final String MERCHANT_ID = "merchant_id";
    public static final String QUANTITY = "quantity";
    public static final String CATEGORY_NAME = "category_name";
    public static final String MERCHANT_NAME = "merchant_name";
    public static final String DELIVERY_TYPE = "delivery_type";
    public static final String TC = "tc";
    public static final String VENDER_ID = "vender_id";
    /**
     * This column is named "product_price", but addProductsToDB fills it from Products.getPoints.
     */
    public static final String PRODUCT_REQ_POINT = "product_price";
    public static final String TOTAL_CASH = "total_cash";
    public static final String VENDER_NAME = "vender_name";
    public static final String PRODUCT_CODE = "product_code";
    public static final String PRODUCT_DESCRIPTION = "product_description";
    public static final String PRODUCT_IMAGE = "product_image";
    public static final String PRODUCT_NAME = "product_name";
    /**
     * Declared "integer primary key" and never supplied on insert, so SQLite assigns each row a
     * new id itself.
     */
    public static final String PRIMARY_KEY = "id";
    public static final String REDEM_DATE = "redem_date";

    /**
     * Uses the context from the first call only; later calls return the existing helper and ignore
     * their argument.
     */
    public static ProductCatalogoue_DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProductCatalogoue_DBHelper(context);
        }
        return instance;
    }

    /**
     * Version 1 is passed here; raising it makes SQLiteOpenHelper call onUpgrade on devices that
     * already have the file.
     */
    public ProductCatalogoue_DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Point and cash values are stored as double, names, codes and the redeem date as text,
        // and ids and quantity as integer.
        String query = "create table " + PRODUCT_TABLE + "(" + PRIMARY_KEY + " integer primary key ," + CATEGORY_ID + " integer," + MERCHANT_ID + " integer ,"
                + CATEGORY_NAME + " text ," + MERCHANT_NAME + " text," + DELIVERY_TYPE + " text," + TC + " text," + VENDER_ID + " integer ," +
                PRODUCT_REQ_POINT + " double ," + TOTAL_CASH + " double ," + VENDER_NAME + " text ," + PRODUCT_CODE + " text ," + PRODUCT_DESCRIPTION + " text, " +
                PRODUCT_IMAGE + " text ," + PRODUCT_NAME + " text ," + REDEM_DATE + " text," + NET_POINT + " double ," + QUANTITY + " integer)";

        db.execSQL(query);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // All cart rows are discarded before the table is rebuilt with the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + PRODUCT_TABLE);
        onCreate(db);

    }

    /**
     * Copies every cart field from the Products object into one row, inserts it, and returns the
     * table's row count after the insert. For example, with 2 rows already stored, a successful
     * insert returns 3.
     */
    public int addProductsToDB(Products pojo) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(CATEGORY_ID, pojo.getCat_id());
            values.put(VENDER_ID, pojo.getVender_id());
            values.put(MERCHANT_ID, pojo.getMerchant_id());
            values.put(CATEGORY_NAME, pojo.getCategory_name());
            values.put(VENDER_NAME, pojo.getVender_name());
            values.put(MERCHANT_NAME, pojo.getMerchant_name());
            values.put(PRODUCT_CODE, pojo.getProduct_code());
            values.put(PRODUCT_DESCRIPTION, pojo.getProduct_desc());
            values.put(PRODUCT_IMAGE, pojo.getProduct_image());
            values.put(PRODUCT_NAME, pojo.getProduct_name());
            values.put(DELIVERY_TYPE, pojo.getDelivery_type());
            values.put(TC, pojo.getTc());
            values.put(TOTAL_CASH, pojo.getTotal_price());
            values.put(QUANTITY, pojo.getQuantity());
            values.put(NET_POINT, pojo.getNet_point());
            values.put(REDEM_DATE, pojo.getRedem_date());
            values.put(PRODUCT_REQ_POINT, pojo.getPoints());
            values.put(VENDER_NAME, pojo.getVender_name());
            values.put(VENDER_ID, pojo.getVender_id());

            // CONFLICT_REPLACE acts only on a primary key clash; since id is never given, each
            // call adds a new row even for a cat_id already present.
            db.insertWithOnConflict(PRODUCT_TABLE, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
            Log.d("DB INSERT", "PRODUCT ADDED");
        } finally {
            // Closing in finally releases the handle even if the insert throws; totalNoOfRow then
            // reopens the database to count.
            db.close();

        }

        return totalNoOfRow();
    }

    public int totalNoOfRow() {
        // queryNumEntries counts every row and returns 0 for an empty table.
        return (int) DatabaseUtils.queryNumEntries(this.getReadableDatabase(), PRODUCT_TABLE);
    }

    /**
     * Matches the argument against cat_id, not the primary key, and deletes every row with that
     * value; no match deletes nothing.
     */
    public void removeProduct(int productId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(PRODUCT_TABLE, CATEGORY_ID + "= ? ", new String[]{String.valueOf(productId)});
    }

    // cart summary: name of the first product in the Cart plus how many more there are
    public String getProductNameForMsg() {
        // The query has no ORDER BY, so the name used is whichever row SQLite returns first.
        Cursor mCursor = this.getReadableDatabase().rawQuery("select  " + PRODUCT_NAME + " from " + PRODUCT_TABLE, null);
        String productNameValue = "";
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                productNameValue = mCursor.getString(mCursor.getColumnIndex(PRODUCT_NAME));
            }

            // The count comes from a separate query. For example, with 3 rows whose first name is
            // "Pen", the result is "Pen & 2 more product ". An empty table gives "".
            if (totalNoOfRow() > 1) {
                productNameValue = productNameValue + " & " + (totalNoOfRow() - 1) + " more product ";
            }

        }
        mCursor.close();
        return productNameValue;
    }

    //get user total amnt of product added in a cart
    public double getUsersTotalCartAmnt() {
        // Adds up net_point over every row.
        Cursor mCursor = this.getReadableDatabase().rawQuery("select " + NET_POINT + " from " + PRODUCT_TABLE, null);
        double pointDecr = 0.0;
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    // Each value is read as a string and parsed. For example, rows holding 100.0
                    // and 50.5 give 150.5. An empty table returns 0.0.
                    pointDecr = pointDecr + Double.parseDouble(mCursor.getString(mCursor.getColumnIndex(NET_POINT)));
                } while (mCursor.moveToNext());
            }
        }
        mCursor.close();
        return pointDecr;
    }

    /**
     * Sets net point and quantity on every row whose cat_id matches, then closes the database. It
     * returns true even when no row matched.
     */
    public boolean updateCart(double netAmnt, int quantVal, int cat_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(NET_POINT, netAmnt);
        args.put(QUANTITY, quantVal);
        db.update(PRODUCT_TABLE, args, CATEGORY_ID + "=? ", new String[]{String.valueOf(cat_id)});
        db.close();
        return true;
    }

    public int getProductQuanity(int cat_id) {
        // cat_id is an int joined straight into the SQL text, and only the first matching row is
        // read.
        Cursor mCursor = this.getReadableDatabase().rawQuery("select " + QUANTITY + " from " + PRODUCT_TABLE + " WHERE " + CATEGORY_ID + " = " + cat_id, null);
        int quantityVal = 0;
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                // Returns 0 when no row has this cat_id.
                quantityVal = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex(QUANTITY)));

            }
        }
        mCursor.close();
        return quantityVal;
    }

    /**
     * Returns a live cursor over all columns of every row; the caller must close it.
     */
    public Cursor getAllProductList() {
        return this.getReadableDatabase().rawQuery("select * from " + PRODUCT_TABLE, null);
    }

    /**
     * Removes every row but keeps the table and its schema.
     */
    public void deleteTableData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(PRODUCT_TABLE, null, null);
    }

}
