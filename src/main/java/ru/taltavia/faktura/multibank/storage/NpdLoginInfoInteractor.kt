/*
 * Keeps the latest NpdLoginInfo; get() replays it to new subscribers, then updates.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.NpdLoginInfo

class NpdLoginInfoInteractor : ValueInteractor<NpdLoginInfo>(), INpdLoginInfoInteractor
