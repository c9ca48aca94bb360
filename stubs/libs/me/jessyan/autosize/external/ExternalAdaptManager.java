// Stand-in for the AndroidAutoSize library's ExternalAdaptManager (me.jessyan.autosize.external),
// written from this app's calls: the activities (of other libraries) that AutoSize must leave at
// the system density.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

public class ExternalAdaptManager {
    private final List<String> mCancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (!mCancelAdaptList.contains(targetClass.getCanonicalName())) {
            mCancelAdaptList.add(targetClass.getCanonicalName());
        }
        return this;
    }
}
