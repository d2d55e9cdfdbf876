/*
 * Shows the FPS accounts, one per line, with the default one formatted through
 * fps_default_account. The view model is injected by Koin, and the text follows every new list
 * that accountsData emits while the view exists.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

/**
 * The FPS settings' account page: the FPS accounts, the default one marked.
 */
class FpsCustomizationFragment : BaseFragment() {
    /**
     * Injected lazily, on first access, which here is onViewCreated.
     */
    private val fpsCustomizationFragmentViewModel: IFpsCustomizationFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_fps_customization, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casts the inflated root straight to TextView. For example, [("A", false), ("B", true)]
        // gives "A" followed by a line with fps_default_account filled with "B"; an empty list
        // gives empty text.
        fpsCustomizationFragmentViewModel.accountsData().observe(viewLifecycleOwner) { accounts ->
            (view as TextView).text = accounts.joinToString("\n") { (account, isDefault) ->
                if (isDefault) getString(R.string.fps_default_account, account) else account
            }
        }
    }
}
