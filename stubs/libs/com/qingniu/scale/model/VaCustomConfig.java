// Stand-in for the vendor scale SDK class com.qingniu.scale.model.VaCustomConfig (not served by
// any registry): the two VA-scale settings the app passes on, by their one-letter names.
package com.qingniu.scale.model;

import java.io.Serializable;

public class VaCustomConfig implements Serializable {
    public boolean a;
    public boolean b_4;
}
