/*
 * Implements the memberless IEventInvestIntractor with no state or methods of its own.
 */
package ru.taltavia.faktura.multibank.storage

class EventInvestIntractor : IEventInvestIntractor
