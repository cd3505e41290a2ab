/*
 * Fetches catalogue categories and catalogue products from the merchant management SOAP service
 * and turns the XML answers into CatalogoueCategory and Products objects for the caller's
 * callback. Each public method hands an envelope to BaseSoapClientAsyncTask and, in its onSuccess,
 * parses the answer with parse and reads each field through text. The category and product-list
 * calls post an envelope the caller built, while GetProductdetailsById builds its own from the
 * stored customer id. parseProduct and parse are package-visible so TransactionController reuses
 * the same product mapping and XML parsing; the singleton holds no per-call state.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CatalogoueCategory;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Catalogue categories and products (GetCatalogueCategoryDetails, GetCatalogueDetails ActionType 6).
 * Every request calls its callback exactly once.
 */
public class ProductCatalogoueController {

    private static final String URL = "https://loyalty-service.example/ApplicationManagement/MerchantManagementService.svc";
    /**
     * Prefix for the SOAPAction; each call appends its operation name, such as
     * GetCatalogueCategoryDetails.
     */
    private static final String ACTION = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMerchantManagementService/";
    private static ProductCatalogoueController productCatalogoueController;

    /**
     * On failure the list is null; on success it may be empty when the answer holds no category
     * elements.
     */
    public interface CategoryServiceCallback {
        void onCatalogoueResponse(Boolean isSuccess, ArrayList<CatalogoueCategory> list);
    }

    public interface RedemptionPlannerServiceCallback {
        void onPlannerResponse(Boolean isSuccess, ArrayList<Products> list);
    }

    public interface GetProductdetailsByIdCallback {
        void onProductdetailsByIdRespo(Boolean status, Products prod);
    }

    /**
     * synchronized so two threads calling first at once cannot each create an instance.
     */
    public static synchronized ProductCatalogoueController getInstance() {
        if (productCatalogoueController == null) {
            productCatalogoueController = new ProductCatalogoueController();
        }
        return productCatalogoueController;
    }

    /**
     * Posts the caller's envelope unchanged to GetCatalogueCategoryDetails and maps every
     * a:CatalogueCategory element to a category, in document order.
     */
    public void onCallCategoryService(Context context, int callType, String soapRequest, final CategoryServiceCallback callback) {
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCatalogueCategoryDetails", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws IOException, ParserConfigurationException, SAXException {
                // getElementsByTagName matches the literal prefixed name, since the default
                // DocumentBuilderFactory is not namespace-aware; an answer using a prefix other
                // than a yields no nodes.
                NodeList nodes = parse(response).getElementsByTagName("a:CatalogueCategory");
                ArrayList<CatalogoueCategory> list = new ArrayList<>();
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element node = (Element) nodes.item(i);
                    // Integer.parseInt throws NumberFormatException when the id text is not a
                    // whole number, and that exception leaves onSuccess.
                    list.add(new CatalogoueCategory(Integer.parseInt(text(node, "a:CatogoryId")), text(node, "a:CategoryName")));
                }
                // No matching elements still reports SUCCESS with an empty list, unlike
                // TransactionController, which reports null for no rows.
                callback.onCatalogoueResponse(Constants.SUCCESS, list);
            }

            @Override
            public void onFailure(Boolean failure, String message) {
                // The server message is dropped; callers only see FAILURE and a null list.
                callback.onCatalogoueResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Same flow as the category call but against GetCatalogueDetails, with each a:Catalogue
     * element mapped by parseProduct.
     */
    public void onCallRedemptionPlannerService(Context context, int callType, String soapRequest, final RedemptionPlannerServiceCallback callback) {
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCatalogueDetails", soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws IOException, ParserConfigurationException, SAXException {
                NodeList nodes = parse(response).getElementsByTagName("a:Catalogue");
                ArrayList<Products> list = new ArrayList<>();
                for (int i = 0; i < nodes.getLength(); i++) {
                    list.add(parseProduct((Element) nodes.item(i)));
                }
                callback.onPlannerResponse(Constants.SUCCESS, list);
            }

            @Override
            public void onFailure(Boolean failure, String message) {
                callback.onPlannerResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * One product by its CatalogueId; a failure or an unknown id gives a null status.
     */
    public void GetProductdetailsById(Context context, Integer catalogueId, final GetProductdetailsByIdCallback callback) {
        // The envelope asks GetCatalogueDetails for one CatalogueId, with ActorId taken from the
        // value stored under CUSTOMER_USER_ID; catalogueId is concatenated as text, so a null id
        // is sent as the word null.
        String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMER_USER_ID") + "</arok1:ActorId>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "               <arok2:CatalogueId>" + catalogueId + "</arok2:CatalogueId>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCatalogueDetails", request, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean success, String response) throws IOException, ParserConfigurationException, SAXException {
                // Only the first a:Catalogue element is read; NodeList.item(0) returns null on an
                // empty list, which is how an id with no match is detected.
                Element node = (Element) parse(response).getElementsByTagName("a:Catalogue").item(0);
                // Both ternaries test the same node, so the status and the product are either both
                // null or both set.
                callback.onProductdetailsByIdRespo(node == null ? null : Constants.SUCCESS, node == null ? null : parseProduct(node));
            }

            @Override
            public void onFailure(Boolean failure, String message) {
                callback.onProductdetailsByIdRespo(null, null);
            }
        }).execute();
    }

    /**
     * A product of the catalogue, in the cart's terms: quantity 1, so its net points are its points.
     */
    static Products parseProduct(Element node) {
        Products product = new Products();
        product.setCat_id(Integer.parseInt(text(node, "a:CatalogueId")));
        product.setProduct_code(text(node, "a:ProductCode"));
        product.setProduct_name(text(node, "a:ProductName"));
        product.setProduct_desc(text(node, "a:ProductDesc"));
        product.setProduct_image(text(node, "a:ProductImage"));
        // Double.parseDouble accepts decimal text with surrounding whitespace; for example "250"
        // gives 250.0 points.
        product.setPoints(Double.parseDouble(text(node, "a:PointsRequired")));
        // Must follow setPoints because it copies getPoints; with quantity 1, points of 250.0 give
        // net points of 250.0.
        product.setNet_point(product.getPoints());
        product.setQuantity(1);
        product.setTotal_price(Double.parseDouble(text(node, "a:TotalCash")));
        product.setTc(text(node, "a:TermsCondition"));
        product.setCategory_name(text(node, "a:CatogoryName"));
        product.setDelivery_type(text(node, "a:DeliveryType"));
        // Vendor and merchant ids go through Integer.parseInt, so a decimal or empty value throws
        // NumberFormatException and no product is returned.
        product.setVender_id(Integer.parseInt(text(node, "a:VendorId")));
        product.setVender_name(text(node, "a:VendorName"));
        product.setMerchant_id(Integer.parseInt(text(node, "a:MerchantId")));
        product.setMerchant_name(text(node, "a:MerchantName"));
        product.setRedem_date(text(node, "a:RedemptionDate"));
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text, or
        // null, gives false.
        product.setPlanner(Boolean.parseBoolean(text(node, "a:IsPlanner")));
        return product;
    }

    /**
     * Shared with TransactionController.fetch; the bytes come from String.getBytes with the
     * platform default charset, and each call gets a fresh, non-namespace-aware builder.
     */
    static Document parse(String response) throws IOException, ParserConfigurationException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
    }

    /**
     * Every field read in both controllers goes through PlannerController's exceptionHadler, so
     * its handling of a missing tag decides what the parse calls here receive.
     */
    private static String text(Element node, String tag) {
        return PlannerController.getInstance().exceptionHadler(node, tag);
    }
}
