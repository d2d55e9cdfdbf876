/*
 * Implements the sign-document contract from five plain constructor parameters. They are the
 * single-document and document-list interactors, the DSS user and DSS operation interactors, and
 * the executor that gets DSS data.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import ru.taltavia.faktura.multibank.executor.IGetDssDataInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationInteractor
import ru.taltavia.faktura.multibank.storage.IDssUserInteractor

class SignDocumentFragmentViewModel(
    documentToSignInteractor: IDocumentToSignInteractor,
    docToSignListInteractor: IDocToSignListInteractor,
    dssUserInteractor: IDssUserInteractor,
    dssOperationInteractor: IDssOperationInteractor,
    getDssDataInteractor: IGetDssDataInteractor
) : ISignDocumentFragmentViewModel
