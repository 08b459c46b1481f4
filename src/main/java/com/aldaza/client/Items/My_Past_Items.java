/*
 * Mutable holder filled through setters, with every value kept as a String, including the price
 * that My_Past_Adapter prints beside its label; fields stay null until set.
 */
package com.aldaza.client.Items;

/**
 * One of the user's orders as listed in my orders.
 */
public class My_Past_Items {
    private String id, from, to, price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
