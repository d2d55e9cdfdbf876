/*
 * Implements the documents-for-sign contract. Its constructor takes eight interactors: the
 * document-to-sign list, the login value, a single document, the DSS user, a DSS operation, the
 * DSS operation list and its history, and the executor that gets DSS data. They are plain
 * parameters rather than properties, so no method can reach them after construction.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment

import ru.taltavia.faktura.multibank.executor.IGetDssDataInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationHistoryListInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationInteractor
import ru.taltavia.faktura.multibank.storage.IDssOperationListInteractor
import ru.taltavia.faktura.multibank.storage.IDssUserInteractor
import ru.taltavia.faktura.multibank.storage.ILoginValueInteractor

class DocumentsForSignFragmentViewModel(
    docToSignListInteractor: IDocToSignListInteractor,
    loginValueInteractor: ILoginValueInteractor,
    documentToSignInteractor: IDocumentToSignInteractor,
    dssUserInteractor: IDssUserInteractor,
    dssOperationInteractor: IDssOperationInteractor,
    dssOperationListInteractor: IDssOperationListInteractor,
    dssOperationHistoryListInteractor: IDssOperationHistoryListInteractor,
    getDssDataInteractor: IGetDssDataInteractor
) : IDocumentsForSignFragmentViewModel
