/*
 * Fills Android spinners from SOAP lookups and saves one customer's hierarchy mapping. Each lookup
 * method builds a request envelope that carries the stored USERID (and usually Merchant_Id) and
 * runs it through BaseSoapClientAsyncTask. Its response handler parses the XML with DOM into
 * CommonSpinner items, puts a placeholder with id -1 first, installs a CommonAdapter and
 * preselects the requested id. The branch, ASM and SE lookups then fire a callback so a screen can
 * chain them. All calls share one instance whose context, area_spinner and new_areaid fields are
 * written by one method and read later by another, so getNewAreaDetails must answer before
 * getAreaDetails runs if the new area is to be preselected, and some lookup must have run before
 * onASM_mapping_saving, which takes no Context of its own.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CommonAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.ASM_SE_Mapping;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * One object serves every screen, so its fields carry over from call to call rather than being
 * reset per request.
 */
public class AsmMappingController {


    /**
     * Created on first use. Because the field is public and not final, other code can replace or
     * null it, and the next getInstance call then builds a fresh object whose fields start empty.
     */
    public static AsmMappingController asmMappingController = null;
    /**
     * The synchronized modifier makes two threads that arrive before the first creation share the
     * same object; once the field is set, later calls just return it.
     */
    public static synchronized AsmMappingController getInstance()
    {
        if (asmMappingController==null)
            asmMappingController = new AsmMappingController();
        return asmMappingController;
    }
    /**
     * Context from the most recent lookup call. onASM_mapping_saving has no Context parameter and
     * reads this field, so its stored USERID lookup uses whichever screen called a lookup last.
     */
    Context context;
    /**
     * Spinner from the latest getAreaDetails call. Its response handlers write to this field, not
     * to their own parameter, so if a second call starts before the first answers, both answers
     * land on the second spinner.
     */
    Spinner area_spinner;
    /**
     * Area id that getAreaDetails preselects. It is set from a non -1 mSelectedId or from the id
     * getNewAreaDetails gets back, starts at 0 and keeps its value across calls, so a later area
     * list requested with -1 reselects the last area stored here.
     */
    int new_areaid;
    ASM_SE_Mapping asm_se_info;
    /**
     * Loads the branch/location list for currentId into mCurrentSpinner and then calls back. Both
     * the success and the failure path set an adapter before the callback fires, so the callback
     * can read the spinner right away. Only this lookup shows the progress dialog itself.
     */
    public void getLocationDetails(final Context context, final int currentId, final Spinner mCurrentSpinner, final int mSelectedId, final BranchBindCallback callback) {
        this.context = context;
        // The dialog shown here is hidden at the top of onSuccess, before the response is parsed.
        AppController.getInstance().showProgressDialog(context);

        // ActionType is fixed at 2 and currentId is sent as both CityId and LocationId. ActorId
        // and Merchant_Id are read from stored preferences while the string is built, so a value
        // stored after this call does not change this request.
        new BaseSoapClientAsyncTask(context, "https://soap-host.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetAsmSeDetails", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>                 <soapenv:Body>\n" +
                "                    <arok:GetAsmSeDetails>\n" +
                "                       <arok:objLoyaltyUserRetriveRequest>\n" +
                "                          <arok1:ActionType>2</arok1:ActionType>\n" +
                "                          <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "                          <arok2:CityId>"+currentId+"</arok2:CityId>\n" +
                "                          <arok2:LocationId>"+currentId+"</arok2:LocationId>\n" +
                "                          <arok2:Merchant_Id>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:Merchant_Id>\n" +
                "                       </arok:objLoyaltyUserRetriveRequest>\n" +
                "                    </arok:GetAsmSeDetails>\n" +
                "                 </soapenv:Body>\n" +
                "              </soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // Runs with the raw response text. The ParserConfiguration, IO and SAX exceptions it
            // declares are passed on to BaseSoapClientAsyncTask rather than handled here.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                // Hiding first means the dialog closes even when the parse below throws.
                AppController.getInstance().hideProgressDialog();
                // A factory from newInstance is not namespace-aware by default, so the tag lookups
                // below must match literal qualified names, prefix included.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset. The parser then reads the encoding
                // declared in the XML, if any, from those bytes.
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));
                ArrayList<CommonSpinner> commonSpinners = new ArrayList<>();
                // Matches only elements whose qualified name is exactly "a:User_Loyalty"; if the
                // response used another prefix the list would be empty.
                NodeList nodeList = doc.getElementsByTagName("a:User_Loyalty");
                if (nodeList.getLength() < 0) {
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select Branch/Location");
                    commonSpinner.setId(-1);
                    ArrayList<CommonSpinner> data = new ArrayList<>();
                    data.add(0, commonSpinner);
                    CommonAdapter dataAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, data);

