/*
 * Defines the callback contracts through which results of remote requests are handed back to
 * callers. Each nested interface pairs one method that receives a parsed result with one that
 * receives a failure. On the failure side, every interface except RssFeedListener takes a map of
 * string keys to string values, and RssFeedListener takes a Throwable. The outer class holds no
 * fields or methods and only groups these interfaces. An implementer picks the interface whose
 * success type matches the result it expects, for example OccupationListener for the Occupations
 * emitted by OccupationService.getOccupations.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.Expenses.ExpenseResult;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.RSSFeed;
import com.zenlera.fayr.models.Report;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.WebPortalResponse;
import com.zenlera.fayr.models.WebPortalSingle;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.simpleModel.Categories;
import com.zenlera.fayr.models.simpleModel.CheckinResult;
import com.zenlera.fayr.models.simpleModel.FamilySettings;
import com.zenlera.fayr.models.simpleModel.ListPrivateNoteResponse;
import com.zenlera.fayr.models.simpleModel.NotificationResult;
import com.zenlera.fayr.models.simpleModel.ObjectVault;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.models.simpleModel.Reminder;
import com.zenlera.fayr.models.simpleModel.SExpense;

import java.util.ArrayList;
import java.util.HashMap;

public class APIManagerListener {
    public interface UserListener {
        void userSV(User user);

        void userSVF(HashMap<String, String> error);
    }

    public interface CoParentListener {
        void coParentSV(User user);

        void coParentSVF(HashMap<String, String> error);
    }

    public interface OccupationListener {
        void occupationSV(Occupations occupations);

        void occupationSVF(HashMap<String, String> error);
    }

    /**
     * The success type is a single Occupation, the type that OccupationService emits for add,
     * update, delete and the parenting calls.
     */
    public interface SingleOccupationListener {
        void singleOccupationSV(Occupation occupation);

        void singleOccupationSVF(HashMap<String, String> error);
    }

    /**
     * The success type is Invitation.Response, the type emitted by InvitationService's received,
     * rejected and sent pending-invitation queries.
     */
    public interface PendingInvitationListener {
        void pendingInvitationSentSV(Invitation.Response response);

        void pendingInvitationSentSVF(HashMap<String, String> error);
    }

    /**
     * The success type matches the CheckinResult that CheckInService.getCheckin emits.
     */
    public interface CheckinsListener {
        void checkinsSV(CheckinResult checkinResult);

        void checkinSVF(HashMap<String, String> error);
    }

    /**
     * The list-level ExpenseResult from ExpensesService.getExpenses comes here, while the single
     * SExpense from getExpenseById goes to ExpenseListener.
     */
    public interface ExpensesListener {
        void expensesSV(ExpenseResult expense);

        void expensesSVF(HashMap<String, String> error);
    }

    public interface ExpenseListener {
        void expenseSV(SExpense sExpense);

        void expenseSVF(HashMap<String, String> error);
    }

    /**
     * Success carries a primitive int rather than a model object, so there is no null result on
     * this path.
     */
    public interface NotificationCountListener {
        void notificationCountSV(int count);

        void notitficationCountSVF(HashMap<String, String> error);
    }

    /**
     * The success type matches the PreRelationR.Relation that UserService.getChatRoom emits.
     */
    public interface ChatRoomListener {
        void chatRoomSV(PreRelationR.Relation relation);

        void chatRoomSVF(HashMap<String, String> error);
    }

    /**
     * Receives the ListPrivateNoteResponse that PrivateNoteService.getAllPrivateNote emits.
     */
    public interface ParentingJournalListener {
        void parentingJournalSV(ListPrivateNoteResponse resp);

        void parentingJournalSVF(HashMap<String, String> error);
    }

    public interface CategoriesListener {
        void categoriesSV(Categories categories);

        void categoriesSVF(HashMap<String, String> error);
    }

    public interface ReportListener {
        void reportSV(Report report);

        void reportSVF(HashMap<String, String> error);
    }

    public interface ReminderListener {
        void reminderSV(Reminder reminder);

        void reminderSVF(HashMap<String, String> error);
    }

    public interface FamilySettingsListener {
        void familySettingsSV(FamilySettings settings);

        void familySettingSVF(HashMap<String, String> error);
    }

    public interface NotificationListener {
        void notificationList(NotificationResult result);

        void notificationListFailed(HashMap<String, String> error);
    }

    /**
     * Unlike the other listeners, failure arrives as a Throwable, so the implementer gets the
     * exception itself rather than a key-value error map.
     */
    public interface RssFeedListener {
        void rssFeedSV(RSSFeed rssFeed);

        void rssFeedSVF(Throwable error);
    }

    /**
     * Success delivers a plain list of strings rather than a model type.
     */
    public interface ChildrenListener {
        void childrenSV(ArrayList<String> list);

        void childrenSVF(HashMap<String, String> error);
    }

    /**
     * The success type matches the ObjectVault emitted by VaultService.getVaultById and
     * updateFileVault.
     */
    public interface FileVaultListener {
        void privateVaultSV(ObjectVault vault);

        void privateVaultSVF(HashMap<String, String> error);
    }

    public interface InvitationListener {
        void invitationSV(Invitation result);

        void invitationSVF(HashMap<String, String> error);
    }

    /**
     * WebPortalResponse is what WebPortal.getProfessionalList emits, and the WebPortalSingle
     * handled by AcceptProfessionalListener is what that service's token-based calls emit.
     */
    public interface ProfessionalListener {
        void listOfProfessionalSV(WebPortalResponse result);

        void listOfProfessionalSVF(HashMap<String, String> error);
    }

    public interface AcceptProfessionalListener {
        void acceptSV(WebPortalSingle result);

        void acceptSVF(HashMap<String, String> error);
    }
}
