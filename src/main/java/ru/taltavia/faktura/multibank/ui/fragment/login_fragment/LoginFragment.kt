/*
 * Runs the login screen: field edits go into an injected view model, and its login and password
 * values come back into the fields. Its progress, network, error and result streams are shown as a
 * spinner, dialogs or navigation. Signing in checks that both fields are filled, saves the login
 * to preferences, hides the keyboard and passes control to PermissionUtils.safeCalledAction.
 * Server error codes are turned into navigation, warning dialogs or a retry in
 * showCustomErrorDialog. One response stream is observed outside the view lifecycle, and its
 * observer is removed only in onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest
import ru.taltavia.faktura.multibank.datamanager.Session
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.Warning
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.DialogWithClickableLink
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.ChangePasswordFragment
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment
import ru.taltavia.faktura.multibank.ui.fragment.TestFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.PermissionUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request
import ru.taltavia.faktura.utils.FakturaLog

//todo разнесети по разным файлам
class LoginFragment : EntryFragment() {

    /**
     * Injected lazily through Koin; all field state and every login call go through this view
     * model.
     */
    private val loginFragmentViewModel: ILoginFragmentViewModel by inject ()
    /**
     * Assigned in initUi and read in onDestroy, so initUi must have run before the fragment is
     * destroyed.
     */
    private lateinit var responseLiveData : LiveData<Unit>

    /**
     * Only logs; it is attached with observeForever, so it is not tied to the view lifecycle.
     */
    private val responseObserver = Observer<Unit> {
        FakturaLog.d("OkHttp","response was received")
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_login_sex, container, false)
    }

    /**
     * initUi calls requireView, so it can only run once the view exists; location permission is
     * requested on every view creation.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()

        PermissionUtils.requestLocation(activity)
    }

    private fun initUi() {
        requireView().findViewById<AppCompatButton>(R.id.sign_in).setOnClickListener { signIn() }
        // The test button is hidden, but its listener is still set and would open TestFragment if
        // the view were shown.
        requireView().findViewById<AppCompatButton>(R.id.loginTestButton).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.loginTestButton).setOnClickListener {
            activity?.let { activity ->
                addToBackStack(TestFragment(), activity.supportFragmentManager.findFragmentByTag("EnterModeFragment"))
            }
        }
        // Every edit pushes the whole text into the view model, which then drives the sign-in
        // button state observed below.
        requireView().findViewById<TextboxControl>(R.id.login).editText.addTextWatcher { seq: CharSequence?, _: Int, _: Int, _: Int ->
            loginFragmentViewModel.loginChange(seq.toString()) }
        requireView().findViewById<TextboxControl>(R.id.login).setLeftDrawable(R.drawable.ic_login_contact, R.color.accent_color)

        requireView().findViewById<TextboxControl>(R.id.password).showPasswordBtn()
        requireView().findViewById<TextboxControl>(R.id.password).editText.addTextWatcher { seq: CharSequence?, _: Int, _: Int, _: Int ->
            loginFragmentViewModel.passwordChange( seq.toString()) }
        // Returning false lets the default editor action run too, after signIn on the send action.
        requireView().findViewById<TextboxControl>(R.id.password).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                signIn()
            }
            false
        }
        requireView().findViewById<TextboxControl> (R.id.password).setLeftDrawable(R.drawable.ic_login_password, R.color.accent_color)

        loginFragmentViewModel.loginData().observe(viewLifecycleOwner, { login ->
            login?.let{
                // Writes only when the value differs, so an echo of the user's own edit from the
                // view model does not rewrite the field.
                if(it != requireView().findViewById<TextboxControl>(R.id.login).text.toString()) {
                    requireView().findViewById<TextboxControl>(R.id.login).setText(it)
                }
            }
        } )
        loginFragmentViewModel.passwordData().observe(viewLifecycleOwner, { text ->
            text?.let{
                if(it != requireView().findViewById<TextboxControl>(R.id.password).text.toString()) {
                    requireView().findViewById<TextboxControl>(R.id.password).setText(it)
                }
            }
        } )
        loginFragmentViewModel.isLoginButtonEnable().observe(viewLifecycleOwner, { isEnable ->
            requireView().findViewById<AppCompatButton>(R.id.sign_in).isEnabled = isEnable
        })

        // Restores the last saved login unless FakturaApp.isNordea() is true; with no saved value,
        // setText receives null.
        if(!FakturaApp.isNordea())
            requireView().findViewById<TextboxControl>(R.id.login).setText(prefs.getString(LOGIN_KEY,null))

        // Rebuilds a LoginRequest from the current field contents and hands it on with listener
        // type 0.
        loginFragmentViewModel.customErrorData().observe(viewLifecycleOwner, {
            showCustomErrorDialog(it,LoginRequest.login(requireView().findViewById<TextboxControl>(R.id.login).text.toString(),
                                                        requireView().findViewById<TextboxControl>(R.id.password).text.toString()),0)
        })
        loginFragmentViewModel.progressData().observe(viewLifecycleOwner, {
            if(it) viewState.setProgressAdd() else viewState.progressHide()
        })
        loginFragmentViewModel.networkData().observe(viewLifecycleOwner, {
            // Request code 1 matches the first branch of onPositiveButtonClicked, so confirming
            // this dialog retries the login.
            if(it) showRequestErrorDialog(getString(R.string.error_no_network),1)
        })
        responseLiveData = loginFragmentViewModel.response()
        // Unlike the other observers, this one stays active after the view is destroyed, until
        // onDestroy removes it.
        responseLiveData.observeForever(responseObserver)

        // On success, clears the greetings flag and hands the result to BaseActivity.onLogin
        // together with whether the PIN still has to be set up.
        loginFragmentViewModel.loginResponseData().observe(viewLifecycleOwner) {
            FakturaLog.d("OkHttp","login to application was successful")
            prefs.edit().putBoolean("greetings_fragment_show_greetings_page", false).apply()
            (fragment.activity as BaseActivity).onLogin(it, PinCodeFragment.isNeedConfigurePin())
        }
    }

    /**
     * Starts a login without a confirmation code; the -99 error branch calls it again to retry.
     */
    override fun action() {
        loginFragmentViewModel.login(null)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // After the permission result is handled, location is requested again.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
        PermissionUtils.requestLocation(activity)
    }

    override fun noNeedResetWhenResumeAndSessionExpired() = true

    /**
     * Returns true when the error is handled here, otherwise defers to the base class; for
     * example, code 9 opens the change-password screen, and 11 or 12 clear the password and open
     * push activation with the error details.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        return when (ex.errorCode) {
            9 -> {
                val fragment = ChangePasswordFragment.fromLogin()
                (activity as BaseActivity).innerClick(fragment, null)
                true
            }
            11,
            12 -> {
                requireView().findViewById<TextboxControl>(R.id.password).setText("")

                // With no activity the error still counts as handled, but no screen is opened.
                val activity = activity ?: return true
                addToBackStack( PushActivateFragment.newInstance(ex.getDetails()), activity.supportFragmentManager.findFragmentByTag("EnterModeFragment"))
                true
            }
            5 -> {
                // Warnings come from the error details; a missing or empty list shows a generic
                // server error instead.
                val warnings = ex.getDetails().getParcelableArrayList<Parcelable>("warnings")
                if (warnings.isNullOrEmpty()) {
                    SimpleDialogFragment
                            .createBuilder(this)
                            .setMessage(R.string.server_error_no_code)
                            .show()
                }
                else {
                    // Only the first warning's message decides whether the dialog with clickable
                    // links or the plain warning dialog is shown.
                    if (UiUtils.isHaveLinkInString((warnings[0] as Warning).message)) {
                        activity?.let { activity -> showDialog(DialogWithClickableLink.newInstance(warnings, request,activity.supportFragmentManager.findFragmentByTag("EnterModeFragment"))) }
                    }
                    else {
                        activity?.let { activity -> showDialog(WarningDialogFragment.newInstance(warnings,request,activity.supportFragmentManager.findFragmentByTag("EnterModeFragment") )) }
                    }
                }
                true
            }
            -99 -> {
                // Clears the stored instance id before retrying the same login through action.
                Session.clearInstanceId()
                action()
                true
            }
            -101 -> {
                // Only messages that contain a link are handled here; all others go to the base
                // dialog.
                if (UiUtils.isHaveLinkInString(ex.message)){
                    // A null message falls back to the empty_string resource.
                    activity?.let { activity -> showDialog(DialogWithClickableLink.newInstance(ex.message ?: activity.getString(R.string.empty_string), activity.supportFragmentManager.findFragmentByTag("EnterModeFragment"))) }
                    true
                }
                else{
                    super.showCustomErrorDialog(ex, request,typeListener)
                }
            }
            else -> super.showCustomErrorDialog(ex, request,typeListener)
        }
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // Code 1 comes from the no-network dialog and retries; CONTACT_BTN opens the contacts
        // screen.
        return when (requestCode) {
            1 -> {
                loginFragmentViewModel.login(null)
                true
            }
            CONTACT_BTN -> {
                innerClick(ContactsFragment())
                true
            }
            else -> super.onPositiveButtonClicked(requestCode, data)
        }
    }

    override fun onReconfirmClicked(code: String, verifiedRequest: Request) {
        // Repeats the login with the code the user confirmed.
        loginFragmentViewModel.login(code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the forever observer registered in initUi; without this it would outlive the
        // fragment.
        responseLiveData.removeObserver(responseObserver)
    }

    private fun signIn() {
        val isLoginEmpty = requireView().findViewById<TextboxControl>(R.id.login).text.isEmpty()
        val isPasEmpty = requireView().findViewById<TextboxControl>(R.id.password).text.isEmpty()
        // For example, login "abc" with an empty password gives password_alert_hint; 0 means both
        // fields are filled.
        val errorMessageId = when {
            isLoginEmpty && isPasEmpty -> R.string.no_login_and_password
            isLoginEmpty -> R.string.login_alert_hint
            isPasEmpty -> R.string.password_alert_hint
            else -> 0
        }

        if (errorMessageId != 0) {
            activity?.let {
                SimpleDialogFragment
                        .createBuilder(it)
                        .setTitle(R.string.ab_title)
                        .setMessage(errorMessageId)
                        .show()
            }
        } else {
            doLogin()
        }
    }

    companion object {
        /**
         * Preference key under which the last entered login is stored and later restored in
         * initUi.
         */
        const val LOGIN_KEY = "fragment_login"
        const val CONTACT_BTN = 43210

        @JvmStatic
        fun removeLogin() {
            FakturaApp.getPrefs().edit().remove(LOGIN_KEY).apply()
        }

        fun newInstance(): LoginFragment = LoginFragment()

    }

    private fun doLogin() {
        // The login is saved before the attempt, so it is restored next time even if this login
        // fails.
        prefs.edit().putString(LOGIN_KEY, requireView().findViewById<TextboxControl>(R.id.login).text.toString()).apply()

        UiUtils.hideKeyboard(activity)

        PermissionUtils.safeCalledAction(this)
    }

}
