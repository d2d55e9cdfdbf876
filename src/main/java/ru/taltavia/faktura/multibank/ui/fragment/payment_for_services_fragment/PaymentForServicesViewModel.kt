/*
 * Keeps one hasPaid flag, false at first, in a state object each view model creates once.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import androidx.lifecycle.ViewModel

class PaymentForServicesViewModel : ViewModel() {
    val paymentForServicesEventState = PaymentForServicesEventState()
}

class PaymentForServicesEventState {
    var hasPaid = false
}
