package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed

import ru.taltavia.faktura.multibank.model.NpdLoginInfo
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor

class SelfEmployedWebViewFragmentViewModel(
    private val npdLoginInfoInteractor: INpdLoginInfoInteractor
) : ISelfEmployedWebViewFragmentViewModel {

    /** Copies the held login info into NpdLoginInfo's statics at once (the page reads them next). */
    override fun npdLoginInfoData() {
        npdLoginInfoInteractor.get().take(1).subscribe {
            NpdLoginInfo.NPD_URL = it.npdUrl
            NpdLoginInfo.AUTH_TOKEN = it.authToken
            NpdLoginInfo.PARTHNER_FAKTURA_ID = it.partnerFakturaId
        }.dispose()
    }
}
