/*
 * Has no body, so everything it offers comes from INewToolbarVisibilityInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class NewToolbarVisibilityInteractor : INewToolbarVisibilityInteractor
