/*
 * Holds one catalogue product with its points, cash price, quantity, and vendor, merchant and
 * delivery details; ProductCatalogoueController.parseProduct fills every field from an a:Catalogue
 * element.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * Catalogue product shown in the product/cart screens and stored in the cart database.
 */
public class Products {

    /**
     * Filled from a:CatalogueId, parsed as an int.
     */
    private int cat_id;
    /**
     * Points per unit; parseProduct copies this into net_point and sets quantity to 1, so 250.0
     * points give a net_point of 250.0.
     */
    private double points;
    /**
     * Stored on its own, not computed: changing points or quantity later does not update it, so
     * whoever changes them must set it too.
     */
    private double net_point;
    /**
     * Filled from a:TotalCash; nothing here ties it to quantity.
     */
    private double total_price;
    private int quantity;
    /**
     * From a:IsPlanner via Boolean.parseBoolean, so any text other than "true" in some letter case
     * gives false.
     */
    private boolean planner;
    /**
     * Only tc starts as ""; the other String fields are null until set.
     */
    private String tc = "";
    /**
     * Kept as the unparsed a:RedemptionDate text.
     */
    private String redem_date;
    /**
     * Vendor and merchant ids are ints parsed from a:VendorId and a:MerchantId; a non-numeric
     * value stops parseProduct with an exception.
     */
    private int vender_id;
    private String vender_name;
    private int merchant_id;
    private String merchant_name;
    private String category_name;
    private String delivery_type;
    private String product_code;
    private String product_desc;
    private String product_image;
    private String product_name;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getNet_point() {
        return net_point;
    }

    public void setNet_point(double net_point) {
        this.net_point = net_point;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean getPlanner() {
        return planner;
    }

    public void setPlanner(boolean planner) {
        this.planner = planner;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getRedem_date() {
        return redem_date;
    }

    public void setRedem_date(String redem_date) {
        this.redem_date = redem_date;
    }

    public int getVender_id() {
        return vender_id;
    }

    public void setVender_id(int vender_id) {
        this.vender_id = vender_id;
    }

    public String getVender_name() {
        return vender_name;
    }

    public void setVender_name(String vender_name) {
        this.vender_name = vender_name;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
