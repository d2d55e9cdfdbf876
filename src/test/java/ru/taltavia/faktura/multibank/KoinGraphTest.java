/*
 * Robolectric tests of the dependency-injection graph. The first test walks the compiled classes
 * of the root package, builds each Factory or Definition directly, and compares the class of its
 * product with what Koin resolves for the same type. The other tests check that separate view
 * model instances write through one shared interactor, and that a new view model instance sees the
 * latest values another instance posted.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinContext;
import org.koin.core.parameter.ParameterList;
import org.koin.dsl.context.ModuleDefinition;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel;

@RunWith(RobolectricTestRunner.class)
public class KoinGraphTest {

    /**
     * Each definition file of the root package, resolved through the module FakturaApp started,
     * gives what the definition itself builds.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void everyDefinitionResolvesFromTheModule() throws Exception {
        // A relative path into the build output, so the test needs the classes compiled and must
        // run from the module directory.
        File root = new File("target/classes/ru/taltavia/faktura/multibank");
        int definitions = 0;
        for (String name : root.list()) {
            // Only letter-only names ending in Factory or Definition match: "FooFactory.class"
            // passes, while "Foo$1.class" is skipped.
            if (!name.matches("[A-Za-z]+(Factory|Definition)\\.class")) {
                continue;
            }
            Class<?> type = Class.forName("ru.taltavia.faktura.multibank." + name.replace(".class", ""));
            Function1<ParameterList, Object> definition;
            try {
                // A Kotlin object exposes INSTANCE; any other class is built with a
                // ModuleDefinition over the running Koin context.
                definition = (Function1<ParameterList, Object>) type.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException e) {
                definition = (Function1<ParameterList, Object>) type.getConstructor(ModuleDefinition.class)
                        .newInstance(new ModuleDefinition(KoinContext.require()));
            }
            Method invoke = null;
            // The bridge invoke inherited from Function1 returns Object and is skipped; the typed
            // one's return type is the key looked up in Koin. If several match, the last one wins.
            for (Method method : type.getMethods()) {
                if (method.getName().equals("invoke") && method.getReturnType() != Object.class) {
                    invoke = method;
                }
            }
            // Classes are compared rather than instances, because a definition may build a new
            // object each time; the file name is the failure message.
            assertEquals(name, definition.invoke(new ParameterList()).getClass(),
                    KoinJavaComponent.get(invoke.getReturnType()).getClass());
            definitions++;
        }
        // The number of definition files is pinned, so adding or removing one means changing this
        // count.
        assertEquals(44, definitions);
    }

    @Test
    public void viewModelsShareTheirInteractors() {
        IFpsSettingsFragmentViewModel first = KoinJavaComponent.get(IFpsSettingsFragmentViewModel.class);
        IFpsSettingsFragmentViewModel second = KoinJavaComponent.get(IFpsSettingsFragmentViewModel.class);
        // Each get builds a new view model, yet both must update the single interactor resolved
        // below.
        assertNotSame(first, second);
        IFpsPhoneNumberInteractor interactor = KoinJavaComponent.get(IFpsPhoneNumberInteractor.class);
        first.updateFpsPhoneNumber("+79001234567");
        // blockingFirst reads the interactor's current value, which the second update then
        // replaces.
        assertEquals("+79001234567", interactor.get().blockingFirst());
        second.updateFpsPhoneNumber("+79007654321");
        assertEquals("+79007654321", interactor.get().blockingFirst());
    }

    @Test
    public void pfmOperationDetailGivesTheLatestUpdates() {
        IPfmOperationDetailViewModel viewModel = KoinJavaComponent.get(IPfmOperationDetailViewModel.class);
        RevokeInfo older = new RevokeInfo();
        RevokeInfo latest = new RevokeInfo();
        viewModel.updateRevokeInfo(older);
        viewModel.updateRevokeInfo(latest);
        viewModel.updateCanRevoke(true);

        // A separate instance must see what the first one posted, so the values live outside any
        // single view model.
        IPfmOperationDetailViewModel another = KoinJavaComponent.get(IPfmOperationDetailViewModel.class);
        LiveData<RevokeInfo> revokeInfo = another.revokeInfoData();
        LiveData<Boolean> canRevoke = another.canRevokeData();
        // Active observers make the LiveData deliver values that depend on being observed.
        revokeInfo.observeForever(value -> { });
        canRevoke.observeForever(value -> { });
        // Posted LiveData values land only after the main looper runs.
        TestSupport.idle();
        assertSame(latest, revokeInfo.getValue());
        assertTrue(canRevoke.getValue());

        viewModel.updateCanRevoke(false);
        TestSupport.idle();
        assertEquals(false, canRevoke.getValue());
    }
}
