/*
 * Implements the memberless IAuthBarVisibilityInteractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class AuthBarVisibilityInteractor : IAuthBarVisibilityInteractor
