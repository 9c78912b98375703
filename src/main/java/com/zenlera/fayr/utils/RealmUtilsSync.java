/*
 * Runs synchronous Realm lookups and deletes on the calling thread. Each method opens the default
 * Realm into the shared field and closes it before returning. getRelationId walks fallback sources
 * for a relation id, and deleteAllOccupation removes every OccupationR.
 */
package com.zenlera.fayr.utils;

import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.models.realmModel.OccupationR;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

public class RealmUtilsSync {
    private Realm realm;
    private String userId;
    private ToRealmObejcts toRealmObejcts;

    public RealmUtilsSync() {
        this.userId = SessionHelper.getInstance().getUserId();
        this.toRealmObejcts = new ToRealmObejcts();
    }

    /**
     * Each fallback is reached only through an exception. findAll().last() throws on an empty
     * result, so with no ChatRoom the id comes from the first User's preRelations, then from the
     * last Invitation, then from FamilySettingsR. If every source throws, the empty string is
     * returned.
     */
    public String getRelationId() {
        realm = Realm.getDefaultInstance();
        String relationId = "";
        try {
            RealmQuery<ChatRoom> query = realm.where(ChatRoom.class);
            ChatRoom chatRoom = query.findAll().last();
            if (chatRoom != null) {
                relationId = chatRoom.getChatRoomId();
            }
        } catch (Exception ex) {
            try {
                User user = realm.where(User.class).findFirst();
                relationId = user.getPreRelations().getPreRelationId();
            } catch (Exception e1) {
                try {
                    RealmQuery<Invitation> query1 = realm.where(Invitation.class);
                    Invitation invitation = query1.findAll().last();
                    relationId = invitation.getPreRelationId();
                } catch (Exception e2) {
                    try {
                        RealmQuery<FamilySettingsR> query1 = realm.where(FamilySettingsR.class);
                        FamilySettingsR familySettingsR = query1.findFirst();
                        // The prerelation id wins over the chat room id; if both are null the
                        // result stays empty.
                        if (familySettingsR.getPrerelation() != null) {
                            relationId = familySettingsR.getPrerelation().get_id();
                        } else if (familySettingsR.getChatRoom() != null) {
                            relationId = familySettingsR.getChatRoom().getChatRoomId();
                        }
                    } catch (Exception e3) {

                    }
                }
            }
        }
        // Reached after every lookup, since each exception from the lookups is caught above.
        realm.close();
        return relationId;
    }



    /**
     * Empty results return true without opening a transaction, and close the Realm. The non-empty
     * path always closes it in finally. Only RealmException is caught; any other exception
     * propagates after the close.
     */
    public Boolean deleteAllOccupation() {
        realm = Realm.getDefaultInstance();
        Boolean done = false;
        final RealmResults results = realm.where(OccupationR.class).findAll();
        if (results != null && results.isEmpty()) {
            done = true;
            realm.close();
        } else if (results != null && !results.isEmpty()) {

            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // executeTransaction commits after this delete, or cancels the transaction
                        // if it throws.
                        results.deleteAllFromRealm();
                    }
                });
                done = true;
            } catch (RealmException realmException) {

                done = false;
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

        }
        return done;
    }





}
