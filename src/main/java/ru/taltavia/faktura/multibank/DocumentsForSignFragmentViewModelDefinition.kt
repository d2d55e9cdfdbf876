/*
 * Creates the documents-for-sign view model by pulling eight interactors out of the Koin instance
 * registry and passing them to its constructor in one call. Each lookup is keyed by interface type
 * with an empty parameter definition, so the registry's binding for each interface decides which
 * implementation the view model receives. Together these cover the document-to-sign list, the
 * login value, a single document to sign, the DSS user, DSS operations and their list and history,
 * and DSS data retrieval.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.executor.IGetDssDataInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationHistoryListInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationListInteractor
import ru.taltavia.faktura.multibank.storage.IDssUserInteractor
import ru.taltavia.faktura.multibank.storage.ILoginValueInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel

/**
 * The module definition is kept, and module.koinContext is read again on every invocation, so each
 * lookup goes to that context's instance registry.
 */
internal class DocumentsForSignFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IDocumentsForSignFragmentViewModel> {
    /**
     * Each invocation makes eight new registry lookups and builds a new view model. Whether the
     * interactors are shared between view models depends on how they are registered.
     */
    override fun invoke(it: ParameterList): IDocumentsForSignFragmentViewModel {
        // Kotlin evaluates these arguments left to right, so the eight resolves run in the listed
        // order, which must match the constructor's positional parameters. If any lookup throws,
        // the later ones do not run and no view model is produced. A registry entry of the wrong
        // type fails at its as cast.
        return DocumentsForSignFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IDocToSignListInteractor::class, null,
                    emptyParameterDefinition())
            ) as IDocToSignListInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ILoginValueInteractor::class, null,
                    emptyParameterDefinition())
            ) as ILoginValueInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IDocumentToSignInteractor::class, null,
                    emptyParameterDefinition())
            ) as IDocumentToSignInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IDssUserInteractor::class, null,
                    emptyParameterDefinition())
            ) as IDssUserInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IDssOperationInteractor::class, null,
                    emptyParameterDefinition())
            ) as IDssOperationInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IDssOperationListInteractor::class, null,
                    emptyParameterDefinition())
            ) as IDssOperationListInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IDssOperationHistoryListInteractor::class, null,
                    emptyParameterDefinition())
            ) as IDssOperationHistoryListInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", IGetDssDataInteractor::class, null,
                    emptyParameterDefinition())
            ) as IGetDssDataInteractor
        )
    }
}
