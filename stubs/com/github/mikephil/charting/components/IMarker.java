// Plain stand-in for com.github.mikephil.charting.components.IMarker (MPAndroidChart): what a chart shows at a
// highlighted point, refreshed with that point.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);
}
