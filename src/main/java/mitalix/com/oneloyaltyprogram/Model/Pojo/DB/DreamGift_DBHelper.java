/*
 * Declares an empty public class with no fields, methods or database behavior.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.DB;

public class DreamGift_DBHelper {

}
