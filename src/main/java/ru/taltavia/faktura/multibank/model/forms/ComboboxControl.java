package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Shows the chosen product; a tap, when it can be clicked and is not read-only, offers the list of
 * products and tells the callable of the choice.
 */
public class ComboboxControl extends LinearLayout {
    private final TextView text;
    private final ImageView spinner;
    private ProductsInfo accountsInfo;
    private String selectedId;
    private Product payProduct;
    private boolean canClick;
    private boolean readOnly;
    private Callable callable;

    public ComboboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        spinner = new ImageView(context);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The list opens as a dialog of the control itself, so the screen is not needed.
     */
    public void setFragment(DataDroidFragment fragment) {
    }

    public void setField(Field field) {
        text.setHint(field.getLabelRes());
        readOnly = field.isReadOnly();
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * The alias list holds cards only and is offered as it is.
     */
    public void setAlias(boolean alias) {
    }

    public void setCallable(Callable callable) {
        this.callable = callable;
    }

    public void setAccountsInfo(ProductsInfo accountsInfo) {
        this.accountsInfo = accountsInfo;
        showSelected();
    }

    /**
     * Shows the product with this id (none for an unknown id) without telling the callable.
     */
    public void setDefValue(String productId) {
        selectedId = productId;
        showSelected();
    }

    public Product getPayProduct() {
        return payProduct;
    }

    public void changeDrawableForSpinner(int drawableRes) {
        spinner.setImageResource(drawableRes);
    }

    public void refreshClickListeners() {
        setOnClickListener(v -> {
            if (canClick && !readOnly && accountsInfo != null) {
                showList(accountsInfo.getProducts());
            }
        });
    }

    private void showList(List<Product> products) {
        String[] names = new String[products.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = products.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(text.getHint())
                .setItems(names, (dialog, which) -> {
                    setDefValue(products.get(which).getProductId());
                    if (callable != null) {
                        callable.methodToPass();
                    }
                })
                .show();
    }

    private void showSelected() {
        payProduct = null;
        if (accountsInfo != null) {
            for (Product product : accountsInfo.getProducts()) {
                if (product.getProductId().equals(selectedId)) {
                    payProduct = product;
                }
            }
        }
        text.setText(payProduct == null ? null : payProduct.getName());
    }
}
