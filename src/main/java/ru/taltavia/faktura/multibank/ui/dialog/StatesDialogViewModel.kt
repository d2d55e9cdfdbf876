/*
 * Implements IStatesDialogViewModel; built from an IPfmOperationInteractor and adds no members.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor

class StatesDialogViewModel(pfmOperationInteractor: IPfmOperationInteractor) : IStatesDialogViewModel
