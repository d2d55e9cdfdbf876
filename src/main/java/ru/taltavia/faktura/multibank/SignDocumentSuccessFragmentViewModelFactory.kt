/*
 * Builds the signing success fragment view model for Koin, reusing the document-to-sign and DSS
 * operation interactor types the signing screen also receives.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationInteractor
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.ISignDocumentSuccessFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.SignDocumentSuccessFragmentViewModel

/**
 * Keeps the module definition so both lookups are made inside invoke rather than when the factory
 * is built.
 */
internal class SignDocumentSuccessFragmentViewModelFactory(
    private val thisModule: ModuleDefinition
) : (ParameterList) -> ISignDocumentSuccessFragmentViewModel {
    override fun invoke(it: ParameterList): ISignDocumentSuccessFragmentViewModel =
        SignDocumentSuccessFragmentViewModel(
            thisModule.get<IDocumentToSignInteractor>(),
            thisModule.get<IDssOperationInteractor>()
        )
}
