/*
 * Checks how the alias view model's seven boolean LiveData flags follow the bound card, the chosen
 * card and the agreement box. The view model and both interactors come from Koin after a login.
 * Every flag is observed forever, and the alias is loaded once. The server is then stopped and new
 * products and aliases are pushed straight into the interactors, so each later state comes only
 * from those pushes. state() turns the flags into a string of + and - in the order listed in its
 * doc comment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.TestSupport;
import ru.taltavia.faktura.multibank.model.Alias;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor;
import ru.taltavia.faktura.multibank.storage.IAliasInteractor;

@RunWith(RobolectricTestRunner.class)
public class AliasFragmentViewModelTest {
    /**
     * The order of this list matches the doc comment on state(), and each assertion relies on that
     * order.
     */
    private List<LiveData<Boolean>> values;

    /**
     * The flags in order: editable, account clickable, button shown, button enabled, agreement,
     * cancel, disable.
     */
    private String state() {
        // Idling first lets posted values arrive; a flag that is null counts as '-'.
        TestSupport.idle();
        StringBuilder state = new StringBuilder();
        for (LiveData<Boolean> value : values) {
            state.append(Boolean.TRUE.equals(value.getValue()) ? '+' : '-');
        }
        return state.toString();
    }

    @Test
    public void buttonsFollowTheBoundAndChosenCardsAndTheAgreement() throws Exception {
        BankServer server = TestSupport.startServer();
        TestSupport.login("ivan", "secret1");
        IAliasFragmentViewModel viewModel = KoinJavaComponent.get(IAliasFragmentViewModel.class);
        IAliasInteractor alias = KoinJavaComponent.get(IAliasInteractor.class);
        IAccountListInteractor accounts = KoinJavaComponent.get(IAccountListInteractor.class);
        values = Arrays.asList(viewModel.isEditableScenarioData(), viewModel.accountCanClickable(),
                viewModel.aliasButtonVisibility(), viewModel.aliasButtonEnable(), viewModel.agreementBlockVisibility(),
                viewModel.aliasCancelButtonVisibility(), viewModel.aliasDisableButtonVisibility());
        for (LiveData<Boolean> value : values) {
            // Observing forever keeps each LiveData active; a LiveData that subscribes in
            // onActive, like the publisher-backed one in LiveDataReactiveStreams, gets nothing
            // without an active observer.
            value.observeForever(v -> { });
        }
        viewModel.getAlias();
        // Once the first load has set the account flag, the server is stopped so the pushes below
        // decide everything.
        TestSupport.waitUntil(() -> values.get(1).getValue() != null);
        server.stop();
        accounts.update(new ProductsInfo(Arrays.asList(new Product("a", "A"), new Product("b", "B"))));
        alias.update(new Alias("+79001234567", null, null, null));
        // With a phone but no bound or chosen card, only editable and account clickable are set.
        assertEquals("++-----", state());
        viewModel.selectCard("a");
        // Choosing "a" shows the button and the agreement, but the button stays disabled until the
        // box is ticked.
        assertEquals("+++-+--", state());
        viewModel.changeCheckboxValue(true);
        assertEquals("+++++--", state());

        alias.update(new Alias("+79001234567", "a", null, null));
        // Binding to "a" makes the screen non-editable and shows only disable, even though the box
        // is still ticked.
        assertEquals("-+----+", state());
        viewModel.selectCard("b");
        // Choosing "b" while "a" is bound shows set (enabled, since the box is ticked), agreement
        // and cancel, and hides disable.
        assertEquals("-+++++-", state());
        accounts.update(new ProductsInfo(Collections.emptyList()));
        // With no products, the account can be neither edited nor clicked; the other five flags
        // are not checked.
        assertEquals("--", state().substring(0, 2));
    }
}
