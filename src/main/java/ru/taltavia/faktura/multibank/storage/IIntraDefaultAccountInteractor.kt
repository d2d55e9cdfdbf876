/*
 * Declares an interface with no members, so implementing it requires no code.
 */
package ru.taltavia.faktura.multibank.storage

interface IIntraDefaultAccountInteractor
