/*
 * Fetches country, state, city and language lists from SOAP web services and binds each list to an
 * Android Spinner. Each fetch method builds or receives a SOAP envelope and hands it to
 * BaseSoapClientAsyncTask. On success, the handler parses the XML reply with DOM, prepends a
 * placeholder entry with id -1, installs an adapter and preselects the caller's id if it is
 * present. On failure, the spinner gets an adapter holding only the placeholder. In both cases a
 * callback then reports Constants.SUCCESS or Constants.FAILURE. The state request is filtered by a
 * country id and the city request by a state id, so callers pass the id chosen at the level above.
 */
package mitalix.com.oneloyaltyprogram.Controller;

import android.content.Context;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CityAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.CountryAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.LanguageAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.StateAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.City;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Country;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Language;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.State;
import mitalix.com.oneloyaltyprogram.Utils.BaseSoapClientAsyncTask;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reached through getInstance; all four fetch methods are independent and can be called in any
 * order, each doing its own network round trip.
 */
public class AddressController {
    /**
     * Lazily created by getInstance and then reused for the life of the process; being public, it
     * can also be read or replaced directly.
     */
    public static AddressController addressController = null;
    /**
     * Overwritten with the application context on every fetch call; the response handlers build
     * adapters from the method's own context parameter, not from this field.
     */
    Context context;

    /**
     * Synchronized so that two threads making the first call at once still end up sharing one
     * instance rather than each creating its own.
     */
    public static synchronized AddressController getInstance() {
        if (addressController == null) {
            addressController = new AddressController();
        }
        return addressController;
    }

