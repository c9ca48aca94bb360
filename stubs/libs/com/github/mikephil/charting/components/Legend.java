// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.components;

/** The row of data set colours and labels under the chart. */
public class Legend extends ComponentBase {
}
