/*
 * Shows the FPS phone number and the FPS accounts, one per line, from the injected view model.
 * Each value is written into its own TextView whenever its LiveData emits during the view's
 * lifetime.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

/**
 * The FPS settings' bank page: the phone number and the FPS accounts.
 */
class FpsInstallBankFragment : BaseFragment() {
    private val fpsInstallBankFragmentViewModel: IFpsInstallBankFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_fps_install_bank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up the TextView on each emission, so the view must still contain
        // fpsInstallBankPhone.
        fpsInstallBankFragmentViewModel.phoneNumberData().observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.fpsInstallBankPhone).text = it
        }
        fpsInstallBankFragmentViewModel.accountListData().observe(viewLifecycleOwner) {
            // One account per line; an empty list leaves the field empty.
            view.findViewById<TextView>(R.id.fpsInstallBankAccounts).text = it.joinToString("\n")
        }
    }
}
