/*
 * Builds the document signing fragment view model for Koin, resolving five interactors from the
 * stored module that cover the document to sign, the list of documents to sign, the DSS user and
 * operation, and the DSS data getter.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.executor.IGetDssDataInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationInteractor
import ru.taltavia.faktura.multibank.storage.IDssUserInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.ISignDocumentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragmentViewModel

internal class SignDocumentFragmentViewModelFactory(private val thisModule: ModuleDefinition) :
    (ParameterList) -> ISignDocumentFragmentViewModel {
    /**
     * Four interactors come from the storage package and the last from the executor package; their
     * order must match the view model constructor.
     */
    override fun invoke(it: ParameterList): ISignDocumentFragmentViewModel =
        SignDocumentFragmentViewModel(
            thisModule.get<IDocumentToSignInteractor>(),
            thisModule.get<IDocToSignListInteractor>(),
            thisModule.get<IDssUserInteractor>(),
            thisModule.get<IDssOperationInteractor>(),
            thisModule.get<IGetDssDataInteractor>()
        )
}
