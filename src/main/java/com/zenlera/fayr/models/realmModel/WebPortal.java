/*
 * Stores one web-portal access grant as a Realm object keyed by _id, with the professional's
 * details and the redeem and reject state for the user and for the partner. Each public getter
 * only calls its realmGet$ accessor, which a managed proxy overrides to read the stored row. The
 * realmSet$ accessors are the only writers and here just assign fields. Booleans are primitives,
 * so a value that was never set reads false.
 */
package com.zenlera.fayr.models.realmModel;

import io.realm.RealmObject;
import io.realm.WebPortalRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A professional given access through the web portal, with the state of the request for each
 * parent (redeemed, rejected and their dates, the partner's in the partner* fields). Read from
 * JSON and stored as is, so it has no setters. The dates are ISO text.
 */
public class WebPortal extends RealmObject implements WebPortalRealmProxyInterface {

    /**
     * As the Realm primary key, _id must be unique: inserting a second object with the same _id
     * fails, while an update-style copy replaces the stored row instead of adding one.
     */
    @PrimaryKey
    String _id;
    /**
     * The token is stored and returned exactly as given; nothing here checks or transforms it.
     */
    String token;
    String professionalId;
    String professionalName;
    String professionalType;
    String professionalEmail;
    /**
     * redeemed and rejected are separate flags and nothing in this class keeps them from both
     * being true or both false, so callers must test each one.
     */
    boolean redeemed;
    boolean rejected;
    /**
     * Both dates stay null until the data sets them, and no getter converts them to a date type.
     */
    String rejectionDate;
    String acceptedDate;
    /**
     * The partner fields keep only redeemed, rejected, name and accepted date; there is no partner
     * rejection date.
     */
    String partnerName;
    boolean partnerRedeemed;
    boolean partnerRejected;
    String partnerAcceptedDate;

    /**
     * For a plain new WebPortal() the instanceof test is false and nothing is injected; it only
     * runs for Realm's proxy subclass.
     */
    public WebPortal() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String get_id() {
        return realmGet$_id();
    }

    public String getToken() {
        return realmGet$token();
    }

    public String getProfessionalId() {
        return realmGet$professionalId();
    }

    public String getProfessionalName() {
        return realmGet$professionalName();
    }

    public String getProfessionalType() {
        return realmGet$professionalType();
    }

    public String getProfessionalEmail() {
        return realmGet$professionalEmail();
    }

    public boolean isRedeemed() {
        return realmGet$redeemed();
    }

    /**
     * Returns primitive false, never null, when the field was never set.
     */
    public boolean getRejected() {
        return realmGet$rejected();
    }

    public String getRejectionDate() {
        return realmGet$rejectionDate();
    }

    public String getAcceptedDate() {
        return realmGet$acceptedDate();
    }

    public String getPartnerName() {
        return realmGet$partnerName();
    }

    public boolean isPartnerRedeemed() {
        return realmGet$partnerRedeemed();
    }

    public boolean getPartnerRejected() {
        return realmGet$partnerRejected();
    }

    public String getPartnerAcceptedDate() {
        return realmGet$partnerAcceptedDate();
    }

    /**
     * Returns the field itself; on a managed object the proxy's override reads the primary-key
     * column instead.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$professionalId() {
        return professionalId;
    }

    @Override
    public String realmGet$professionalName() {
        return professionalName;
    }

    @Override
    public String realmGet$professionalType() {
        return professionalType;
    }

    @Override
    public String realmGet$professionalEmail() {
        return professionalEmail;
    }

    @Override
    public boolean realmGet$redeemed() {
        return redeemed;
    }

    @Override
    public boolean realmGet$rejected() {
        return rejected;
    }

    @Override
    public String realmGet$rejectionDate() {
        return rejectionDate;
    }

    @Override
    public String realmGet$acceptedDate() {
        return acceptedDate;
    }

    @Override
    public String realmGet$partnerName() {
        return partnerName;
    }

    @Override
    public boolean realmGet$partnerRedeemed() {
        return partnerRedeemed;
    }

    @Override
    public boolean realmGet$partnerRejected() {
        return partnerRejected;
    }

    @Override
    public String realmGet$partnerAcceptedDate() {
        return partnerAcceptedDate;
    }

    /**
     * Realm refuses to change the primary key of an object it already manages, so this plain
     * assignment only takes effect on unmanaged instances.
     */
    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$professionalId(String professionalId) {
        this.professionalId = professionalId;
    }

    @Override
    public void realmSet$professionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    @Override
    public void realmSet$professionalType(String professionalType) {
        this.professionalType = professionalType;
    }

    @Override
    public void realmSet$professionalEmail(String professionalEmail) {
        this.professionalEmail = professionalEmail;
    }

    @Override
    public void realmSet$redeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    @Override
    public void realmSet$rejected(boolean rejected) {
        this.rejected = rejected;
    }

    @Override
    public void realmSet$rejectionDate(String rejectionDate) {
        this.rejectionDate = rejectionDate;
    }

    @Override
    public void realmSet$acceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    @Override
    public void realmSet$partnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    @Override
    public void realmSet$partnerRedeemed(boolean partnerRedeemed) {
        this.partnerRedeemed = partnerRedeemed;
    }

    @Override
    public void realmSet$partnerRejected(boolean partnerRejected) {
        this.partnerRejected = partnerRejected;
    }

    /**
     * No public setter in this class calls this accessor; it is the path Realm itself uses when
     * filling an object.
     */
    @Override
    public void realmSet$partnerAcceptedDate(String partnerAcceptedDate) {
        this.partnerAcceptedDate = partnerAcceptedDate;
    }
}
