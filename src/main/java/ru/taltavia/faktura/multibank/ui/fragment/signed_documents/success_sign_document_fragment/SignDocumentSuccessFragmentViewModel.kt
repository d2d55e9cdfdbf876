/*
 * Implements the signing-success contract. Its constructor receives the document-to-sign and DSS
 * operation interactors as plain parameters.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment

import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationInteractor

class SignDocumentSuccessFragmentViewModel(
    documentToSignInteractor: IDocumentToSignInteractor,
    dssOperationInteractor: IDssOperationInteractor
) : ISignDocumentSuccessFragmentViewModel
