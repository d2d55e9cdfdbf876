/*
 * Has no body, so everything it offers comes from IMainPageInfoInteractor.
 */
package ru.taltavia.faktura.multibank.storage

class MainPageInfoInteractor : IMainPageInfoInteractor
