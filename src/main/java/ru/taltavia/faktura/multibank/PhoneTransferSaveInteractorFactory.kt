/*
 * Stateless factory object that gives Koin a new PhoneTransferSaveInteractor as
 * IPhoneTransferSaveInteractor on every call, with nothing resolved from the module.
 */
package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.PhoneTransferSaveInteractor

internal object PhoneTransferSaveInteractorFactory : Function1<ParameterList, IPhoneTransferSaveInteractor> {
    override fun invoke(parameterList: ParameterList): IPhoneTransferSaveInteractor {
        return PhoneTransferSaveInteractor()
    }
}
