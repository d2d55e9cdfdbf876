/*
 * Carries a list of products by reference, without copying, so later changes to that list show
 * through getProducts.
 */
package ru.taltavia.faktura.multibank.model;

import java.io.Serializable;
import java.util.List;

public class ProductsInfo implements Serializable {
    public enum TypeMode {
        ACCOUNTS, LOANS, DEPOSITS, ALL
    }

    private final List<Product> products;

    public ProductsInfo(List<Product> products) {
        this.products = products;
    }

    public List<Product> getProducts() {
        return products;
    }
}