    /**
     * Returns at once, before any data arrives; the spinner and the callback are touched only when
     * the async task completes. Pass -1 as currentCountryId to leave the spinner on the
     * placeholder.
     */
    public void getCountryDetails(final Context context, final int currentCountryId, final Spinner mCurrentSpinner, final CountryBindCallback countryBindCallback) {
        this.context = context.getApplicationContext();
        String serviceUrl = "https://loyalty.example/Common/CommonServices.svc";
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetCountryDetails";
        // The request carries no filter: it asks for every country, sorted by name in ascending
        // order, starting at index 1.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCountryDetails>\n" +
                "        <arok:countryRetrieveRequest>\n" +
                "            <arok1:SortColumn>COUNTRY_NAME</arok1:SortColumn>\n" +
                "            <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                "            <arok1:StartIndex>1</arok1:StartIndex>\n" +
                "         </arok:countryRetrieveRequest>\n" +
                "      </arok:GetCountryDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The anonymous handler captures the spinner, the selected id and the callback, so those
        // final parameters are what link the later response back to this call.
        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // String.getBytes uses the platform default charset, and the parser reads those
                // bytes back; parse and configuration exceptions are declared to propagate out of
                // onSuccess to the task.
                Document responseDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<Country> countryArrayList = new ArrayList<>();
                // A default DocumentBuilderFactory is not namespace-aware, so this matches the
                // literal qualified name "a:Country". A reply using a different prefix yields zero
                // nodes, leaving only the placeholder in the list.
                NodeList mCountries = responseDocument.getElementsByTagName("a:Country");
                for (int i = 0; i < mCountries.getLength(); i++) {
                    Country country = new Country();
                    Element mCountry = (Element) mCountries.item(i);
                    // Only the first CountryId and CountryName child of each country is read. A
                    // non-numeric id makes Integer.parseInt throw NumberFormatException, aborting
                    // the whole bind.
                    country.setCountryId(Integer.parseInt(mCountry.getElementsByTagName("a:CountryId").item(0).getTextContent()));
                    country.setCountryName(mCountry.getElementsByTagName("a:CountryName").item(0).getTextContent());
                    countryArrayList.add(country);
                }
                Country mSelectCountry = new Country();
                mSelectCountry.setCountryName("Select Country");
                mSelectCountry.setCountryId(-1);
                // Inserted at index 0 after parsing, so the spinner's first row is the prompt. Its
                // id of -1 matches the same sentinel that callers use to mean nothing is selected.
                countryArrayList.add(0, mSelectCountry);
                CountryAdapter countryAdapter = new CountryAdapter(context, android.R.layout.simple_spinner_item, countryArrayList);
                mCurrentSpinner.setAdapter(countryAdapter);
                // Example: with currentCountryId 5 and the list [-1 Select Country, 3 A, 5 B], the
                // loop stops at B and selects adapter position 2. If no id matches, no selection
                // call is made.
                if (currentCountryId != -1) {
                    for (Country mCurrentCountry : countryArrayList) {
                        if (mCurrentCountry.getCountryId() == currentCountryId) {
                            mCurrentSpinner.setSelection(countryAdapter.getPosition(mCurrentCountry));
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                // Fired only after the adapter and selection are in place, so a caller can read
                // the spinner's selected item from inside the callback.
                countryBindCallback.onCountryServiceResponse(Constants.SUCCESS);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // Even on failure the spinner gets an adapter, holding just the placeholder, so
                // the spinner is not left showing stale entries from an earlier call.
                ArrayList<Country> countries = new ArrayList<>();
                Country mSelectCountry = new Country();
                mSelectCountry.setCountryName("Select Country");
                mSelectCountry.setCountryId(-1);
                countries.add(0, mSelectCountry);
                CountryAdapter countryAdapter = new CountryAdapter(context, android.R.layout.simple_spinner_item, countries);
                mCurrentSpinner.setAdapter(countryAdapter);
                countryBindCallback.onCountryServiceResponse(Constants.FAILURE);
            }
        }).execute();
    }
    /**
     * currentCountryId goes into the request body as a filter, while currentStateId is used only
     * to preselect a row; -1 for the latter skips preselection.
     */
    public void getStateDetails(final Context context, final int currentCountryId, final int currentStateId, final Spinner mCurrentSpinner, final StateBindCallback stateBindCallback) {
        this.context = context.getApplicationContext();
        String serviceUrl = "https://loyalty.example/Common/CommonServices.svc";
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetStateDetails";
        // The country id is concatenated as a decimal integer into the CountryID element, so the
        // request differs per country while the rest of the envelope stays fixed.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetStateDetails>\n" +
                "         <arok:stateRetrieveRequest>\n" +
                "            <arok1:ActionType>2</arok1:ActionType>\n" +
                "            <arok1:IsActive>true</arok1:IsActive>\n" +
                "            <arok2:CountryID>" + currentCountryId + "</arok2:CountryID>\n" +
                "         </arok:stateRetrieveRequest>\n" +
                "      </arok:GetStateDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                Document responseDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<State> stateArrayList = new ArrayList<>();
                // As with countries, this relies on the literal "a:" prefix, because the parser is
                // not namespace-aware.
                NodeList mStates = responseDocument.getElementsByTagName("a:State");
                for (int i = 0; i < mStates.getLength(); i++) {
                    State state = new State();
                    Element mState = (Element) mStates.item(i);
                    // Each state element must contain an a:StateId with integer text and an
                    // a:StateName; only the first of each is used.
                    state.setStateId(Integer.parseInt(mState.getElementsByTagName("a:StateId").item(0).getTextContent()));
                    state.setStateName(mState.getElementsByTagName("a:StateName").item(0).getTextContent());
                    stateArrayList.add(state);
                }
                State mSelectState = new State();
                mSelectState.setStateName("Select State");
                mSelectState.setStateId(-1);
                // The placeholder is added after parsing so it always sits at position 0, ahead of
                // the server's ordering.
                stateArrayList.add(0, mSelectState);
                StateAdapter stateAdapter = new StateAdapter(context, android.R.layout.simple_spinner_item, stateArrayList);
                mCurrentSpinner.setAdapter(stateAdapter);
                // Example: currentStateId 12 with the list [-1, 7, 12] selects position 2, while a
                // currentStateId of -1 leaves the placeholder shown.
                if (currentStateId != -1) {
                    for (State mCurrentState : stateArrayList) {
                        if (mCurrentState.getStateId() == currentStateId) {
                            mCurrentSpinner.setSelection(stateAdapter.getPosition(mCurrentState));
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                // Unlike the other callbacks, this one also hands back the bound list, including
                // the placeholder at index 0, so a caller can map a spinner position to a State.
                stateBindCallback.onStateServiceResponse(Constants.SUCCESS, stateArrayList);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // The failure path builds the same single-placeholder list as the success path
                // would for an empty reply.
                State mSelectState = new State();
                mSelectState.setStateName("Select State");
                mSelectState.setStateId(-1);
                ArrayList<State> stateArrayList = new ArrayList<>();
                stateArrayList.add(0, mSelectState);
                StateAdapter stateAdapter = new StateAdapter(context, android.R.layout.simple_spinner_item, stateArrayList);
                mCurrentSpinner.setAdapter(stateAdapter);
                // The list argument is null on failure rather than an empty list, so
                // implementations must check status or null before using it.
                stateBindCallback.onStateServiceResponse(Constants.FAILURE, null);
            }
        }).execute();
    }
    /**
     * Mirrors getStateDetails one level down: currentStateId filters the request, and
     * currentCityId picks the row to select, with -1 meaning none.
     */
    public void getCityDetails(final Context context, final int currentStateId, final int currentCityId, final Spinner mCurrentSpinner, final CityBindCallback cityBindCallback) {
        this.context = context.getApplicationContext();
        String serviceUrl = "https://loyalty.example/Common/CommonServices.svc";
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/ICommonServices/GetCityDetails";
        // The state id is concatenated into the StateId element; the remaining fields match the
        // state request.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
                " <soapenv:Header>\n" +
                "    <wsse:Security soapenv:mustUnderstand=\"1\" xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n" +
                "    <wsse:UsernameToken wsu:Id=\"UsernameToken-1\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
                "    <wsse:Username>YOUR_USERNAME</wsse:Username>\n" +
                "    <wsse:Password>YOUR_PASSWORD</wsse:Password>\n" +
                "    </wsse:UsernameToken>\n" +
                "    </wsse:Security>\n" +
                "    </soapenv:Header>" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCityDetails>\n" +
                "        <arok:cityRetrieveRequest>\n" +
                "            <arok1:ActionType>2</arok1:ActionType>\n" +
                "            <arok1:IsActive>true</arok1:IsActive>\n" +
                "            <arok2:StateId>" + currentStateId + "</arok2:StateId>\n" +
                "           </arok:cityRetrieveRequest>\n" +
                "      </arok:GetCityDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, soapRequest, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                Document responseDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<City> cityArrayList = new ArrayList<>();
                // City entries are read from literal "a:City" elements, each of which must have an
                // integer a:CityId and an a:CityName.
                NodeList mCities = responseDocument.getElementsByTagName("a:City");
                for (int i = 0; i < mCities.getLength(); i++) {
                    City city = new City();
                    Element mCity = (Element) mCities.item(i);
                    city.setCity_id(Integer.parseInt(mCity.getElementsByTagName("a:CityId").item(0).getTextContent()));
                    city.setCity_name(mCity.getElementsByTagName("a:CityName").item(0).getTextContent());
                    cityArrayList.add(city);
                }
                City mSelectCity = new City();
                mSelectCity.setCity_id(-1);
                mSelectCity.setCity_name("Select City");
                // The placeholder with id -1 goes to index 0, ahead of every parsed city.
                cityArrayList.add(0, mSelectCity);
                CityAdapter cityAdapter = new CityAdapter(context, android.R.layout.simple_spinner_item, cityArrayList);
                mCurrentSpinner.setAdapter(cityAdapter);
                // Example: currentCityId 40 with the list [-1, 33, 40, 41] stops at the second
                // real city and selects position 2.
                if (currentCityId != -1) {
                    for (City mCurrentCity : cityArrayList) {
                        if (mCurrentCity.getCity_id() == currentCityId) {
                            mCurrentSpinner.setSelection(cityAdapter.getPosition(mCurrentCity));
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                // The callback reports status only; the city list is reachable through the
                // spinner's adapter.
                cityBindCallback.onCityServiceResponse(Constants.SUCCESS);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                ArrayList<City> cityArrayList = new ArrayList<>();
                City mSelectCity = new City();
                mSelectCity.setCity_id(-1);
                mSelectCity.setCity_name("Select City");
                cityArrayList.add(0, mSelectCity);
                CityAdapter cityAdapter = new CityAdapter(context, android.R.layout.simple_spinner_item, cityArrayList);
                mCurrentSpinner.setAdapter(cityAdapter);
                cityBindCallback.onCityServiceResponse(Constants.FAILURE);
            }
        }).execute();
    }
    /**
     * Unlike the other three methods, the SOAP body here comes from the caller as languageApi, and
     * it is posted unchanged to the mobile API endpoint. languageId is a boxed Integer, so null is
     * accepted and means no preselection.
     */
    public void getLanguageDetails(final Context context, final Integer languageId, String languageApi, final int languageAttributeType, final Spinner mCurrentSpinner, final LaguageBindCallback laguageBindCallback) {
        this.context = context.getApplicationContext();
        String serviceUrl = "https://loyalty.example/MobileApp/MobileApi.svc";
        String soapAction = "http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts/IMobileApi/GetAttributeDetailsMobileApp";
        // The caller supplies the complete SOAP request envelope
        new BaseSoapClientAsyncTask(context, serviceUrl, soapAction, languageApi, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // As with the other replies, the response string is converted with the default
                // charset before DOM parsing.
                Document responseDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
                ArrayList<Language> languageArrayList = new ArrayList<>();
                // Languages are read from generic "a:Attributes" elements: a:AttributeId becomes
                // the language id and a:AttributeValue becomes its display text.
                NodeList mLanguages = responseDocument.getElementsByTagName("a:Attributes");
                for (int i = 0; i < mLanguages.getLength(); i++) {
                    Language language = new Language();
                    Element mLanguage = (Element) mLanguages.item(i);
                    // A missing AttributeId child makes item(0) return null, and a non-numeric one
                    // makes parseInt throw; either way the handler exits before binding.
                    language.setLanguageId(Integer.parseInt(mLanguage.getElementsByTagName("a:AttributeId").item(0).getTextContent()));
                    language.setLanguageValue(mLanguage.getElementsByTagName("a:AttributeValue").item(0).getTextContent());
                    languageArrayList.add(language);
                }
                Language selectlanguage = new Language();
                selectlanguage.setLanguageId(-1);
                selectlanguage.setLanguageValue("Select Language");
                // The placeholder is inserted at index 0 with id -1, matching the sentinel checked
                // a few lines below.
                languageArrayList.add(0, selectlanguage);
                LanguageAdapter languageAdapter = new LanguageAdapter(context, android.R.layout.simple_spinner_item, languageArrayList);
                mCurrentSpinner.setAdapter(languageAdapter);
                // The null check must come first, because comparing with -1 unboxes languageId.
                // Example: a languageId of 3 with the list [-1, 1, 3] matches the third entry and
                // selects position 2.
                if (languageId != null && languageId != -1) {
                    for (Language mCurrentLanguage : languageArrayList) {
                        if (languageId.equals(mCurrentLanguage.getLanguageId())) {
                            mCurrentSpinner.setSelection(languageAdapter.getPosition(mCurrentLanguage));
                            break;
                        }
                    }
                }
                // Reported only after the adapter and any selection are set.
                laguageBindCallback.onLanguageServiceREsponse(Constants.SUCCESS);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // On failure only the placeholder is bound, and the caller receives FAILURE.
                ArrayList<Language> languageArrays = new ArrayList<>();
                Language selectlanguage = new Language();
                selectlanguage.setLanguageId(-1);
                selectlanguage.setLanguageValue("Select Language");
                languageArrays.add(0, selectlanguage);
                LanguageAdapter languageAdapter = new LanguageAdapter(context, android.R.layout.simple_spinner_item, languageArrays);
                mCurrentSpinner.setAdapter(languageAdapter);
                laguageBindCallback.onLanguageServiceREsponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * Receives Constants.SUCCESS once the country spinner has been rebound from the reply, or
     * Constants.FAILURE after it was reset to the placeholder.
     */
    public interface CountryBindCallback {
        void onCountryServiceResponse(Boolean status);
    }

    /**
     * The list is the bound list, placeholder first, on success and null on failure.
     */
    public interface StateBindCallback {
        void onStateServiceResponse(Boolean status, ArrayList<State> stateArrayList);
    }

    /**
     * Gets only a status; by the time it runs, the city spinner already holds its new adapter.
     */
    public interface CityBindCallback {
        void onCityServiceResponse(Boolean status);
    }

    /**
     * Gets only a status, after the language spinner has been rebound either way.
     */
    public interface LaguageBindCallback {
        void onLanguageServiceREsponse(Boolean status);
    }
}
