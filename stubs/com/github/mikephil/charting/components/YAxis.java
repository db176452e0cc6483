// Plain stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
