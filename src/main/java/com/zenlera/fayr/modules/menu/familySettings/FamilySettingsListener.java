package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;

/**
 * Callbacks a settings view fires for actions on a professional, each taking the tapped view and
 * usually a professional id, plus one that sets a header title from a string.
 */
public interface FamilySettingsListener {
    void acceptProfessional(View view, String professionalId, String professionalName);

    void denyProfessional(View view, String professionalId);

    void disconnectProfessiona(View view, String professionalId);

    void reconnectProfessiona(View view, String professionalId);

    void setAddChildren(View view, String professionalId);

    void setTitleHeader(String fromAnActivity);
}
