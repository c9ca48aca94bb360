/*
 * Process-wide holder for one BodyDataCalculator. The holder is created when ProfileInstance is
 * first initialised, and profile stays null until assigned.
 */
package app.scale.state;

import sdk.body.BodyDataCalculator;

public class ProfileHolder {
    public BodyDataCalculator profile;

    private ProfileHolder() {

    }

    public static class ProfileInstance {
        public static ProfileHolder INSTANCE = new ProfileHolder();
    }
}
