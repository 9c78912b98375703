/*
 * Navigation action from the accept-or-deny screen to the professional details screen, carrying no
 * arguments. Two instances are equal whenever their action ids match.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenlera.fayr.R;

public class AcceptOrDenyProfessionalDirections {
  @NonNull
  public static ActionAcceptOrDenyProfessionalToProfessionalDetails actionAcceptOrDenyProfessionalToProfessionalDetails(
      ) {
    return new ActionAcceptOrDenyProfessionalToProfessionalDetails();
  }

  public static class ActionAcceptOrDenyProfessionalToProfessionalDetails implements NavDirections {
    @Override
    @NonNull
    public Bundle getArguments() {
      // No arguments travel with this action, so each call returns a new empty Bundle.
      return new Bundle();
    }

    @Override
    public int getActionId() {
      return R.id.action_acceptOrDenyProfessional_to_professionalDetails;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAcceptOrDenyProfessionalToProfessionalDetails that = (ActionAcceptOrDenyProfessionalToProfessionalDetails) object;
      // Equality depends only on the action id, so all instances of this class compare equal.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With result starting at 1 this gives 31 + action id, consistent with equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAcceptOrDenyProfessionalToProfessionalDetails(actionId="
          + getActionId()
          + "){"
          + "}";
    }
  }
}
