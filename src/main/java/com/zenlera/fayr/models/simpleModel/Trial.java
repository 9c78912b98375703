package com.zenlera.fayr.models.simpleModel;

/**
 * Answer of user/trialPeriod. The app only waits for it; the new subscription state is read
 * back with the user.
 */
public class Trial {
}