                    mCurrentSpinner.setAdapter(dataAdapter);
                    callback.onBranchServiceResponse();
                } else {
                    // For each entry the first UserId and Name descendants are read. If either is
                    // missing, item(0) is null and getTextContent throws a NullPointerException. A
                    // non-numeric UserId makes parseInt throw a NumberFormatException. Either one
                    // leaves onSuccess before the adapter is set or the callback is called.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        CommonSpinner commonSpinner = new CommonSpinner();
                        Element element = (Element) nodeList.item(i);
                        NodeList id = element.getElementsByTagName("UserId");
                        Element line = (Element) id.item(0);
                        commonSpinner.setId(Integer.parseInt(line.getTextContent()));
                        NodeList Name = element.getElementsByTagName("Name");
                        line = (Element) Name.item(0);
                        commonSpinner.setName(line.getTextContent());
                        commonSpinners.add(commonSpinner);
                    }
                    // The placeholder is inserted at index 0 after the loop, so fetched entries
                    // keep the server's order behind it. For example, branches 11 and 12 give the
                    // list [placeholder -1, 11, 12].
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select Branch/Location");
                    commonSpinner.setId(-1);
                    commonSpinners.add(0, commonSpinner);
                    CommonAdapter dataAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, commonSpinners);

                    // Replacing the adapter drops whatever entries an earlier lookup put in this
                    // spinner.
                    mCurrentSpinner.setAdapter(dataAdapter);
                    // -1 means nothing to preselect, and the spinner stays on position 0, the
                    // placeholder.
                    if (mSelectedId != -1)
                        for (CommonSpinner com : commonSpinners) {
                            // getId is compared with equals against the boxed mSelectedId, and the
                            // first match ends the search, so a duplicate id in the response
                            // selects its first occurrence.
                            if (com.getId().equals(mSelectedId)) {
                                // getPosition finds that same object in the adapter's list. In the
                                // example above, id 12 sits at position 2.
                                mCurrentSpinner.setSelection(dataAdapter.getPosition(com));
                                break;
                            }
                        }
                    // Fired only after the adapter and selection are in place.
                    callback.onBranchServiceResponse();
                }


            }

            // Transport or service failure: the response is ignored, and the spinner is reset to
            // the placeholder alone so stale entries from an earlier branch do not remain.
            @Override
            public void onFailure(Boolean faliure, String response_xml) {

                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select Branch/Location");
                commonSpinner.setId(-1);
                ArrayList<CommonSpinner> data = new ArrayList<>();
                data.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, data);

                mCurrentSpinner.setAdapter(dataAdapter);
                // The callback still fires on failure, so a chain of dependent lookups keeps going
                // with an empty branch list.
                callback.onBranchServiceResponse();
            }
        }).execute();
    }

    /**
     * Called once per getLocationDetails response, success or failure, after the spinner has its
     * new adapter. A parse exception in onSuccess skips it.
     */
    public interface BranchBindCallback {
        void onBranchServiceResponse();
    }

    /**
     * Called once per getAsmDetails response, success or failure, after the ASM spinner has its
     * new adapter.
     */
    public interface AsmBindCallback {
        void onAsmServiceResponse();
    }

    /**
     * Called once per getSEDetails response, success or failure, after the SE spinner has its new
     * adapter.
     */
    public interface SEBindCallback {
        void onSEServiceResponse();
    }
    /**
     * Receives the outcome of onASM_mapping_saving: Constants.SUCCESS when the server's
     * ReturnValue is above zero, and Constants.FAILURE for zero, a negative value or a failed
     * request.
     */
    public interface ASM_Mapping_callback {
        void onASMMapSuccess(Boolean success);
    }

    /**
     * Loads the ASM list for currentId into mCurrentSpinner and then calls back. It works like
     * getLocationDetails but takes ActionType from assign_flag, sends ActorRole ASM and shows no
     * progress dialog.
     */
    public void getAsmDetails(final Context context, final int assign_flag, int currentId, final Spinner mCurrentSpinner, final int mSelectedId, final AsmBindCallback callback) {
        this.context = context;
        // Same operation and endpoint as the branch lookup. Only ActionType, which comes from the
        // caller's assign_flag, and the added ActorRole element differ. currentId again fills both
        // CityId and LocationId.
        new BaseSoapClientAsyncTask(context, "https://soap-host.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetAsmSeDetails", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetAsmSeDetails>\n" +
                "         <arok:objLoyaltyUserRetriveRequest>\n" +
                "            <arok1:ActionType>"+assign_flag+"</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            <arok1:ActorRole>ASM</arok1:ActorRole>\n" +
                "            <arok2:CityId>"+currentId+"</arok2:CityId>\n" +
                "            <arok2:LocationId>"+currentId+"</arok2:LocationId>\n" +
                "            <arok2:Merchant_Id>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:Merchant_Id>\n" +
                "         </arok:objLoyaltyUserRetriveRequest>\n" +
                "      </arok:GetAsmSeDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // Parses the reply the same way as the branch lookup, including the literal
            // "a:User_Loyalty" tag match.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));
                ArrayList<CommonSpinner> commonSpinners = new ArrayList<>();
                NodeList nodeList = doc.getElementsByTagName("a:User_Loyalty");
                // An empty result gives a spinner holding only the "Select ASM" placeholder and
                // still fires the callback. That is the same state the failure handler leaves.
                if (nodeList.getLength() < 1) {
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select ASM");
                    commonSpinner.setId(-1);
                    ArrayList<CommonSpinner> data = new ArrayList<>();
                    data.add(0, commonSpinner);
                    CommonAdapter dataAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, data);
                    mCurrentSpinner.setAdapter(dataAdapter);
                    callback.onAsmServiceResponse();
                } else {
                    // Each entry needs UserId and Name children. A missing one or a non-numeric id
                    // throws out of onSuccess, and the callback is then never called.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        CommonSpinner commonSpinner = new CommonSpinner();
                        Element element = (Element) nodeList.item(i);
                        NodeList id = element.getElementsByTagName("UserId");
                        Element line = (Element) id.item(0);
                        commonSpinner.setId(Integer.parseInt(line.getTextContent()));
                        NodeList Name = element.getElementsByTagName("Name");
                        line = (Element) Name.item(0);
                        commonSpinner.setName(line.getTextContent());
                        commonSpinners.add(commonSpinner);
                    }
                    // The placeholder goes to index 0 after the fetched ASMs, so three ASMs end up
                    // at positions 1 to 3.
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select ASM");
                    commonSpinner.setId(-1);
                    commonSpinners.add(0, commonSpinner);
                    CommonAdapter dataAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, commonSpinners);
                    mCurrentSpinner.setAdapter(dataAdapter);
                    if (mSelectedId != -1)
                        for (CommonSpinner com : commonSpinners) {
                            // getId is compared to the int with ==. The first matching entry is
                            // selected and the loop stops.
                            if (com.getId() == mSelectedId) {
                                mCurrentSpinner.setSelection(dataAdapter.getPosition(com));
                                break;
                            }
                        }
                    // Fired after the adapter and any preselection are set, so the caller can read
                    // the chosen ASM straight away.
                    callback.onAsmServiceResponse();

                }
            }

            @Override
            public void onFailure(Boolean faliure, String response_xml) {
                // On failure the spinner is cut back to the placeholder alone and the callback
                // still fires, so dependent steps run with no ASM available.
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select ASM");
                commonSpinner.setId(-1);
                ArrayList<CommonSpinner> data = new ArrayList<>();
                data.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, data);

                mCurrentSpinner.setAdapter(dataAdapter);
                callback.onAsmServiceResponse();
            }
        }).execute();

    }

    /**
     * Loads the SE list for currentId into mCurrentSpinner with the same request shape as
     * getAsmDetails, but with ActorRole SE and a "Select SE" placeholder. It shows no progress
     * dialog.
     */
    public void getSEDetails(final Context context, final int assign_flag, int currentId, final Spinner mCurrentSpinner, final int mSelectedId, final SEBindCallback callback) {
        this.context = context;
        // ActionType comes from assign_flag, and currentId fills both CityId and LocationId, as in
        // the ASM lookup.
        new BaseSoapClientAsyncTask(context, "https://soap-host.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetAsmSeDetails", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetAsmSeDetails>\n" +
                "         <arok:objLoyaltyUserRetriveRequest>\n" +
                "           <arok1:ActionType>"+assign_flag+"</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            <arok1:ActorRole>SE</arok1:ActorRole>\n" +
                "            <arok2:CityId>"+currentId+"</arok2:CityId>\n" +
                "            <arok2:LocationId>"+currentId+"</arok2:LocationId>\n" +
                "            <arok2:Merchant_Id>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:Merchant_Id>\n" +
                "        </arok:objLoyaltyUserRetriveRequest>\n" +
                "      </arok:GetAsmSeDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>", new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // Parses the reply the same way as the ASM lookup.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));
                ArrayList<CommonSpinner> commonSpinners = new ArrayList<>();
                NodeList nodeList = doc.getElementsByTagName("a:User_Loyalty");
                if (nodeList.getLength() < 0) {
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select SE");
                    commonSpinner.setId(-1);
                    commonSpinners.add(0, commonSpinner);
                    CommonAdapter dataAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, commonSpinners);
                    mCurrentSpinner.setAdapter(dataAdapter);
                    callback.onSEServiceResponse();
                } else {
                    // Each User_Loyalty entry becomes one spinner item from its first UserId and
                    // Name. Missing or non-numeric values throw before the adapter is set.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        CommonSpinner commonSpinner = new CommonSpinner();
                        Element element = (Element) nodeList.item(i);
                        NodeList id = element.getElementsByTagName("UserId");
                        Element line = (Element) id.item(0);
                        commonSpinner.setId(Integer.parseInt(line.getTextContent()));
                        NodeList Name = element.getElementsByTagName("Name");
                        line = (Element) Name.item(0);
                        commonSpinner.setName(line.getTextContent());
                        commonSpinners.add(commonSpinner);
                    }
                    // The placeholder is added at index 0 after parsing. With no entries the list
                    // is just [placeholder].
                    CommonSpinner commonSpinner = new CommonSpinner();
                    commonSpinner.setName("Select SE");
                    commonSpinner.setId(-1);
                    commonSpinners.add(0, commonSpinner);
                    CommonAdapter dataAdapter = new CommonAdapter(context,
                            android.R.layout.simple_spinner_item, commonSpinners);
                    mCurrentSpinner.setAdapter(dataAdapter);
                    // -1 skips preselection and leaves the placeholder showing. Otherwise the
                    // first entry whose id equals mSelectedId is selected.
                    if (mSelectedId != -1)
                        for (CommonSpinner com : commonSpinners) {
                            if (com.getId() == mSelectedId) {
                                mCurrentSpinner.setSelection(dataAdapter.getPosition(com));
                                break;
                            }
                        }
                    // Fired after the adapter is set, whether or not any entry matched
                    // mSelectedId.
                    callback.onSEServiceResponse();
                }
            }

            @Override
            public void onFailure(Boolean faliure, String response_xml) {
                // On failure the spinner gets only the "Select SE" placeholder and the callback
                // still fires.
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select SE");
                commonSpinner.setId(-1);
                ArrayList<CommonSpinner> data = new ArrayList<>();
                data.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, data);
                mCurrentSpinner.setAdapter(dataAdapter);
                callback.onSEServiceResponse();
            }
        }).execute();
    }

    /**
     * Fills mCurrentSpinner with designations and preselects mSelectedId. It takes no callback, so
     * a caller cannot tell from here when the list has arrived.
     */
    public void getPopupDesignation(final Context context, final Spinner mCurrentSpinner, final int mSelectedId) {
        this.context = context;
        // ActionType is 5. The ActorRole, CityId and LocationId elements all carry the stored
        // USERID value, the same value as ActorId.
        String requestXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>  <soapenv:Body>\n" +
                "      <arok:GetAsmSeDetails>\n" +
                "         <arok:objLoyaltyUserRetriveRequest>\n" +
                "            <arok1:ActionType>5</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            <arok1:ActorRole>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorRole>\n" +
                "            <arok2:CityId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok2:CityId>\n" +
                "            <arok2:LocationId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok2:LocationId>\n" +
                "            <arok2:Merchant_Id>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:Merchant_Id>\n" +
                "         </arok:objLoyaltyUserRetriveRequest>\n" +
                "      </arok:GetAsmSeDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";


        new BaseSoapClientAsyncTask(context, "https://soap-host.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetAsmSeDetails", requestXML, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // No empty-list branch here: with zero entries the loop adds nothing and the spinner
            // shows only the placeholder.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                // This method shows no dialog itself; the hide call acts on whatever dialog
                // AppController currently holds.
                AppController.getInstance().hideProgressDialog();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));
                ArrayList<CommonSpinner> commonSpinners = new ArrayList<>();
                // Same literal qualified tag as the other GetAsmSeDetails replies, read with a
                // parser that is not namespace-aware.
                NodeList nodeList = doc.getElementsByTagName("a:User_Loyalty");
                // A missing UserId or Name child, or a non-numeric id, throws here before any
                // adapter is set, so the spinner keeps its earlier contents.
                for (int i = 0; i < nodeList.getLength(); i++) {
                    CommonSpinner commonSpinner = new CommonSpinner();
                    Element element = (Element) nodeList.item(i);
                    NodeList id = element.getElementsByTagName("UserId");
                    Element line = (Element) id.item(0);
                    commonSpinner.setId(Integer.parseInt(line.getTextContent()));
                    NodeList Name = element.getElementsByTagName("Name");
                    line = (Element) Name.item(0);
                    commonSpinner.setName(line.getTextContent());
                    commonSpinners.add(commonSpinner);
                }
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select Designation");
                commonSpinner.setId(-1);
                // The placeholder is prepended last, so server entries keep their order from
                // position 1 onward.
                commonSpinners.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item
                        , commonSpinners);
                mCurrentSpinner.setAdapter(dataAdapter);
                // Returns early for -1, so the spinner stays on position 0, the placeholder.
                if (mSelectedId == -1)
                    return;
                // Selects the first entry whose id equals mSelectedId. If none matches, the
                // placeholder stays selected.
                for (CommonSpinner com : commonSpinners) {
                    if (com.getId() == mSelectedId) {
                        mCurrentSpinner.setSelection(dataAdapter.getPosition(com));
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Boolean faliure, String response_xml) {
                // On failure the spinner is reset to the "Select Designation" placeholder alone.
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select Designation");
                commonSpinner.setId(-1);
                ArrayList<CommonSpinner> data = new ArrayList<>();
                data.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, data);

                mCurrentSpinner.setAdapter(dataAdapter);
            }
        }).execute();
    }

    /**
     * Fills mCurrentSpinner with cities for currentId and preselects mSelectedId. It takes no
     * callback.
     */
    public void getPopupCityDetails(final Context context, int currentId, final Spinner mCurrentSpinner, final int mSelectedId) {
        this.context = context;
        // ActionType is 3, and currentId is sent only as LocationId; no CityId element is included
        // in this request.
        String requestXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "     <arok:GetAsmSeDetails>\n" +
                "         <arok:objLoyaltyUserRetriveRequest>\n" +
                "           <arok1:ActionType>3</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            <arok2:LocationId>"+currentId+"</arok2:LocationId>\n" +
                "            <arok2:Merchant_Id>"+AppController.getInstance().sharedRetrive(context, "Merchant_Id")+"</arok2:Merchant_Id>\n" +
                "         </arok:objLoyaltyUserRetriveRequest>\n" +
                "      </arok:GetAsmSeDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, "https://soap-host.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/GetAsmSeDetails", requestXML, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // Parses the reply like the designation lookup: each User_Loyalty entry gives one
            // item, and there is no special case for an empty list.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                AppController.getInstance().hideProgressDialog();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));
                ArrayList<CommonSpinner> commonSpinners = new ArrayList<>();
                // Entries are matched by the literal qualified name "a:User_Loyalty", since the
                // parser is not namespace-aware.
                NodeList nodeList = doc.getElementsByTagName("a:User_Loyalty");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    CommonSpinner commonSpinner = new CommonSpinner();
                    Element element = (Element) nodeList.item(i);
                    NodeList id = element.getElementsByTagName("UserId");
                    Element line = (Element) id.item(0);
                    commonSpinner.setId(Integer.parseInt(line.getTextContent()));
                    NodeList Name = element.getElementsByTagName("Name");
                    line = (Element) Name.item(0);
                    commonSpinner.setName(line.getTextContent());
                    commonSpinners.add(commonSpinner);
                }
                // With two cities returned the list becomes [placeholder -1, city, city], and the
                // first match for mSelectedId, if any, is then selected.
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select City");
                commonSpinner.setId(-1);
                commonSpinners.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, commonSpinners);
                mCurrentSpinner.setAdapter(dataAdapter);
                // -1 means no preselection: the method returns with the placeholder showing.
                if (mSelectedId == -1)
                    return;
                for (CommonSpinner com : commonSpinners) {
                    if (com.getId() == mSelectedId) {
                        mCurrentSpinner.setSelection(dataAdapter.getPosition(com));
                        break;
                    }
                }

            }

            @Override
            public void onFailure(Boolean faliure, String response_xml) {
                // On failure only the "Select City" placeholder is shown, which clears any earlier
                // city list.
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select City");
                commonSpinner.setId(-1);
                ArrayList<CommonSpinner> data = new ArrayList<>();
                data.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, data);
                mCurrentSpinner.setAdapter(dataAdapter);
            }
        }).execute();
    }


    /**
     * Fills the area spinner for city currentId and appends an "Others" entry. The spinner is
     * stored in the area_spinner field, and the response handlers use that field, so the most
     * recent caller's spinner receives the list.
     */
    public void getAreaDetails(final Context context, int currentId, final Spinner area_spinner, final int mSelectedId) {
        this.context = context;
        this.area_spinner = area_spinner;
        // A different operation from the other lookups: GetAreaDetails with ActionType 3 and
        // CityId only, sent to a separate common service.
        String requestXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:GetAreaDetails>\n" +
                "         <arok:objAreaRetrieveRequest>\n" +
                "            <arok1:ActionType>3</arok1:ActionType>\n" +
                "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n" +
                "            <arok2:CityId>"+currentId+"</arok2:CityId>\n" +
                "         </arok:objAreaRetrieveRequest>\n" +
                "      </arok:GetAreaDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        new BaseSoapClientAsyncTask(context, "https://soap-host.example/Common/CommonServices.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetAreaDetails", requestXML, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // The area reply uses prefixed tags at both levels ("a:AreaDetails", "a:AreaId",
            // "a:AreaName"), unlike the unprefixed UserId and Name children in the user lookups.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                AppController.getInstance().hideProgressDialog();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));
                ArrayList<CommonSpinner> commonspinnerdata = new ArrayList<>();
                NodeList areadetails_nodes = doc.getElementsByTagName("a:AreaDetails");
                for (int i = 0; i < areadetails_nodes.getLength(); i++) {
                    CommonSpinner commonSpinner = new CommonSpinner();
                    Element area_details_element = (Element) areadetails_nodes.item(i);
                    // A missing "a:AreaId" or "a:AreaName" child gives a null element and a
                    // NullPointerException, and a non-numeric id gives a NumberFormatException.
                    // Either one stops before the adapter is set.
                    NodeList AreaId_nodes = area_details_element.getElementsByTagName("a:AreaId");
                    Element area_id_element = (Element) AreaId_nodes.item(0);
                    commonSpinner.setId(Integer.parseInt(area_id_element.getTextContent()));
                    NodeList AreaName_nodes = area_details_element.getElementsByTagName("a:AreaName");
                    area_id_element = (Element) AreaName_nodes.item(0);
                    commonSpinner.setName(area_id_element.getTextContent());
                    commonspinnerdata.add(commonSpinner);
                }
                // "Others" is appended after the fetched areas, "Select Area" goes first
                CommonSpinner commonSpinner_other = new CommonSpinner();
                commonSpinner_other.setName("Others");
                // The id is computed from the count of fetched areas before "Others" is added. For
                // example, three fetched areas give "Others" the id 4, and the final list is
                // [Select Area -1, area, area, area, Others 4].
                commonSpinner_other.setId(commonspinnerdata.size()+1);
                // Adding at index size appends, so "Others" stays last even after the placeholder
                // is put in front.
                commonspinnerdata.add(commonspinnerdata.size(),commonSpinner_other);
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select Area");
                commonSpinner.setId(-1);
                commonspinnerdata.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, commonspinnerdata);


                // Writes through the field rather than the area_spinner parameter.
                AsmMappingController.this.area_spinner.setAdapter(dataAdapter);
                // Only a real id overwrites new_areaid. With -1, the value left by
                // getNewAreaDetails or an earlier call (0 if neither ran) decides the selection.
                if(mSelectedId != -1)
                {
                    new_areaid = mSelectedId;
                }
                // Runs even when mSelectedId is -1, so an area saved through getNewAreaDetails is
                // selected as soon as this list contains its id. If nothing matches, the
                // placeholder remains.
                for (CommonSpinner com : commonspinnerdata) {
                    if (com.getId() == new_areaid) {
                        AsmMappingController.this.area_spinner.setSelection(dataAdapter.getPosition(com));
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Boolean faliure, String response_xml) {
                // On failure the spinner gets only the "Select Area" placeholder, without
                // "Others", and new_areaid is left unchanged.
                CommonSpinner commonSpinner = new CommonSpinner();
                commonSpinner.setName("Select Area");
                commonSpinner.setId(-1);
                ArrayList<CommonSpinner> commonspinnerdata = new ArrayList<>();
                commonspinnerdata.add(0, commonSpinner);
                CommonAdapter dataAdapter = new CommonAdapter(context,
                        android.R.layout.simple_spinner_item, commonspinnerdata);
                AsmMappingController.this.area_spinner.setAdapter(dataAdapter);
            }
        }).execute();
    }


    /**
     * Saves a new area name under city currentid and records the id the server returns in
     * new_areaid, so the next getAreaDetails response can preselect it. new_areaid changes only
     * when this response arrives, and the method takes no callback.
     */
    public void getNewAreaDetails(final Context context,int currentid,String area_new,final Spinner spinner) {

        this.context = context;
        // htmlEncode turns characters such as <, > and & in the typed name into entities so that
        // the name cannot break the envelope. String.valueOf turns a null name into the text
        // "null".
        String requestXML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>   <soapenv:Body>\n" +
                "      <arok:SaveAreaDetails>\n" +
                "         <arok:objAreaRetrieveRequest>\n" +
                "   <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "USERID") + "</arok1:ActorId>\n" +
                "            <arok2:Area>"+TextUtils.htmlEncode(String.valueOf(area_new))+"</arok2:Area>\n" +
                "            <arok2:CityId>"+currentid+"</arok2:CityId>\n" +
                "         </arok:objAreaRetrieveRequest>\n" +
                "      </arok:SaveAreaDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, "https://soap-host.example/Common/CommonServices.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/SaveAreaDetails", requestXML, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // Reads the first ReturnValue element. If the reply has none, item(0) is null and
            // getTextContent throws a NullPointerException.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                AppController.getInstance().hideProgressDialog();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));
                ArrayList<CommonSpinner> commonSpinners = new ArrayList<>();
                NodeList nodeList = doc.getElementsByTagName("ReturnValue");
                String area_id_returned = nodeList.item(0).getTextContent();
                // "0" shows a toast that the area already exists, but the code then continues, so
                // new_areaid becomes 0.
                if(area_id_returned.equals("0")) {
                    Toast.makeText(context, "Area already exists", Toast.LENGTH_SHORT).show();
                }
              CommonSpinner commonSpinner = new CommonSpinner();
                // A non-numeric ReturnValue makes parseInt throw, and new_areaid then keeps its
                // previous value.
                commonSpinner.setId(Integer.parseInt(area_id_returned));

                // This shared field carries the new id over to getAreaDetails. For example, a
                // reply of "42" makes the next area list select the entry with id 42.
                new_areaid = commonSpinner.getId();

                commonSpinners.add(commonSpinner);

            }

            // On failure nothing is shown and new_areaid keeps its previous value, so the next
            // area list selects whatever that value points to.
            @Override
            public void onFailure(Boolean faliure, String response_xml) {

            }
        }).execute();
    }


    /**
     * Sends the ASM/SE hierarchy mapping for the selected customer, along with any customer entity
     * mappings, and reports the result through asm_mapping_callback. It has no Context parameter
     * and reads the context field, which a lookup method must have set earlier. The two branches
     * differ only in whether a CustomerEntityMappingList element is written.
     */
    public void onASM_mapping_saving(ASM_SE_Mapping asm_se_info, SelectedCustomerData selectedCustomerData, String str_information_type, final ASM_Mapping_callback asm_mapping_callback) {
        ArrayList<ASM_SE_Mapping.CustomerEntityMapping> customerEntityMappings = asm_se_info.getCustomerEntityMappings();
        String requestXML = "";
        String str_customer_mapping = "";
        // A null or empty list goes to the else branch, which sends only the hierarchy details.
        if(customerEntityMappings != null && customerEntityMappings.size()>0){

            ASM_SE_Mapping.CustomerEntityMapping customerEntityMapping = null;
            // Each mapping becomes one CustomerEntityMapping element, appended in list order.
            // Address, EntityName and RetailerName are entity-encoded, with a null value becoming
            // the text "null". Ids and Mobile are concatenated unchanged.
            for (int index = 0; index < customerEntityMappings.size(); index++) {
                customerEntityMapping = customerEntityMappings.get(index);
                str_customer_mapping += "<arok2:CustomerEntityMapping>\n" +
                        "<arok2:Address>"+TextUtils.htmlEncode(String.valueOf(customerEntityMapping.getAddress())) +"</arok2:Address>\n" +
                        "<arok2:AreaId>"+customerEntityMapping.getAreaId()+"</arok2:AreaId>\n" +
                        "                  <arok2:CityId>"+customerEntityMapping.getCityId()+"</arok2:CityId>\n" +
                        "                  <arok2:CustomerEntityMappingId>"+customerEntityMapping.getCustomerEntityMappingId()+"</arok2:CustomerEntityMappingId>\n" +
                        "                  <arok2:EntityName>"+TextUtils.htmlEncode(String.valueOf(customerEntityMapping.getEntityName()))+"</arok2:EntityName>\n" +
                        "                  <arok2:Mobile>"+customerEntityMapping.getMobileNumber()+"</arok2:Mobile>\n" +
                        "                  <arok2:ProfessionId>"+customerEntityMapping.getDesignationId()+"</arok2:ProfessionId>\n" +
                        "                  <arok2:RetailerName>"+TextUtils.htmlEncode(String.valueOf(customerEntityMapping.getRetailerName()))+"</arok2:RetailerName>\n" +
                        "               </arok2:CustomerEntityMapping>";
            }

            // Namespace prefixes arok to arok3 are declared on the envelope; the body elements
            // below use arok, arok1 and arok2.
            String str_part_one = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                    " <soapenv:Header>\n" +
                    "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                    "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                    "    </wsse:UsernameToken>\n" +
                    "    </wsse:Security>\n" +
                    "    </soapenv:Header>   <soapenv:Body>\n" +
                    "      <arok:SaveAsmSeMappingDetails>\n" +
                    "         <arok:ObjCustomerSaveRequest>\n" +
                    "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n";
            // Wraps the collected mapping elements in their list element only when some text was
            // produced.
            if(!TextUtils.isEmpty(str_customer_mapping)){
                str_part_one +=
                        "            <arok2:CustomerEntityMappingList>\n" +
                         str_customer_mapping+
                       "</arok2:CustomerEntityMappingList>\n";
            }

            // CustomerType is str_information_type exactly as passed in, CustomerUserID comes from
            // the customer's general info, and LocationID is the selected branch id.
            String str_part_three =
              "            <arok2:HierarchyMapDetails>\n" +
                    "               <arok2:CustomerType>"+str_information_type+"</arok2:CustomerType>\n" +
                    "               <arok2:CustomerUserID>"+selectedCustomerData.getGeneralInfo().getCustomerUserId()+"</arok2:CustomerUserID>\n" +
                    "               <arok2:LocationID>"+asm_se_info.getBranchId()+"</arok2:LocationID>\n";
            // The SE element is written only for an SeId above zero, so 0 or a negative id leaves
            // User2UserID out of the request. UserUserID, the ASM id, is always sent.
            if(asm_se_info.getSeId()>0){
                str_part_three +=  "               <arok2:User2UserID>"+asm_se_info.getSeId()+"</arok2:User2UserID>\n" ;
            }
            str_part_three += "               <arok2:UserUserID>"+asm_se_info.getAsmId()+"</arok2:UserUserID>\n" +
                    "            </arok2:HierarchyMapDetails>\n" +
                    "         </arok:ObjCustomerSaveRequest>\n" +
                    "      </arok:SaveAsmSeMappingDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";


            // The envelope is closed inside part three, so the two parts joined here form the
            // whole request.
            requestXML = str_part_one + str_part_three;


        }
        else{
            // Same envelope head as above, without the CustomerEntityMappingList element.
            String str_part_one = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\" xmlns:arok3=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                    " <soapenv:Header>\n" +
                    "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                    "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                    "    <wsse:Username>YOUR_SERVICE_USERNAME</wsse:Username>\n" +
                    "    <wsse:Password>YOUR_SERVICE_PASSWORD</wsse:Password>\n" +
                    "    </wsse:UsernameToken>\n" +
                    "    </wsse:Security>\n" +
                    "    </soapenv:Header>   <soapenv:Body>\n" +
                    "      <arok:SaveAsmSeMappingDetails>\n" +
                    "         <arok:ObjCustomerSaveRequest>\n" +
                    "            <arok1:ActorId>"+AppController.getInstance().sharedRetrive(context, "USERID")+"</arok1:ActorId>\n";

            String str_part_three =  "            <arok2:HierarchyMapDetails>\n" +
                    "               <arok2:CustomerType>"+str_information_type+"</arok2:CustomerType>\n" +
                    "               <arok2:CustomerUserID>"+selectedCustomerData.getGeneralInfo().getCustomerUserId()+"</arok2:CustomerUserID>\n" +
                    "               <arok2:LocationID>"+asm_se_info.getBranchId()+"</arok2:LocationID>\n";
            // As in the other branch, User2UserID appears only when SeId is above zero.
            if(asm_se_info.getSeId()>0){
                str_part_three += "               <arok2:User2UserID>"+asm_se_info.getSeId()+"</arok2:User2UserID>\n";
            }

            str_part_three += "               <arok2:UserUserID>"+asm_se_info.getAsmId()+"</arok2:UserUserID>\n" +
                    "            </arok2:HierarchyMapDetails>\n" +
                    "         </arok:ObjCustomerSaveRequest>\n" +
                    "      </arok:SaveAsmSeMappingDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
            // Both branches leave requestXML as one complete envelope.
            requestXML = str_part_one + str_part_three;
        }


        // Sent to the SaveAsmSeMappingDetails operation. No progress dialog is shown or hidden for
        // this save.
        new BaseSoapClientAsyncTask(context, "https://soap-host.example/MobileApp/SeMobileApi.svc",
                "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ISeMobileApi/SaveAsmSeMappingDetails", requestXML, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            // A reply without ReturnValue throws a NullPointerException at item(0), and a
            // non-numeric value throws from parseInt. In either case onSuccess exits without
            // calling the callback.
            @Override
            public void onSuccess(Boolean success, String response_xml) throws ParserConfigurationException, IOException, SAXException {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(response_xml.getBytes()));

                NodeList nodeList = doc.getElementsByTagName("ReturnValue");
                // Any positive value counts as saved. For example, "15" gives true and so SUCCESS,
                // while "0" or "-1" gives FAILURE.
                boolean  return_value = Integer.parseInt(nodeList.item(0).getTextContent()) > 0;

                if(return_value){
                 asm_mapping_callback.onASMMapSuccess(Constants.SUCCESS);

                }
                else
                {
                    asm_mapping_callback.onASMMapSuccess(Constants.FAILURE);
                 }

            }

            @Override
            public void onFailure(Boolean faliure, String response_xml) {
                // A failed request is reported with the same FAILURE value as a server rejection,
                // so the callback cannot tell the two apart.
                asm_mapping_callback.onASMMapSuccess(Constants.FAILURE);
            }
        }).execute();

    }
}
