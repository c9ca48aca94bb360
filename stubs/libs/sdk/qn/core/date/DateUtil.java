// Stand-in for the vendor scale SDK date helper (sdk.qn.core.date.DateUtil; not served by any
// registry): a user's age from a birthday, and the birthday for an age, on today's date.
package sdk.qn.core.date;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /** Age in whole years on today's date; 0 for a null birthday. */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** Today's date, the given number of years back. */
    public static Date getBirthday(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTime();
    }
}
