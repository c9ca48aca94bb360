/*
 * Eagerly created single holder for a list of VisitUser entries; the list is null until assigned.
 */
package app.scale.state;

import com.qingniu.scale.wsp.model.send.VisitUser;

import java.util.List;

public class VisitUserHolder {

    public static final VisitUserHolder INSTANCE = new VisitUserHolder();

   public List<VisitUser> visitUsers;
}
