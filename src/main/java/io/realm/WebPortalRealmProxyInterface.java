/*
 * Declares the accessor pairs for WebPortal's stored fields: identifiers and names kept as text,
 * with redeemed and rejected flags for two sides, the second side's fields carrying a partner
 * prefix.
 */
package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of WebPortal, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface WebPortalRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$token();
    public String realmGet$professionalId();
    public String realmGet$professionalName();
    public String realmGet$professionalType();
    public String realmGet$professionalEmail();
    public boolean realmGet$redeemed();
    public boolean realmGet$rejected();
    /**
     * Both dates are Strings rather than Date, so comparing or formatting them is left to whoever
     * reads them.
     */
    public String realmGet$rejectionDate();
    public String realmGet$acceptedDate();
    /**
     * The partner fields mirror redeemed, rejected and acceptedDate for the second side, but there
     * is no partner counterpart to rejectionDate.
     */
    public String realmGet$partnerName();
    public boolean realmGet$partnerRedeemed();
    public boolean realmGet$partnerRejected();
    public String realmGet$partnerAcceptedDate();
    public void realmSet$_id(String value);
    public void realmSet$token(String value);
    public void realmSet$professionalId(String value);
    public void realmSet$professionalName(String value);
    public void realmSet$professionalType(String value);
    public void realmSet$professionalEmail(String value);
    public void realmSet$redeemed(boolean value);
    public void realmSet$rejected(boolean value);
    public void realmSet$rejectionDate(String value);
    public void realmSet$acceptedDate(String value);
    public void realmSet$partnerName(String value);
    public void realmSet$partnerRedeemed(boolean value);
    public void realmSet$partnerRejected(boolean value);
    public void realmSet$partnerAcceptedDate(String value);
}
