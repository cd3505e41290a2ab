/*
 * Loads a member's reward, gift-card and catalogue redemption history, the product of one
 * redemption, and a filtered page of catalogue redemptions across customers, from two SOAP
 * endpoints. Every public method funnels into fetch, which posts the envelope with
 * BaseSoapClientAsyncTask, picks out the elements with a given prefixed tag and turns each into an
 * item through a Row function. fetch hands its Reply lambda either a non-empty list or null, and
 * each lambda turns that into the callback's success flag as list != null. XML parsing and product
 * mapping come from ProductCatalogoueController, and field reads go through PlannerController.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CatalogoueRedemptions;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Redeemptions;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Rewards;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

/**
 * A customer's earnings, gift-card and catalogue redemptions, the product of a redemption, and all
 * the SE's customers' catalogue redemption requests. Each request calls its callback once: the
 * rows on success, FAILURE and null when there are none or the call failed.
 */
public class TransactionController {

    private static final String TAG = "TransactionController";
    /**
     * Reward and gift-card history endpoint; the catalogue calls use MERCHANT_SERVICE instead.
     */
    private static final String MOBILE_API = "https://loyalty-service.example/MobileApp/MobileApi.svc";
    private static final String MERCHANT_SERVICE = "https://loyalty-service.example/ApplicationManagement/MerchantManagementService.svc";
    /**
     * One SOAPAction shared by the three catalogue calls; only the request body tells them apart.
     */
    private static final String CATALOGUE_ACTION = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMerchantManagementService/GetCatalogueDetails";

    private static TransactionController transactionController;

    public static synchronized TransactionController getInstance() {
        if (transactionController == null) {
            transactionController = new TransactionController();
        }
        return transactionController;
    }

    public void getRewardsTransactionDetails(Context context, int transactionType, String soapRequest, final RewardTranscationCallBack callBack) {
        // Every reward field stays text, so no row can fail a number parse. list != null is the
        // success flag: fetch never passes an empty list, so true always comes with at least one
        // row.
        fetch(context, MOBILE_API, "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/GetRewardTransactionDetailsMobileApp",
                soapRequest, "a:RewardTransaction", node -> {
                    Rewards rewards = new Rewards();
                    rewards.setInvoiceNo(text(node, "a:InvoiceNo"));
                    rewards.setRewardPoint(text(node, "a:RewardPoint"));
                    rewards.setTransactionDate(text(node, "a:TransactionDate"));
                    rewards.setTransactionType(text(node, "a:TransactionType"));
                    return rewards;
                }, list -> callBack.rewardTransactionServiceResponse(list != null, list));
    }

    public void getRedemptionDetails(Context context, int transactionType, String soapRequest, final RedemtionTranscationCallBack callBack) {
        // Rows come from a:GiftCardIssue elements; as with rewards, every field is kept as text.
        fetch(context, MOBILE_API, "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/GetCustomerRedemptionDetailsMobileApp",
                soapRequest, "a:GiftCardIssue", node -> {
                    Redeemptions redeemptions = new Redeemptions();
                    redeemptions.setAmountName(text(node, "a:AmountName"));
                    redeemptions.setLocationName(text(node, "a:LocationName"));
                    redeemptions.setRewardPoint(text(node, "a:RewardPoint"));
                    redeemptions.setTransactionDate(text(node, "a:TransactionDate"));
                    return redeemptions;
                }, list -> callBack.redemptionTransactionServiceResponse(list != null, list));
    }

    /**
     * Catalogue redemption rows are mapped by redemption;
     * getAllCustomersCatalogoueRedemptionDetails also ends here once it has built its envelope.
     */
    public void getCatalogoueRedemptionDetails(Context context, int transactionType, String soapRequest, final CatalogoueTranscationCallBack callBack) {
        fetch(context, MERCHANT_SERVICE, CATALOGUE_ACTION, soapRequest, "a:Catalogue", TransactionController::redemption,
                list -> callBack.catalogoueTransactionServiceResponse(list != null, list));
    }

    /**
     * The product of a catalogue redemption (GetCatalogueDetails ActionType 6 by CatalogueId).
     */
    public void getRedemptionProductDetails(Context context, String soapRequest, final GetProductDetails callBack) {
        // list.get(0) cannot fail because fetch passes null rather than an empty list; any
        // a:Catalogue elements after the first are ignored.
        fetch(context, MERCHANT_SERVICE, CATALOGUE_ACTION, soapRequest, "a:Catalogue", ProductCatalogoueController::parseProduct,
                list -> callBack.getRedempDetails(list != null, list == null ? null : list.get(0)));
    }

