/*
 * Mutable holder for one order row. It keeps string fields for details, totals, names, addresses,
 * payment type and pending state, plus an int order type and an accepted flag. Every field is read
 * and written through plain getters and setters with no validation or conversion.
 */
package com.aldaza.client.Items;

public class Last_orders_item {
    /**
     * Each string starts null until its setter runs. Accessor names mirror these field names,
     * including stroe_address, so renaming a field also means renaming its getter and setter.
     */
    private String order_details,order_something,order_total,deliveryname,reorder,stroe_address,cashtype,address,id,price,pendings;
    /**
     * Starts false, so an item counts as not accepted until setAccepted(true) is called.
     */
    private boolean isAccepted = false;

    public String getPendings() {
        return pendings;
    }

    public void setPendings(String pendings) {
        this.pendings = pendings;
    }

    /**
     * Declared apart from the string fields. As a primitive, it reads 0 rather than null if never
     * set.
     */
    private int order_type;

    public String getId() {
        return id;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public String getDeliveryname() {
        return deliveryname;
    }

    public void setDeliveryname(String deliveryname) {
        this.deliveryname = deliveryname;
    }

    public String getStroe_address() {
        return stroe_address;
    }

    public void setStroe_address(String stroe_address) {
        this.stroe_address = stroe_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCashtype() {
        return cashtype;
    }

    public void setCashtype(String cashtype) {
        this.cashtype = cashtype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getOrder_details() {
        return order_details;
    }

    public String getOrder_something() {
        return order_something;
    }

    public String getOrder_total() {
        return order_total;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getReorder() {
        return reorder;
    }

    public void setOrder_details(String order_details) {
        this.order_details = order_details;
    }

    public void setOrder_something(String order_something) {
        this.order_something = order_something;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setReorder(String reorder) {
        this.reorder = reorder;
    }
}
