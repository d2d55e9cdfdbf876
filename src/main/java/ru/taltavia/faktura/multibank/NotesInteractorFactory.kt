/*
 * Returns a fresh NotesInteractor under the INotesInteractor interface on every Koin call,
 * ignoring the supplied parameters.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.NotesInteractor

internal object NotesInteractorFactory : Function1<ParameterList, INotesInteractor> {
    override fun invoke(parameterList: ParameterList): INotesInteractor {
        return NotesInteractor()
    }
}
