/*
 * Declares a detail screen's contract: two LiveData reads, for the revoke info and for whether
 * revoking is allowed, plus three calls that update the operation, that flag and that info.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo

interface IPfmOperationDetailViewModel {
    fun revokeInfoData(): LiveData<RevokeInfo>

    fun canRevokeData(): LiveData<Boolean>

    fun updateOperation(operation: PfmOperation)

    fun updateCanRevoke(canRevoke: Boolean)

    fun updateRevokeInfo(revokeInfo: RevokeInfo)
}
