/*
 * Builds the login call and, on success, spreads the reply over process-wide state before
 * returning a summary. putParams sends the credentials, Session's instance id and an optional
 * code. parse stores the session through setSession, the bank in BanksHelper, the MW flag in
 * Session, the phone in User.USER_PHONE and the NpdLoginInfo in the Koin-held interactor, then
 * returns a LoginResponse. Those steps run in order, so a parse that throws part-way leaves the
 * earlier ones applied.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.Bank;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.NpdLoginInfo;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.model.Warning;
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor;
import ru.taltavia.faktura.network.request.Request;

/**
 * Signs in: the reply gives the session for later requests, the user, their bank and their
 * self-employed page's sign-in data.
 */
public class LoginRequest extends Request {
    public static final String LOGIN_RESPONSE = "login_response";

    private final String login;
    private final String password;
    private final String code;

    /**
     * The constructor is private, so callers go through the two login factories. The two-argument
     * one leaves code null, and then no "code" field is sent.
     */
    private LoginRequest(String login, String password, String code) {
        this.login = login;
        this.password = password;
        this.code = code;
    }

    public static LoginRequest login(String login, String password) {
        return new LoginRequest(login, password, null);
    }

    public static LoginRequest login(String login, String password, String code) {
        return new LoginRequest(login, password, code);
    }

    @Override
    protected String getMethod() {
        return "login";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        // Session.getInstanceId creates and stores a random UUID on first use, so every login from
        // this installation sends the same id until clearInstanceId removes it.
        params.put("login", login).put("password", password).put("instanceId", Session.getInstanceId());
        if (code != null) {
            params.put("code", code);
        }
    }

    @Override
    protected Bundle parse(JSONObject reply) throws JSONException {
        // The session is stored first, before any field that may throw. "session", "bank" and the
        // bank's "settings" are mandatory, so a reply missing any of them fails the login.
        setSession(reply.getString("session"));
        JSONObject bankJson = reply.getJSONObject("bank");
        JSONObject settings = bankJson.getJSONObject("settings");
        // optBoolean gives false for a missing fpsSetDefAccEnabled, and sweetCardUrl falls back to
        // null. The skip count is guarded with has() because getInt would throw when it is absent.
        // For example, {"gatherFeedbackSkipActionNumber":3} gives 3 and {} gives null.
        Bank bank = new Bank(bankJson.getString("id"), bankJson.getString("name"), new BankSettings(
                settings.optBoolean("fpsSetDefAccEnabled"),
                settings.optString("sweetCardUrl", null),
                settings.has("gatherFeedbackSkipActionNumber") ? settings.getInt("gatherFeedbackSkipActionNumber") : null));
        // This replaces whatever bank an earlier login left, so code reading BanksHelper
        // afterwards sees this user's bank.
        BanksHelper.setSelectedBank(bank);
        Session.getInstance().setMW(reply.optBoolean("mw"));
        // A missing "phone" sets the static field to null, which clears any phone left from a
        // previous user. The same value goes into the LoginResponse below.
        User.USER_PHONE = reply.optString("phone", null);
        // The self-employed page's sign-in data; a user without it gets an empty one.
        JSONObject npd = reply.optJSONObject("npd");
        // Once "npd" is present, its url, authToken and partnerFakturaId are all required, so a
        // partial object throws and fails the login.
        KoinJavaComponent.get(INpdLoginInfoInteractor.class).update(npd == null ? new NpdLoginInfo(null, null, 0)
                : new NpdLoginInfo(npd.getString("url"), npd.getString("authToken"), npd.getLong("partnerFakturaId")));

        Bundle bundle = new Bundle();
        // The login here is the one sent in the request, not a value from the reply.
        bundle.putSerializable(LOGIN_RESPONSE, new LoginResponse(login, User.USER_PHONE, bank));
        return bundle;
    }

    /**
     * The warnings of a code-5 answer go under "warnings" as Warning objects.
     */
    @Override
    protected Bundle parseDetails(JSONObject details) throws JSONException {
        // The parent's parsed details are kept and only extended. With no "warnings" array the
        // Bundle comes back as the parent built it, and each warning present must carry a
        // "message" or the parse throws.
        Bundle bundle = super.parseDetails(details);
        JSONArray warnings = details.optJSONArray("warnings");
        if (warnings != null) {
            ArrayList<Parcelable> list = new ArrayList<>();
            for (int i = 0; i < warnings.length(); i++) {
                list.add(new Warning(warnings.getJSONObject(i).getString("message")));
            }
            bundle.putParcelableArrayList("warnings", list);
        }
        return bundle;
    }
}
