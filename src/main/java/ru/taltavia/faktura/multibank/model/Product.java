/*
 * Holds a product's id and display name as given; ComboboxControl matches products with
 * getProductId().equals, so each product in its list needs a non-null id.
 */
package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;

/**
 * One of the user's cards or accounts.
 */
public class Product implements Serializable {
    private final String productId;
    private final String name;

    public Product(String productId, String name) {
        this.productId = productId;
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }
}
