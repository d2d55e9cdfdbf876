/*
 * Takes IAliasInteractor's get and update for Alias from ValueInteractor and adds nothing of its
 * own.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.Alias

class AliasInteractor : ValueInteractor<Alias>(), IAliasInteractor
