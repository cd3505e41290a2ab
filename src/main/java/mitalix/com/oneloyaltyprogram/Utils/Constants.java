package mitalix.com.oneloyaltyprogram.Utils;

/**
 * App-wide constants: callback results, screen types, date picker tags and the server's codes.
 */
public final class Constants {

    /**
     * Passed as the Boolean first argument of the SOAP listener callbacks.
     */
    public static final boolean SUCCESS = true;
    public static final boolean FAILURE = false;

    /* ListingTransactionActivity "TRANSACTION" extra */
    public static final int REWARDS_TYPE = 1;
    public static final int REDEMPTION_TYPE = 2;
    public static final int CATALOG_REDEMPTION_TYPE = 3;

    /* DatePickerFragment tags */
    public static final int FROMDATE_ACTION = 1;
    /**
     * Tells which date field a picked date belongs to.
     */
    public static final int TODATE_ACTION = 2;

    /* ProductCatalogoueController call types */
    public static final int CATALOGOUE_CALL = 1;
    public static final int CATEGORY_CALL = 2;

    /* Server codes */
    public static final int COUNTRY_ID = 1;
    /**
     * These values are sent to the server as they stand, so changing one changes requests rather
     * than only local behaviour.
     */
    public static final int VENDER_ID = 1;
    public static final int SOURCE_TYPE_ANDROID = 3;
    public static final int SOURCE_MODE_ANDROID = 3;

    /* SaveCustomerDetails action types */
    public static final int GENERAL_ACTION_TYPE = 1;
    public static final int PERSONAL_ACTION_TYPE = 2;
    public static final int IDENTIFICATION_ACTION_TYPE = 3;
    public static final int BUSSINESS_ACTION_TYPE = 4;
    public static final int VERIFICATION_ACTION_TYPE = 5;
    /**
     * These numbers must match the server's, so leave the gap at 6 as it is.
     */
    public static final int ACTION_TYPE_ACTIVE_DEACTIVE = 7;

    /* CheckEmailMobileExistsMobileApp action types */
    public static final int ACTION_EMAIL_EXISTENCY = 59;
    public static final int ACTION_MOBILE_EXISTENCY = 60;

    /* SaveCustomerQueryTicket action type of a new ticket (1 lists, 4 replies) */
    public static final int NEW_TICKET_ACTION_TYPE = 0;
    /* GetCatalogueDetails action type of all the SE's customers' redemption requests */
    public static final int CUSTOMER_REDEMPTION_REQUEST_ACTION_TYPE = 53;

    /* The programme's web portal (UniFeatureActivity) */
    public static final String UNI_FEATURE_URL = "https://loyalty-portal.example/";

    /**
     * Private, so the class is never instantiated.
     */
    private Constants() {
    }
}
