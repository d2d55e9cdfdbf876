/*
 * Shared string pair, seeded at construction so subscribers get a value at once.
 */
package ru.taltavia.faktura.multibank.storage

class LoginValueInteractor : ValueInteractor<Pair<String, String>>(), ILoginValueInteractor {
    init {
        update(Pair("", ""))
    }
}
