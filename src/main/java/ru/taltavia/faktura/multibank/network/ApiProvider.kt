/*
 * Declares ApiProvider as a final Kotlin class with no members.
 */
package ru.taltavia.faktura.multibank.network

class ApiProvider
