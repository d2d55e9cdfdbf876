package ru.taltavia.faktura.multibank.model;

/**
 * Sign-in data of the self-employed (NPD) page. The page reads the statics, which
 * ISelfEmployedWebViewFragmentViewModel.npdLoginInfoData() fills from the instance its interactor holds.
 */
public class NpdLoginInfo {
    public static String NPD_URL;
    public static String AUTH_TOKEN;
    public static long PARTHNER_FAKTURA_ID;

    public final String npdUrl;
    public final String authToken;
    public final long partnerFakturaId;

    public NpdLoginInfo(String npdUrl, String authToken, long partnerFakturaId) {
        this.npdUrl = npdUrl;
        this.authToken = authToken;
        this.partnerFakturaId = partnerFakturaId;
    }
}