    /**
     * One page of the catalogue redemptions of all the SE's customers; empty dates, vendor -1 and
     * status -1 do not filter.
     */
    public void getAllCustomersCatalogoueRedemptionDetails(Context context, int transactionType, String fromDate, String toDate, int vendorId,
                                                           int statusId, int startIndex, int pageLimit, final CatalogoueTranscationCallBack callBack) {
        // The envelope carries a WS-Security username token header, an ActorId read from the value
        // stored under USERID, and the paging values sent as given. Values are concatenated
        // unescaped, so they must not hold XML markup, and fromDate and toDate must be non-null
        // because isEmpty is called on them. An empty date leaves its FromDate or ToDate element
        // out entirely, while SelectedStatus and VendorId are always sent, for example as -1.
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>SERVICE_USERNAME_PLACEHOLDER</wsse:Username>\n" +
                "    <wsse:Password>SERVICE_PASSWORD_PLACEHOLDER</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>" + Constants.CUSTOMER_REDEMPTION_REQUEST_ACTION_TYPE + "</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n" +
                "            <arok1:PageSize>" + pageLimit + "</arok1:PageSize>\n" +
                "            <arok1:StartIndex>" + startIndex + "</arok1:StartIndex>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                (fromDate.isEmpty() ? "" : "<arok2:FromDate>" + fromDate + "</arok2:FromDate>") +
                (toDate.isEmpty() ? "" : "<arok2:ToDate>" + toDate + "</arok2:ToDate>") +
                "               <arok2:SelectedStatus>" + statusId + "</arok2:SelectedStatus>\n" +
                "               <arok2:VendorId>" + vendorId + "</arok2:VendorId>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // Reusing getCatalogoueRedemptionDetails gives this page the same row mapping and the same
        // null-for-no-rows reply.
        getCatalogoueRedemptionDetails(context, transactionType, request, callBack);
    }

    /**
     * Reads one a:Catalogue element as a redemption row, storing RedemptionRefno as
     * redemptionInfo, RedemptionTypeId as giftType and NoOfPointsDebit as redemptionPoint.
     */
    private static CatalogoueRedemptions redemption(Element node) {
        CatalogoueRedemptions redemption = new CatalogoueRedemptions();
        redemption.setRedemptionInfo(text(node, "a:RedemptionRefno"));
        redemption.setStatus(text(node, "a:Status"));
        redemption.setRedemptionDate(text(node, "a:RedemptionDate"));
        redemption.setGiftType(text(node, "a:RedemptionTypeId"));
        redemption.setProductCode(text(node, "a:ProductCode"));
        redemption.setProductName(text(node, "a:ProductName"));
        redemption.setRedemptionPoint(text(node, "a:NoOfPointsDebit"));
        redemption.setCatalogueId(text(node, "a:CatalogueId"));
        // The only parsed field: a non-numeric NoOfQuantity throws, and fetch then discards every
        // row of the answer, not just this one.
        redemption.setQuantity(Integer.parseInt(text(node, "a:NoOfQuantity")));
        redemption.setAsm(text(node, "a:ASMName"));
        redemption.setSe(text(node, "a:SEName"));
        redemption.setCustomerName(text(node, "a:CustomerName"));
        redemption.setLoyaltyId(text(node, "a:LoyaltyId"));
        return redemption;
    }

    /**
     * Same delegate as ProductCatalogoueController.text, so both controllers read tags the same
     * way.
     */
    private static String text(Element node, String tag) {
        return PlannerController.getInstance().exceptionHadler(node, tag);
    }

    /**
     * Maps one matched element to one item; it may throw, and fetch catches that.
     */
    private interface Row<T> {
        T read(Element node);
    }

    /**
     * Receives a non-empty list or null, never an empty list.
     */
    private interface Reply<T> {
        void rows(ArrayList<T> list);
    }

    /** Posts the request and replies once with the items read from the answer, or null for none. */
    private <T> void fetch(Context context, String url, String soapAction, String request, final String itemTag, final Row<T> row, final Reply<T> reply) {
        new BaseSoapClientAsyncTask(context, url, soapAction, request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // Unlike the product controller's handlers, this onSuccess catches every exception
            // itself, so parse and row errors still end in a reply.
            @Override
            public void onSuccess(Boolean success, String response) {
                ArrayList<T> list = new ArrayList<>();
                try {
                    // The tag is matched with its a prefix because the parser is not
                    // namespace-aware.
                    NodeList items = ProductCatalogoueController.parse(response).getElementsByTagName(itemTag);
                    for (int i = 0; i < items.getLength(); i++) {
                        list.add(row.read((Element) items.item(i)));
                    }
                } catch (Exception e) {
                    Log.d(TAG, soapAction + " : " + e);
                    // Clearing drops rows already read: if the second of three items throws, the
                    // first is discarded too and the reply gets null.
                    list.clear();
                }
                // An empty list becomes null, so callers cannot tell no rows or a parse error from
                // a failed call.
                reply.rows(list.isEmpty() ? null : list);
            }

            @Override
            public void onFailure(Boolean failure, String message) {
                // Only the log keeps the message; the reply carries no reason.
                Log.d(TAG, soapAction + " : " + message);
                reply.rows(null);
            }
        }).execute();
    }

    /**
     * In all four callbacks, success is true exactly when the list is non-null and non-empty.
     */
    public interface RewardTranscationCallBack {
        void rewardTransactionServiceResponse(Boolean success, ArrayList<Rewards> list);
    }

    public interface RedemtionTranscationCallBack {
        void redemptionTransactionServiceResponse(Boolean success, ArrayList<Redeemptions> list);
    }

    public interface CatalogoueTranscationCallBack {
        void catalogoueTransactionServiceResponse(Boolean success, ArrayList<CatalogoueRedemptions> list);
    }

    /**
     * products is null whenever success is false; otherwise it is the first a:Catalogue item.
     */
    public interface GetProductDetails {
        void getRedempDetails(Boolean success, Products products);
    }
}
