/*
 * Supplies the settings pager's pages: position 0 is the bank installation page, and any other
 * position is the customization page. The page count and tab titles come straight from the titles
 * list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment

class ViewPagerFpsSettingsAdapter(
    private val titles: List<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // With a single title the pager asks only for position 0, so the customization page is
            // never created.
            0 -> FpsInstallBankFragment()
            else -> FpsCustomizationFragment()
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Throws for a position beyond the titles list, which getCount keeps the pager from
        // requesting.
        return titles.get(position)
    }
}
