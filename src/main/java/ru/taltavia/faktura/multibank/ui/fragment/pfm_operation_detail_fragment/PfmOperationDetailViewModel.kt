/*
 * Exposes the stored revoke state of a PFM operation to the UI as LiveData and passes UI updates
 * back to three interactors. Reads and writes go through the same interactor, so a value pushed
 * with an update call comes back through that interactor's get() stream. Each data call builds a
 * new LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

class PfmOperationDetailViewModel(private val pfmOperationInteractor: IPfmOperationInteractor,
                                  private val canRevokeInteractor: ICanRevokeInteractor,
                                  private val revokeInfoInteractor: IRevokeInfoInteractor) : IPfmOperationDetailViewModel {

    override fun revokeInfoData(): LiveData<RevokeInfo> {
        // The stream is turned into a Flowable with LATEST, so a slow observer gets only the
        // newest RevokeInfo. LiveDataReactiveStreams then subscribes while the LiveData has active
        // observers.
        return LiveDataReactiveStreams.fromPublisher(revokeInfoInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }

    override fun canRevokeData(): LiveData<Boolean> {
        return LiveDataReactiveStreams.fromPublisher(canRevokeInteractor.get().toFlowable(BackpressureStrategy.LATEST))
    }

    override fun updateOperation(operation: PfmOperation) {
        pfmOperationInteractor.update(operation)
    }

    override fun updateCanRevoke(canRevoke: Boolean) {
        canRevokeInteractor.update(canRevoke)
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeInfoInteractor.update(revokeInfo)
    }
}
