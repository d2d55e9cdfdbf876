/*
 * Shows a settings screen with a header that animates as it collapses, above a pager of one or two
 * tabs. When the view is created, it wires the back button and header, then sends a form request.
 * The request's listener passes the result bundle to setData. setData builds the pager and stores
 * the account list, default account and phone number through the injected view model. The second
 * tab, along with the app bar, decorator, tab strip and divider, is switched on only when the
 * bundle holds accounts and the selected bank's settings allow it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFpsSettingsFormRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class FpsSettingsFragment : DataDroidFragment() {
    /**
     * Set in onCreateView and returned by getViewState, so it stays null until the layout is
     * inflated.
     */
    private var viewState: ViewState? = null
    private val fpsSettingsFragmentViewModel: IFpsSettingsFragmentViewModel by inject()

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        val v = inflater.inflate(R.layout.fragment_fps_settings_pager, container, false)
        viewState = ViewState(v, savedInstanceState, true)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        requireView().findViewById<ImageButton>(R.id.fpsSettingsBackButton)
            .setOnClickListener {
                onBackPressed()
            }
        setToolbarParam()
        // The request is sent after the header is set up, so the result handler works on views
        // that already exist.
        createRequest()
    }

    private fun setToolbarParam() {
        val html: String = resources.getString(R.string.fps_settings_transfer)
        // An empty resource string leaves the subtitle as the layout defines it.
        if (!TextUtils.isEmpty(html)) {
            val sequence: Spanned
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24, so
            // older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sequence =
                    Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
                requireView().findViewById<TextView>(R.id.fpsSettingsSubTitle).text = sequence
            } else {
                sequence = Html.fromHtml(html)
                requireView().findViewById<TextView>(R.id.fpsSettingsSubTitle).text = sequence
            }
        }
        requireView().findViewById<AppBarLayout>(R.id.fpsSettingsAppBar)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                    // Header animation follows how far the app bar is collapsed
                    val seekPosition = (-offset).toFloat() / appBarLayout.totalScrollRange
                    // The offset runs from 0 when expanded down to minus totalScrollRange when
                    // collapsed; for example, offset -150 with range 300 gives progress 0.5.
                    requireView().findViewById<MotionLayout>(
                        R.id.fpsSettingsMotionLayout
                    ).progress = seekPosition
                }
            })
    }

    private fun createRequest() {
        // Each call builds a fresh request with its own listener bound to this fragment.
        val request = GetFpsSettingsFormRequest()
        request.addListener(GetFpsSettingsFormRequestListener(this))
        sendRequest(request)
    }

    private fun createViewPager(accountList: ArrayList<String>) {
        // The bank tab is always first, and the size of this list decides how many pages the
        // adapter reports.
        val titles = mutableListOf(resources.getString(R.string.fps_bank))
        BanksHelper.getSelectedBank()?.let {
            // With no selected bank, no accounts or the flag off, only one tab is built and the
            // header views keep their layout visibility.
            if (accountList.isNotEmpty() && it.settings.isFpsSetDefAccEnabled) {
                titles.add(resources.getString(R.string.fps_account))
                requireView().findViewById<AppBarLayout>(R.id.fpsSettingsAppBar).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.fpsSettingsDecorator).visibility =
                    View.VISIBLE
                requireView().findViewById<CustomTabLayout>(R.id.fpsSettingsTabLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.fpsSettingsTabLayoutDivider).visibility =
                    View.VISIBLE
            }
        }
        // The child fragment manager nests the page fragments under this fragment.
        requireView().findViewById<ViewPager>(R.id.fpsSettingsViewPager).adapter =
            ViewPagerFpsSettingsAdapter(
                titles,
                childFragmentManager
            )
        requireView().findViewById<CustomTabLayout>(R.id.fpsSettingsTabLayout)
            .setupWithViewPager(
                requireView().findViewById(
                    R.id.fpsSettingsViewPager
                )
            )
    }

    private fun setData(resultData: Bundle) {
        // Without a "listAcc" entry no pager is built and only the phone number is stored.
        resultData.getStringArrayList("listAcc")?.let {
            createViewPager(it)
            // toList passes a separate List rather than the bundle's ArrayList itself.
            fpsSettingsFragmentViewModel.updateFpsAccountList(it.toList())
            // A missing key gives an empty string, so the view model is always given a non-null
            // value.
            val accDefault = resultData.getString("accDefault", "")
            fpsSettingsFragmentViewModel.updateFpsDefaultAccount(accDefault)
        }
        val phoneNumber = resultData.getString("phoneNumber", "")
        fpsSettingsFragmentViewModel.updateFpsPhoneNumber(phoneNumber)
    }

    private class GetFpsSettingsFormRequestListener(fragment: FpsSettingsFragment) :
        OverContentRequestListener<FpsSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // Forwards the finished request's bundle to the fragment's setData.
            fragment.setData(resultData)
        }
    }
}
