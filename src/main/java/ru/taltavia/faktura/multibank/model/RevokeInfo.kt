/*
 * Declares RevokeInfo as a final Kotlin class with no members.
 */
package ru.taltavia.faktura.multibank.model

class RevokeInfo
