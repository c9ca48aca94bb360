/*
 * Process-wide slot for the current Session, reached through SessionInstance.INSTANCE; it is null
 * until assigned.
 */
package app.scale.state;

public class SessionHolder {

    public Session session;

    private SessionHolder() {
    }

    public static class SessionInstance {
        public static SessionHolder INSTANCE = new SessionHolder();
    }
}
