/*
 * Keeps the latest PfmOperation; get() replays it to new subscribers, then updates.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.PfmOperation

class PfmOperationInteractor : ValueInteractor<PfmOperation>(), IPfmOperationInteractor
