/*
 * Keeps the latest RevokeInfo; get() replays it to new subscribers, then updates.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.RevokeInfo

class RevokeInfoInteractor : ValueInteractor<RevokeInfo>(), IRevokeInfoInteractor
