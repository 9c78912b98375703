/*
 * Supplies navigation actions from the family settings screen to three destinations. Each action
 * is a NavDirections object that holds only an action id and an empty argument bundle. The static
 * factories return a fresh instance on every call. Equality, hashing and text form are all derived
 * from the action id alone, so any two instances of the same class are interchangeable.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenlera.fayr.R;

public class FamilySettingsDirections {
  @NonNull
  public static ActionFamilySettingsToProfessionalDetails actionFamilySettingsToProfessionalDetails(
      ) {
    return new ActionFamilySettingsToProfessionalDetails();
  }

  @NonNull
  public static ActionFamilySettingsToAcceptOrDenyProfessional actionFamilySettingsToAcceptOrDenyProfessional(
      ) {
    return new ActionFamilySettingsToAcceptOrDenyProfessional();
  }

  @NonNull
  public static ActionFamilySettingsToEditChild actionFamilySettingsToEditChild() {
    return new ActionFamilySettingsToEditChild();
  }

  /**
   * Action toward the professional details destination; it carries no arguments.
   */
  public static class ActionFamilySettingsToProfessionalDetails implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.action_familySettings_to_professionalDetails;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A new empty Bundle is built on each call because this action passes nothing to its
      // destination.
      return new Bundle();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing getClass() rather than using instanceof means an instance of a subclass is never
      // equal to this class.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFamilySettingsToProfessionalDetails that = (ActionFamilySettingsToProfessionalDetails) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash is 31 * 1 + actionId, so an id of 5 gives 36; int arithmetic wraps on overflow
      // rather than failing.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as ActionFamilySettingsToProfessionalDetails(actionId=5){}, where the
      // braces stay empty because there are no arguments.
      return "ActionFamilySettingsToProfessionalDetails(actionId=" + getActionId() + "){"
          + "}";
    }
  }

  /**
   * Action toward the accept-or-deny professional destination; it has the same id-only equality
   * and empty arguments as the class above.
   */
  public static class ActionFamilySettingsToAcceptOrDenyProfessional implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.action_familySettings_to_acceptOrDenyProfessional;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      return new Bundle();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFamilySettingsToAcceptOrDenyProfessional that = (ActionFamilySettingsToAcceptOrDenyProfessional) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFamilySettingsToAcceptOrDenyProfessional(actionId=" + getActionId() + "){"
          + "}";
    }
  }

  /**
   * Action toward the edit child destination, built the same way as the two actions above.
   */
  public static class ActionFamilySettingsToEditChild implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.action_familySettings_to_editChild;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      return new Bundle();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFamilySettingsToEditChild that = (ActionFamilySettingsToEditChild) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFamilySettingsToEditChild(actionId=" + getActionId() + "){"
          + "}";
    }
  }
}
