package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import androidx.lifecycle.ViewModel

/**
 * Shared by the screens of one activity: whether a payment for services was made.
 */
class PaymentForServicesViewModel : ViewModel() {
    val paymentForServicesEventState = PaymentForServicesEventState()
}

class PaymentForServicesEventState {
    var hasPaid = false
}
